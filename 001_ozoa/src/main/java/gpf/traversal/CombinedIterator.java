package gpf.traversal;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over several iterables, one after the other.
 */
public class CombinedIterator<T> implements Iterator<T> {

	protected Iterable<? extends T>[] iterables;
	protected Iterator<? extends T> current;
	/** index of the iterable that current iterates */
	protected int index = -1;
	/** index of the iterable that gave the last element returned by next */
	protected int cursor = -1;

	@SafeVarargs
	public CombinedIterator(Iterable<? extends T>... iterables) { this.iterables = iterables; }

	public boolean hasNext() {
		while ((current == null || !current.hasNext()) && index < iterables.length - 1)
			current = iterables[++index].iterator();
		return current != null && current.hasNext();
	}

	public T next() {
		if (!hasNext()) throw new NoSuchElementException();
		cursor = index;
		return current.next();
	}

	/**
	 * Returns the array index of the iterable that gave the last element
	 * returned by next, or -1 before the first call.
	 */
	public int getCursor() { return cursor; }
}
