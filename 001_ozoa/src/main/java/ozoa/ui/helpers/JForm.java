/*
 * Extends the library form so that every label it creates uses the dialog font in cadet blue, and
 * every text field is borderless on the layout helper's background.
 */
package ozoa.ui.helpers;

import gpf.awt.CSSColours;
import gpf.awt.Fonts;

import javax.swing.JLabel;
import javax.swing.JTextField;

import ozoa.ui.LayoutHelper;

/**
 * form with styled labels and text fields
 */
@SuppressWarnings("serial")
public class JForm extends gpf.awt.basic.JForm {
  @Override
  public JLabel createLabel() {
    final JLabel l = super.createLabel();
    l.setFont(Fonts.dialog);
    l.setForeground(CSSColours.cadetBlue);
    return l;
  }

  @Override
  public JTextField createTextField() {
    final JTextField tf = super.createTextField();
    tf.setBorder(null);
    tf.setBackground(LayoutHelper.getBackground());
    return tf;
  }
}
