/*
 * Adapts an NList to Swing's ListModel by registering as a listener on the list and turning each
 * list change into ListDataEvents. It keeps its own count of rows already reported: insertions
 * compare the current list size with that count to find how many rows arrived, a removal at an
 * index shrinks the count by one, and removals by value or in bulk, clears and model swaps
 * withdraw every reported row and announce the whole list again.
 */
package gpf.awt.collection;

import gpf.collection.ListListener2;
import gpf.collection.NList;

import java.util.Collection;

import javax.swing.AbstractListModel;

/**
 * Shows an NList in a JList and passes the list's changes on to it. A null
 * list shows as empty.
 */
public class NListAWTModel<E>
    extends AbstractListModel<E>
    implements ListListener2<E>
  {
    private static final long serialVersionUID = 0;

    protected NList<E> list;

    /**
     * The size last reported to the ListDataListeners.
     */
    protected int size = 0;

    public NListAWTModel() {}

    public NListAWTModel(final NList<E> list) {this.setModel(list);}

    public void setModel(final NList<E> list)
      {
        // Unregistering from the previous list first stops it from sending events to a model that
        // now shows another list.
        if (this.list != null)
          this.list.removeListListener(this);
        this.list = list;
        if (list != null)
          list.addListListener(this);
        this.refresh();
      }

    @Override public int getSize() {return (this.list == null) ? 0 : this.list.size();}

    @Override public E getElementAt(final int index) {return this.list.get(index);}

    /**
     * Overridden only to make the protected superclass method public; it adds no behaviour.
     */
    @Override
    public void fireContentsChanged(final Object source,final int index0,final int index1)
      {
        super.fireContentsChanged(source,index0,index1);
      }

    /**
     * Adding without an index appends, so the new rows start at the old reported size.
     */
    @Override public void added(final E element,final Object source) {this.grown(this.size);}
    @Override public void added(final int index,final E element,final Object source) {this.grown(index);}
    @Override public void allAdded(final Collection<? extends E> elements,final Object source) {this.grown(this.size);}
    @Override public void allAdded(final int index,final Collection<? extends E> elements,final Object source) {this.grown(index);}

    @Override
    public void removed(final int index,final Object source)
      {
        // One row per event: the reported size drops by one and only that index is announced.
        this.size--;
        this.fireIntervalRemoved(this,index,index);
      }

    @Override
    public void set(final int index,final E element,final Object source)
      {
        this.fireContentsChanged(this,index,index);
      }

    /**
     * These events give no index, so the whole list is reported again.
     */
    @Override public void removed(final Object element,final Object source) {this.refresh();}
    @Override public void allRemoved(final Collection<?> elements,final Object source) {this.refresh();}
    @Override public void allRetained(final Collection<?> elements,final Object source) {this.refresh();}
    @Override public void cleared(final Object source) {this.refresh();}

    /**
     * Reports the elements added at index since the last report.
     */
    protected void grown(final int index)
      {
        // Example: 3 rows reported and 2 added at index 1 gives n = 5 - 3 = 2 and an added
        // interval 1..2; n of zero or less reports nothing.
        int n = this.getSize() - this.size;
        this.size += n;
        if (n > 0)
          this.fireIntervalAdded(this,index,index + n - 1);
      }

    /**
     * Reports every old row removed and every current row added.
     */
    protected void refresh()
      {
        int old = this.size;
        this.size = this.getSize();
        // Example: 4 rows reported and 2 now in the list gives removed 0..3, then added 0..1.
        if (old > 0)
          this.fireIntervalRemoved(this,0,old - 1);
        if (this.size > 0)
          this.fireIntervalAdded(this,0,this.size - 1);
      }
  }
