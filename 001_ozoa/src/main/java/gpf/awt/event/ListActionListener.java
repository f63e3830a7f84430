package gpf.awt.event;

import java.util.EventListener;

/**
 * Receives the actions (open, menu...) done on the elements of a list.
 */
public interface ListActionListener
    extends EventListener
  {
    public void listActionPerformed(ListActionEvent event);
  }
