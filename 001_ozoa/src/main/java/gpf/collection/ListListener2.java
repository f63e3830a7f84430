package gpf.collection;

import java.util.Collection;

/**
 * Receives the changes made to an NList, after each change. Every method takes
 * the arguments of the List method that made the change, then the list itself.
 */
public interface ListListener2<E>
  {
    public void added(E element,Object source);
    public void added(int index,E element,Object source);
    public void allAdded(Collection<? extends E> elements,Object source);
    public void allAdded(int index,Collection<? extends E> elements,Object source);
    public void removed(Object element,Object source);
    public void removed(int index,Object source);
    public void allRemoved(Collection<?> elements,Object source);
    public void allRetained(Collection<?> elements,Object source);
    public void set(int index,E element,Object source);
    public void cleared(Object source);
  }
