package ozoa.model;

/** Told when the list of overdue tasks changes; called on the event dispatch thread. */
public interface OverdueTasksListener {

	public void overdueTasksChanged();

}
