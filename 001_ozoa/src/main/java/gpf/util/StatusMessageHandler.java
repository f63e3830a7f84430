/*
 * A callback that receives a status message together with a timeout value.
 */
package gpf.util;

public interface StatusMessageHandler {
  public void displayMessage(String message, long timeout);
}
