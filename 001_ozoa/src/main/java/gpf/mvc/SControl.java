package gpf.mvc;

/**
 * Controller owning one model and one view.
 */
public class SControl<M, V> {

	protected M model;

	protected V view;

	public M getModel() {
		return model;
	}

	public V getView() {
		return view;
	}
}
