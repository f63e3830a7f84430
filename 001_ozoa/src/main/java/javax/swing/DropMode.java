/*
 * Lists eight ways dropped data can be placed: inserted, placed on an item, either one, or by
 * selection.
 */
package javax.swing;

public enum DropMode
{
	INSERT, INSERT_COLS, INSERT_ROWS, ON, ON_OR_INSERT, ON_OR_INSERT_COLS, ON_OR_INSERT_ROWS, USE_SELECTION
}
