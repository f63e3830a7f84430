package gpf.awt.tree;

import gpf.awt.basic.JActions;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Menu showing a group of actions: one item per action, then one sub-menu per nested group. The
 * items are rebuilt each time the menu opens, so changes to the group show up.
 */
public class JTreeMenu extends JMenu {

	private static final long serialVersionUID = 0L;

	protected JActions actions;

	public JTreeMenu(JActions actions, String title) {
		super(title);
		this.actions = actions;
		build();
		addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				build();
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	protected void build() {
		removeAll();
		for (Action action : actions.getActions()) {
			add(action);
		}
		for (JActions group : actions.getGroups()) {
			add(new JTreeMenu(group, group.getTitle()));
		}
	}
}
