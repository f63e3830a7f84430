/*
 * Receives a request to delete the current selection, as sent by DeleteKeyHandler.
 */
package gpf.awt;

public interface DeleteAgent {

	void deleteSelection();

}
