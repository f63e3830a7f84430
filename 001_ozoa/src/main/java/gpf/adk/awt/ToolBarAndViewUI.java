package gpf.adk.awt;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Panel with a tool bar on one side and the view in the centre (BorderLayout). The constructor
 * runs initComponents, initLayout and initActions in that order; subclasses extend these hooks.
 */
public abstract class ToolBarAndViewUI<M> extends JPanel {

	protected M model;

	protected JToolBar toolbar;

	public ToolBarAndViewUI() {
		this(null);
	}

	public ToolBarAndViewUI(M model) {
		super(new BorderLayout());
		this.model = model;
		initComponents();
		initLayout();
		initActions();
	}

	public abstract void update();

	protected void initComponents() {
		toolbar = new JToolBar();
	}

	protected void initLayout() {
		add(toolbar, BorderLayout.NORTH);
	}

	protected void initActions() {
	}

	public void setToolbarOrientation(int orientation) {
		toolbar.setOrientation(orientation);
	}

	/**
	 * @param position a BorderLayout constraint, e.g. BorderLayout.NORTH
	 */
	public void setToolbarPosition(String position) {
		remove(toolbar);
		add(toolbar, position);
		revalidate();
	}
}
