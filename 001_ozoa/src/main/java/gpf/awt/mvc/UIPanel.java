/*
 * Panel that keeps a client object and builds itself through three overridable hooks called from
 * the constructor.
 */
package gpf.awt.mvc;

import javax.swing.JPanel;

@Deprecated
public class UIPanel<C> extends JPanel
{
	protected C client;
	
	public UIPanel(C client)
	{
		super();
		// Stored before initialise so the hooks can read the client.
		this.client = client;
		initialise();
	}
	
	public void initComponents(){}
	public void initActions(){}
	public void initLayout(){}
	
	public void initialise()
	{
		this.initComponents();
		this.initActions();
		this.initLayout();
	}
}
