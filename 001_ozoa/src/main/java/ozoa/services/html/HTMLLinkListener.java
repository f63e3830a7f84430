/*
 * Callback that HTMLLink calls, with no arguments, when its status or counts change.
 */
package ozoa.services.html;

public interface HTMLLinkListener {
   public void statusUpdated();
}
