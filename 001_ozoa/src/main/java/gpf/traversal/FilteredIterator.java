package gpf.traversal;

import gpi.search.Criterion;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Iterates over the elements of another iterator that a criterion accepts.
 * It reads the underlying iterator no further than the element it returns,
 * until hasNext is called again.
 */
public class FilteredIterator<T> implements Iterator<T> {

	protected Iterator<? extends T> iterator;
	protected Criterion<? super T> criterion;
	protected T next;
	/** true when next holds an accepted element not yet returned */
	protected boolean ready = false;

	public FilteredIterator(Iterator<? extends T> iterator, Criterion<? super T> criterion) {
		this.iterator = iterator;
		this.criterion = criterion;
	}

	public boolean hasNext() {
		while (!ready && iterator.hasNext()) {
			T t = iterator.next();
			if (criterion.accept(t)) {
				next = t;
				ready = true;
			}
		}
		return ready;
	}

	public T next() {
		if (!hasNext()) throw new NoSuchElementException();
		ready = false;
		return next;
	}

	/**
	 * Returns the index-th (0-based) accepted element, or null if there are
	 * fewer.
	 */
	public T skip(int index) {
		while (hasNext()) {
			T t = next();
			if (index-- == 0) return t;
		}
		return null;
	}

	/**
	 * Returns the number of accepted elements before element, or -1 if element
	 * is not among the accepted ones.
	 */
	public int skip(T element) {
		for (int i = 0; hasNext(); i++)
			if (Objects.equals(next(), element)) return i;
		return -1;
	}
}
