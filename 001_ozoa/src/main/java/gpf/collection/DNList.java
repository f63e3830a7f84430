/*
 * Keeps elements in an inner ArrayList and overrides each mutator it handles so that, after the
 * change succeeds, every registered ListListener2 gets the matching callback with this list as
 * source. modCount is increased on structural changes so AbstractList's iterators detect
 * concurrent modification; set leaves it alone because the size stays the same.
 */
package gpf.collection;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * NList backed by an ArrayList. Iterators, sub-lists and the other inherited
 * methods (addAll at an index, removeAll, retainAll) go through add(int,E),
 * remove(int) and set, so every change is reported.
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
        for (ListListener2<E> l : listeners())
          l.added(element,this);
        return true;
      }

    @Override
    public void add(final int index,final E element)
      {
        this.elements.add(index,element);
        this.modCount++;
        for (ListListener2<E> l : listeners())
          l.added(index,element,this);
      }

    @Override
    public E set(final int index,final E element)
      {
        E old = this.elements.set(index,element);
        for (ListListener2<E> l : listeners())
          l.set(index,element,this);
        return old;
      }

    @Override
    public E remove(final int index)
      {
        E old = this.elements.remove(index);
        this.modCount++;
        for (ListListener2<E> l : listeners())
          l.removed(index,this);
        return old;
      }

    @Override
    public boolean remove(final Object element)
      {
        // Nothing is reported when the element is absent; only the first equal element is removed,
        // and listeners get the element but not its index.
        if (!this.elements.remove(element))
          return false;
        this.modCount++;
        for (ListListener2<E> l : listeners())
          l.removed(element,this);
        return true;
      }

    @Override
    public boolean addAll(final Collection<? extends E> c)
      {
        // An empty collection changes nothing and fires no event; listeners receive the collection
        // passed in, after its elements are appended.
        if (!this.elements.addAll(c))
          return false;
        this.modCount++;
        for (ListListener2<E> l : listeners())
          l.allAdded(c,this);
        return true;
      }

    @Override
    public void clear()
      {
        this.elements.clear();
        // The clear and the cleared event happen even when the list is already empty.
        this.modCount++;
        for (ListListener2<E> l : listeners())
          l.cleared(this);
      }

    /**
     * Listeners are not checked for duplicates, so one added twice gets each event twice.
     */
    @Override
    public void addListListener(final ListListener2<E> listener) {this.listeners.add(listener);}

    @Override
    public void removeListListener(final ListListener2<E> listener)
      {
        this.listeners.remove(listener);
      }

    /**
     * A copy of the listener list, so listeners may unregister while an
     * event runs.
     */
    protected List<ListListener2<E>> listeners()
      {
        return new ArrayList<ListListener2<E>>(this.listeners);
      }
  }
