package ozoa.ui.renderer;

/**
 * Provide data about an activity renderer so as to make rending and managing
 * models simpler.
 */
public interface ActivityRenderer {
	/**
	 * Do activity cells have done tasks.
	 */
	boolean getTasksDone();

	/**
	 * Called by ActivityColour.setup for each cell before the getters are read for colouring.
	 */
	void setTasksDone(boolean b);

	/**
	 * Do activity cells have outstanding tasks.
	 */
	boolean getTasksPending();

	void setTasksPending(boolean b);

	/**
	 * Do activity cells have overdue tasks.
	 */
	boolean getTasksOverdue();

	void setTasksOverdue(boolean b);
}
