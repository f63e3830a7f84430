/*
 * Holds the application's state: the root model, the scope of section types, the file manager, and
 * three helper models for search, marks and overdue tasks that follow the root. loadConfiguration
 * creates the scope, so it must run before newProject. It reopens the file remembered in user
 * preferences, and saveConfiguration stores the current path back. setRoot updates the UI before
 * retargeting the helpers, so setUi must be called before any root is set.
 */
package ozoa;

import gpf.awt.JModal;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

import ozoa.model.DefaultModel;
import ozoa.model.MarkModel;
import ozoa.model.OverdueTasks;
import ozoa.model.SearchModel;

public class ApplicationModel {
	protected Model root;
	protected ScopeModel scope;

	public Model getRoot() {
		return root;
	}

	public ScopeModel getScope() {
		return scope;
	}

	protected FileManager fileManager = new FileManager(this);

	public FileManager getFileManager() {
		return fileManager;
	}

	protected SearchModel searchModel = new SearchModel();

	public SearchModel getSearchModel() {
		return searchModel;
	}

	protected OverdueTasks overdueTasks = new OverdueTasks();

	public OverdueTasks getOverdueTasks() {
		return overdueTasks;
	}

	protected MarkModel markModel = new MarkModel();
	protected ApplicationUI ui;

	public MarkModel getMarkModel() {
		return markModel;
	}

	public ApplicationUI getUi() {
		return ui;
	}

	public void setUi(ApplicationUI ui) {
		this.ui = ui;
	}

	public ApplicationModel() {
		overdueTasks.start();
	}

	/**
	 * Returns true when a remembered file was reopened or the first-use tutorial was started.
	 * Returns false when no file is remembered and this is not first use, or when reopening fails.
	 */
	public boolean loadConfiguration() throws IOException {
		Preferences prefs = Preferences.userNodeForPackage(ApplicationModel.class);
		// The scope is rebuilt before the preference check, so it exists on every return path.
		scope = new ScopeModel();
		String recentPath = prefs.get("file", null);
		if (recentPath == null) {
			if (Ozoa.getFirstUse()) {
				Menus.Command.VIEW_TUTORIAL.apply();
				return true;
			} else
				return false;
		}
		// A remembered path proves the application ran before, so the first-use flag is cleared.
		Ozoa.setFirstUse(false);
		File recent = new File(recentPath);
		try {
			fileManager.openFile(recent);
		} catch (Exception e) {
			JModal.warn("unable to open: " + recent.getName() + "\nfile may be corrupted.");
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public void newProject() {
		System.out.println("select a root type");
		Set<Class> set = scope.getAllRootClasses();
		// The check comes before classes[0] is read below, so an empty set never reaches the
		// dialog.
		if (set.isEmpty()) throw new RuntimeException("At least one section type\nshould be defined as valid root first.");
		Class[] classes = new Class[set.size()];
		int n = 0;
		for (Class cls : set)
			classes[n++] = cls;
		Class cls = (Class) JOptionPane.showInputDialog(null, "select root type", "new project", JOptionPane.PLAIN_MESSAGE, null, classes, classes[0]);
		if (cls == null) {
			// user cancelled the dialog
		} else {
			// The chosen class's name is passed to the new root. setRoot then refreshes the UI and
			// the helper models.
			setRoot(new DefaultModel("main", cls.getName()));
		}
	}

	public void prepareToSave() {
		ui.updateModels();
	}

	public void saveConfiguration() {
		Preferences prefs = Preferences.userNodeForPackage(ApplicationModel.class);
		File recent = fileManager.getFile(); // get the displayed file
		if (recent != null) prefs.put("file", recent.toString()); // update (or create) "file" property
		try {
			// Package save failures are only reported; the file path above has already been
			// stored.
			scope.savePackages();
		} catch (Exception e) {
			JModal.error("could not save one or more packages:" + e.getMessage());
			e.printStackTrace();
		}
	}

	public void setRoot(Model root) {
		this.root = root;
		// ui.update reads the root back from this model, so the field must be assigned first.
		ui.update();
		searchModel.setTarget(root);
		markModel.setTarget(root);
		overdueTasks.setTarget(root);
	}
}
