package ozoa;

/** Listening to Model attribute change */
public interface ModelAttributeListener {

	/**
	 * Receives the model and a WorkMark, with no key, unlike the field callbacks below.
	 */
	public void workMarkChanged(Model m, WorkMark state);

	/** notified when a field attribute changes in a Model */
	public void longFieldChanged(Model m, String key);

	/** notified when a field attribute changes in a Model */
	public void shortFieldChanged(Model m, String key);

}
