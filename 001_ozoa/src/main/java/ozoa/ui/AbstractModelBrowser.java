/*
 * Base panel for model browsers that keeps the set of browser listeners and notifies them when the
 * view root changes. Subclasses call fireViewRootChanged after changing their root.
 */
package ozoa.ui;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;

import ozoa.ScopeProvider;

public abstract class AbstractModelBrowser extends JPanel implements ScopeProvider, BrowsingManager
{
    /**
     * A HashSet, so adding the same listener twice registers it once, and the notification order
     * is not fixed.
     */
    protected Set<BrowserListener> listeners = new HashSet<>();

    @Override
    public void addListener (BrowserListener listener)
    {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener (BrowserListener listener)
    {
        this.listeners.remove(listener);
    }

    protected void fireViewRootChanged()
    {
        for (BrowserListener l : listeners)
        {
            // Null entries are skipped instead of stopping the loop with an exception.
            if (l == null)
                continue;
            l.viewRootChanged(this);
        }
    }
}
