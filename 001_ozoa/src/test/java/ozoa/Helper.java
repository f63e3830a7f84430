package ozoa;

import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import ozoa.calendar.model.MFDate;
import ozoa.model.DefaultModel;

/** What the tests share: trees, child processes, the component finder, key presses and double clicks, and the dialog answerer. */
public class Helper {

	/** Adds a model of the type, named, to the parent's list of that type. */
	public static Model child(Model parent, String type, String name) {
		Model m = new DefaultModel(name, type);
		parent.getComponentList(type).get().add(m);
		return m;
	}

	/** Adds a task with the work mark and set date (null: none). */
	public static Model child(Model parent, String name, WorkMark mark, MFDate date) {
		Model m = child(parent, "task", name);
		m.setWorkMark(mark);
		m.setSetDate(date);
		return m;
	}

	/** Starts java with the arguments in the folder, its preferences kept under the folder's prefs/. */
	public static Process java(File dir, String... args) throws IOException {
		File prefs = new File(dir, "prefs");
		new File(prefs, "system/.systemPrefs").mkdirs();
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.util.prefs.userRoot=" + new File(prefs, "user"), "-Djava.util.prefs.systemRoot=" + new File(prefs, "system")));
		command.addAll(Arrays.asList(args));
		return new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
	}

	/** Hands a key press with the modifiers to the table's key listeners. */
	public static void key(JTable t, int code, int modifiers) {
		for (KeyListener l : t.getKeyListeners())
			l.keyPressed(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** Dispatches a left double click on the table's cell. */
	public static void doubleClick(JTable t, int row, int column) {
		Rectangle r = t.getCellRect(row, column, true);
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_DOWN_MASK, r.x + 1, r.y + 1, 2, false, MouseEvent.BUTTON1));
	}

	/** The components of the type in c, c included, in depth-first order. */
	public static <T> List<T> all(Component c, java.lang.Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				found.addAll(all(k, type));
		return found;
	}

	/** The first component of the type in the newest showing window holding one, or null. */
	public static <T> T shown(java.lang.Class<T> type) {
		T found = null;
		for (Window w : Window.getWindows())
			if (w.isShowing() && !all(w, type).isEmpty())
				found = all(w, type).get(0);
		return found;
	}

	/**
	 * Answers the next dialogs in order: a File approves a file chooser, TRUE presses OK, a String
	 * is typed or picked in an input dialog, null cancels. Keeps the first line of each message.
	 */
	public static Answers answer(Object... answers) {
		Answers t = new Answers(answers);
		t.setDaemon(true);
		t.start();
		return t;
	}

	public static class Answers extends Thread {

		final Object[] answers;

		final List<String> said = new Vector<String>();

		Answers(Object[] answers) {
			this.answers = answers;
		}

		public void run() {
			try {
				for (Object a : answers) {
					JDialog d = null;
					while (d == null) {
						Thread.sleep(50);
						for (Window w : Window.getWindows())
							if (w instanceof JDialog && w.isShowing())
								d = (JDialog) w;
					}
					// answered before its modal loop runs, a dialog can leave its caller waiting
					while (!modalLoopRuns())
						Thread.sleep(20);
					answer(d, a);
					while (d.isShowing())
						Thread.sleep(50);
				}
			} catch (InterruptedException ex) {
				// no more dialogs awaited
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}

		static boolean modalLoopRuns() {
			for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
				for (StackTraceElement e : stack)
					if (e.getClassName().equals("java.awt.WaitDispatchSupport") && e.getMethodName().equals("enter"))
						return true;
			return false;
		}

		void answer(JDialog d, final Object a) throws Exception {
			final List<JFileChooser> fc = all(d, JFileChooser.class);
			final List<JOptionPane> p = all(d, JOptionPane.class);
			if (fc.isEmpty()) {
				Object m = p.get(0).getMessage();
				said.add(String.valueOf(m instanceof Object[] ? ((Object[]) m)[0] : m).split("\n")[0]);
			}
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (!fc.isEmpty() && a == null)
						fc.get(0).cancelSelection();
					else if (!fc.isEmpty()) {
						fc.get(0).setSelectedFile((File) a);
						fc.get(0).approveSelection();
					} else if (a instanceof String) {
						Object value = a;
						if (p.get(0).getSelectionValues() != null)
							for (Object v : p.get(0).getSelectionValues())
								if (v.toString().equals(a))
									value = v;
						p.get(0).setInputValue(value);
						p.get(0).setValue(JOptionPane.OK_OPTION);
					} else
						p.get(0).setValue(a == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
				}
			});
		}

		/** Waits until each dialog is answered. */
		public void answered() throws InterruptedException {
			join(10000);
			assertFalse("dialogs left unanswered", isAlive());
		}

		/** Stops waiting for dialogs; returns the messages of those answered. */
		public List<String> messages() throws InterruptedException {
			interrupt();
			join();
			return said;
		}
	}
}
