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

	static RelativeLocation<Position, String> toB(Position p) {
		return new RelativeLocation<Position, String>("b", p);
	}

	@Test
	public void absolutePositions() {
		for (Position p : new Position[] {Position.FIRST, Position.FRONT, Position.LEFT, Position.TOP})
			assertEquals(Arrays.asList("x", "a", "b", "c"), insert(p));
		for (Position p : new Position[] {Position.LAST, Position.BOTTOM, Position.BACK, Position.RIGHT})
			assertEquals(Arrays.asList("a", "b", "c", "x"), insert(p));
	}

	@Test
	public void positionsRelativeToAReference() {
		for (Position p : new Position[] {Position.NEXT, Position.BELOW, Position.ARIGHT, Position.BEHIND})
			assertEquals(Arrays.asList("a", "b", "x", "c"), insert(toB(p)));
		for (Position p : new Position[] {Position.PREVIOUS, Position.ABOVE, Position.ALEFT, Position.AFORE})
			assertEquals(Arrays.asList("a", "x", "b", "c"), insert(toB(p)));
	}
}
