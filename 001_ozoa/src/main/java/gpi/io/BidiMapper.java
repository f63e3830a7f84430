package gpi.io;

/**
 * Maps A to B (forward) for the mail bridge.
 */
public interface BidiMapper<A, B> {

	public B mapForward(A a);
}
