package gpf.collection;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

/**
 * NList backed by an ArrayList. Iterators, sub-lists and the other inherited
 * methods go through add(int,E), remove(int) and set, so every change is
 * reported.
 */
public class DNList<E>
    extends AbstractList<E>
    implements NList<E>
  {
    protected final List<E> elements = new ArrayList<E>();

    protected final List<ListListener2<E>> listeners = new ArrayList<ListListener2<E>>();

    public DNList() {}

    @Override public E get(final int index) {return this.elements.get(index);}

    @Override public int size() {return this.elements.size();}

    @Override
    public boolean add(final E element)
      {
        this.elements.add(element);
        this.modCount++;
        fire(l -> l.added(element,this));
        return true;
      }

    @Override
    public void add(final int index,final E element)
      {
        this.elements.add(index,element);
        this.modCount++;
        fire(l -> l.added(index,element,this));
      }

    @Override
    public E set(final int index,final E element)
      {
        E old = this.elements.set(index,element);
        fire(l -> l.set(index,element,this));
        return old;
      }

    @Override
    public E remove(final int index)
      {
        E old = this.elements.remove(index);
        this.modCount++;
        fire(l -> l.removed(index,this));
        return old;
      }

    @Override
    public boolean remove(final Object element)
      {
        if (!this.elements.remove(element))
          return false;
        this.modCount++;
        fire(l -> l.removed(element,this));
        return true;
      }

    @Override
    public boolean addAll(final Collection<? extends E> c)
      {
        if (!this.elements.addAll(c))
          return false;
        this.modCount++;
        fire(l -> l.allAdded(c,this));
        return true;
      }

    @Override
    public boolean addAll(final int index,final Collection<? extends E> c)
      {
        if (!this.elements.addAll(index,c))
          return false;
        this.modCount++;
        fire(l -> l.allAdded(index,c,this));
        return true;
      }

    @Override
    public boolean removeAll(final Collection<?> c)
      {
        if (!this.elements.removeAll(c))
          return false;
        this.modCount++;
        fire(l -> l.allRemoved(c,this));
        return true;
      }

    @Override
    public boolean retainAll(final Collection<?> c)
      {
        if (!this.elements.retainAll(c))
          return false;
        this.modCount++;
        fire(l -> l.allRetained(c,this));
        return true;
      }

    @Override
    public void clear()
      {
        this.elements.clear();
        this.modCount++;
        fire(l -> l.cleared(this));
      }

    @Override
    public void addListListener(final ListListener2<E> listener) {this.listeners.add(listener);}

    @Override
    public void removeListListener(final ListListener2<E> listener)
      {
        this.listeners.removeIf(l -> l == listener);
      }

    /**
     * Calls the event on a copy of the listener list, so listeners may
     * unregister while it runs.
     */
    protected void fire(final Consumer<ListListener2<E>> event)
      {
        for (ListListener2<E> listener : new ArrayList<ListListener2<E>>(this.listeners))
          event.accept(listener);
      }
  }
