/*
 * Builds the "file" group of Swing actions (open, import, new, save, save as, save all and
 * per-file save) from a FileActionsModel's permissions, and hands their work to a FileManager
 * client. Open, import and new each first call maybeSaveCurrentDocumentBeforeClosing, and its
 * CancelFileActionException stops the action. Every dialog shares one JFileChooser, so each
 * selection method loads its own filters first. The file list listens to the client and keeps one
 * save entry per file, keyed by path string. setClient must be called before any action runs,
 * since each one uses client.
 */
package gpf.awt.basic;

import gpf.adk.core.FileManager;
import gpf.adk.core.FileManagerListener;
import gpf.adk.core.PersistentObject;
import gpf.awt.JModal;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class JFileActions extends JActions {

	/**
	 * These constants are both display names and action commands; SaveAction dispatches on them
	 * and reads any other command as a file path.
	 */
	protected static final String SAVE_ALL = "save_all";
	protected static final String SAVE_FILE = "save_file";
	protected static final String SAVE_AS = "save_as";
	protected static final String SAVE = "save";

	protected FileActionsModel model;
	protected FileManager client;
	protected FileList fileList;

	/**
	 * Registers the file list for the client's file events; the constructor builds that list only
	 * when the model allows saving specified files.
	 */
	public void setClient(FileManager client) {
		this.client = client;
		this.client.addFileManagerListener(fileList);
	}

	protected JComponent parentComponent = null;

	public JComponent getParentComponent() {
		return parentComponent;
	}

	public void setParentComponent(JComponent parentComponent) {
		this.parentComponent = parentComponent;
	}

	/**
	 * Shared by the open, import and save dialogs; configFileFilters replaces its filters before
	 * each one is shown.
	 */
	protected JFileChooser finder = new JFileChooser();

	protected Action load = null;
	protected Action saveAll = null;
	protected Action saveAs = null;
	protected Action save = null;
	/**
	 * Holds one action per entry of the model's new-operation names, in the same order.
	 */
	protected Action[] newActions = null;
	protected Action importFile = null;

	public JFileActions(FileActionsModel model) {
		super("file");
		this.model = model;

		// Each action exists only if the model allows it; null fields are skipped when adding.
		if (model.allowOpen()) {
			load = new LoadAction();
		}
		if (model.allowSave()) {
			save = new SaveAction(SAVE);
		}
		if (model.allowSaveAs()) {
			saveAs = new SaveAction(SAVE_AS);
		}
		if (model.allowSaveAll()) {
			saveAll = new SaveAction(SAVE_ALL);
		}
		if (model.allowImport()) {
			importFile = new ImportAction();
		}
		finder.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

		// New actions are added first, then open, import, save, save as and save all, then the
		// file list.
		createNewActions(model.getNewOpNames());
		if (load != null) {
			add(load);
		}

		if (importFile != null) {
			add(importFile);
		}

		if (save != null) {
			add(save);
		}
		if (saveAs != null) {
			add(saveAs);
		}
		if (saveAll != null) {
			add(saveAll);
		}

		// The list is created whenever specified saves are allowed, so it can track files, but it
		// is added as an entry only when there is no plain save action.
		if (model.allowSaveSpecified()) {
			fileList = new FileList();
			if (save == null) {
				add(fileList);
			}
		}

	}

	/**
	 * Matches on the file's toString, because SaveAction(File) stores the full path string as its
	 * command. Looks in the file list, which holds those entries. Returns null when no action
	 * matches.
	 */
	public Action getAction(File file) {
		String command = file.toString();
		for (Action action : fileList.actions) {
			Object actionCommand = action.getValue(Action.ACTION_COMMAND_KEY);
			if (command.equals(actionCommand)) {
				return action;
			}
		}
		return null;
	}

	/**
	 * Acts only for a single-file manager with an open document. If the document has no path, one
	 * is asked for first; a cancel there throws, and callers catch it to stop the action.
	 */
	public void maybeSaveCurrentDocumentBeforeClosing() throws CancelFileActionException {
		if (client.isMultiFileManager()) {
			return;
		}
		if (!client.hasOpenDocument()) {
			return;
		}
		PersistentObject current = client.getCurrentDocument();
		// Declining returns normally, so the caller continues without saving.
		if (!JModal.ask("save " + current.getName() + " before closing?")) {
			return;
		}
		if (current.getPath() == null) {
			current.setPath(this.selectPersistencePathFor(current, null));
		}
		if (current.getPath() == null) {
			throw new CancelFileActionException();
		}
		boolean saved = false;
		// Each failure reports the error and replaces the path with a newly chosen one; the loop
		// ends only on a successful save or a cancel.
		while (saved == false) {
			try {
				client.saveFile(current.getPath());
				saved = true;
			} catch (IOException e) {
				JModal.error("save file failed: ", e.getMessage());
				current.setPath(this.selectPersistencePathFor(current, null));
				if (current.getPath() == null) {
					throw new CancelFileActionException();
				}
			}
		}

	}

	/**
	 * Sets the document path before validateExtension, so the check sees the chosen file. Returns
	 * the path as it stands afterwards, which may have been adjusted. Type may be null. Document is
	 * null for a new document, which has none yet: the chosen file is then returned as it is.
	 */
	protected File selectPersistencePathFor(PersistentObject document, String type) {

		// Save dialogs offer only the model's persistence filters, because configFileFilters also
		// turns off the accept-all filter.
		this.configFileFilters(model.getPersistenceOperationFileFilters());
		switch (finder.showSaveDialog(parentComponent)) {
		case JFileChooser.CANCEL_OPTION:
			return null;
		// Any other result, such as JFileChooser.ERROR_OPTION, is reported and treated like a
		// cancel.
		default:
			JModal.error("select filename: unknown error");
			return null;

		case JFileChooser.APPROVE_OPTION:
			finder.getFileFilter().getDescription();
			if (document == null) {
				return finder.getSelectedFile();
			}
			document.setPath(finder.getSelectedFile());
			model.validateExtension(document, type);
			return document.getPath();

		}

	}

	/**
	 * Follows the same flow as the open selection but uses the model's import filters; null means
	 * cancelled or failed.
	 */
	protected File selectPathForFileImport() {
		this.configFileFilters(model.getImportOperationFileFilters());
		switch (finder.showOpenDialog(parentComponent)) {
		case JFileChooser.CANCEL_OPTION:
			return null;
		default:
			JModal.error("open file: unknown error");
			return null;
		case JFileChooser.APPROVE_OPTION:
			return finder.getSelectedFile();
		}
	}

	protected File selectPathForFileOpen() {
		this.configFileFilters(model.getOpenOperationFileFilters());
		switch (finder.showOpenDialog(parentComponent)) {
		case JFileChooser.CANCEL_OPTION:
			return null;
		default:
			JModal.error("open file: unknown error");
			return null;
		case JFileChooser.APPROVE_OPTION:
			return finder.getSelectedFile();
		}
	}

	protected void configFileFilters(FileFilter[] filters) {
		// Clearing first stops the previous dialog's filters from carrying over to this one, since
		// the chooser is shared.
		finder.resetChoosableFileFilters();
		for (FileFilter filter : filters) {
			finder.addChoosableFileFilter(filter);
		}
		finder.setAcceptAllFileFilterUsed(false);
	}

	/**
	 * Each inner array becomes one NewAction: {"new text", "create a text", "txt"} gives the name
	 * "new text", the tooltip "create a text" and the command "txt", which NewAction later passes
	 * to newFile as the type.
	 */
	protected void createNewActions(String[]... newOpNames) {

		newActions = new Action[newOpNames.length];
		int count = 0;
		for (String[] ops : newOpNames) {
			NewAction a = new NewAction(ops);
			newActions[count++] = a;
			this.add(a);
		}
	}

	public class LoadAction extends AbstractAction {
		private static final long serialVersionUID = 0L;

		public LoadAction() {
			putValue(Action.NAME, "open");
			putValue(Action.SHORT_DESCRIPTION, "open a file");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// The inner catches handle a cancel and a failed open; the outer one turns any
				// other throwable, such as a runtime error from a dialog, into a warning so it
				// does not escape the event handler.
				try {
					maybeSaveCurrentDocumentBeforeClosing();
				} catch (CancelFileActionException ex) {
					return;
				}
				File ft = selectPathForFileOpen();
				if (ft == null) {
					return;
				}
				try {
					client.openFile(ft);
				} catch (Exception ex) {
					JModal.error("could not open: " + ft.getName());
					ex.printStackTrace();
				}
			} catch (Throwable t) {
				JModal.warn(t.getClass().getSimpleName() + ":" + t.getMessage());
				t.printStackTrace();
			}
		}
	}

	public class ImportAction extends AbstractAction {
		private static final long serialVersionUID = 0L;

		public ImportAction() {
			putValue(Action.NAME, "import");
			putValue(Action.SHORT_DESCRIPTION, "import a file or project");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				try {
					maybeSaveCurrentDocumentBeforeClosing();
				} catch (CancelFileActionException ex) {
					return;
				}
				File ft = selectPathForFileImport();
				if (ft == null)
					return;

				try {
					client.importFile(ft);
				} catch (Exception ex) {
					JModal.error("could not import: " + ft.getName());
					ex.printStackTrace();
				}
			} catch (Throwable t) {
				JModal.warn(t.getClass().getSimpleName() + ":" + t.getMessage());
			}
		}
	}

	public class CancelFileActionException extends Exception {

	}

	public class NewAction extends AbstractAction {
		private static final long serialVersionUID = 0L;

		/**
		 * The arguments fill name, tooltip and command in that order; no arguments gives the name
		 * "new", and entries after the third are ignored.
		 */
		public NewAction(String... args) {
			if (args.length == 0) {
				putValue(Action.NAME, "new");
				return;
			}
			putValue(Action.NAME, args[0]);
			if (args.length == 1) {
				return;
			}
			putValue(Action.SHORT_DESCRIPTION, args[1]);
			if (args.length == 2) {
				return;
			}
			putValue(Action.ACTION_COMMAND_KEY, args[2]);
			if (args.length == 3) {
				return;
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				Object command = getValue(Action.ACTION_COMMAND_KEY);
				String type = null;
				// Without a command the type stays null, as it does for a NewAction built with
				// fewer than three arguments.
				if (command != null) {
					type = command.toString();
				}
				try {
					maybeSaveCurrentDocumentBeforeClosing();
				} catch (CancelFileActionException ex) {
					return;
				}
				// ft stays null when no path is required or the dialog is cancelled, and newFile
				// is still called with it.
				File ft = null;
				if (model.requirePathForNewDocuments()) {
					ft = selectPersistencePathFor(null, type);
				}
				try {
					client.newFile(ft, type);
				} catch (Exception ex) {
					JModal.error("could not create: " + (ft == null ? type : ft.getName()) + "(" + ex.getClass().getSimpleName() + ":" + ex.getMessage() + ")");
					ex.printStackTrace();
				}
			} catch (Throwable t) {
				t.printStackTrace();
				JModal.warn(t.getClass().getSimpleName() + ":" + t.getMessage());
			}
		}
	}

	public class SaveAction extends AbstractAction {
		private static final long serialVersionUID = 0L;

		/**
		 * A null file makes a save-all entry; otherwise the full path becomes the command, which
		 * getAction and saveSpecified rely on.
		 */
		public SaveAction(File ft) {

			if (ft == null) {
				putValue(Action.NAME, "save all");
				putValue(Action.SHORT_DESCRIPTION, "save all files");
				putValue(Action.ACTION_COMMAND_KEY, SAVE_ALL);
			} else {
				putValue(Action.NAME, ft.getName());
				putValue(Action.SHORT_DESCRIPTION, "save " + ft.toString());
				putValue(Action.ACTION_COMMAND_KEY, ft.toString());
			}
		}

		public SaveAction(String command) {

			putValue(Action.NAME, command);
			String desc = "?save";
			if (command.equals(SAVE_ALL))
				desc = "save all files";
			else if (command.equals(SAVE))
				desc = "save current";
			else if (command.equals(SAVE_AS))
				desc = "save as...";

			putValue(Action.SHORT_DESCRIPTION, desc);
			putValue(Action.ACTION_COMMAND_KEY, command);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Reads the command from the event; Swing buttons built from this action take their
			// command from ACTION_COMMAND_KEY.
			String command = e.getActionCommand();
			if (command.equals(SAVE_ALL)) {
				saveAll();
			} else if (command.equals(SAVE_AS)) {
				saveAs();
			} else if (command.equals(SAVE)) {
				save();
			} else {
				// try specified
				saveSpecified(new File(command));
			}
		}

		/**
		 * Uses the document's stored path and asks the user only when it has none;
		 * selectPersistencePathFor then also stores the choice on the document.
		 */
		public void save() {
			try {
				PersistentObject current = client.getCurrentDocument();
				File ft = current.getPath();
				if (ft == null) {
					ft = selectPersistencePathFor(current, null);
				}
				if (ft == null)
					return;
				client.saveFile(ft);
			} catch (IOException ex) {
				JModal.error("save file failed: ", ex.getMessage());
			}
		}

		public void saveAll() {
			try {
				client.saveAll();
			} catch (IOException ex) {
				JModal.error("save all failed: ", ex.getMessage());
			}
		}

		/**
		 * Asks the path as save does, so the model's extension check applies; a cancel saves
		 * nothing.
		 */
		public void saveAs() {
			File ft = selectPersistencePathFor(client.getCurrentDocument(), null);
			if (ft == null)
				return;
			try {
				client.saveFile(ft);
			} catch (IOException ex) {
				JModal.error("save " + ft + " failed: ", ex.getMessage());
			}
		}

		/**
		 * Saves to the given path without asking; it is reached from per-file entries, whose
		 * command is that path.
		 */
		public void saveSpecified(File ft) {
			try {
				client.saveFile(ft);
			} catch (IOException ex) {
				JModal.error("save " + ft.toString() + " failed: ", ex.getMessage());
			}
		}
	}

	public class FileList extends JActions implements FileManagerListener {

		public FileList() {
			super(SAVE);
		}

		@Override
		public void fileAdded(File file) {
			// Each added file gets its own SaveAction whose command is its path string.
			add(new SaveAction(file));
		}

		@Override
		public void fileRemoved(File file) {
			// Finds the entry through getAction, which matches the path string stored as the
			// entry's command.
			remove(getAction(file));
		}

		@Override
		public void fileOpened(File file) {

		}

		@Override
		public void fileClosed(File file) {

		}
	}

}
