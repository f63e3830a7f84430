/*
 * Declares a one-method contract that decrypts D input into S output.
 */
package gpx.security;

public interface Cypher<S, D> {
  public S decrypt(D input);
}
