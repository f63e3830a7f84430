/*
 * Changes only the arguments passed to DefaultListCellRenderer: the value becomes text first, and
 * focus is always passed as false.
 */
package gpf.awt.basic;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders each list value as plain text, without icon or focus border.
 */
public class PlainListCellRenderer
    extends DefaultListCellRenderer
  {
    private static final long serialVersionUID = 0;

    @Override
    public Component getListCellRendererComponent(final JList<?> list,final Object value,final int index,
                                                  final boolean isSelected,final boolean cellHasFocus)
      {
        // String.valueOf shows null as "null", and passing a String means the superclass never
        // sets an icon.
        return super.getListCellRendererComponent(list,String.valueOf(value),index,isSelected,false);
      }
  }
