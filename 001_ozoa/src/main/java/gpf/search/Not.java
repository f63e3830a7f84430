package gpf.search;

import gpi.search.Criterion;

/**
 * Accepts exactly what the wrapped criterion rejects.
 */
public class Not<T> implements Criterion<T> {

	protected Criterion<? super T> criterion;

	public Not(Criterion<? super T> criterion) { this.criterion = criterion; }

	public boolean accept(T t) { return !criterion.accept(t); }
}
