package gpf.adk.workspace;

import gpf.adk.core.FileEventsDispatcher;
import gpf.adk.core.FileManager;
import gpf.adk.core.FileManagerListener;
import gpf.adk.core.ObjectManager;
import gpf.adk.core.PersistentObject;
import gpf.adk.event.WorkspaceEvent;
import gpf.adk.event.WorkspaceListener;
import gpf.dm.DocumentPoolListener;
import gpf.mvc.SControl;
import gpf.util.Format;

import gpi.io.BidiMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

/**
 * Controls a workspace model and its UI.
 * Can operate without a given UI: in that case the workspace creates one.
 * 
 *
 */
public class Workspace<D> extends SControl<WorkspaceModel<D>, WorkspaceUI<D>>
		implements FileManager, WorkspaceListener<D>, DocumentPoolListener {
	/**
	 * Required by importFile; while null, importFile throws UnsupportedOperationException.
	 */
	protected FileManager fileManagerAux = null;
	public FileManager getFileManagerAux() {
		return fileManagerAux;
	}
	public void setFileManagerAux(FileManager fileManagerAux) {
		this.fileManagerAux = fileManagerAux;
	}
	protected ObjectManager<?, JComponent, D> manager;
	public ObjectManager<?, JComponent, D> getManager() {
		return manager;
	}
	protected List<Browser<D>> browsers = new ArrayList<>();
	protected FileEventsDispatcher fed = new FileEventsDispatcher();
	protected static final boolean DISABLE_WRITE = false;
	/**
	 * The model is created first and registered with this workspace as its listener, so browser
	 * events reach browserAdded and browserRemoved.
	 */
	public Workspace(WorkspaceUI<D> ui, ObjectManager<?, JComponent, D> manager) {
		super();
		model = createModel();
		view = ui;
		this.manager = manager;
	}
	public Workspace(ObjectManager<?, JComponent, D> manager) {
		super();
		model = createModel();
		view = createUI(null);
		this.manager = manager;
	}
	/**
	 * Leaves manager null.
	 */
	public Workspace() {
		super();
		model = createModel();
		// The UI is built without a string mapper.
		view = createUI(null);
	}
	public WorkspaceModel<D> createModel() {
		WorkspaceModel<D> ret = new WorkspaceModel<>();
		ret.addWorkspaceListener(this);
		return ret;
	}
	public WorkspaceUI<D> createUI(BidiMapper<String,D> stringToD) {
		return new WorkspaceUI<>(stringToD);
	}
	@Override
	public PersistentObject getCurrentDocument() {
		throw new UnsupportedOperationException();
	}
	@Override
	public boolean hasOpenDocument() {
		throw new UnsupportedOperationException();
	}
	@Override
	public boolean isMultiFileManager() {
		return true;
	}
	/**
	 * Open path.
	 * 
	 * <br>1. Delegate to WorkspaceModel
	 * 
	 * @param path
	 */
	public void openPath(D path) {
		debug("openPath: " + path);
		// Every call opens a new browser, even for a path already shown.
		model.openBrowser().setTarget(path);
	}
	public void closeBrowser(Browser<D> b) {
		getModel().closeBrowser(b.getModel());
	}
	public void clear() {
		getModel().clear();
	}
	public BrowserUI getBrowserUI(BrowserModel<D> bm) {
		for (Browser<D> b : browsers) {
			// Matches by identity; returns null when no browser holds this model.
			if (b.getModel() == bm) {
				return (BrowserUI) b.getView();
			}
		}
		return null;
	}
	@Override
	public Collection<File> getFiles() {
		return model.getDocumentPool().getOpenFiles();
	}
	@Override
	public File importFile(File file) throws IOException {
		if (fileManagerAux == null) {
			throw new UnsupportedOperationException("file manager aux. not set");
		}
		// The imported file is opened only when the import returns without throwing.
		File ret = fileManagerAux.importFile(file);
		openFile(ret);
		return ret;
	}
	@Override
	public void newFile(File file) throws IOException {
		throw new UnsupportedOperationException();
	}
	@Override
	public void newFile(File file, String extension) throws IOException {
		
	}
	@Override
	public void openFile(File file) throws IOException {
		debug("open file: " + file);
		// Files reach browsers through the model's file-to-D mapping.
		D d = model.getFileToD().mapForward(file);
		openPath(d);
	}
	@Override
	public void saveAll() throws IOException {
		model.getDocumentPool().saveAll();
	}
	@Override
	public void saveFile(File file) throws IOException {
		// Directories have nothing to save.
		if (file.isDirectory()) {
			return;
		}
		model.getDocumentPool().save(file);
	}
	@Override
	public void addFileManagerListener(FileManagerListener fml) {
		fed.add(fml);
	}

	@Override
	public void removeFileManagerListener(FileManagerListener fml) {
		fed.remove(fml);
	}
	@Override
	public void browserAdded(WorkspaceEvent<D> we) {
		BrowserModel<D> m = we.getTarget();
		// noadd is true so createUI does not add the view; it is added exactly once on the next
		// lines.
		BrowserUI bui = view.createUI(m, true);
		Browser<D> newBrowser = new Browser(m, bui, this);
		view.addChild(null, bui, false);
		browsers.add(newBrowser);
	}
	@Override
	public void browserRemoved(WorkspaceEvent<D> we) {
		// A model with no known view is ignored.
		BrowserUI bui = getBrowserUI(we.getTarget());
		if (bui != null) {
			view.removeUI(bui);
		}
		// The closed browser leaves the list as well, so it is not kept.
		browsers.removeIf(b -> b.getModel() == we.getTarget());
	}
	@Override
	public void fileAdded(File file) {
		// Pool events are re-fired with this workspace as the source.
		fed.fireFileAdded(file, this);
	}
	@Override
	public void fileRemoved(File file) {
		fed.fireFileRemoved(file, this);
	}
	/**
	 * Instance message
	 * 
	 * @param msg
	 */
	public void print(Object... msg) {
		StringBuffer strBuffer = new StringBuffer();
		for (Object o : msg) {
			strBuffer.append(Format.toString(o));
		}
		System.out.println(this
				.getClass()
				.getName()
				+ ": "
				+ strBuffer);
	}
	public void debug(Object... msg) {
		StringBuffer strBuffer = new StringBuffer();
		for (Object o : msg) {
			strBuffer.append(Format.toString(o));
		}
		System.out.println(this
				.getClass()
				.getName()
				+ ": "
				+ strBuffer);
	}
	/**
	 * Instance warning
	 * 
	 * @param msg
	 */
	public void warn(Object... msg) {
		StringBuffer strBuffer = new StringBuffer();
		for (Object o : msg) {
			strBuffer.append(Format.toString(o));
		}
		System.out.println("WARNING: "
				+ getClass().getName()
				+ ": "
				+ strBuffer);
	}
	public static final boolean DEBUG = true;
	/**
	 * enable <tt>other</tt> category of VERBOSE messages
	 */
	public static final boolean VERBOSE = true;
	/**
	 * enable WARNING messages
	 */
	public static final boolean WARN = true;
}
