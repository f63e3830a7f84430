package ozoa.ui;

import javax.swing.JPanel;

import ozoa.Model;
import ozoa.Ozoa;

public abstract class SyntheticView
  extends JPanel
  implements BrowserListener
{
  /**
   * Chooses whether root() follows the browser's view root or the application's model root.
   */
  public static enum RootType
  {
    MODEL_ROOT,
    VIEW_ROOT,
  }

  /**
   * The <code>SyntheticView</code>'s browsing manager.
   */
  protected BrowsingManager browser;
  
  /**
   * Set the browsing manager for this <code>SyntheticView</code>.
   * 
   * @param browser the browser to set
   */
  public void setBrowser(BrowsingManager browser)
  {
    this.browser = browser;
  }

  protected RootType root=RootType.VIEW_ROOT;

  /**
   * browser must be non-null. This view is registered as its listener here.
   */
  public SyntheticView(BrowsingManager browser)
  {
    this.browser = browser;
    browser.addListener(this);
  }

  /**
   * Returns the view root or the model root, depending on the root type
   * of this view.
   * 
   * @return the root this view is based on
   */
  public Model root()
  {
    switch(root)
    {
      case VIEW_ROOT:
        return viewRoot();
      case MODEL_ROOT:
        return modelRoot();
      default:
        throw new RuntimeException("undefined view root");
    }
  }

  public Model viewRoot()
  {
    return browser.getViewRoot();
  }

  public Model modelRoot()
  {
    return Ozoa.getInstance().getModel().getRoot();
  }

  /**
   * @see ozoa.ui.BrowserListener#viewRootChanged(ozoa.ui.BrowsingManager)
   */
  public void viewRootChanged(BrowsingManager browser)
  {
    if(root==RootType.VIEW_ROOT)
    {
      updateView();
    }
  }

  /** update the synthetic view due to some changes within the model */
  public abstract void updateView();
}
