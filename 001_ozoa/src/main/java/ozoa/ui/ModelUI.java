/*
 * Stacks a ModelDescriptorUI above a ModelComponentsUI in a vertical split pane and serves as the
 * ScopeProvider for both, handing scope requests on to the BrowsingManager. setModel first has
 * both children save their edits into the current model, then loads the target into each and
 * recomputes the divider from their preferred heights. A click on the descriptor's type button
 * opens the model through the manager, and a right click on it shows the service menu.
 */
package ozoa.ui;

import gpf.awt.Utilities;
import gpf.awt.event.ListActionEvent;
import gpf.awt.event.ListActionListener;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import ozoa.Model;
import ozoa.ScopeModel;
import ozoa.ScopeProvider;
import ozoa.services.ui.ServiceMenu;

public class ModelUI extends JSplitPane 
  implements ScopeProvider, ListActionListener, ActionListener {

  /**
   * print and debug discard their text here; only warn reaches _ag_out.
   */
  private static void print(String text) {
  }
  private static void debug(String text) {
  }
  private static void warn(String text) {_ag_out(text);}

  //prints the text indented by the current stack depth
  private static void _ag_out(String text) {
    int depth = Thread.currentThread().getStackTrace().length - 1;
    StringBuilder builder = new StringBuilder();
    for(int i = 0; i < depth; ++i) {
      builder.append(' ');
    }
    builder.append(text);
    System.out.println(builder);
  }

  protected BrowsingManager manager;
  
  public BrowsingManager getManager() {
    return manager;
  }
  
  public void setManager(BrowsingManager m) {
    manager = m;
  }
  
  protected Model model;
  
  public Model getModel() {
    return model;
  }
  
  protected MouseListener mouseDriver = new MouseDriver();
  protected ModelComponentsUI components;
  protected ModelDescriptorUI descriptor;

  public ScopeModel scope() {return manager.scope();}

  public ModelUI(BrowsingManager manager) {
    super(JSplitPane.VERTICAL_SPLIT);
    this.manager = manager; //scope
    initComponents();
    initActions();
    initLayout();
  }

  protected void initActions() {
    components.getList().setListActionListener(this);
    descriptor.getType().addActionListener(this);
    descriptor.getType().addMouseListener(mouseDriver);
    // Runs once: the first resize gives the pane a real height, so the divider can be placed,
    // since updateSplitPosition returns early while the height is zero. The listener then removes
    // itself.
    addComponentListener(new ComponentAdapter() {
      @Override public void componentResized(ComponentEvent ev) {
            debug("ModelUI showing (first time)");
            updateSplitPosition();
            removeComponentListener(this);
      }
    });
  }

  protected void initComponents() {
    descriptor = new ModelDescriptorUI(this);
    components = new ModelComponentsUI(this);
  }

  protected void initLayout() {
    setLeftComponent(descriptor);
    setRightComponent(components);
    setDividerSize(6);
    setBorder(BorderFactory.createEmptyBorder(0,8,8,8));
  }
  
  @Override
  public void setBackground(Color color) {
    super.setBackground(color);
    Utilities.setBackground(color,
      components,
      descriptor);
  }

  //set target, descriptor and components
  public void setModel(Model target) {
    // Save before switching: both children write pending edits into the model still shown.
    descriptor.updateModel();
    components.updateModel();
    components.setModel(target);
    descriptor.setModel(target);
    model = target;
    updateSplitPosition();
  }
  
  public void updateModel() {
    debug("update model of ModelUI: " + model);
    descriptor.updateModel();
  }

  @Override
  public void listActionPerformed(ListActionEvent ev) {
    switch(ev.getEventType()) {
      case OPEN_ACTION:
        // Only open actions are handled; the list's target is opened with this view as the source,
        // and nothing happens without a manager.
        if(manager != null) manager.open(this, (Model)ev.getTarget());
        break;
      default:
        break;
          
    }
  }

  @Override
  public void actionPerformed(ActionEvent ev) {
    // When the model is already the view root, the path from the root to it is opened; otherwise
    // the model is opened with no source view.
    if(manager.getViewRoot() == model) {
      manager.openPathFromRoot(model);
    } else {
      manager.open(null, model);
    }
  }

  public void updateSplitPosition() {
    // h0 is the descriptor's preferred height and h1 the components pane's.
    final int h0 = descriptor.getPreferredSize().height;
    int h1 = components.getPreferredSize().height;
    final int h = getHeight();
    
    double r; //divider pos
    if(h == 0) {
      debug("CAN'T SET DIVIDER (zero height component)");
      return;
    }
    // With h = 600: h0 = 200, h1 = 250 gives 0.5; h0 = 500, h1 = 200 gives q = 1/3, r0 = 2/3, r =
    // 2/3; h0 = 100, h1 = 700 falls to the last case, 100/800 = 0.125, raised to 1/3. Every case
    // keeps r between 1/3 and 2/3.
    if(h0 < h/2 && h1 < h/2) {
      debug("CASE: h0 and h1 both less than h/2 " + "(" + h0 + "," + h1 + "," + h);
      r = 0.5;
    } else if(h1 < h0 && h0 + h1 > h) {
      debug("CASE: h1<h0 and together are in excess");
      double q = (double)h1/h;
      debug("q-request:" + q);
      q = Math.min(q, 2.0/3.0);
      debug("q-capped:" + q);
      double r0 = 1.0 - q;
      debug("r:" + r0);
      r = Math.min(r0, 2.0/3.0);
    } else {
      debug("CASE: h0<=h1, together in excess or at least one more than half");
      r = (double)h0/(h0 + h1);
      r = Math.max(r, 1.0/3.0); //at least 1/3 in view
      r = Math.min(r, 2.0/3.0); //at most 2/3 in view
    }

    try {
      // The ratio is the share of the height given to the top (descriptor) side.
      setDividerLocation(r);
    } catch(IllegalArgumentException ex) {
      debug("INVALID RATIO: " + r);
    }
  }

  public class MouseDriver extends MouseAdapter {
    @Override
    public void mouseClicked(MouseEvent e) {
      if(SwingUtilities.isRightMouseButton(e)) {
        // Coordinates are relative to the type button, since the listener sits on it; the 8-pixel
        // offset opens the menu slightly up and left of the pointer.
        ServiceMenu.getInstance().show(
          ModelUI.this.model,
          descriptor.getType(), 
          e.getX() - 8, e.getY() - 8);
      }

    }
  }
}
