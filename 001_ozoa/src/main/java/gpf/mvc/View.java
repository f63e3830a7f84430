package gpf.mvc;

/**
 * A view bound to one model: setModel stores the model and refreshes the view.
 */
public interface View<M> {

	public void setModel(M model);
}
