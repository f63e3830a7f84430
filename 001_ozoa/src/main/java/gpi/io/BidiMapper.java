package gpi.io;

/**
 * Two-way mapping between A and B.
 */
public interface BidiMapper<A, B> {

	public B mapForward(A a);

	public A mapBackward(B b);
}
