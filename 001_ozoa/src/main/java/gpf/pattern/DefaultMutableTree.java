/*
 * Adapts Parent nodes to the MutableTree interface by forwarding each tree operation to the parent
 * node involved. Leaf tests cast nodes to TreeNode and parent lookup casts them to Child, so nodes
 * must implement both interfaces or a ClassCastException follows. Duplication is not supported.
 * Three console helpers print messages prefixed with the runtime class name.
 */
package gpf.pattern;

import gpf.util.Format;

import gpi.pattern.Child;
import gpi.pattern.MutableTree;
import gpi.pattern.Parent;
import gpi.pattern.TreeNode;

/**
 * All tree manipulation methods delegate to the tree node itself.
 * 
 */

public class DefaultMutableTree<N> implements MutableTree<N,Parent<N,Object>> {

	/**
	 * These are compile-time constants; debug checks DEBUG and warn checks WARN before printing.
	 */
	public static final boolean WARN = true;
	public static final boolean DEBUG = true;
	public static final boolean VERBOSE = true;

	@SuppressWarnings("unchecked")
	public Object add(N node, Parent<N,Object> parent) { 
		// Without an index, null is passed as the position to addChild.
		return parent.addChild(null,node,false);
	}

	public Object add(N node, Parent<N,Object> parent, int index) {
		return parent.addChild(index,node,false);
	}

	public Object duplicate(Object node) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The child at index is looked up first and then removed by reference; detach returns
	 * removeChild's result, while delete discards it.
	 */
	public Object detach(Parent<N,Object> parent, int index) {
		return parent.removeChild(getChild(parent,index));
	}

	public void delete(Parent<N,Object> parent, int index) {
		parent.removeChild(getChild(parent,index));
	}

	public N getChild(Parent<N,Object> parent, int index) {
		return (N) parent.getChild(index);
	}

	public int getChildCount(Parent<N,Object> parent) {
		return parent.childCount();
	}


	public int getIndexOfChild(Parent<N, Object> parent, N node) {
		return parent.indexOfChild(node);
	}

	public boolean isLeaf(N node) {
		return ((TreeNode)node).isLeaf();
	}


	public Parent<N,Object> getParent(N node) { 
		return (Parent<N,Object>) ((Child) node).getParent();
	}


	// ----- utility -------------------------------------------------------------

	public void print(Object... args) {
		// Arguments are each formatted by Format.toString and concatenated with no separator
		// before being written to standard output.
		StringBuffer buffer = new StringBuffer();
		for (Object arg:args)
			buffer.append(Format.toString(arg));
		System.out.println(getClass().getName() + ": " + buffer); 
	}

	public void debug(Object... args) {
		if (!DEBUG) return;
		StringBuffer buffer = new StringBuffer();
		for (Object arg:args)
			buffer.append(Format.toString(arg));
		System.out.println(getClass().getName() + ": " + buffer); 
	}

	public void warn(Object... args) {
		if (!WARN) return;
		StringBuffer buffer = new StringBuffer();
		for (Object arg:args)
			buffer.append(Format.toString(arg));
		System.out.println("WARNING: " + getClass().getName() + ": " + buffer); 
	}

}
