package gpf.util;

import gpi.search.Criterion;

/**
 * Collection utilities.
 */
public class Collections {

	/**
	 * Counts the elements of all the iterables that criterion accepts.
	 */
	@SafeVarargs
	public static <T> int getCount(Criterion<? super T> criterion, Iterable<? extends T>... iterables) {
		int n = 0;
		for (Iterable<? extends T> iterable : iterables)
			for (T t : iterable)
				if (criterion.accept(t)) n++;
		return n;
	}
}
