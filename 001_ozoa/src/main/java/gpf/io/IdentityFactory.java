package gpf.io;

import gpi.io.Factory;

/**
 * Returns its input unchanged.
 */
public class IdentityFactory<T> implements Factory<T, T> {

	public T instanciate(T input) {
		return input;
	}
}
