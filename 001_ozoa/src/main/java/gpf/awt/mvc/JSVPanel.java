/*
 * Panel view that stores a model and calls update each time setModel runs, null included.
 */
package gpf.awt.mvc;

import javax.swing.JPanel;

public abstract class JSVPanel<M> extends JPanel
	implements gpf.mvc.View<M>
{
	protected M model;
	
	public M getModel()
	{
		return model;
	}
	
	public void setModel(M model)
	{
		this.model = model;
		update();
	}
	
	public abstract void update();
}
