/*
 * Checks where Lists.add puts a new element x into the list a, b, c, both for absolute positions
 * and for positions relative to the element b.
 */
package gpf.util;

import static org.junit.Assert.*;

import gpf.topic.RelativeLocation;
import gpi.topic.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListsTest {

	static List<String> insert(Object location) {
		List<String> list = new ArrayList<String>(Arrays.asList("a", "b", "c"));
		Lists.add(location, "x", list, false);
		return list;
	}

	/**
	 * Builds a location that takes the element b as its reference, with the given position.
	 */
	static RelativeLocation<Position, String> toB(Position p) {
		return new RelativeLocation<Position, String>("b", p);
	}

	/** One position stands for each case; its synonyms share the case. */
	@Test
	public void absolutePositions() {
		assertEquals(Arrays.asList("x", "a", "b", "c"), insert(Position.FIRST));
		assertEquals(Arrays.asList("a", "b", "c", "x"), insert(Position.LAST));
	}

	@Test
	public void positionsRelativeToAReference() {
		// NEXT puts x right after b and PREVIOUS right before it, so c stays last in both cases.
		assertEquals(Arrays.asList("a", "b", "x", "c"), insert(toB(Position.NEXT)));
		assertEquals(Arrays.asList("a", "x", "b", "c"), insert(toB(Position.PREVIOUS)));
	}
}
