/*
 * Connects an EditMethodsUI to an EditMethodsModel through a key listener added to the UI in the
 * constructor; the public copy, cut and paste methods can also be called directly. Each operation
 * reads the selection or paste location from the UI at that moment, hands it to the model, then
 * tells the UI what to show.
 */
package gpf.awt.edit;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Binds the keys CTRL+C, CTRL+X, CTRL+V and DELETE of a component (the ui)
 * to copy, cut, paste and delete on a model. The keys are consumed, so the
 * component's own bindings for them do not run as well.
 */
public class EditMethods<T>
  {
    protected EditMethodsUI<T> ui;
    protected EditMethodsModel<T> model;

    protected KeyAdapter keyListener = new KeyAdapter()
      {
        @Override
        public void keyPressed(final KeyEvent event)
          {
            int code = event.getKeyCode();

            // DELETE acts only without CTRL and only if the UI confirms; the event is not
            // consumed.
            if (code == KeyEvent.VK_DELETE && !event.isControlDown())
              {
                T selection = ui.getSelection();
                if (ui.confirmDelete(selection))
                  {
                    model.delete(selection);
                    ui.markRemoved(selection);
                  }
                return;
              }

            // Any other key pressed without CTRL is left to the component.
            if (!event.isControlDown())
              return;

            switch (code)
              {
                case KeyEvent.VK_C:
                  copy();
                  break;
                case KeyEvent.VK_X:
                  cut();
                  break;
                case KeyEvent.VK_V:
                  paste();
                  break;
                // CTRL with any other key returns before consume, so the component still handles
                // it.
                default:
                  return;
              }
            event.consume();
          }
      };

    public EditMethods(final EditMethodsUI<T> ui,final EditMethodsModel<T> model)
      {
        this.ui = ui;
        this.model = model;
        ui.addKeyListener(this.keyListener);
      }

    public void copy()
      {
        T selection = this.ui.getSelection();
        this.model.copy(selection);
        this.ui.markCopy(selection);
      }

    public void cut()
      {
        T selection = this.ui.getSelection();
        // Copies before deleting, so the clipboard holds the removed elements and a later paste
        // can restore them.
        this.model.copy(selection);
        this.model.delete(selection);
        this.ui.markRemoved(selection);
      }

    public void paste()
      {
        this.model.paste(this.ui.getPasteLocation());
        // The UI gets no marker for pasted elements; it is laid out and repainted to show the
        // changed data.
        this.ui.revalidate();
        this.ui.repaint();
      }
  }
