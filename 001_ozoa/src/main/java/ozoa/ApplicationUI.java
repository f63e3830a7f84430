/*
 * Builds the main window: a split pane with the overdue view, the filter, queue and search tabs,
 * and the calendar and mail tabs on the left, and the model browser on the right, plus a separate
 * frame for the section-type editor. Components are created in initComponents and placed in
 * initLayout. The constructor depends on these already existing when super(model) returns, because
 * it adds the mail tab right away. update pushes the model's root and its helper models into every
 * view, and ApplicationModel.setRoot calls it whenever the root changes. FileActionsModelImp
 * limits file actions to new, open, save and save as, on xml files.
 */
package ozoa;

import gpf.adk.awt.SimpleApplicationUI;
import gpf.adk.core.PersistentObject;
import gpf.awt.Utilities;
import gpf.awt.basic.FileActionsModel;
import gpf.util.ExtensionFileFilter;
import gpf.util.IO;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import ozoa.calendar.awt.JCalendar;
import ozoa.mail.awt.JMailbox;
import ozoa.ui.CalendarManager;
import ozoa.ui.ClassesEditor;
import ozoa.ui.MarkUI;
import ozoa.ui.ModelBrowser;
import ozoa.ui.OverdueTasksView;
import ozoa.ui.SearchUI;
import ozoa.ui.TaskQueue;

public class ApplicationUI extends SimpleApplicationUI<ApplicationModel> implements ScopeProvider {
	public static final String ACTIVATE_PRODUCT = "activate_product";
	public static final String EDIT_CLASSES = "edit_classes";
	/**
	 * One filter is shared by the open and persistence operations, so only xml files are offered.
	 */
	protected static final FileFilter FILE_FILTERS[] = { new ExtensionFileFilter("xml", "Ozoa file (*.xml)", true), };
	protected OverdueTasksView overdue;
	protected MarkUI markNavigation;
	protected TaskQueue taskQueue;
	protected SearchUI searchUI;
	protected CalendarManager calendarManager;
	protected JCalendar calendar;
	protected JMailbox mailbox;
	protected ModelBrowser browser;

	public ModelBrowser getBrowser() {
		return browser;
	}

	protected ClassesEditor classesEditor;
	protected Menus menus = new Menus(this);
	// base ui
	protected JFrame packagesFrame;

	protected JFrame mainFrame;
	protected JSplitPane split;
	protected JPanel leftPane;
	protected JPanel rightPane;
	protected JTabbedPane tabs;
	protected JTabbedPane calendarAndMail;
	protected JScrollPane scroll;

	public JFrame getPackagesFrame() {
		return packagesFrame;
	}

	public JFrame getMainFrame() {
		return mainFrame;
	}

	public void setMainFrame(JFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	/**
	 * The scope is read from the model on each call and stays null until loadConfiguration has
	 * run.
	 */
	public ScopeModel scope() {
		return model.getScope();
	}

	public ApplicationUI(JMailbox mailbox, ApplicationModel model) {
		super(model);
		this.mailbox = mailbox;
		calendarAndMail.addTab("mail", mailbox);
		// initLayout put the calendar at tab 0, so the mail tab is index 1. It is shown but cannot
		// be selected.
		calendarAndMail.setEnabledAt(1, false);
		update();
	}

	@Override
	public FileActionsModel createFileActionsModel() {
		return new FileActionsModelImp();
	}

	public JProgressBar getProgressBar() {
		return menus.getProgressBar();
	}

	public void saveViewConfiguration() {
		Preferences prefs = Preferences.userNodeForPackage(getClass());
	}

	public void loadViewConfiguration() {
		Preferences prefs = Preferences.userNodeForPackage(getClass());
	}

	/**
	 * Puts this panel on the default layer of the given pane, wraps the pane in a frame, and
	 * installs the menu bar built by Menus.
	 */
	public JFrame setupFrame(Ozoa ozoa, JLayeredPane pane) {
		pane.add(this, JLayeredPane.DEFAULT_LAYER);
		mainFrame = Utilities.frame(pane, Ozoa.class, ozoa, new JMenu[0]);
		mainFrame.setJMenuBar(menus.getJMenuBar());
		mainFrame.setTitle("Oz v" + Ozoa.VERSION);
		return mainFrame;
	}

	@Override
	public void update() {
		// With no model, update does nothing.
		if (model != null) {
			fileActions.setClient(model.getFileManager());
			browser.open(null, model.getRoot());
			browser.setRoot(model.getRoot());
			calendarManager.getActivityModel().setRoot(model.getRoot());
			// The calendar view is refreshed only after the activity model has the new root;
			// otherwise it would show the old data.
			calendar.getCalendarView().updateData();
			classesEditor.setModel(model.getScope());
			searchUI.setModel(model.getSearchModel());
			markNavigation.setModel(model.getMarkModel());
			overdue.setModel(model.getOverdueTasks());
		}
	}

	@Override
	public void newFile() {
		// A null file gives an unsaved document with no path, which matches
		// requirePathForNewDocuments returning false.
		model.getFileManager().newFile(null);
	}

	/**
	 * Lets the browser push pending edits into the models. ApplicationModel.prepareToSave calls
	 * this before FileManager writes the root.
	 */
	public void updateModels() {
		browser.updateModels();
	}

	@Override
	protected void initActions() {
		super.initActions();
		// A right click on the split pane only prints a message.
		split.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					System.out.println("right mouse button clicked");
				}
			}
		});
	}

	// UI auto init
	@Override
	protected void initComponents() {
		super.initComponents();
		// The browser comes first because the calendar manager, filters, overdue view, search and
		// queue are all built around it.
		browser = new ModelBrowser(this);
		calendarManager = new CalendarManager(browser);
		calendar = calendarManager.getCalendar();
		classesEditor = new ClassesEditor();
		markNavigation = new MarkUI(browser);
		overdue = new OverdueTasksView(browser);
		searchUI = new SearchUI(browser);
		taskQueue = new TaskQueue(browser);
		tabs = new JTabbedPane();
		calendarAndMail = new JTabbedPane();
		leftPane = new JPanel(new BorderLayout());
		rightPane = new JPanel(new BorderLayout());
		split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		packagesFrame = new JFrame("section types");
		fileActions.setParentComponent(this);
	}

	@Override
	protected void initLayout() {
		super.initLayout();
		add(split);
		split.setLeftComponent(leftPane);
		split.setRightComponent(rightPane);
		debug("APPLYING DEFAULT DIVIDER LOCATION");
		// The divider starts 256 pixels from the left edge.
		split.setDividerLocation(256);
		split.setOneTouchExpandable(true);
		// The left pane has the overdue view at the top, the tabs in the centre and calendar and
		// mail at the bottom.
		leftPane.add(overdue, BorderLayout.NORTH);
		leftPane.add(tabs);
		tabs.addTab("Filters", markNavigation);
		tabs.addTab("Queue", taskQueue.getView());
		tabs.addTab("Search", searchUI);
		leftPane.add(calendarAndMail, BorderLayout.SOUTH);
		// calendar & mail
		calendarAndMail.addTab("calendar", calendar);
		// browser
		rightPane.add(browser);
		// main
		setToolbarOrientation(JToolBar.HORIZONTAL);
		setToolbarPosition(BorderLayout.NORTH);
		// packages frame
		packagesFrame.add(classesEditor);
	}

	protected void initAppearance() {
		tabs.setBorder(null);
	}

	/**
	 * Only new, open, save and save as are enabled. New documents need no path, and saved paths
	 * are forced to end in xml.
	 */
	public class FileActionsModelImp implements FileActionsModel {
		public boolean requirePathForNewDocuments() {
			return false;
		}

		public boolean allowNew() {
			return true;
		}

		public boolean allowOpen() {
			return true;
		}

		@Override
		public boolean allowClose() {
			return false;
		}

		public boolean allowSave() {
			return true;
		}

		public boolean allowSaveAll() {
			return false;
		}

		public boolean allowSaveAs() {
			return true;
		}

		public boolean allowSaveSpecified() {
			return false;
		}

		@Override
		public boolean allowImport() {
			return false;
		}

		/**
		 * The operation name is ignored; each saved path only gets the xml extension if it lacks
		 * one.
		 */
		public void validateExtension(PersistentObject data, String opName) {
			data.setPath(IO.ensureExtension(data.getPath(), "xml"));
		}

		public String[] getNewOpNames() {
			return new String[] { "new file", };
		}

		public FileFilter[] getImportOperationFileFilters() {
			// Never reached in normal use, since allowImport returns false.
			throw new UnsupportedOperationException();
		}

		public FileFilter[] getOpenOperationFileFilters() {
			return FILE_FILTERS;
		}

		public FileFilter[] getPersistenceOperationFileFilters() {
			return FILE_FILTERS;
		}
	}

	@SuppressWarnings("unused")
	private static void print(String string) {
		printIndented(string);
	}

	@SuppressWarnings("unused")
	private static void debug(String string) {
		printIndented(string);
	}

	@SuppressWarnings("unused")
	private static void warn(String string) {
		printIndented(string);
	}

	/**
	 * Indents by one space per stack frame, minus one. For example, a stack eight frames deep
	 * gives seven spaces, so deeper callers print further right.
	 */
	private static void printIndented(String string) {
		int level = Thread.currentThread().getStackTrace().length - 1;
		StringBuilder b = new StringBuilder();
		for (int f = 0; f < level; f++)
			b.append(' ');
		b.append(string);
		System.out.println(b);
	}
}
