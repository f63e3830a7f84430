package gpi.search;

/**
 * A test that accepts or rejects objects.
 */
public interface Criterion<T> {

	/**
	 * Returns true if t matches this criterion.
	 */
	public boolean accept(T t);
}
