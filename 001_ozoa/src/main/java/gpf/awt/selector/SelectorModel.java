package gpf.awt.selector;

/**
 * H is the hint type taken by createItem, changeItem, itemForHint and containsItemForHint.
 */
public interface SelectorModel<H> {

	public void removeItem(Object o);

	public void addItem(Object item);

	public void selectItem(Object item);

	/**
	 * Changes <code>item</code> according to <code>hint</code>.
	 * 
	 * @param item
	 *            the item to change
	 * @param hint
	 *            the hint describing the change
	 */
	public void changeItem(Object item, H hint);

	public Object createItem(H hint);

	public Object getSelectedItem();

	public Object getItem(int index);

	/**
	 * Count of items in this list.
	 */
	public int getItemCount();

	public int indexOfItem(Object item);

	/**
	 * Returns item for the submitted <code>hint</code>
	 * 
	 * @param hint
	 *            <code>Hint</code> to look after
	 * @return Item
	 * @see #containsItemForHint(Object)
	 */
	public Object itemForHint(H hint);

	/**
	 * Returns true if item is contained for the given <code>hint</code>, e.g.
	 * for a filesystem folder it tests, whether a file for that name occurs.
	 * 
	 * @param hint
	 * @return true if contained, else false
	 */
	public boolean containsItemForHint(H hint);

	/**
	 * These are only queries. Nothing here stops changeItem, removeItem or addItem when they
	 * return false.
	 */
	public boolean allowChange();

	public boolean allowRemove();

	public boolean allowExtend();

}
