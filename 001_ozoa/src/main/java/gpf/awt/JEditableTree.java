/*
 * Shows an EditableTreeModel as a tree that acts as the UI side of EditMethods over TreeLocator
 * arrays. Each constructor lets JTree install the model, then creates the caret and the
 * EditMethods bound to a TreeEditMethodsModel of that model, then sets the renderer. Key and mouse
 * events are matched against gestureMap, which maps each Gesture to a command; every match reaches
 * the tree-action listeners as a TreeActionEvent carrying a path. Painting fills the background,
 * by default with a gradient cached per width, then draws the rows and the caret on top. The tree
 * also reports its selection and a paste location, and asks the user to confirm deletes.
 */
package gpf.awt;

import gpf.adk.event.DragListener;
import gpf.awt.edit.EditMethods;
import gpf.awt.edit.EditMethodsUI;
import gpf.awt.tree.EditableTreeModel;
import gpf.awt.tree.JTreeCaret;
import gpf.awt.tree.PolymorphicTCR;
import gpf.awt.tree.TreeActionEvent;
import gpf.awt.tree.TreeActionListener;
import gpf.awt.tree.TreeEditMethodsModel;
import gpf.pattern.TreeLocator;

import gpi.core.CheckedDisposable;
import gpi.core.Nameable;
import gpi.core.ReturnValueException;
import gpi.topic.Position;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * a JTree for use as an edit-methods ui component,
 * with drag support and the standard edit methods.
 */
public class JEditableTree extends JTree implements EditMethodsUI<TreeLocator[]> {

	/**
	 * Inner class so it reads the enclosing tree's gestureMap and listener set; only
	 * initGestureManager attaches it.
	 */
	public class GestureManager implements MouseListener, KeyListener {

		/**
		 * All three key phases and all five mouse notifications go to every gesture; which of them
		 * match depends on Gesture.accept.
		 */
		public void keyPressed(KeyEvent kev) { processKeyEvent(kev); }
		public void keyReleased(KeyEvent kev) { processKeyEvent(kev); }
		public void keyTyped(KeyEvent kev) { processKeyEvent(kev); }

		public void mousePressed(MouseEvent mev) { processMouseEvent(mev); }
		public void mouseReleased(MouseEvent mev) { processMouseEvent(mev); }
		public void mouseEntered(MouseEvent mev) { processMouseEvent(mev); }
		public void mouseExited(MouseEvent mev) { processMouseEvent(mev); }
		public void mouseClicked(MouseEvent mev) { processMouseEvent(mev); }

		protected void processKeyEvent(KeyEvent kev) {
			// Key gestures act on the anchor of the selection; with nothing selected the event is
			// dropped.
			final TreePath path = getAnchorSelectionPath();
			if (path == null) return;
			// Every matching gesture fires, so two gestures accepting one event produce two
			// events.
			for (Map.Entry<Gesture,String> e : gestureMap.entrySet()) {
				if ( e.getKey().accept(kev))
					fireActionPerformed(path, kev.getModifiers(), e.getValue());
			}
		}

		protected void processMouseEvent(MouseEvent mev) {
			// Resolves to the nearest row, so a click below the last row still targets that row;
			// null comes only from a tree with no rows.
			final TreePath path = getClosestPathForLocation(mev.getX(), mev.getY());
			if (path == null) return;
			for (Map.Entry<Gesture,String> e : gestureMap.entrySet()) {
				if (e.getKey().accept(mev))
					fireActionPerformed(path, mev.getModifiers(), e.getValue());
			}
		}

		protected void fireActionPerformed(TreePath path, int modifiers, String cmd) {
			if (treeActionListeners == null) return;
			TreeActionEvent tev = null;
			for (TreeActionListener tal : treeActionListeners) {
				// Built lazily, once, and shared by all listeners; the HashSet gives no fixed
				// order of calls.
				if (tev == null) tev = new TreeActionEvent(JEditableTree.this, 0, cmd, modifiers, path);
				tal.treeActionPerformed(tev);
			}
		}
	}

	private static final long serialVersionUID = 0L;

//------------------------------------------------------------------------------------------//

	protected JTreeCaret caret;
	protected EditMethods<TreeLocator[]> editMethods;

	protected Object markedRemoved;

	protected Object markedCopy;

	/**
	 * Hashtable rejects null, so putGesture with a null gesture or command throws
	 * NullPointerException.
	 */
	protected Map<Gesture,String> gestureMap = new Hashtable<Gesture,String>();

	protected GestureManager gestureManager = null;

	protected Set<TreeActionListener> treeActionListeners;

//--------gui prefs-----------gui prefs------------------------------------------------//
//------------------------------------------------------------------------------------//

	protected AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.95f);

	protected static boolean useBackgroundImage = true;
	public static boolean getUseBackgroundImage() {
		return useBackgroundImage;
	}
	public static void setUseBackgroundImage(boolean use) {
		useBackgroundImage = use;
	}

	/**
	 * Each red, green and blue component of the background is scaled by this for the gradient's
	 * far color; a white background ends at 0.75, 0.75, 0.75.
	 */
	protected static float gradientMultiplier = .75f;

	/**
	 * Width at which _bgPaint was last built; it starts at 0.
	 */
	protected int _w;

	protected GradientPaint _bgPaint;

	/**
	 * Static like useBackgroundImage, so switching it changes every tree on its next paint.
	 */
	protected static boolean isGradientPainted = true;
	public static boolean getIsGradientPainted() {
		return isGradientPainted;
	}
	public static void setIsGradientPainted(boolean on) {
		isGradientPainted = on;
	}

	protected String backgroundImageCue;

	public String getBackgroundImageCue() {
		return backgroundImageCue;
	}

	public void setBackgroundImageCue(String s) {
		backgroundImageCue = s;
	}

//--------gui prefs-----------gui prefs------------------------------------------------//
//------------------------------------------------------------------------------------//

	public JEditableTree(EditableTreeModel treeModel, TreeCellRenderer treeCellRenderer) {
		// JTree's constructor installs the model through the setModel override below, so a model
		// that is not an EditableTreeModel fails there with ClassCastException.
		super(treeModel);
		// Must come after super so getEditableTreeModel sees the model, and before any paint,
		// which uses the caret.
		installEditMethodComponents();
		setCellRenderer(treeCellRenderer);
		initActions();
		// Not opaque, so JTree's UI does not clear over the background that paint fills first.
		this.setOpaque(false);
		this.setBorder(BorderFactory.createEmptyBorder(2,2,0,0));
	}

	public JEditableTree(EditableTreeModel treeModel) {
		super(treeModel);
		installEditMethodComponents();
		// addCellRenderer and removeCellRenderer depend on this PolymorphicTCR; with the other
		// constructor they throw ClassCastException unless the given renderer is one.
		setCellRenderer(new PolymorphicTCR());
		initActions();
		this.setBorder(BorderFactory.createEmptyBorder(2,2,0,0));
		this.setOpaque(false);
	}

//-----------------------------------------------------------------------//

	protected void initGestureManager() {
		// Reached only on the first listener, so the manager is never added twice.
		gestureManager = new GestureManager();
		addMouseListener(gestureManager);
		addKeyListener(gestureManager);
	}

//-----------------------------------------------------------------------//

	protected void initActions() {
	}

	/** installs the caret and the edit methods */
	protected void installEditMethodComponents() {
		caret = new JTreeCaret(this);
		editMethods = new EditMethods<TreeLocator[]>(this,new TreeEditMethodsModel(getEditableTreeModel()));
	}

	public void addCellRenderer(TreeCellRenderer renderer) {
		((PolymorphicTCR)getCellRenderer()).addDelegate(renderer);
	}

	public void removeCellRenderer(TreeCellRenderer renderer) {
		((PolymorphicTCR)getCellRenderer()).removeDelegate(renderer);
	}

	@Override public void setModel(TreeModel treeModel) {
		super.setModel((EditableTreeModel)treeModel);
	}

//-----------------------------------------------------------------------//

	/** fills the clip with the background (a gradient if enabled), then paints the tree and the caret */
	@Override public void paint(Graphics g) {
		final Graphics2D g2 = (Graphics2D)g;
		if (isGradientPainted) {
			final int w = getWidth(), h = getHeight();
			// The cache is keyed on width alone, so a changed background color shows in the
			// gradient at the next width change.
			if (_w != w) {
				final Color bg = getBackground();
				// getComponents also returns alpha as a fourth entry; it is scaled too but not
				// used.
				final float[] rgb = bg.getComponents(null);
				for (int i=0;i<rgb.length;i++) {
					rgb[i] *= gradientMultiplier;
				}
				final Color altBg = new Color(rgb[0], rgb[1], rgb[2]);
				// Runs from the top-left corner to (w, w/8); a 400-pixel-wide tree ends at (400,
				// 50), so the shade changes mostly from left to right.
				_bgPaint = new GradientPaint(0,0,bg,w,(w>>3),altBg);
				_w = w;
			}
			g2.setPaint(_bgPaint);
		} else {
			g2.setPaint(getBackground());
		}
		final Rectangle bounds = g2.getClipBounds();
		// Only the clip area, the part being repainted, is filled.
		g2.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		super.paint(g);
		// The caret is drawn last so it sits above the rows.
		caret.paint(g);
	}

	/**
	 * Null until a gradient paint has run.
	 */
	public Paint getBackgroundPaint() {
		return _bgPaint;
	}

//-----------------------------------------------------------------------//

	public boolean isMarkedRemoved(Object o) {
		// Compared by identity, so an equal but distinct object does not count.
		return markedRemoved == o;
	}

	public boolean isMarkedCopy(Object o) {
		return markedCopy == o;
	}

//-----------------------------------------------------------------------//

	public EditableTreeModel getEditableTreeModel() {
		return (EditableTreeModel) getModel();
	}

//-----------------------------------------------------------------------//

	/**
	 * adds a tree-action listener; the gesture manager
	 * is installed when the first listener is added
	 */
	public void addTreeActionListener(TreeActionListener tal) {
		// The gesture manager is attached here once; removing every listener leaves it attached,
		// and events then reach no one.
		if (treeActionListeners == null) {
			treeActionListeners = new HashSet<TreeActionListener>();
			initGestureManager();
		}
		treeActionListeners.add(tal);
	}

	/**
	 * removes the specified tree-action listener
	 */
	public void removeTreeActionListener(TreeActionListener tal) {
		if (treeActionListeners == null)
			return;
		treeActionListeners.remove(tal);
	}

	public void putGesture(Gesture key, String action) {
		gestureMap.put(key,action);
	}

	public void removeGesture(Gesture key) {
		gestureMap.remove(key);
	}

//-----------------------------------------------------------------------//

	/** trims descendant nodes from selection */
	public TreeLocator[] getSelection() {
		// Drops paths that lie under another selected path. For example, /a, /a/b and /c give /a
		// and /c. With no row selected the selection is empty.
		final TreePath[] paths = getSelectionPaths();
		if (paths == null) return new TreeLocator[0];
		int remaining = paths.length;
		for (TreePath path : paths) {
			if (path == null) continue;
			for (int i=0; i<paths.length; i++) {
				if (paths[i] == null) continue;
				if (paths[i] == path) continue;
				if (path.isDescendant(paths[i])) {
					paths[i] = null;
					remaining--;
				}
			}
		}
		// The second pass copies the surviving paths in their selection order.
		final TreeLocator[] array = new TreeLocator[remaining];
		int i = 0;
		for (TreePath path : paths) {
			if (path != null) {
				array[i++] = new TreeLocator(path);
			}
		}
		return array;
	}

	public TreeLocator[] getPasteLocation() {
		// Built from the first selected path; the relation set below depends on whether that node
		// is expanded, and only one locator is returned.
		final TreeLocator at = new TreeLocator(getSelectionPath());
		if ( isExpanded(at.getReference()) ) {
			at.setRelation(Position.FIRST);
		} else {
			at.setRelation(Position.PREVIOUS);
		}
		return new TreeLocator[] { at };
	}

	public void markRemoved(TreeLocator[] references) {
	}

	public void markCopy(TreeLocator[] sources) {
	}

//-----------------------------------------------------------------------//

	public boolean confirmDelete(TreeLocator[] locators) {
		final StringBuilder sb = new StringBuilder();
		// The try forms the loop body, so an entry that is not a CheckedDisposable is skipped and
		// the loop goes on.
		for (TreeLocator ref : locators) try {
			CheckedDisposable cd;
			try {
				cd = (CheckedDisposable)ref.get(getEditableTreeModel());
			} catch (ReturnValueException rvx) {
				// The model may hand the object back through ReturnValueException instead of
				// returning it.
				cd = (CheckedDisposable)rvx.getValue();
			}
			String nam;
			try {
				nam = ((Nameable)cd).getName().toString();
			} catch (ClassCastException con) {
				// Objects without a name are listed by their class name.
				nam = cd.getClass().getName() + " instance";
			}
			if (sb.length() != 0) sb.append(", ");
			sb.append(nam);
		} catch (ClassCastException ccx) { }
		if (sb.length() > 0) {
			// For example "alpha, beta" is shown whole, but a list longer than 64 characters is
			// cut off, possibly mid-name.
			if (sb.length() > 64)
				sb.setLength(64);
			return JOptionPane.showConfirmDialog(this, "delete all? " + sb, "confirm delete operation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
		}
		// When no entry gave a name, the delete goes ahead without a dialog.
		return true;
	}

	/**
	 * Resolves and names a single reference the same way as the array form, without truncation.
	 */
	public boolean confirmDelete(TreeLocator reference) {
		try {
			CheckedDisposable cd;
			try {
				cd = (CheckedDisposable)reference.get(getEditableTreeModel());
			} catch (ReturnValueException rvx) {
				cd = (CheckedDisposable)rvx.getValue();
			}
			String nam;
			try {
				nam = ((Nameable)cd).getName().toString();
			} catch (ClassCastException con) {
				nam = cd.getClass().getName() + " instance";
			}
			return JOptionPane.showConfirmDialog(this, "delete " + nam, "confirm delete operation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
		} catch (ClassCastException ccx) { }
		// An object that is not a CheckedDisposable returns true without a dialog.
		return true;
	}

//-----------------------------------------------------------------------//

	public void addDragListener(DragListener<TreeLocator[]> dl) {
		// Drag listeners are held by the caret, so these two methods only forward.
		caret.addDragListener(dl);
	}

	public void removeDragListener(DragListener<TreeLocator[]> dl) {
		caret.removeDragListener(dl);
	}

//-----------------------------------------------------------------------//

	private static void print(String out) { _ag_out(out); }
	private static void debug(String out) { _ag_out(out); }
	private static void warn(String out) { _ag_out(out); }

	/**
	 * Indents by one space per stack frame less one, so deeper calls print further right; print,
	 * debug and warn all end here.
	 */
	private static void _ag_out(String out) {
		final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		final int depth = stack.length - 1;
		final StringBuilder append = new StringBuilder();
		for (int i=0; i<depth; i++) {
			append.append(' ');
		}
		append.append(out);
		System.out.println(append);
	}

//-----------------------------------------------------------------------//
}
