/*
 * Builds the "file" action group from a file-actions group driven by the given model plus an
 * "exit" group with two quit actions. setClient needs the application's model to exist already,
 * because it hands that model's file manager to the file actions.
 */
package gpf.awt.basic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * subclass JActions and manage JFile actions (see gui.file) and other application level actions.
 * Client must be a JApplication.
 */
public class JApplicationActions extends JActions<JApplication> {

	/**
	 * Field initialisers run before the constructor body, so both actions exist when
	 * initComponents adds them.
	 */
	protected Action exit = new ExitAction(true);
	protected Action exitWithoutSaving = new ExitAction(false);

	protected JFileActions fileActions;
	protected JActions appActions;

	public JApplicationActions(FileActionsModel fileActionsModel){
		super("file");
		// Must be created before initComponents, which adds the exit actions to it.
		appActions = new JActions("exit");
		initComponents(fileActionsModel);
	}

	public void initComponents(FileActionsModel fileActionsModel){
		fileActions = new JFileActions(fileActionsModel);
		appActions.add(exit);
		appActions.add(exitWithoutSaving);
		add(fileActions);
		add(appActions);
	}

	@Override
	public void setClient(JApplication client) {
		super.setClient(client);
		fileActions.setClient(client.getModel().getFileManager());
	}

	public class ExitAction extends AbstractAction {

		private static final long serialVersionUID = 0L;
		
		public boolean saveBeforeExit;

		public ExitAction(boolean saveBeforeExit) {
			putValue(Action.NAME , saveBeforeExit ? "quit" : "quit without saving");
			putValue(Action.SHORT_DESCRIPTION, saveBeforeExit ? "quit (save all files)" : "quit without saving - last changes will be lost");
			this.saveBeforeExit = saveBeforeExit;
		}

		public void actionPerformed(ActionEvent e) {
			// True routes to querySaveAndExit, which asks about each file before closing the
			// model.
			if ( saveBeforeExit )
				client.querySaveAndExit();
			else
				client.exitWithoutSaving();
		}
	}

	public static final boolean DISABLE_IO = false;

}
