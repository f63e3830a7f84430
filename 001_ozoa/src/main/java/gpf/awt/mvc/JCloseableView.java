/*
 * Base Swing panel for a view that holds one model and gives it up through a close sequence.
 * setModel closes any current model before loading the new one. close runs closeChildren,
 * effectModel, listener notification and clearModel in that order while the model is still set,
 * then drops it. The init hooks run from the constructor, before a subclass's own field
 * initialisers.
 */
package gpf.awt.mvc;

import java.awt.BorderLayout;
import java.util.HashSet;

import javax.swing.JPanel;

public abstract class JCloseableView<M> extends JPanel
	implements gpf.mvc.View<M>, gpi.data.Closeable
{
	protected M model;
	/**
	 * Created on the first add; a HashSet ignores a listener added twice.
	 */
	protected HashSet<gpi.data.CloseableListener> closeableListeners;
	
	
	public JCloseableView()
	{
		super(new BorderLayout());
		this.initComponents();
		this.initActions();
		this.initLayout();
	}
	
	public void setModel(M model)
	{
		// Closing first lets the old model be written back and listeners told before it is
		// replaced; loadModel also runs when the new model is null.
		close();
		this.model = model;
		loadModel();
	}
	
	public M getModel()
	{
		return model;
	}
	
	public void addCloseableListener(gpi.data.CloseableListener listener)
	{
		if(closeableListeners == null)
			closeableListeners = new HashSet<gpi.data.CloseableListener>();
		closeableListeners.add(listener);
	}
	
	public void removeCloseableListener(gpi.data.CloseableListener listener)
	{
		if(closeableListeners != null)
			closeableListeners.remove(listener);
	}
	
	public void close()
	{
		// A view with no model counts as closed, so repeat calls do nothing.
		if(model == null)
			return;
		closeChildren();
		effectModel();
		fireClosed();
		clearModel();
		model = null;
	}
	
	public boolean isClosed()
	{
		return model == null;
	}
	
	public String toString()
	{
		return this.getClass().getName() + " of[" + model + "]";
	}
	
	protected void closeChildren() {}
	protected void initComponents() {}
	protected void initLayout() {}
	protected void initActions() {}
	
	public abstract void clearModel();
	public abstract void loadModel();
	public abstract void effectModel();
	
	protected void fireClosed()
	{
		if(closeableListeners == null)
			return;
		for(gpi.data.CloseableListener listener : closeableListeners)
			listener.wasClosed(this);
	}
}
