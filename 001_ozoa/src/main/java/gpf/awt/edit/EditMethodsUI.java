package gpf.awt.edit;

import gpf.adk.event.DragListener;

import java.awt.event.KeyListener;

/**
 * The component side of EditMethods: it gives the selection and the paste
 * location, of type T, and shows the results.
 */
public interface EditMethodsUI<T>
  {
    /**
     * Asks whether the selection may be deleted.
     */
    public boolean confirmDelete(T selection);
    public void markRemoved(T selection);
    public void markCopy(T selection);
    public T getSelection();
    public T getPasteLocation();
    public void addDragListener(DragListener<T> listener);
    public void removeDragListener(DragListener<T> listener);
    public void addKeyListener(KeyListener listener);
    public void removeKeyListener(KeyListener listener);
    public void revalidate();
    public void repaint();
  }
