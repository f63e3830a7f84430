/*
 * Enumerates the navigation commands all, back, close, forward, right and up.
 */
package gpf.awt.selector;

public enum Navigation {
	ALL, BACK, CLOSE, FORWARD, RIGHT, UP;
}
