/*
 * Starts and controls the application. `main` prints the version and builds the trial/activation
 * state. If the product is activated, it shows a splash synchronously on the event thread and then
 * queues `init`. Otherwise it shows a trial screen whose `TrialHandler` queues `init` once the
 * user activates or continues the trial. `init` creates the single `Ozoa` instance, sets up the
 * frame, loads the configuration, removes the splash, may offer a new file, and starts the update
 * check. `exit` saves the model and view configuration before ending the JVM.
 */
package ozoa;

import gpf.adk.ExitBehaviour;
import gpf.awt.JModal;
import gpf.awt.Screen;
import gpf.awt.Utilities;
import gpf.awt.basic.JFileActions;
import gpf.awt.icon.FileIconFactory;
import gpf.awt.icon.ResourceIconFactory;
import gpf.mvc.SControl;

import gpx.security.TrialAndActivation;
import gpx.trial.JTrialScreen;
import gpx.trial.TrialScreenListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.io.IOException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import ozoa.autoupdate.AutoUpdate;
import ozoa.mail.def.DefaultMailControl;

public class Ozoa extends SControl<ApplicationModel, ApplicationUI> implements
		ExitBehaviour {
	
	/**
	 * The flag lives in the user preferences node for this package under "firstUse" and reads true
	 * when nothing is stored.
	 */
	public static boolean getFirstUse() {
		return Preferences.userNodeForPackage(Ozoa.class).getBoolean("firstUse", true);
	}	
	
	public static void setFirstUse(final boolean b) {
		Preferences.userNodeForPackage(Ozoa.class).putBoolean("firstUse", b);
	}

	/**
	 * Not final, so a launcher can append a variant suffix before `main` prints it.
	 */
	public static String VERSION = "1.23.6";

	public static final String PURCHASE_URL = "http://www.vendor.example/ozoa/index_purchase.php";
	
	public static final String TRIALPAY_URL = "http://www.trialpay.com/productpage/?c=YOUR_CAMPAIGN_ID&tid=YOUR_TRACKING_ID";

	/**
	 * 24·60·60·1000 = 86,400,000 ms (one day); the trial period is ten times that, 864,000,000 ms.
	 * Both still fit in an int before the long factor applies.
	 */
	public static final long ACTIVATION_LAPSE = 24 * 60 * 60 * 1000L;
	
	public static final long TRIAL_PERIOD = 10 * 24 * 60 * 60 * 1000L;

	/** the default MailControl */
	protected static DefaultMailControl mail;

	public static DefaultMailControl getMail() {
		return mail;
	}

	static {
		// The mail control exists before any constructor runs, because the constructor passes its
		// view to `ApplicationUI`.
		mail = new DefaultMailControl();
	}

	/**
	 * Set only by `init`, so `getInstance` returns null before the first `init`.
	 */
	protected static Ozoa instance;

	public static Ozoa getInstance() {
		return instance;
	}

	/**
	 * Stretches the component of the default layer over the whole pane.
	 */
	public class LayeredPane extends JLayeredPane {

		private static final long serialVersionUID = 0L;

		/**
		 * Sizes only the first component of the default layer to the full pane; any further
		 * components there just trigger the warning.
		 */
		public void doLayout() {
			Component[] projects = getComponentsInLayer(DEFAULT_LAYER);
			if (projects.length > 1)
				System.out
						.println("WARNING: JApplication.LayeredPane doesn't "
								+ "handle multiple components on JLayeredPane.DEFAULT_LAYER:"
								+ projects.length);
			projects[0].setBounds(0, 0, getWidth(), getHeight());
		}
	}

	protected LayeredPane layeredPane;

	public LayeredPane getLayeredPane() {
		return layeredPane;
	}

	/**
	 * Creates new Ozoa
	 */
	public Ozoa() {
		layeredPane = new LayeredPane();
		model = new ApplicationModel();
		try {
			// `useOzoa6` ends the JVM, so `setUi` below is reached only after the view was built.
			view = new ApplicationUI(mail.getView(), model);
		} catch (VerifyError ve) {
			// this happens when running the desktop version on a jre 6 enabled machine
			useOzoa6();
		}
		model.setUi(view);
	}

	//-------------------------------------------------------------------------
	/**
	 * ExitBehaviour
	 */
	public void exit() {
		// Cancelling the save prompt keeps the application running. Otherwise the model
		// configuration is saved, then the view configuration, then the JVM exits.
		try {
			getView().getFileActions().maybeSaveCurrentDocumentBeforeClosing();
		} catch (JFileActions.CancelFileActionException ex) {
			return;
		}
		model.saveConfiguration();
		getView().saveViewConfiguration();
		System.exit(0);
	}

	public static void main(final String[] args) {
		print("Ozoa " + VERSION);
		initLookAndFeel();

		// Kept in a static field because `TrialHandler` reads it later, when the user acts on the
		// trial screen.
		trial = new TrialAndActivation(Ozoa.class, TRIAL_PERIOD, ACTIVATION_LAPSE);

		if (trial.isActivated())
			initProduct();
		else
			initTrial(trial);
	}

	protected static void initProduct() { 
		FileIconFactory
				.setDefault(new ResourceIconFactory(Ozoa.class));

		try {
			// `invokeAndWait` blocks the main thread until the splash is shown. `init` is then
			// queued, so it runs on the event thread after the splash. Failures of the wait are
			// printed, and startup goes on.
			SwingUtilities.invokeAndWait(new Runnable() { // we need to show
															// it

				public void run() {
					splash = displaySplash();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		debug("initialise");
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				init();
			}
		});
	}

	protected static void initTrial(final TrialAndActivation trial) {
		FileIconFactory
				.setDefault(new ResourceIconFactory(Ozoa.class));

		// The trial path only shows the screen; `init` is queued later by `TrialHandler`.
		try {
			SwingUtilities.invokeAndWait(new Runnable() { // we need to show
															// it

				public void run() {
					splash = displayTrial(trial);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected static void init() {
		// Must run first: every later step reaches the application through `getInstance`.
		instance = new Ozoa();

		LayeredPane lp = getInstance().getLayeredPane();
		JFrame frame = getInstance().getView().setupFrame(
				getInstance(), lp);
		
		// Any exception from loading counts as not loaded, which leads to the offer of a new file.
		boolean configurationloaded = false;
		try {
			// model != null since we don't set view unless model is set
			configurationloaded = getInstance().getModel().loadConfiguration();
		} catch (final IOException e) {
			warn("I/O exception while loading configuration:\n"
					+ e.getClass().getSimpleName() + ":" + e.getMessage());
		} catch (final Exception e) {
			warn("exception while loading configuration:\n"
					+ e.getClass().getSimpleName() + ":" + e.getMessage());
		}
		// The splash goes away before the new-file question, so the dialog is not hidden under an
		// always-on-top window.
		disposeSplash();

		if (!configurationloaded)
			if (JModal.ask("Create a new file?"))
				getInstance().getView().newFile();

		getInstance().getView().loadViewConfiguration();

		frame.validate();
		// Dialogs use the main frame as parent only from here on; the new-file question above came
		// earlier.
		JModal.setParent(frame);
		AutoUpdate.check();
	}

	protected static void initLookAndFeel() {
	}

	protected static Window splash;
	
	public static Window displaySplash() {
		System.out.println("DISPLAY SPLASH SCREEN");
		JWindow w = new JWindow();
		try {
			Icon icon = Utilities.getIcon("logo");
			JLabel iconLabel = new JLabel(icon);
			iconLabel.setBorder(BorderFactory.createLineBorder(Color.gray));
			w.add(iconLabel);
			int iconWidth = icon.getIconWidth();
			int iconHeight = icon.getIconHeight();
			// Subtraction binds tighter than the shift, so a 1920 wide screen and a 400 wide logo
			// give (1520 >> 1) = 760.
			w.setBounds(
					(Screen.getWidth() - iconWidth >> 1),
					(Screen.getHeight() - iconHeight >> 1), 
					iconWidth, 
					iconHeight);
			w.setAlwaysOnTop(true);
			w.setVisible(true);
			return w;
		} catch (Throwable t) {
			if (w != null)
				w.dispose();
			return null;
		}
	}
	

	public static TrialAndActivation trial;
	
	public static Window displayTrial(TrialAndActivation trial) {
		System.out.println("DISPLAY TRIAL SCREEN");
		// Gets the product name, logo resource name, purchase and trial-offer addresses, days used
		// and days remaining from the trial state.
		JTrialScreen trialScreen = new JTrialScreen("Ozoa","logo_white",PURCHASE_URL,TRIALPAY_URL,
				trial.dayCount(),trial.daysRemaining());
		trialScreen.setListener(new TrialHandler());
		return trialScreen.display();
	}
	
	static protected class TrialHandler implements TrialScreenListener {

		/**
		 * Hides the trial screen during activation. Success disposes it and queues `init`; failure
		 * shows it again, so the user can retry or continue.
		 */
		public void activateProduct() {
			Ozoa.splash.setVisible(false);
			if (trial.activate()) {
				Ozoa.splash.dispose();
				SwingUtilities.invokeLater( new Runnable() {
						public void run() {
							Ozoa.init();
						}
				});
			} else {
				Ozoa.splash.setVisible(true);
			}
		}

		/**
		 * Continuing the trial leads to the same startup as a successful activation.
		 */
		public void continueTrial() {
			Ozoa.disposeSplash();
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					Ozoa.init();
				}
			});
        }
		
	};

	public static void disposeSplash() {
		// Null-safe, and anything thrown by `dispose` is swallowed, so startup never fails here.
		try {
			if (splash != null)
				splash.dispose();
		} catch (Throwable t) {
		}
	}
	
	//-------------------------------------------------------------------------
	// Utilities
	//-------------------------------------------------------------------------

	private static void print(final String s) {
		_ag_out(s);
	}
	
	private static void debug(final String s) {
		_ag_out(s);
	}
	
	private static void warn(final String s) {
		_ag_out(s);
	}
	
	// indents the message by the current call stack depth
	private static void _ag_out(final String s) {
		// One space for each stack frame beyond the first: a 6-frame trace indents the message by
		// 5 spaces.
		int i = Thread.currentThread().getStackTrace().length-1;
		StringBuilder sb = new StringBuilder();
		while (i-- > 0)
			sb.append(' ');
		sb.append(s);
		System.out.println(sb);
	}

	/**
	 * Closes any splash, tells the user which jar to run, and exits without returning.
	 */
	public void useOzoa6() {
		disposeSplash();
		JModal.info("You may be trying to run Ozoa RE5 on a java 6 enabled machine.\n" +
				"Please double click on [ozoa_re6.jar] to run Ozoa on this machine.\n\n" +
				"You can download the latest version of Ozoa from:"+
				"\n\nhttp://www.product.example");
		System.exit(0);
	}
}
