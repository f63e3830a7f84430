package gpf.awt;

import gpf.ex.ThrowableUtilities;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * JModal gives access to modal dialog boxes in a simple manner.
 */
public class JModal {

	/**
	 * Get the parent container for modal dialogs.
	 */
	public static Component getParent() {
		return parent;
	}

	/**
	 * Set the parent container for modal dialogs.
	 */
	public static void setParent(Component parent) {
		JModal.parent = parent;
	}

	/**
	 * Shared by every dialog in the class. null is accepted, and JOptionPane then uses a default
	 * frame.
	 */
	protected static Component parent;		
	// static global
	private final static JFileChooser finder = new JFileChooser();

	/**
	 * Displays an error dialog.
	 */
	public static void error(Object... objects) {
		// Checked first because JOptionPane throws HeadlessException without a display.
		if( headless() ) {
			toStdOut("ERROR",objects);
			return;
		}
		// showMessageDialog blocks until it is dismissed, so the override covers exactly the time
		// the dialog is open.
		JConsole.overrideAlwaysOnTop(true);
		// An array message is shown with one element per row.
		JOptionPane.showMessageDialog(parent,objects,"",JOptionPane.ERROR_MESSAGE);
		JConsole.overrideAlwaysOnTop(false);		
	}
	
	public static void ex(Throwable x, String title) {
		if( headless()) {
			System.out.println("JModal reports an exception: "+title);
			x.printStackTrace();
			return;
		}
		String errorTree = ThrowableUtilities.conciseErrorReport(x);
		// Title and report become two rows of one error dialog.
		error(title,errorTree);
	}

	public static void ex(Throwable x) {
		String title = null;
		if( headless()) {
			// title is always null here, so this prints "JModal reports an exception: null".
			System.out.println("JModal reports an exception: "+title);
			x.printStackTrace();
			return;
		}
		String errorTree = ThrowableUtilities.conciseErrorReport(x);
		error(title,errorTree);
	}

	@Deprecated public static void warning(Object... objects) {
		warn(objects);
	}
	
	/**
	 * Displays a warning dialog.
	 */
	public static void warn(Object... objects) {
		if( headless()) {
			toStdOut("WARNING: ",objects);
			return;
		}
		JConsole.overrideAlwaysOnTop(true);
		JOptionPane.showMessageDialog(parent,objects,"",JOptionPane.WARNING_MESSAGE);
		JConsole.overrideAlwaysOnTop(false);		
	}
	
	/**
	 * Displays a information dialog.
	 */
	public static void info(Object... objects) {
		if( headless()) {
			toStdOut("INFO: ",objects);
			return;
		}
		JConsole.overrideAlwaysOnTop(true);
		JOptionPane.showMessageDialog(parent,objects,"",JOptionPane.INFORMATION_MESSAGE);
		JConsole.overrideAlwaysOnTop(false);		
	}


	/**
	 * Displays a plain message dialog.
	 */
	public static void plain(Object... objects) {
		if( headless()) {
			toStdOut("MESSAGE: ",objects);
			return;
		}
		JConsole.overrideAlwaysOnTop(true);
		JOptionPane.showMessageDialog(parent,objects,"",JOptionPane.PLAIN_MESSAGE);
		JConsole.overrideAlwaysOnTop(false);		
	}

	/**
	 * Displays a file chooser.
	 */
	public static File selectFile() {
		// One chooser is shared, so it reopens in the last directory. Cancel, close and error all
		// give null.
		int choice = finder.showOpenDialog(null);
		switch(choice) {
		case JFileChooser.APPROVE_OPTION:
			return finder.getSelectedFile();
		default:
			return null;
		}
	}

	/**
	 * Return an OK/cancel answer from the user.
	 * True if the user chose OK.
	 */
	public static boolean ask(Object... data) {
		JConsole.overrideAlwaysOnTop(true);
		// Closing the dialog counts as not OK.
		boolean ok = JOptionPane.showConfirmDialog(parent,data,"", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
		JConsole.overrideAlwaysOnTop(false);
		return ok;
	}

	/**
	 * Returns yes/no answer from the user. 
	 * 0 is yes, 1 is no, 2 if the dialog is closed.
	 */
	public static int select(String s, String opt1, String opt2 ) {
		String opt3 = null;
		int answer;
		JConsole.overrideAlwaysOnTop(true);
		if( opt3 != null ) {
			answer = JOptionPane.showOptionDialog(parent, 					
					s, "?", 
					JOptionPane.YES_NO_CANCEL_OPTION, 
					JOptionPane.QUESTION_MESSAGE, 
					null, 
					new Object[] { opt1, opt2, opt3 }, opt1);
		}
		else {
			answer = JOptionPane.showOptionDialog(parent, 
					s, "?", 
					JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE, 
					null, 
					new Object[] { opt1, opt2 }, opt1);
		}
		JConsole.overrideAlwaysOnTop(false);
		// Closing the window returns CLOSED_OPTION, which the default case maps to 2.
		switch(answer) {
		case JOptionPane.YES_OPTION:
			return 0;
		case JOptionPane.NO_OPTION:
			return 1;
		case JOptionPane.CANCEL_OPTION:
			return 2;
		default:
			return 2;
		}
	}

	/**
	 * Returns yes/no/cancel answer from the user. 
	 * 0 is yes, 1 is no, 2 is cancel. *Always* return a value.
	 */
	public static int select(String s, String opt1, String opt2, String opt3 ) {
		int answer;
		JConsole.overrideAlwaysOnTop(true);
		// A null opt3 gives the two-button dialog.
		if( opt3 != null ) {
			answer = JOptionPane.showOptionDialog(parent, 					
					s, "?", 
					JOptionPane.YES_NO_CANCEL_OPTION, 
					JOptionPane.QUESTION_MESSAGE, 
					null, 
					new Object[] { opt1, opt2, opt3 }, opt1);
		}
		else {
			answer = JOptionPane.showOptionDialog(parent, 
					s, "?", 
					JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE, 
					null, 
					new Object[] { opt1, opt2 }, opt1);
		}
		JConsole.overrideAlwaysOnTop(false);
		switch(answer) {
		case JOptionPane.YES_OPTION:
			return 0;
		case JOptionPane.NO_OPTION:
			return 1;
		case JOptionPane.CANCEL_OPTION:
			return 2;
		default:
			return 2;
		}
	}

	/**
	 * Return a string entered by the user in an input dialog. 
	 */
	public static String input(String s, String defaultString) {
		JConsole.overrideAlwaysOnTop(true);
		// null when the user cancels.
		String answer = JOptionPane.showInputDialog(parent,s,defaultString);
		JConsole.overrideAlwaysOnTop(false);
		return answer;
	}

	/**
	 * Dump the the data to stdout.
	 * This is used by the modal dialogs when they are used in
	 * a headless environment.
	 */
	protected static void toStdOut(String s, Object... objects) {
		StringBuilder out = new StringBuilder();
		// Elements are joined with no separator, so ("a", null) prints "anull". A failing toString
		// is replaced by the class name, so one bad element does not stop the dump.
		for( Object o : objects ) {
			if( o == null ) 
				out.append("null");
			else {
				try {
					out.append(o.toString());
				}
				catch( Throwable t ) {
					out.append("{ toString() failed:" + o.getClass().getName() + " }");
				}
			}
		}
		System.out.println(s);
		System.out.println(out.toString());
	}
	
	protected static boolean headless() {
		return GraphicsEnvironment.isHeadless();
	}

}
