package ozoa.ui.renderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JTable;

import ozoa.calendar.awt.MonthToViewCellRenderer;
import ozoa.ui.OzoaActivityModel;

/**
 * 
 * Renders information about activity in a month (day based) view.
 * 
 * 
 */
public class MonthToViewDayActivityRenderer extends MonthToViewCellRenderer
		implements
			ActivityRenderer {
	/**
	 * A small font for rendering the task count on a calendar cell.
	 */
	private final Font taskCountFont = new Font("Dialog", Font.PLAIN, 9);

	/** for rendering the number of pending tasks */
	protected JLabel taskCountLabel = new JLabel();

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

	/**
	 * Create a calendar renderer.
	 */
	public MonthToViewDayActivityRenderer() {
		// The small font is set once, because the same label is reused for every cell.
		taskCountLabel.setFont(taskCountFont);
	}

	/**
	 * Return the renderer rendering the number of days in a month and the days
	 * of a week.
	 * 
	 * @param table
	 *            - the calendar table
	 * 
	 * @param value
	 *            - value to assign to the cell at [row, col]
	 * 
	 * @param isSelected
	 *            - true if cell is selected
	 * 
	 * @param hasFocus
	 *            - true if cell has focus
	 * 
	 * @param row
	 *            - row of the cell to render
	 * 
	 * @param column
	 *            - column of the cell to render
	 */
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
		/* we are only displaying the day of the month */
		this.setText(Integer.toString(activity.getDayOfMonth()));
		// Must run before colour(), so the flags describe this activity and not the previously
		// rendered cell.
		ActivityColour.setup(this, activity);
		float[] colourArray = ActivityColour.colour(this);
		// When this is null the cell has no tasks of any kind and keeps the background set by the
		// superclass.
		if (colourArray != null) {
			/* override background rendering */
			if (isCurrentDay(table, row, column)) {
				// The current day keeps its own colour instead of the activity colour.
				if (isSelected) {
					this.setBackground(colour(selectionColour, currentDayColour));
				} else {
					this.setBackground(colour(currentDayColour));
				}
			} else {
				if (isSelected) {
					this.setBackground(colour(selectionColour, colourArray));
				} else {
					this.setBackground(colour(colourArray));
				}
			}
		}
		/* render task badge */
		int taskCount = activity.getPendingTaskCount();
		/* only render if we have tasks pending */
		taskCountLabel.setVisible(taskCount > 0);
		/* set its contents to the number of pending tasks */
		taskCountLabel.setText(Integer.toString(taskCount));
		/* update tooltip text */
		this.setToolTipText(activity.formatPendingTasks());
		return this;
	}

	@Override
	public void paint(Graphics g) {
		// The badge is painted after the cell so that it appears on top.
		super.paint(g);
		if (!taskCountLabel.isVisible()) {
			return;
		}
		// With a 40 px cell and a 12 px label, x = 27, leaving a 1 px margin at the right and the
		// top.
		Dimension preferredSize = taskCountLabel.getPreferredSize();
		/* translate the graphics object to the top right of the cell */
		int x = (this.getWidth() - preferredSize.width) - 1;
		int y = 1;
		g.translate(x, y);
		/* set the size of the taskCountLabel */
		taskCountLabel.setBounds(0, 0, preferredSize.width,
				preferredSize.height);
		/* render the label by calling its paint method */
		taskCountLabel.paint(g);
	}

	private static void print(String message) {
		output(message);
	}

	private static void debug(String message) {
		output(message);
	}

	private static void warn(String message) {
		output(message);
	}

	private static void output(String message) {
		// Indents by call depth, one space per stack frame minus one. A depth of 12 gives 11
		// spaces.
		int s = Thread.currentThread().getStackTrace().length - 1;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s; i++) {
			sb.append(' ');
		}
		sb.append(message);
		System.out.println(sb);
	}
}
