package gpf.pattern;

import gpf.topic.RelativeLocation;
import gpf.util.Format;

import gpi.core.ReturnValueException;
import gpi.pattern.Tree;
import gpi.topic.Position;

import javax.swing.tree.TreePath;

/**
 * A location in a tree, given as a path and a position relative to
 * the path's leaf. TreeLocator has no generics type parameters; only
 * its methods are parametrized with Tree<N,B> type arguments.<p>
 *
 * A tree locator returns an object, which is returned as a value N.
 */

public class TreeLocator extends RelativeLocation<Position,TreePath> {

	public TreeLocator(TreePath path, Position order) { super(path,order); }
	public TreeLocator(TreePath path) { super(path,Position.MATCH); }

	/**
	 * Prints the relation, a slash, then the path components joined by "-", e.g. path [a, b, c]
	 * gives "<relation>/a-b-c".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer(relation.toString() + "/");
		Object[] path = reference.getPath();
		for (int i=0; i<path.length; i++) { 
			buffer.append(Format.toString(path[i]));
			if (i<path.length-1) buffer.append("-"); }
		return buffer.toString(); }

	@SuppressWarnings("unchecked")
	public <N,B> N get(Tree<N,B> model) throws ReturnValueException {
		// MATCH returns the leaf without consulting the model; FIRST and LAST look inside the leaf
		// (its first and last child), while PREVIOUS and NEXT look among the leaf's siblings.
		switch (relation.order()) {
		case FIRST: return first(model);
		case LAST: return last(model);
		case PREVIOUS: return previous(model);
		case NEXT: return next(model);
		case MATCH: return (N) getLeaf();
		case MISMATCH: throw new IllegalArgumentException("illegal tree locator position for get():MISMATCH");
		}
		throw new IllegalArgumentException("unknown tree locator position:" + relation);
	}



	@SuppressWarnings("unchecked")
	public <N,B> B getParent(Tree<N,B> model) throws ReturnValueException { 
		return (B) model.getParent(get(model)); }

	@SuppressWarnings("unchecked")
	public <N,B> N first(Tree<N,B> model) throws ReturnValueException {
		return (N) ((Tree) model).getChild(getLeaf(),0); }

	@SuppressWarnings("unchecked")
	public <N,B> N last(Tree<N,B> model) throws ReturnValueException { 
		Object leaf = getLeaf();
		return (N) ((Tree) model).getChild(leaf,((Tree) model).getChildCount(leaf)-1); }

	@SuppressWarnings("unchecked")
	public <N,B> N previous(Tree<N,B> model) throws ReturnValueException { 
		Object leaf = getLeaf();
		Object parent = getLeafParent();
		// With the leaf at index 2, PREVIOUS asks for index 1 and NEXT for 3; for a first or last
		// child the out-of-range index is left to the model's getChild.
		return (N) ((Tree) model).getChild(parent,((Tree) model).getIndexOfChild(parent,leaf)-1); }

	@SuppressWarnings("unchecked")
	public <N,B> N next(Tree<N,B> model) throws ReturnValueException { 
		Object leaf = getLeaf();
		Object parent = getLeafParent();
		return (N) ((Tree) model).getChild(parent,((Tree) model).getIndexOfChild(parent,leaf)+1); }

	/**
	 * Returns the leaf (object) of this path.
	 */

	public Object getLeaf() { return reference.getLastPathComponent(); }

	/**
	 * Returns the leaf parent (object) of this path.
	 */

	public Object getLeafParent() { 
		// Needs a path of at least two components; for a single-component path the index is -1 and
		// TreePath throws IllegalArgumentException.
		return reference.getPathComponent(reference.getPathCount()-2); }

	@SuppressWarnings("unchecked")
	public <N,B> int getInsertionIndex(Tree<N,B> model) {
		switch (relation.order()) {
		case FIRST: return 0;
		// LAST appends to the leaf's children: a leaf with 4 children gives 4. PREVIOUS inserts at
		// the leaf's own index, NEXT after it: leaf at 2 gives 2 and 3.
		case LAST: return ((Tree) model).getChildCount(getLeaf());
		case PREVIOUS: return getLeafIndex(model);
		case NEXT: return getLeafIndex(model) + 1;
		case MATCH: throw new IllegalArgumentException("illegal tree locator position for insertion: MATCH");
		case MISMATCH: throw new IllegalArgumentException("illegal tree locator position for insertion: MISMATCH");
		}
		throw new IllegalArgumentException("unknown tree locator position" + relation);
	}

	/**
	 * For FIRST, LAST, this returns the leaf object, otherwise it's the leaf's parent object.
	 */

	@SuppressWarnings("unchecked")
	public <N,B> B getInsertionParent(Tree<N,B> model){
		// Exotopic relations insert among the leaf's siblings, matching the parent-relative
		// indices from getInsertionIndex; the rest insert into the leaf.
		if (relation.exotopic()) return (B) getLeafParent();
		return (B) getLeaf(); }

	@SuppressWarnings("unchecked")
	public <N,B> int getLeafIndex(Tree<N,B> model) { 
		Object leaf = getLeaf();
		return ((Tree) model).getIndexOfChild(getLeafParent(),leaf); }
}
