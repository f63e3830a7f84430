/*
 * Contract for browsers that show models, open them along paths from the full root or from the
 * current view root, and notify listeners.
 */
package ozoa.ui;

import ozoa.Model;
import ozoa.ScopeProvider;

public interface BrowsingManager extends ScopeProvider
{
    public Model getViewRoot ();

    public void openPathFromRoot (Model model);

    public void openPathFromViewRoot (Model model);

    public void open (ModelUI view, Model model);

    public void close (ModelUI view);

    public void addListener (BrowserListener listener);

    public void removeListener (BrowserListener listener);
}
