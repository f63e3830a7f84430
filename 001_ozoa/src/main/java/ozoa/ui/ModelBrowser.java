/*
 * Shows a model tree as a horizontal row of ModelUI columns inside a scroll pane, where the model
 * in each column is a child of the one to its left. open, openPathFromRoot and
 * openPathFromViewRoot rebuild the row in the same order. Each first calls updateModels on the
 * existing columns, then reuses, appends or trims columns, recolours them and scrolls right so the
 * newest column is visible. The model in column 0 is the view root; when it differs by reference
 * before and after a change, fireViewRootChanged is called. close and trimToSize drop columns from
 * the right end.
 */
package ozoa.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import ozoa.Model;
import ozoa.ScopeModel;
import ozoa.ScopeProvider;
import ozoa.model.Tools;
import ozoa.ui.helpers.SwimLanes;

public class ModelBrowser extends AbstractModelBrowser
{
        
        /**================================================================================
         * Members */
        
        public static final Color COLOR_1 = new Color(0.99F, 0.99F, 0.98F);
        /**
         * COLOR_1 and COLOR_2 alternate as column backgrounds, and COLOR_1 also paints the browser
         * and its bottom bar so they blend with the first column.
         */
        public static final Color COLOR_2 = new Color(0.93F, 0.93F, 0.99F);
            
        /**
         * Holds the columns from left to right; every child is cast to ModelUI, so no other
         * component may be added to it.
         */
        protected SwimLanes layout;

        protected JScrollPane scroll;
        
        /**
         * Starting point for openPathFromRoot; it is kept apart from the view root, which is
         * whatever model column 0 currently shows.
         */
        protected Model root;
        
        public Model getRoot() {return root;}
        
        public void setRoot(Model root) {this.root = root;}
        
        protected ScopeProvider scopeProvider;
        
        /**
         * Scope lookups are passed to the provider given at construction, so this works only after
         * the constructor has stored it.
         */
        public ScopeModel scope() {return scopeProvider.scope();}
        
        
        /**================================================================================
         * Methods */
        
        public ModelBrowser(ScopeProvider scopeProvider)
        {
                this.scopeProvider = scopeProvider;
                // initComponents must run before initLayout, because initLayout wraps the
                // SwimLanes panel it creates in the scroll pane.
                initComponents();
                initActions();
                initLayout();
        }
        
        public ModelUI getModelUI(int index)
        {
                // Index 0 is the view root column; an index outside the current column count makes
                // the Swing container throw.
                return (ModelUI) layout.getComponent(index);
        }
        
        /**
         * Opens newModel in the column to the right of u, or starts over with a single column when
         * u is null.
         */
        public void open(ModelUI u, Model newModel)
        {      
                // The view root is read before any column changes, so the reference comparison at
                // the end can tell whether column 0 now shows a different model.
                Model oldRoot = getViewRoot();
                
                // Every existing column gets updateModel before any of them is reused or removed.
                updateModels();
                
                if(u == null)
                {
                        // Clearing all columns means the new model becomes the only column and
                        // therefore the new view root.
                        layout.removeAll();
                        ModelUI nu = new ModelUI(this);
                        nu.setModel(newModel);
                        layout.add(nu);
                }
                else
                {
                        int n = layout.getComponentCount();
                        int i = indexForModelUI(u);
                
                        // Example: with 4 columns and u at index 1, column 2 is reused for
                        // newModel and trimToSize(3) drops column 3; with u in the last column, a
                        // new column is appended instead.
                        if(i < (n - 1))
                        {
                                ModelUI nu = (ModelUI)layout.getComponent(i+1);
                                nu.setModel(newModel);
                                trimToSize(i + 2);
                        }
                        else
                        {
                                ModelUI nu = new ModelUI(this);
                                nu.setManager(this);
                                nu.setModel(newModel);
                                layout.add(nu);
                        }
                }
                
                updateColors();
                
                JViewport ov = scroll.getViewport();
                
                Dimension d = layout.getPreferredSize();
                int ow = ov.getWidth();
                int pw = d.width;
                // Resizing the panel to its preferred size right away lets the viewport position
                // against the new width now, rather than waiting for revalidate.
                layout.setBounds(0, 0, d.width, d.height);
                
                // Example: a 1200-pixel row in an 800-pixel viewport scrolls to x = 400, which
                // lines up the last column with the right edge; a 600-pixel row gives -400, which
                // is clamped to 0.
                int x = pw - ow;
                if(x < 0) {x = 0;}
                
                System.out.println("scroll to:" + x);
                ov.setViewPosition(new Point(x, 0));
                
                this.revalidate();
                this.repaint();
                
                // check root model change
                if(oldRoot != getViewRoot())
                {
                        // Listeners are notified only when column 0's model changes by reference,
                        // not on every open.
                        fireViewRootChanged();
                }
        }
        
        /**
         * Fills columns 0..n-1 with the path that Tools builds from root to last, reusing existing
         * columns where there are enough and appending new ones otherwise.
         */
        public void openPathFromRoot(Model last)
        {     
                Model oldRoot = getViewRoot();

                updateModels();
                
                Model[] path = Tools.getPathFromRootAsArray(last, root);
                
                for(int i  = 0; i < path.length; ++i)
                {
                        ModelUI mu;
                        
                        if(i < layout.getComponentCount())
                        {
                                mu = (ModelUI)layout.getComponent(i);
                        }
                        else
                        {
                                mu = new ModelUI(this);
                                mu.setManager(this);
                                layout.add(mu);
                        }
                        
                        mu.setModel(path[i]);
                }
        
                // Columns beyond the path length are left over from a deeper earlier path and are
                // removed here.
                trimToSize(path.length);
        
                updateColors();
                scrollToEnd();
                
                // check root model change
                if(oldRoot != getViewRoot())
                {
                        fireViewRootChanged();
                }
        }
        
        /**
         * Works like openPathFromRoot, but the path starts at the model column 0 already shows, so
         * the view root stays the same while deeper columns are replaced.
         */
        public void openPathFromViewRoot(Model last)
        {     
                Model oldRoot = getViewRoot();

                updateModels();
                
                Model[] path = Tools.getPathFromRootAsArray(last, getViewRoot());
                
                for(int i  = 0; i < path.length; ++i)
                {
                        ModelUI mu;
                        
                        if(i < layout.getComponentCount())
                        {
                                mu = (ModelUI)layout.getComponent(i);
                        }
                        else
                        {
                                mu = new ModelUI(this);
                                mu.setManager(this);
                                layout.add(mu);
                        }
                        
                        mu.setModel(path[i]);
                }
        
                trimToSize(path.length);
        
                updateColors();
                scrollToEnd();
                
                // check root model change
                if(oldRoot != getViewRoot())
                {
                        fireViewRootChanged();
                }
        }
        
        /**
         * Closes u together with every column to its right; a u that is not in the row leaves the
         * browser unchanged.
         */
        public void close(ModelUI u)
        {
                updateModels();
                
                int i = indexForModelUI(u);
                if(i == -1) {return;}
                // trimToSize(i) keeps only the columns left of u, so u itself is removed as well.
                trimToSize(i);
                
                this.revalidate();
                this.repaint();
        }
        
        /**
         * Uses the same scroll arithmetic as open: preferred width minus viewport width, clamped
         * at 0, so the rightmost column is in view.
         */
        public void scrollToEnd()
        {
                JViewport ov = scroll.getViewport();
                
                Dimension d = layout.getPreferredSize();
                int ow = ov.getWidth();
                int pw = d.width;
                layout.setBounds(0, 0, d.width, d.height);
                
                int x = pw - ow;
                if(x < 0) {x = 0;}
                ov.setViewPosition(new Point(x , 0));
                
                this.revalidate();
                this.repaint();
        }
        
        /**
         * Removes columns from the right until at most size remain; a size of 0 empties the
         * browser, and a size at or above the count changes nothing.
         */
        public void trimToSize(int size)
        {
                while(layout.getComponentCount() > size)
                {
                        int i = layout.getComponentCount() - 1;
                        ModelUI mu = (ModelUI)layout.getComponent(i);
                        // Each column gets updateModel just before it leaves the container.
                        mu.updateModel();
                        // Removing the last index each time keeps the remaining indices valid
                        // while the loop runs.
                        layout.remove(i);    
                }
        }
        
        
        /**
         * Colours columns left to right starting with COLOR_1; for example, three columns get
         * COLOR_1, COLOR_2, COLOR_1. The reference comparison works because c only ever holds one
         * of the two constants.
         */
        public void updateColors()
        {
                Color c = COLOR_1;
                  
		for(Component comp  :layout.getComponents())
                {
                        comp.setBackground(c); 
                        
                        if(c == COLOR_1)
                        {
                                c = COLOR_2;
                        }
                        else
                        {
                                c = COLOR_1;
                        }
                }
        }
        
        /**
         * Calls updateModel on every column in order, before the caller changes the row.
         */
        public void updateModels()
        {
                for(Component component : layout.getComponents())
                {
                        ModelUI mu = (ModelUI)component;                        
                        System.out.println("update from browser: " + mu.getModel()); 
                        mu.updateModel();
                }
        }
        
        /**
         * Returns null when the panel has not been created yet or holds no columns, so callers
         * must handle an empty browser.
         */
        public Model getViewRoot()
        {
                if(layout == null) return null;
                if(layout.getComponentCount() == 0) return null;
                return ((ModelUI)layout.getComponent(0)).getModel();
        }
        
        /**
         * Matches by identity, not equals; -1 means u is not a column of this browser.
         */
        public int indexForModelUI(ModelUI u)
        {
                Component[] cs = layout.getComponents();
                for(int i = 0; i < cs.length; i++)
                {
                        if(cs[i] == u)
                        {
                                return i;
                        }
                }
                return -1;
        }
        
        /*
         * Initialisation */
            
        
        protected void initActions()
        {
        }
        
        protected void initComponents()
        {
                layout = new SwimLanes();
                layout.setLayout(null); // custom layout
        }
        
        protected void initLayout()
        {
                this.setLayout(new BorderLayout());
                
                // scroll holder
                scroll = new JScrollPane(layout);
                scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
                scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
                scroll.setBorder(null);
                JScrollBar scrollBar = scroll.getHorizontalScrollBar();
		// The horizontal scrollbar is moved out of the scroll pane into the bottom bar. It stays
		// tied to the viewport, and the ALWAYS policy keeps it visible even when the row fits.
		scroll.remove(scrollBar);
                
                // SwimLanes supplies its own sizing controls, which sit at the right end of the
                // bottom bar next to the relocated scrollbar.
                JPanel sizingControl= layout.getControls();
                
                JPanel bottomHolder = new JPanel(new BorderLayout());
		bottomHolder.add(sizingControl, BorderLayout.EAST);
		bottomHolder.setBorder(BorderFactory.createEmptyBorder(0, 8, 8, 8));
                
		bottomHolder.add(scrollBar);
                
                add(bottomHolder, BorderLayout.SOUTH);
                add(scroll);
		
		// appearance
		layout.setBackground(LayoutHelper.getBackground());
                // The browser, bottom bar, controls and scrollbar share COLOR_1, so the area below
                // the lanes matches the first column's background.
                this.setBackground(COLOR_1);
		bottomHolder.setBackground(COLOR_1);
                sizingControl.setBackground(COLOR_1);
                scrollBar.setBorder(null);
                scrollBar.setBackground(COLOR_1);
        }
}
