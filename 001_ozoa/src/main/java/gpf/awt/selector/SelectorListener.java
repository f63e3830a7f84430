package gpf.awt.selector;

public interface SelectorListener {
	/**
	 * Fired when the models contents changed
	 */
	void availChanged(SelectorModel model);
	/**
	 * Receives the selected item itself, not its index.
	 */
	void selectionChanged(Object selectedItem);
	
}
