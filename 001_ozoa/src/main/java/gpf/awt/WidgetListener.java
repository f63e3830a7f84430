package gpf.awt;

import java.awt.event.ActionListener;

import javax.swing.event.DocumentListener;

/**
 * Listens to the widgets built by Actions: buttons, check boxes and enumerators as an
 * ActionListener, text fields as a DocumentListener.
 */
public interface WidgetListener extends ActionListener, DocumentListener {
}
