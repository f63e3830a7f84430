/*
 * A browser that hosts a single ModelUI and shows one model at a time. Opening replaces that UI's
 * model and notifies view root listeners, and the view root is whatever the UI currently shows.
 * Path-based opening throws UnsupportedOperationException, closing does nothing, and the scope
 * comes from the provider given at construction.
 */
package ozoa.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ozoa.Model;
import ozoa.ScopeModel;
import ozoa.ScopeProvider;

public class SimpleModelBrowser extends AbstractModelBrowser
{
  protected JPanel layout;

  protected ModelUI ui;

  protected ScopeProvider scopeProvider;

  public ScopeModel scope()
  {
    return scopeProvider.scope();
  }

  public SimpleModelBrowser(ScopeProvider scopeProvider)
  {
    this.scopeProvider=scopeProvider;
    initComponents();
    initActions();
    initLayout();
  }

  /**
   * The ui argument is ignored; the model always goes to this browser's own ModelUI.
   */
  public void open(ModelUI ui, Model model)
  {
    this.ui.setModel(model);
    fireViewRootChanged();
  }

  public void openPathFromRoot(Model model)
  {
    throw new UnsupportedOperationException("cannot open from root in simple browser");
  }

  public void openPathFromViewRoot(Model model)
  {
    throw new UnsupportedOperationException("cannot open from view root in simple browser");
  }

  public void close(ModelUI ui)
  {
  }

  public void updateModels()
  {
    ui.updateModel();
  }

  public Model getViewRoot()
  {
    return ui.getModel();
  }

  protected void initActions()
  {
  }

  protected void initLayout()
  {
    setLayout(new BorderLayout());
    add(layout);
    layout.add(ui);
  }

  protected void initComponents()
  {
    layout=new JPanel(new BorderLayout());
    ui=new ModelUI(this);
  }
}
