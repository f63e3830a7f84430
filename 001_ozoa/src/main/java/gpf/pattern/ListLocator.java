package gpf.pattern;

import gpf.topic.RelativeLocation;

import gpi.topic.Position;

/**
 * A location in a list: the list, some indices in it and a position relative
 * to them. (list, rows, MATCH) are the elements at the rows; (list, {}, LAST)
 * is the end of the list; (list, {i}, BEFORE) is the place of row i.<p>
 *
 * The reference is an int[], so do not pass a ListLocator to
 * gpf.util.Lists.indexOf.
 *
 * @param <L> the type of the list
 */
public class ListLocator<L> extends RelativeLocation<Position,int[]> {

	protected L list;

	public ListLocator(L list, int[] indices, Position position) {
		super(indices,position);
		this.list = list;
	}

	public L getList() { return list; }

	public int[] getIndices() { return reference; }

	public Position getPosition() { return relation; }
}
