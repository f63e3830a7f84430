/*
 * Builds the application's menu bar: a file menu from the UI's file actions, tools and help menus
 * made from `Command` constants, a view menu for the look and feel, and a hidden progress bar.
 * Each command item carries its constant's name as the action command. `actionPerformed` turns
 * that name back into a `Command` and calls its `apply`. The constructor stores the
 * `ApplicationUI` in a static field that the command bodies read, so a `Menus` must exist before
 * any command runs.
 */
package ozoa;

import gpf.awt.Desktop;
import gpf.awt.JModal;
import gpf.awt.LookAndFeel;
import gpf.awt.basic.JFileActions;
import gpf.awt.tree.JTreeMenu;

import gpx.security.LASP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;

import ozoa.autoupdate.AutoUpdate;

public class Menus implements ActionListener {

	protected static final String TUTORIAL_PATH = "tutorial.xml";

	/**
	 * Each constant implements `apply`. Its name is both the source of the item label and the
	 * action command that `Command.valueOf` must match, so renaming a constant changes both.
	 */
	public static enum Command {
		ACTIVATE_PRODUCT {
			public void apply() {
				// Passes the activation lapse defined in `Ozoa` (one day in milliseconds); the
				// boolean result only picks the message shown.
				boolean ok = LASP.activate(Ozoa.class,
						Ozoa.ACTIVATION_LAPSE);
				JModal.info(ok?"product activated" : "activation failed");
			}
		},
		EDIT_SECTION_TYPES {
			public void apply() {
				JFrame pFrame = ui.getPackagesFrame();
				JFrame frame = ui.getMainFrame();
				// Packing first gives the packages frame its preferred size, so the size checks
				// below compare that size with the main frame.
				pFrame.pack();
				int frameWidth = frame.getWidth();
				int frameHeight = frame.getHeight();
				int winWidth = pFrame.getWidth();
				int winHeight = pFrame.getHeight();
				boolean repack = false;
				// Each oversized dimension shrinks to two thirds of the main frame's,
				// independently: with a 900 wide main frame and a 1000 wide packed window, the
				// width becomes 600 while a fitting height stays as packed.
				if (winWidth > frameWidth) {
					winWidth = 2 * frameWidth / 3;
					repack = true;
				}
				if (winHeight > frameHeight) {
					winHeight = 2 * frameHeight / 3;
					repack = true;
				}
				if (repack)
					pFrame.setSize(winWidth, winHeight);
				// Centers over the main frame, with the shift halving the gap: a frame at x 100,
				// 900 wide, and a 600 wide window give 100 + (300 >> 1) = 250.
				pFrame.setLocation(frame.getX()
						+ ((frameWidth - winWidth) >> 1), frame.getY()
						+ ((frameHeight - winHeight) >> 1));
				pFrame.setVisible(true);
			}
		},
		VIEW_TUTORIAL {
			public void apply() {
				// The user may first save the open document; cancelling that prompt ends the
				// command before the tutorial replaces it.
				try {
					ui.getFileActions()
							.maybeSaveCurrentDocumentBeforeClosing();
				} catch (JFileActions.CancelFileActionException ex) {
					return;
				}

				final FileManager fileManager = Ozoa.getInstance()
						.getModel().getFileManager();
				URL tutorial = getClass().getClassLoader().getResource(
						TUTORIAL_PATH);

				System.out.println("tutorial URL: " + tutorial);
				try {
					fileManager.openFile(tutorial);
				} catch (IOException ex) {
					JModal.error("tutorial not available:\n"
							+ ex.getClass().getSimpleName() + ":"
							+ ex.getMessage());
					ex.printStackTrace();
				}
			}
		}, VIEW_ONLINE_MANUAL {
			public void apply() {
				Desktop.browse("http://www.vendor.example/ozoa/index_manual.php",
						"Please check the manual on the ozoa website:\n"
								+ "http://www.vendor.example/ozoa");
			}
		}, OOGTECH_ONLINE {
			public void apply() {
				Desktop.browse("http://www.vendor.example", "Please visit Vendor at:\n"
						+ "http://www.vendor.example");
			}
		};
		public abstract void apply();
	}

	/**
	 * Static so the enum constants can reach it; each new `Menus` overwrites it.
	 */
	protected static ApplicationUI ui;

	protected JMenu fileMenu;

	protected JMenu helpMenu;

	protected JMenu viewMenu;

	protected JMenu toolsMenu;

	/**
	 * Starts hidden and sits at the end of the menu bar; other code gets it through
	 * `getProgressBar`.
	 */
	protected JProgressBar progressBar;

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public Menus(ApplicationUI ui) {
		Menus.ui = ui;

		progressBar = new JProgressBar();
		progressBar.setVisible(false);

		fileMenu = new JTreeMenu(ui.getFileActions(), "file");

		// The trailing null adds a separator; the auto-update items are appended after it, then
		// `addMenuItems` adds another separator and the site entry.
		helpMenu = createMenu("help", Command.VIEW_TUTORIAL,
				Command.VIEW_ONLINE_MANUAL, null);

		AutoUpdate.setupEnableAutoUpdateMenuItem(helpMenu);
		AutoUpdate.setupCheckForUpdatesMenuItem(helpMenu);

		addMenuItems(helpMenu, null, Command.OOGTECH_ONLINE);

		viewMenu = new JViewMenu();

		// Activation is checked once, here; the tools menu keeps or lacks the activation item
		// until the menus are rebuilt.
		if (LASP.isActivated(Ozoa.class)) {
			toolsMenu = createMenu("tools",
					Command.EDIT_SECTION_TYPES);
		} else {
			toolsMenu = createMenu("tools",
					Command.EDIT_SECTION_TYPES, Command.ACTIVATE_PRODUCT);

		}
	}

	/**
	 * Each call makes a new bar but reuses the same menu instances, and a Swing component has only
	 * one parent, so a second bar takes them from the first.
	 */
	public JMenuBar getJMenuBar() {
		JMenuBar mb = new JMenuBar();
		mb.add(fileMenu);
		mb.add(toolsMenu);
		mb.add(helpMenu);
		mb.add(progressBar);
		return mb;
	}

	public void actionPerformed(ActionEvent e) {
		// `valueOf` throws `IllegalArgumentException` for a name that is not a `Command`; only the
		// items built by `createMenu` and `addMenuItems` register this listener, and they always
		// set a constant name.
		Command.valueOf(e.getActionCommand()).apply();
	}

	/**
	 * Labels come from constant names, lower-cased with underscores turned to spaces:
	 * `VIEW_TUTORIAL` becomes "view tutorial". A null entry adds a separator.
	 */
	protected JMenu createMenu(String title, Command...IDs) {
		JMenu m = new JMenu(title);
		for (Command id: IDs) {
			if (id == null) {
				m.addSeparator();
			} else {
				String text = id.toString().toLowerCase().replaceAll("_", " ");
				JMenuItem mi = new JMenuItem(text);
				mi.setActionCommand(id.toString());
				mi.addActionListener(this);
				m.add(mi);
			}
		}
		return m;
	}

	/** adds menu items to an existing menu,
	 * 	null element are used to create separators.
	 * */
	protected void addMenuItems(JMenu menu, Command ...commands) {

		// Same item construction as `createMenu`, but it appends to a menu that already exists.
		for (Command id: commands) {
			if (id == null) {
				menu.addSeparator();
			} else {
				String text = id.toString().toLowerCase().replaceAll("_", " ");
				JMenuItem mi = new JMenuItem(text);
				mi.setActionCommand(id.toString());
				mi.addActionListener(this);
				menu.add(mi);
			}
		}
	}

	/**
	 * Inner, non-static menu that stores the look-and-feel choice under the key "l&f" in the
	 * preferences node for its class's package.
	 */
	public class JViewMenu extends JMenu implements ActionListener {
		static private final long serialVersionUID = 0L;

		protected static final String LOOK_AND_FEEL = "l&f";

		public JViewMenu() {
			super("view");
			initComponents();
		}

		/**
		 * The java item maps to "xplatform" and stores "java"; the platform item maps to "system"
		 * and stores "platform". Events from any other item change nothing.
		 */
		public void actionPerformed(ActionEvent e) {
			Preferences pref = Preferences
					.userNodeForPackage(getClass());
			Object src = e.getSource();
			if (src == javaLookAndFeel) {
				LookAndFeel.set("xplatform");
				pref.put(LOOK_AND_FEEL, "java");
			} else if (src == platformLookAndFeel) {
				LookAndFeel.set("system");
				pref.put(LOOK_AND_FEEL, "platform");
			}
		}

		protected JRadioButtonMenuItem gtkLookAndFeel;

		protected JRadioButtonMenuItem javaLookAndFeel;

		protected JRadioButtonMenuItem motifLookAndFeel;

		protected JRadioButtonMenuItem platformLookAndFeel;

		protected JRadioButtonMenuItem uiStyleClassic;

		protected JRadioButtonMenuItem uiStyleFine;

		protected JCheckBoxMenuItem detailedCellRendering;

		protected JCheckBoxMenuItem useSmallFonts;

		protected JCheckBoxMenuItem useGradientsInBrowser;

		protected JCheckBoxMenuItem smoothSmallFonts;

		protected JCheckBoxMenuItem verbose;

		protected JCheckBoxMenuItem smallScrollbars;

		protected JCheckBoxMenuItem fastScrolling;

		protected JCheckBoxMenuItem horizontalScrollbars;

		protected JCheckBoxMenuItem verticalScrollbars;

		protected void initComponents() {
			javaLookAndFeel = jrbmi("java");
			platformLookAndFeel = jrbmi("platform default");
			// Both items are disabled right after creation, so the user cannot trigger the handler
			// through them.
			platformLookAndFeel.setEnabled(false);
			javaLookAndFeel.setEnabled(false);
			
			// the gtk and motif items are never created; ButtonGroup ignores null
			ButtonGroup lookAndFeelGroup = new ButtonGroup();
			lookAndFeelGroup.add(gtkLookAndFeel);
			lookAndFeelGroup.add(motifLookAndFeel);
			lookAndFeelGroup.add(javaLookAndFeel);
			lookAndFeelGroup.add(platformLookAndFeel);
		}

		/**
		 * `jcbmi` and `jrbmi` each create an item, register this menu as its listener, append it,
		 * and return it so the caller can keep a reference.
		 */
		public JCheckBoxMenuItem jcbmi(String title) {
			JCheckBoxMenuItem cb = new JCheckBoxMenuItem(title);
			cb.addActionListener(this);
			add(cb);
			return cb;
		}

		public JRadioButtonMenuItem jrbmi(String title) {
			JRadioButtonMenuItem cb = new JRadioButtonMenuItem(title);
			cb.addActionListener(this);
			add(cb);
			return cb;
		}

		public void loadModel() {
			// "java" is the default when no preference is stored. A stored "gtk" reaches the
			// never-created gtk item, and the empty catch absorbs that `NullPointerException`, so
			// nothing is selected.
			String lf = Preferences.userNodeForPackage(getClass()).get(
					LOOK_AND_FEEL, "java");
			try {
				if (lf.equals("java")) {
					javaLookAndFeel.setSelected(true);
				} else if (lf.equals("gtk")) {
					gtkLookAndFeel.setSelected(true);
				} else if (lf.equals("platform")) {
					platformLookAndFeel.setSelected(true);
				}
			} catch (NullPointerException ex) {
			}
		}

		/**
		 * Only shows the restart notice; it changes no setting.
		 */
		public void willApplyOnRestart() {
			JModal.info("setting will apply when application is restarted");
		}
	}
}
