package gpf.adk.event;

/**
 * Listens to the dragging of T (for instance a selection) in a component.
 */
public interface DragListener<T>
  {
  }
