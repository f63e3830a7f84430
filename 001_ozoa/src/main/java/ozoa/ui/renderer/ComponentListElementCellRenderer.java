/*
 * Renders list entries that hold Model objects, colouring the text by work mark state and, while
 * useIcon is set, showing the icon of the model's work mark. A value that is not a Model is only
 * tolerated when it is the "<NOT SET>" placeholder.
 */
package ozoa.ui.renderer;

import gpf.awt.CSSColours;
import gpf.awt.Fonts;
import gpf.awt.Utilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import ozoa.Model;
import ozoa.WorkMark;
import ozoa.model.Tools;

public class ComponentListElementCellRenderer
		extends
			DefaultListCellRenderer {
	protected boolean useIcon = true;

	public boolean getUseIcon() {
		return this.useIcon;
	}

	public void setUseIcon(boolean b) {
		this.useIcon = b;
	}

	protected static final Icon PENDING_ICON = Utilities.getIcon("tmark");

	protected static final Icon DONE_ICON = Utilities.getIcon("v");

	protected static final Icon CURRENT_ICON = Utilities.getIcon("wmark");

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);
		this.setFont(Fonts.dialog);
		if (value == null) {
			return this;
		}
		try {
			Model m = (Model) value;
			// DONE is tested first, so a done model is shown green whatever its work mark count.
			if (m.getWorkMark() == WorkMark.DONE) {
				this.setForeground(CSSColours.darkOliveGreen);
			} else if (Tools.countWorkMarks(m) == 0) {
				this.setForeground(Color.black);
			} else {
				this.setForeground(Color.blue);
			}
			if (useIcon) {
				this.setIcon(m.getWorkMark().getIcon());
			}
		} catch (ClassCastException e) {
			// Only the placeholder string may fail the cast; any other value is rethrown wrapped
			// in an unchecked exception.
			if (!value.equals("<NOT SET>")) {
				throw new RuntimeException(e);
			}
		}
		// Clearing here means no icon shows when useIcon is off, since the component is reused for
		// every row.
		if (!useIcon) {
			this.setIcon(null);
		}
		return this;
	}
}
