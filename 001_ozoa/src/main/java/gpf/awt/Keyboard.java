package gpf.awt;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/**
 * Keyboard utilities class and event publisher. It handles key listeners in a similar way to Java AWT event listeners. However,
 * it maintains a single central list of listeners for the whole application (rather than per-component ones).
 * <p>
 * Components requiring to listen to key events can be registered as key listeners at any point, with their invocation order
 * determined by the order of registration.
 * </p>
 * <p>
 * While the Keyboard is locked, only the locking listener receives key-pressed events until it releases the lock.
 * </p>
 */
public class Keyboard extends Device implements AWTEventListener {

	/**
	 * Not the instance driving the timer; ensureInitialised starts the timer with a separate
	 * FocusHelper.
	 */
	protected FocusHelper focusHelper;

	/**
	 * creates the focus helper
	 */
	protected void createFocusHelper() {
		focusHelper = new FocusHelper();
	}

	public static int getFocusHelperPeriod() {
		return focusHelperPeriod;
	}

	/**
	 * Timer delay in milliseconds. It is read only when ensureInitialised first starts the timer,
	 * so a later change does not affect a running timer.
	 */
	public static void setFocusHelperPeriod(int focusHelperPeriod) {
		Keyboard.focusHelperPeriod = focusHelperPeriod;
	}

	/**
	 * While true, keyListeners holds the lock owner at index 0, and every listener registered
	 * before the lock waits in disabledKeyListeners.
	 */
	protected static boolean locked = false;

	protected static Component focusTarget = null;
	protected static Keyboard instance;

	/**
	 * Idempotent. The first call registers the instance for key events only and starts a repeating
	 * focus timer.
	 */
	public static void ensureInitialised() {
		if (instance != null)
			return;
		instance = new Keyboard();
		toolkit.addAWTEventListener(instance, AWTEvent.KEY_EVENT_MASK);
		new Timer(focusHelperPeriod, new FocusHelper()).start();
	}

	public static boolean isLocked() {
		return locked;
	}

	protected static List<KeyListener> keyListeners = new ArrayList<KeyListener>();
	protected static List<KeyListener> disabledKeyListeners = new ArrayList<KeyListener>();

	/**
	 * locks the Keyboard (use unlock(KeyListener, boolean) to unlock). The Keyboard input will be sent <b>only</b> to the
	 * specified key listener. This can be useful in panning and scrolling operations or while drawing/updating in-place.
	 * <ul>
	 *   <li>E  the <code>listener</code> cannot be <b>null</b></li>
	 *   <li>E+ the Keyboard cannot be locked twice</li>
	 *   <li>E+ the listener doing the locking is the only one to receive key-pressed events</li>
	 * </ul>
	 * 
	 * @param listener
	 */
	public static synchronized void lock(KeyListener listener) {
		// The already-locked check runs before the null check. Index 0 is the current owner while
		// locked.
		if (locked)
			throw new RuntimeException("keyboard is already locked:" + keyListeners.get(0));
		if (listener == null)
			throw new NullPointerException("keyboard lock owner cannot be null");
		locked = true;
		disabledKeyListeners.clear();
		disabledKeyListeners.addAll(keyListeners);
		// Drop the owner from the parked list so unlock does not add it twice. A listener that was
		// never registered can still become owner.
		disabledKeyListeners.remove(listener);
		keyListeners.clear();
		keyListeners.add(listener);
	}

	/**
	 * reverses the effect of lock(KeyListener). The specified listener has to be the current lock owner. The disabled
	 * listeners are added back; if <code>clearOtherListeners</code> is set, the current listeners are removed first.
	 * 
	 * @param listener
	 * @param clearOtherListeners
	 */
	public static synchronized void unlock(KeyListener listener, boolean clearOtherListeners) {
		if (!locked)
			throw new RuntimeException("lock the Keyboard before invoking lock()");
		// Compared by reference. Listeners added while locked are appended after the owner, so
		// index 0 stays the owner.
		if (listener != keyListeners.get(0))
			throw new RuntimeException("not keyboard owner:" + listener);
		// With registered [A,B,C], lock(B) gives [B] with [A,C] parked. unlock(B,false) gives
		// [B,A,C], so the order changes. unlock(B,true) gives [A,C], dropping B and anything added
		// while locked.
		if (clearOtherListeners)
			keyListeners.clear();
		keyListeners.addAll(disabledKeyListeners);
		disabledKeyListeners.clear();
		locked = false;
	}

	/**
	 * helper calculates the mouse event location relative to the screen and then verifies whether it is inside the location of
	 * the component.
	 * 
	 * @param component
	 * @param mouseEvent
	 * @return
	 */
	public static boolean contains(Component component, MouseEvent mouseEvent) {
		// 1. MouseEvent physical coordinates relative to the monitor
		Point ownerCoords = component.getLocationOnScreen();
		Dimension ownerDim = component.getSize();
		// Both points are converted to screen coordinates because the event may come from a
		// different component. Both components must be showing on screen.
		Point mouseLocation = getLocationOnScreen(mouseEvent);
		// 3. calculate if event takes place outside bounds
		if (mouseLocation.x < ownerCoords.x)
			return false;
		if (mouseLocation.y < ownerCoords.y)
			return false;
		// The right and bottom edges count as inside. A component at x=10 with width 100 accepts
		// x=110.
		if (mouseLocation.x > ownerCoords.x + ownerDim.width)
			return false;
		if (mouseLocation.y > ownerCoords.y + ownerDim.height)
			return false;
		return true;
	}

	/**
	 * Sets the component that should receive the focus; the focus helper timer keeps requesting the focus for it until it
	 * becomes the focus owner.
	 * 
	 * @param component
	 */
	public static void assignFocus(Component component) {
		debug("assign focus request: " + focusTarget);
		// Only the latest target is kept; a pending earlier request is replaced.
		focusTarget = component;
		// Makes sure the timer exists so the focus request is retried.
		ensureInitialised();
	}

	/**
	 * the current keyboard focus owner
	 * 
	 * @return
	 */
	public static Component getFocusOwner() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
	}

	public static Point getLocationOnScreen(MouseEvent mouseEvent) {
		// The event source must be a Component.
		Point ownerCoords = ((Component) mouseEvent.getSource()).getLocationOnScreen();
		ownerCoords.x += mouseEvent.getX();
		ownerCoords.y += mouseEvent.getY();
		return ownerCoords;
	}

	/**
	 * Helper converts from a keyboard code into a digit, returns -1 if not a digit.
	 * 
	 * @param keyCode
	 * @param keysRow
	 * @param numpadKeys
	 * @return
	 */
	public static int keycodeToDigitSelection(int keyCode, boolean keysRow, boolean numpadKeys) {
		// Numpad codes are tried first. With both flags false the result is always -1.
		if (numpadKeys)
			switch (keyCode) {
				case KeyEvent.VK_NUMPAD0: return 0;
				case KeyEvent.VK_NUMPAD1: return 1;
				case KeyEvent.VK_NUMPAD2: return 2;
				case KeyEvent.VK_NUMPAD3: return 3;
				case KeyEvent.VK_NUMPAD4: return 4;
				case KeyEvent.VK_NUMPAD5: return 5;
				case KeyEvent.VK_NUMPAD6: return 6;
				case KeyEvent.VK_NUMPAD7: return 7;
				case KeyEvent.VK_NUMPAD8: return 8;
				case KeyEvent.VK_NUMPAD9: return 9;
				default: break; // not a numpad digit
			}
		if (keysRow)
			switch (keyCode) {
				case KeyEvent.VK_0: return 0;
				case KeyEvent.VK_1: return 1;
				case KeyEvent.VK_2: return 2;
				case KeyEvent.VK_3: return 3;
				case KeyEvent.VK_4: return 4;
				case KeyEvent.VK_5: return 5;
				case KeyEvent.VK_6: return 6;
				case KeyEvent.VK_7: return 7;
				case KeyEvent.VK_8: return 8;
				case KeyEvent.VK_9: return 9;
				default: break; // not a digit on the keys row
			}
		return -1;
	}

	/**
	 * Helper converts from a keyboard code into a letter selection (0-25), returns -1 if not a letter.
	 * 
	 * @param keyCode
	 * @return
	 */
	public static int keycodeToAlphaSelection(int keyCode) {
		// Letters map to their alphabet position, e.g. VK_C gives 2.
		switch (keyCode) {
			case KeyEvent.VK_A: return 0;
			case KeyEvent.VK_B: return 1;
			case KeyEvent.VK_C: return 2;
			case KeyEvent.VK_D: return 3;
			case KeyEvent.VK_E: return 4;
			case KeyEvent.VK_F: return 5;
			case KeyEvent.VK_G: return 6;
			case KeyEvent.VK_H: return 7;
			case KeyEvent.VK_I: return 8;
			case KeyEvent.VK_J: return 9;
			case KeyEvent.VK_K: return 10;
			case KeyEvent.VK_L: return 11;
			case KeyEvent.VK_M: return 12;
			case KeyEvent.VK_N: return 13;
			case KeyEvent.VK_O: return 14;
			case KeyEvent.VK_P: return 15;
			case KeyEvent.VK_Q: return 16;
			case KeyEvent.VK_R: return 17;
			case KeyEvent.VK_S: return 18;
			case KeyEvent.VK_T: return 19;
			case KeyEvent.VK_U: return 20;
			case KeyEvent.VK_V: return 21;
			case KeyEvent.VK_W: return 22;
			case KeyEvent.VK_X: return 23;
			case KeyEvent.VK_Y: return 24;
			case KeyEvent.VK_Z: return 25;
			default: break; // not a letter
		}
		return -1;
	}

	/**
	 * used by the key-listener to funnel AWT events here
	 */
	public static synchronized void dispatchKeyEvent(KeyEvent keyEvent) {
		// Shares the class lock with add/remove, so other threads cannot change the list mid-loop.
		// A listener must not add or remove listeners from inside a callback, since the lock is
		// reentrant and the iteration would fail.
		switch (keyEvent.getID()) {
		case KeyEvent.KEY_TYPED:
			for (KeyListener keyListener : keyListeners)
				keyListener.keyTyped(keyEvent);
			break;
		case KeyEvent.KEY_PRESSED:
			// Only logs. The event is still dispatched normally.
			if (keyEvent.getKeyCode() == KeyEvent.VK_F12)
				debug("FOCUS OWNER:\n" + getFocusOwner());
			// if there is an owner send to it and no one else
			if (locked) {
				keyListeners.get(0).keyPressed(keyEvent);
			} else
				for (KeyListener keyListener : keyListeners) {
					debug("dispatch key-pressed to: " + keyListener);
					keyListener.keyPressed(keyEvent);
				}
			break;
		case KeyEvent.KEY_RELEASED:
			for (KeyListener keyListener : keyListeners)
				keyListener.keyReleased(keyEvent);
			break;
		default:
			break;
		}
	}

	/**
	 * Registers a new keyboard listener with the input system. The key-listener will receive all key events while it
	 * remains registered, in the invocation order specified by the order in which they were registered with 'addKeyListener'.
	 * 
	 * @param keyListener
	 * @see #removeKeyListener(KeyListener)
	 * @see KeyboardFocusManager
	 */
	public static synchronized void addKeyListener(KeyListener keyListener) {
		ensureInitialised();
		keyListeners.add(keyListener);
	}

	/**
	 * Removes the specified keyboard listener from the input system.
	 * 
	 * @param keyListener
	 * @see #addKeyListener(KeyListener)
	 */
	public static synchronized void removeKeyListener(KeyListener keyListener) {
		keyListeners.remove(keyListener);
	}

	/**
	 * the handler that simply funnels an AWT event into this specific static instance
	 */
	public void eventDispatched(AWTEvent event) {
		// The cast holds because the instance is registered with KEY_EVENT_MASK only.
		dispatchKeyEvent((KeyEvent) event);
	}

	static protected int focusHelperPeriod = 250;

	/**
	 * a simple class that triggers focus requests on a timer
	 */
	static public class FocusHelper implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			if (focusTarget == null)
				return;
			// Clearing the target once it owns focus stops the requests. Until then focus is
			// requested on every tick.
			if (focusTarget.isFocusOwner())
				focusTarget = null;
			if (focusTarget == null)
				return;
			focusTarget.requestFocus();
		}

	}

	private static void print(String message) {}
	private static void debug(String message) {}
	private static void warn(String message) { writeIndented(message); }

	private static void writeIndented(String message) {
		// One space of indent per stack frame.
		final int length = Thread.currentThread().getStackTrace().length - 1; // indent by call depth
		StringBuilder indent = new StringBuilder();
		for (int size = length; size-- > 0;)
			indent.append(' ');
		indent.append(message);
		System.out.println(indent);
	}
}
