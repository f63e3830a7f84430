/*
 * Builds a tree of actions: each node keeps its actions in insertion order and its child groups,
 * for a menu to show as items then sub-menus.
 */
package gpf.awt.basic;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * A titled group of actions in order, with nested groups after them.
 */
public class JActions {

	protected String title;

	protected List<Action> actions = new ArrayList<Action>();

	protected List<JActions> groups = new ArrayList<JActions>();

	public JActions(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the live list, so changes made through it change the group.
	 */
	public List<Action> getActions() {
		return actions;
	}

	public List<JActions> getGroups() {
		return groups;
	}

	public void add(Action action) {
		actions.add(action);
	}

	public void add(JActions group) {
		groups.add(group);
	}

	public void remove(Action action) {
		actions.remove(action);
	}
}
