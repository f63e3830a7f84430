/*
 * Callback a browser listener receives when a browsing manager's view root changes.
 */
package ozoa.ui;

public interface BrowserListener
{
    public void viewRootChanged (BrowsingManager manager);
}
