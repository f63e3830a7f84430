package gpf.awt.basic;

import gpf.adk.ExitBehaviour;
import gpf.adk.core.FileManager;
import gpf.adk.model.Application;
import gpf.adk.model.ApplicationListener;
import gpf.adk.model.DefaultApplication;
import gpf.awt.JModal;
import gpf.awt.LookAndFeel;
import gpf.awt.tree.JTreeMenu;
import gpf.dm.DocumentPool;
import gpf.util.Format;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Application shell: wires the application model, the file menu actions and a layered pane holding the content.
 */
public class JApplication implements ApplicationListener, ExitBehaviour {

	protected boolean defaultLookAndFeelDecorated = false;
	public boolean getDefaultLookAndFeelDecorated() {
		return defaultLookAndFeelDecorated;
	}

	public void setDefaultLookAndFeelDecorated(boolean defaultLookAndFeelDecorated) {
		this.defaultLookAndFeelDecorated = defaultLookAndFeelDecorated;
	}

	protected JMenuBar menuBar;

	protected JMenu fileMenu;

	protected Application model;
	protected JApplicationActions actions;
	
	/**
	 * Accessor for 'menuBar'
	 * @return The 'menuBar'
	 */
	public JMenuBar getMenuBar() { return menuBar; }
	
	
	public JMenu getFileMenu() { return fileMenu; }
	
	/**
	 * Accessor for 'model'
	 * @return The 'model'
	 */
	public Application getModel() { return model; }

	protected String title = null;
	protected boolean useLayout = true;
	protected JPanel layout;
	protected JApplication.LayeredPane layeredPane;
	public JApplication.LayeredPane getLayeredPane() { return layeredPane; }
	
	protected DocumentPool pool;

	public static final boolean DEBUG = true;
	public static final boolean VERBOSE = true;
	public static final boolean WARN = true;

	/**
	 * initialise calls overridable factories and getContent from here, so subclass overrides run
	 * before subclass fields are set. With useLayout true, a subclass must override getContent,
	 * which throws by default.
	 */
	public JApplication(DocumentPool pool, FileActionsModel fileActionsModel) {
		this.pool = pool;
		title = null;
		initialise(fileActionsModel);
	}
	
	
	public JApplication(DocumentPool pool, String title, FileActionsModel fileActionsModel) {
		this.pool = pool;
		this.title = title;
		initialise(fileActionsModel);
	}
	
	/**
	 * Creates nothing. initialise must be called before any other use.
	 */
	public JApplication() {
	}

	public void initialise(FileActionsModel fileActionsModel) {
		
		// These null checks let a subclass preset actions or model before initialise runs.
		if ( actions == null )
			actions = createApplicationActions(fileActionsModel);
		
		if ( model == null )
			model = createApplicationModel();
		
		model.addApplicationListener(this);
		fileMenu = new JTreeMenu(actions, "file");
		// Must follow model creation: JApplicationActions.setClient reads
		// client.getModel().getFileManager().
		actions.setClient(this);
		layeredPane = new LayeredPane();
		if ( useLayout )
			getLayout().add(getContent());
		// LayeredPane.doLayout sizes only the first default-layer component, so only the top
		// container belongs there.
		layeredPane.add(getTopContainer(), JLayeredPane.DEFAULT_LAYER);
	}

	/**
	 * registers the frame with the look and feel and sets its title, if any.
	 * 
	 * @param frame
	 */
	public void setup(JFrame frame) {
		LookAndFeel.register(frame);
		if ( title != null )
			frame.setTitle(title);
	}

	protected Application createApplicationModel() {
		return new DefaultApplication(pool);
	}

	protected JApplicationActions createApplicationActions(FileActionsModel fileActionsModel) {
		return new JApplicationActions(fileActionsModel);
	}


	/**
	 * This handles the appropriate exiting mechanism, according to what is specified in the model's ExitMode.
	 */
	public void exit() {
		// query user if necessary and execute
		switch(model.getExitMode()) {
			// DISABLE throws. Any other mode not listed does nothing.
			case EXIT_ONLY:
				exitWithoutSaving();
				break;
			case SAVE_AND_EXIT:
				saveAndExit();
				break;
			case QUERY_SAVE_AND_EXIT:
				querySaveAndExit();
				break;
			case DISABLE:
				throw new UnsupportedOperationException("DISABLE EXIT mode support discontinued");
			default:
				break;
		}
	}

	public void querySaveAndExit() {
		FileManager fileManager = model.getFileManager();
		for ( File file: fileManager.getFiles() ) {
			// Each file is asked about once, and a failed save is retried until it succeeds or the
			// user declines. The model closes even if some saves failed.
			boolean saveFile = JModal.ask("save ", file.toString());
			while ( saveFile ) {
				try {
					fileManager.saveFile(file);
					saveFile = false;
				} catch(IOException ioException) {
					saveFile = JModal.ask("save " + file.getName() + " failed: ", ioException.getMessage(), "retry?");
				}
			}
		}
		model.close();
	}

	/**
	 * saves all files and exits. GUI feedback is given if some of the files cannot be saved.
	 */
	public void saveAndExit() {
		FileManager fileManager = model.getFileManager();
		boolean retry = true;
		boolean saved = false;
		ArrayList<File> unsavedFiles = null;
		// Each retry pass saves every file again, including ones already saved. If the user
		// declines, the model closes with files unsaved.
		while ( retry && !saved ) {
			for ( File file: fileManager.getFiles() ) {
				boolean failed = true;
				boolean success  = false;
				while ( failed && !success ) {
					try {
						fileManager.saveFile(file);
						success = true;
					} catch(IOException ioException) {
						failed = JModal.ask("save " + file.getName() + " failed: ", ioException.getMessage(), "retry?");
					}
				}
				if ( !success ) {
					if ( unsavedFiles == null )
						unsavedFiles = new ArrayList<File>();
					unsavedFiles.add(file);
				}
			}
			if ( unsavedFiles != null ) {
				retry = JModal.ask("failed to save " + unsavedFiles.size() + " files", "retry?");
				// Reset so the next pass counts only its own failures.
				unsavedFiles = null;
			}
			else
				saved = true;
		}
		model.close();
	}

	/**
	 * asks for confirmation and then exits the app without saving.
	 */
	public void exitWithoutSaving() {
		// Declining leaves the application open.
		if ( JModal.ask("quit without saving (changes will be lost) ?") )
			model.close();
	}

	public void addImage(Object object) {
		throw new UnsupportedOperationException();
	}

	public void openFile(String path) throws IOException {
		debug("open file:" + path);
		model.getFileManager().openFile(new File(path));
	}

	public JComponent getContent() {
		throw new UnsupportedOperationException();
	}

	/**
	 * the layout panel holding the content; created on first use as a JPanel with a BorderLayout. Only available when
	 * useLayout is set.
	 *  
	 * @return
	 */
	public JComponent getLayout() {
		if ( !useLayout )
			throw new UnsupportedOperationException();
		if ( layout == null )
			layout = new JPanel(new BorderLayout());
		return layout;
	}


	/**
	 * when useLayout is false then getContent() is used and when useLayout is true getLayout() is used instead
	 * @return
	 */
	public JComponent getTopContainer() {
		if ( useLayout )
			return getLayout();
		return getContent();
	}




	public void fileOpened(File file) {
		// addImage throws by default, so a subclass that opens files must override it.
		addImage(file);
	}

	public void fileClosed(File file) {
	}

	public void fileAdded(File file) {
	}

	public void fileRemoved(File file) {
	}

	public boolean appWillClose() {
		return true;
	}

	/**
	 * do nothing
	 */
	public void appWasClosed() {
	}

	public void appExitCancelled() {
	}

	public void print(Object ... data) {
		StringBuffer buffer = new StringBuffer();
		for ( Object object: data )
			buffer.append(Format.toString(object) );
		System.out.println(getClass().getName() + ": " + buffer);
	}

	public void debug(Object ... data) {
		if (!DEBUG)
			return;
		StringBuffer buffer = new StringBuffer();
		for ( Object object: data )
			buffer.append(Format.toString(object) );
		System.out.println(getClass().getName() + ": " + buffer);
	}

	public void warn(Object ... data) {
		if (!WARN)
			return;
		StringBuffer buffer = new StringBuffer();
		for ( Object object: data )
			buffer.append(Format.toString(object) );
		System.out.println("WARNING: " + getClass().getName() + ": " + buffer);
	}

	
	/**
	 * layered pane that sizes its default-layer component to fill it.
	 */
	public class LayeredPane extends JLayeredPane {

		private static final long serialVersionUID = 0L;

		
		@Override
		public void doLayout() {
			Component[] components = getComponentsInLayer(JLayeredPane.DEFAULT_LAYER);
			if ( components.length > 1 )
				System.out.println("WARNING: JApplication." + LayeredPane.class.getSimpleName() + " doesn't handle multiple " +
								"components on " + JLayeredPane.class.getSimpleName() + ".DEFAULT_LAYER:" + components.length);
			// The default layer must hold at least one component. Extra components trigger a
			// warning and are left unsized.
			components[0].setBounds(0, 0, getWidth(), getHeight());
		}

	}

	
}
