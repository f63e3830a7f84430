package gpf.collection;

import java.util.List;

/**
 * A list that reports every change to its ListListener2s once the change is
 * made.
 */
public interface NList<E>
    extends List<E>
  {
    public void addListListener(ListListener2<E> listener);

    /**
     * Removes the listener, compared by identity.
     */
    public void removeListListener(ListListener2<E> listener);
  }
