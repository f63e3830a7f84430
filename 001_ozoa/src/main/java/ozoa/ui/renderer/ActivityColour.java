package ozoa.ui.renderer;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

import ozoa.ui.OzoaActivityModel;

/**
 * Render cells with colours, according to specific activity rules. Provide a
 * uniform model. Allow for Javax libraries (which operate differently from AWT
 * libraries). Subclasses must implement the dynamic bits (such as iterating
 * through an arrays). This class does not.
 */
public class ActivityColour {
	/**
	 * RGB components in the 0..1 range, for colour(float[]...) in the cell renderers. These are
	 * shared static arrays, so callers must not change their elements.
	 */
	public static final float[] doneColourArray = new float[] { 0.8f, 1f, 0.7f };

	public static final float[] busyColourArray = new float[] { 1f, 1f, 0.6f };

	public static final float[] overdueColourArray = new float[] { 1f, 0.8f,
			0.4f };

	/**
	 * used for javax components.
	 */
	public final static Color busyColour = new Color(1, 0.8f, 0.6f, 0.5f);

	/**
	 * used for javax components.
	 */
	public final static Color doneColour = new Color(0.8f, 1f, 0.7f, 0.5f);

	/**
	 * used for javax components.
	 */
	public final static Color overdueColour = new Color(1, 0.5f, 0.2f, 0.5f);

	/**
	 * Overdue wins over pending, and pending wins over done. Returns null when setup() set none of
	 * the three flags, and callers then keep their existing background.
	 */
	public static float[] colour(ActivityRenderer renderer) {
		/* determine colour */
		if (renderer.getTasksOverdue()) {
			/* past due tasks */
			return overdueColourArray;
		} else if (renderer.getTasksPending()) {
			/* pending tasks */
			return busyColourArray;
		} else if (renderer.getTasksDone()) {
			/* cleared tasks */
			return doneColourArray;
		}
		return null;
	}

	/**
	 * Just render a colour. Will not handle mixed-mode activities.
	 * 
	 * @param c
	 * @param g
	 * @param r
	 */
	public static void render(JComponent c, Graphics g,
			ActivityRenderer r) {
		/* determine colour */
		if (r.getTasksOverdue()) {
			/* past due tasks */
			renderActivity(c, g, overdueColour);
		} else if (r.getTasksPending()) {
			/* pending tasks */
			renderActivity(c, g, busyColour);
		} else if (r.getTasksDone()) {
			/* cleared tasks */
			renderActivity(c, g, doneColour);
		}
	}

	/**
	 * Render mixed mode activity cell
	 * 
	 * @param c
	 * @param g
	 */
	protected static void renderMixedActivity(JComponent c, Graphics g) {
		int width = c.getWidth();
		int height = c.getHeight();
		g.setColor(busyColour);
		g.fillRect(0, 0, width, height);
	}

	/**
	 * Render a solid colour over the background.
	 * 
	 * @param c
	 * @param g
	 * @param color
	 */
	protected static void renderActivity(JComponent c, Graphics g, Color color) {
		// Fills the whole component from its origin, so g must be in the component's coordinate
		// space.
		int width = c.getWidth();
		int height = c.getHeight();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
	}

	/**
	 * Sync and update (non-render) the colour. Use this before rendering.
	 * 
	 * @param r
	 * @param a
	 */
	public static void setup(ActivityRenderer r, OzoaActivityModel.Activity a) {
		// Each call overwrites all three flags, so a reused renderer carries nothing over from the
		// previous cell. colour() and render() read only these flags, so this call must come
		// first.
		r.setTasksPending(a.getPendingTaskCount() > 0);
		r.setTasksDone(a.getClearedTaskCount() > 0);
		r.setTasksOverdue(a.isOverdue());
	}

	public static boolean isMixedActivity(OzoaActivityModel.Activity a) {
		int d = a.getClearedTaskCount();
		int p = a.getPendingTaskCount();
		return d > 0 && p > 0;
	}

	/**
	 * True only when setup() marked the cell as having both done and pending tasks.
	 */
	public static boolean isMixedActivity(ActivityRenderer r) {
		return r.getTasksDone() && r.getTasksPending();
	}
}
