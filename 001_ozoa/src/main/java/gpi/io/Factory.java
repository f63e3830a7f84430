package gpi.io;

/**
 * Makes an object of type O from an input of type I.
 */
public interface Factory<O, I> {

	public O instanciate(I input);
}
