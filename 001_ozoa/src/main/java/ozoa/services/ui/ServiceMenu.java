/*
 * Holds the single popup menu of services offered for one model: "export as web page" only shows a
 * notice, and "link text into HTML" asks for a target path and then runs the export. The model the
 * actions work on is the menu's target field, which show(Model, ...) or setTarget must set before
 * an action fires. The link export runs on a new background thread and reports back through
 * statusUpdated, which moves the progress-bar updates onto the Swing event thread.
 */
package ozoa.services.ui;

import gpf.awt.JModal;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import ozoa.Model;
import ozoa.Ozoa;
import ozoa.services.html.HTMLLink;
import ozoa.services.html.HTMLLinkListener;

public class ServiceMenu extends JPopupMenu
{
	/**
	 * Shared instance handed out by getInstance; the public constructor can still create other
	 * menus, each with its own target.
	 */
	protected static final transient ServiceMenu instance = new ServiceMenu();
	protected Model target;
	
	public static ServiceMenu getInstance ()
	{
		return instance;
	}

	public Model getTarget ()
	{
		return target;
	}

	public void setTarget (Model target)
	{
		this.target = target;
	}
	
	public ServiceMenu ()
	{
		super();
		add(new HTMLExportAction());
		add(new HTMLLinkAction());
	}
		
	/**
	 * Sets the target before showing the menu, so an item chosen from this popup acts on this
	 * model.
	 */
	public void show (Model target, Component invoker, int x, int y)
	{
		this.target = target;
		show(invoker, x, y);
	}
		
	public class HTMLExportAction extends AbstractAction
	{
		
		public HTMLExportAction ()
		{
			super("export as web page");
		}
		
		public void actionPerformed (ActionEvent e)
		{
			JModal.info("not available");
		}
		
	}
	
	public class HTMLLinkAction extends AbstractAction implements HTMLLinkListener
	{
		
		public HTMLLinkAction ()
		{
			super("link text into HTML");
		}
		
		public void actionPerformed(ActionEvent e)
		{
			// The path is kept in the parameters that HTMLLink holds for this target; when none is
			// stored yet, the last path entered anywhere is offered instead.
			HTMLLink.Parameters parameters = HTMLLink.getParameters(target);
			
			String path = parameters.getTargetPath();
			if(path == null) path = HTMLLink.getDefaultLinkPath();
			
			// ask until the path is accepted
			do
			{
				// Cancelling the dialog returns null and leaves the action with nothing exported
				// and the stored target path unchanged.
				path = JModal.input("input a valid path:",path);
				if(path == null) return;
				// Each attempt becomes the default even when it fails validation, so a rejected
				// path is still offered the next time.
				HTMLLink.setDefaultLinkPath(path);
			}
			while (!HTMLLink.validatePath(path));
						
			parameters.setTargetPath(path);
			
			// The export runs off the event thread so the menu and window stay responsive while it
			// works.
			new Thread()
			{
				@Override
				public void run()
				{
					HTMLLink.export(ServiceMenu.this.target, HTMLLinkAction.this);
				}
			}.start();
		}
		
		public void statusUpdated ()
		{
			// Called from the export thread, so all Swing work is queued onto the event thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					JProgressBar bar = Ozoa.getInstance().getView().getProgressBar();
					bar.setMaximum(HTMLLink.getTotalCount());
					bar.setValue(HTMLLink.getProcessedCount());
					String status = HTMLLink.getStatus();
					// A null status hides the bar; any other status shows it with that text, so
					// the bar stays visible while the export reports progress.
					if(status == null) 
					{
						bar.setStringPainted(false);
						bar.setVisible(false);
					}
					else
					{
						if(!bar.isVisible()) bar.setVisible(true);
						bar.setString(status);
						bar.setStringPainted(true);
					}
				}
			});
		}
		
	}

}
