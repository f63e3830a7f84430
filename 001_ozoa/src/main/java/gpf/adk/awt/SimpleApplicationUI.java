package gpf.adk.awt;

import gpf.awt.basic.FileActionsModel;
import gpf.awt.basic.JFileActions;
import gpf.awt.tree.JTreeMenu;

import java.awt.Component;

import javax.swing.Icon;

public abstract class SimpleApplicationUI<M> extends ToolBarAndViewUI<M>
		implements ApplicationUI2 {
	protected JFileActions fileActions;
	public JFileActions getFileActions() {
		return fileActions;
	}
	public SimpleApplicationUI() {
		super();
	}
	@Override
	public void update() {
	}
	/**
	 * Called once from initComponents to build the model behind the file menu.
	 */
	public abstract FileActionsModel createFileActionsModel();
	@Override
	protected void initActions() {
		super.initActions();
	}
	@Override
	protected void initComponents() {
		super.initComponents();
		// fileActions stays null until initComponents has run; getMenuBarElements depends on it.
		this.fileActions = new JFileActions(this.createFileActionsModel());
	}
	@Override
	protected void initLayout() {
		super.initLayout();
	}
	public SimpleApplicationUI(M m) {
		super(m);
	}
	@Override
	public Component getContentElement() {
		return this;
	}
	@Override
	public Icon getApplicationIcon() {
		// No application icon; callers get null.
		return null;
	}
	/**
	 * Builds a new menu on every call, all sharing the same fileActions.
	 */
	@Override
	public Component[] getMenuBarElements() {
		JTreeMenu menu = new JTreeMenu(fileActions, "file");
		
		System.out.println("return file menu");
		
		return new Component[] { menu };
	}
	@Override
	public void newFile() {
		throw new UnsupportedOperationException();
	}
}
