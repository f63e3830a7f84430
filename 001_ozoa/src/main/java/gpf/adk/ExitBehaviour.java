package gpf.adk;

/**
 * What happens when the user asks to leave an application. An implementation ends the program
 * itself once the exit is confirmed, and returns without ending it to cancel.
 */
public interface ExitBehaviour {

	public void exit();
}
