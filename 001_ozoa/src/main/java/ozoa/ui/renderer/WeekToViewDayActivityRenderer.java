package ozoa.ui.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ozoa.ui.OzoaActivityModel;

/**
 * Renders information about activity in a week (day based) view.
 * 
 * 
 */
public class WeekToViewDayActivityRenderer extends DefaultTableCellRenderer
		implements
			ActivityRenderer {
	/**
	 * A bold dialog font.
	 */
	private final Font font = new Font("Dialog", Font.BOLD, 12);

	/**
	 * Averaged with the activity colour when a cell is selected, giving a bluish tint.
	 */
	protected static final float[] selectionColour = new float[]{0.8f, 0.8f,
			1.0f};

	/**
	 * Do the activity cells have overdue tasks ?
	 */
	protected boolean tasksOverdue;

	/**
	 * Do the activity cells have done tasks.
	 */
	protected boolean tasksDone;

	/**
	 * Do the activity cells have pending task?
	 */
	protected boolean tasksPending;

	public boolean getTasksOverdue() {
		return this.tasksOverdue;
	}

	public void setTasksOverdue(boolean b) {
		this.tasksOverdue = b;
	}

	public boolean getTasksDone() {
		return this.tasksDone;
	}

	public void setTasksDone(boolean b) {
		this.tasksDone = b;
	}

	public boolean getTasksPending() {
		return this.tasksPending;
	}

	public void setTasksPending(boolean b) {
		this.tasksPending = b;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		/* all other values must contain Activity objects */
		if (!(value instanceof OzoaActivityModel.Activity)) {
			return this;
		}
		OzoaActivityModel.Activity activity = (OzoaActivityModel.Activity) value;
		/* we are only displaying the number of pending tasks */
		this.setHorizontalAlignment(CENTER);
		// A zero count leaves the cell blank instead of showing "0".
		int taskCount = activity.getPendingTaskCount();
		if (taskCount == 0) {
			this.setText(null);
		} else {
			this.setText(Integer.toString(taskCount));
		}
		this.setToolTipText(activity.formatPendingTasks());
		// Resets the background because the component is reused. Without this, a cell with no
		// activity colour would keep the previous cell's colour. A selected cell keeps the
		// selection background the superclass set.
		if (!isSelected) {
			this.setBackground(Color.white);
		}
		ActivityColour.setup(this, activity);
		float[] colourArray = ActivityColour.colour(this);
		if (colourArray != null) {
			if (isSelected) {
				this.setBackground(colour(selectionColour, colourArray));
			} else {
				this.setBackground(colour(colourArray));
			}
		}
		if (isSelected) {
		}
		return this;
	}

	/**
	 * Return the arithmetic mean of a list of colours.
	 * 
	 * @param colours
	 * @return Return the average colour. If just one colour is supplied, then
	 *         return that.
	 */
	protected Color colour(float[]... colours) {
		// Every component must be in 0..1, or the Color constructor throws
		// IllegalArgumentException. Averaging values that are in range keeps the result in range.
		if (colours.length == 1) {
			return new Color(colours[0][0], colours[0][1], colours[0][2]);
		}
		float[] oa = new float[]{0f, 0f, 0f};
		for (float[] a : colours) {
			oa[0] += a[0];
			oa[1] += a[1];
			oa[2] += a[2];
		}
		// Selection {0.8, 0.8, 1.0} averaged with busy {1, 1, 0.6} gives {0.9, 0.9, 0.8}. With no
		// arguments these become NaN and the Color constructor throws.
		oa[0] /= colours.length;
		oa[1] /= colours.length;
		oa[2] /= colours.length;
		return new Color(oa[0], oa[1], oa[2]);
	}
}
