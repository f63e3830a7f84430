/*
 * Edits the child components of one model. A horizontal selector lists the child types that the
 * model's class allows in the scope, and the chosen type's ComponentList is shown in a table
 * editor. setModel fills the selector and selects an index; the resulting selection event reaches
 * valueChanged, which loads the matching list into the table and stores currentType. ModelFactory
 * then uses currentType to create new rows. The inner TableModel adds itself as attribute listener
 * to every model it shows, so work-mark changes repaint the table. The scope comes from the parent
 * ModelUI.
 */
package ozoa.ui;

import gpf.awt.CSSColours;
import gpf.awt.Fonts;
import gpf.awt.Utilities;
import gpf.awt.collection.JNListTableEditor;
import gpf.awt.collection.NListAWTModel;
import gpf.awt.collection.NListTableModel;
import gpf.awt.table.EnumTableCellEditor;
import gpf.awt.table.MutableListTableModel;
import gpf.collection.NList;

import gpi.io.Factory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DropMode;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ozoa.ComponentList;
import ozoa.Model;
import ozoa.ModelAttributeListener;
import ozoa.ScopeModel;
import ozoa.ScopeProvider;
import ozoa.WorkMark;
import ozoa.calendar.model.MFDate;
import ozoa.model.DefaultModel;
import ozoa.model.Tools;
import ozoa.ui.datatransfer.ModelTransferHandler;
import ozoa.ui.renderer.ModelNameCellRenderer;
import ozoa.ui.renderer.WorkMarkCellRenderer;

public class ModelComponentsUI extends JPanel implements ScopeProvider, ListSelectionListener
{
     
        /**================================================================================
         * Members */
        
        protected Model model;
        
        /**
         * The model whose component lists are being edited, not the list shown in the table.
         */
        public Model getModel() {return model;}
        
        protected TableModel tableModel;
        
        public TableModel getTableModel() {return tableModel;}
        
        /**
         * Type name of the list shown now; it is set only in valueChanged and read by ModelFactory
         * when the user adds an element.
         */
        protected String currentType;
        
        protected ModelUI parent;
        
        /**
         * The scope comes from the parent, so parent must be set before setModel or the selector
         * renderer needs it.
         */
        public ScopeModel scope() {return parent.scope();}
        
        public ModelUI getParent() {return parent;}
        public void setParent(ModelUI parent) {this.parent = parent;}
        
        /**
         * Lists the child type names of the current model; its selection decides which component
         * list the table shows.
         */
        protected JList selector;
        
        protected JNListTableEditor<Model> list;
        
        public JNListTableEditor<Model> getList() {return list;}
        
        protected NListAWTModel<String> selectorModel;
        
        
        /**
         * Transfer Handler */
        
        protected final TransferHandler transferHandler = new ModelTransferHandler();
        
        /**================================================================================
         * Methods */
        
        public ModelComponentsUI(ModelUI parent)
        {
                // parent is stored first because the init steps and later scope lookups reach the
                // scope through it.
                this.parent = parent;
                
                // initComponents creates selector and list, which initActions, initLayout,
                // initAppearance and initToolTips all use, so it has to run first.
                initComponents();
                initActions();
                initLayout();
                initAppearance();
                initToolTips();
        }
        
        public void paint(Graphics g)
        {
                super.paint(g);
        }
        
        /**
         * Also passes the colour to the selector and table editor, and gives the editor an 8-pixel
         * line border in the same colour that works as padding.
         */
        public void setBackground(Color c)
        {
                super.setBackground(c);
                
                Utilities.setBackground(c, selector, list);
		
		// list is null while the JPanel constructor runs, because Swing can apply default colours
		// before initComponents has created it.
		if(list != null) {list.setBorder(BorderFactory.createLineBorder(c, 8));}
		
        }
        
        /**
         * A null model, or a type with no class in the scope, returns early after storing the
         * model, and the selector and table keep their earlier contents.
         */
        public void setModel(Model model)
        {
                this.model = model;
                
                if(model == null) return;
                
                ozoa.Class clazz = scope().getClassForName(model.getType());
                
                if(clazz == null) return;
                
                NList<String> items = clazz.getChildrenTypes();
                
                selectorModel.setModel(items);
                
                // Prefers the first type whose component list has entries, so the user lands on
                // existing data rather than an empty list.
                int index = Tools.getFirstNonEmptyComponentListIndex(model, scope());
                
                // With no non-empty list, the first type is selected if there is one; a class with
                // no child types clears the table instead.
                if(index == -1)
                {
                        if(items.isEmpty())
                        {
                                list.setModel(null);
                        }
                        else
                        {
                                selector.setSelectedIndex(0);
                        }
                }
                else
                {
                        selector.setSelectedIndex(index);
                }
        }
        
        public void updateModel()
        {
        }
        
        /**
         * Runs when the selector changes. It skips events while the selection is still adjusting
         * and skips a cleared selection (-1), so the table keeps its current list in both cases.
         */
        public void valueChanged(ListSelectionEvent e)
        {        
                if(e.getValueIsAdjusting()) return;
                    
                if(selector.getSelectedIndex() == -1) return;
                
                String type = (String)selector.getSelectedValue();
                
                // The selected string is used as the component-list key on the current model;
                // cl.get() supplies the NList the table edits in place.
                ComponentList cl = model.getComponentList(type);
                
                list.setModel(cl.get());
		
		// The add label follows the selected type; for example, type "Task" gives " new task: ".
		list.getListActions().getNewElementLabel().setText(" new " + selector.getSelectedValue().toString().toLowerCase() + ": ");
                
                currentType = type;
        }
        
        /*
         * Init */
        
        protected void initActions()
        {
                selector.addListSelectionListener(this);
                // Cut and paste is enabled on the table editor here, after initComponents has
                // created it.
                list.enableCutAndPaste();
        }
        
        protected void initAppearance()
        {
		// table
		JTable table = list.getView();       
		table.setShowGrid(false);
                
                // header
                TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();
                // The header renderer's alignment can be changed only if it is a
                // DefaultTableCellRenderer; any other renderer is left alone and the stack trace
                // is printed.
                try{
                        ((DefaultTableCellRenderer)renderer).setHorizontalAlignment(SwingConstants.LEADING);
                }catch(ClassCastException cce){cce.printStackTrace();}
                
		// Removing the column header view hides the header row, so the names in TableModel do not
		// show.
		list.getScroll().setColumnHeaderView(null);
		
		// selector
		selector.setBorder(BorderFactory.createEmptyBorder(8, 0, 8, 0));
        }
        
        protected void initToolTips()
        {
                // The tooltip describes keyboard editing that the table editor provides through
                // enableCutAndPaste.
                list.getView().setToolTipText("DEL: delete; CTRL+X/C/V: cut/copy/paste");
        }
        
        protected void initComponents()
        {
                list = createModelComponentList();
                selectorModel = new NListAWTModel<String>();
                selector = LayoutHelper.createHorizontalList(selectorModel);
                selector.setCellRenderer(new ComponentListSelectorCellRenderer());
        }
        
        protected void initLayout()
        {
                setLayout(new BorderLayout());
                add(list.getScroll());
                add(list.getListActions(), BorderLayout.SOUTH);
                // The selector sits in an invisible scroll pane above the table, and the editor's
                // add and remove actions sit below it.
                add(LayoutHelper.createInvisibleScrollPane(selector), BorderLayout.NORTH);
		setBackground(LayoutHelper.getBackground());
        }
        
        /**
         * Renders each type name in the selector: it adds the number of work marks in brackets
         * when that count is positive, and greys out types whose list is empty.
         */
        public class ComponentListSelectorCellRenderer extends DefaultListCellRenderer
        {
                public ComponentListSelectorCellRenderer()
                {
                        setHorizontalAlignment(SwingConstants.CENTER);
			setFont(Fonts.smallDialog);
                }
                
                public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
                {
                        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                        setFont(Fonts.dialog);
                        // With no current model there is no list to inspect, so the plain type
                        // name is shown.
                        if(model == null) return this;
                        
                        ComponentList cl = model.getComponentList(value.toString());
                        int n = Tools.countWorkMarks(cl);
                        boolean empty = cl.get().isEmpty();
                        
                        if(n > 0)
                        {
                                // Example: type "Task" whose list has three work marks according
                                // to Tools.countWorkMarks shows as "Task [3]".
                                setText(getText() + " [" + n + "]");
                        }
                        
                        setForeground(empty ? Color.gray : CSSColours.darkBlue);
                        
                        return this;
                }
		
        }
        
        /**
         * Factory */
        
        public class ModelFactory implements Factory<Model, String>
        {
                /**
                 * Called by the table editor when the user adds an element; the entered string
                 * becomes the name of a DefaultModel of currentType.
                 */
                public Model instanciate(String s)
                {
                        return new DefaultModel(s, currentType);
                }
        }
        
        /**
         * Adapts the selected NList of models to four columns: work mark, name, set date and set
         * time. It registers itself as attribute listener on each listed model so that work-mark
         * changes update the view.
         */
        protected class TableModel extends AbstractTableModel
                implements NListTableModel<Model>, ModelAttributeListener, MutableListTableModel
        {
                public NList<Model> getModel() {return model;}
                protected String[] columnNames = {" o", "name", "date", "time"};
                protected NList<Model> model;
                
                /**
                 * Adds the listener as the element enters the list, so rows added later are
                 * watched too.
                 */
                public void add(int index, Object element)
                {
                        model.add(index, (Model)element);
                        ((Model)element).addAttributeListener(this);
                }
                
                /**
                 * Removes the listener together with the element, so the removed model no longer
                 * calls into this table.
                 */
                public void remove(Object element)
                {
                        model.remove((Model)element);
                        ((Model)element).removeAttributeListener(this);
                }
                
                public Model getParentModel() {return ModelComponentsUI.this.model;}
    
                /**
                 * Moves listener registration from the old list's models to the new list's models,
                 * then reports a structure change. A null list gives zero rows and no listeners.
                 */
                public void setModel(NList<Model> model)
                {
                        if(this.model != null)
                        {
                                for(Model m : this.model)
                                {
                                         m.removeAttributeListener(this);
                                }
                        }
                        
                        this.model = model;
                        
                        if(this.model != null)
                        {
                                for(Model m : this.model)
                                {
                                        m.addAttributeListener(this);
                                }
                        }
                        
                        fireTableStructureChanged();
                }
                
                /**
                 * Column 0 takes a WorkMark from the enum editor, while columns 2 and 3 take date
                 * and time strings that the model parses through setSetDMY and setSetHM. An index
                 * above 3 throws.
                 */
                public void setValueAt(Object value, int rowIndex, int columnIndex)
                {
                        Model m = model.get(rowIndex);
                        
                        switch(columnIndex)
                        {
                                case 0:
                                        debug("set workmark:" + value);
                                        m.setWorkMark((WorkMark)value);
                                break;
                                
                                case 1:
                                        m.setName((String)value);
                                break;
                                
                                case 2:
                                        m.setSetDMY((String)value);
                                break;
                                
                                case 3:
                                        m.setSetHM((String)value);
                                break;
                                
                                default:
                                        throw new RuntimeException("cannot set value for column index:" + columnIndex);
                        }
                }
                    
                /**
                 * Column 0 reports WorkMark, which selects the work-mark renderer and enum editor;
                 * column 1 reports String, which selects ModelNameCellRenderer; date and time fall
                 * back to the Object defaults.
                 */
                public Class<?> getColumnClass(int columnIndex)
                {
                        switch(columnIndex)
                        {
                                case 0:
                                        return WorkMark.class;
                                case 1:
                                        return String.class;
                        }
                        
                        return Object.class;
                }
                
                public int getColumnCount() {return 4;}
                
                public String getColumnName(int columnIndex)
                {
                        return columnNames[columnIndex];
                }
                    
                public int getRowCount()
                {
                        if(this.model == null) return 0;
                        return model.size();
                }
                
                /**
                 * Date and time come from the same MFDate; a model without a set date shows both
                 * cells empty.
                 */
                public Object getValueAt(int rowIndex, int columnIndex)
                {
                        Model m = (Model)getElementAt(rowIndex);
                        
                        switch(columnIndex)
                        {
                                case 0:
                                        return m.getWorkMark();
                                case 1:
                                        return m.getName();
                                case 2:
                                {
                                        MFDate d = m.getSetDate();
                                        if(d == null) return null;
                                        return d.formatDate();
                                }
                                case 3:
                                {
                                        MFDate d = m.getSetDate();
                                        if(d == null) return null;
                                        return d.formatTime();
                                }
                        }
                    
                        throw new RuntimeException("undefined value for column index:" + columnIndex);
                }
                
                /**
                 * A negative index returns null instead of reaching the list.
                 */
                public Object getElementAt(int index)
                {
                        if(index < 0) return null;
                        return model.get(index);
                }
		
		/**
		 * Only the work mark, date and time are editable in the table; names are set through
		 * setValueAt by other callers only.
		 */
		public boolean isCellEditable(int row, int column)
		{
			switch(column)
			{
				case 0:
					return true;
				case 1:
					return false;
				case 2:
					return true;
				case 3:
					return true;
			}
			
			return false;
		}

                public void shortFieldChanged(Model model, String name) {}
                public void longFieldChanged(Model model, String name) {}
                /**
                 * Finds the changed model's row by indexOf, fires a cell update when it is
                 * present, and repaints the whole table either way.
                 */
                public void workMarkChanged(Model model, WorkMark workMark)
                {
                        int i = this.model.indexOf(model);
                        debug("workmark changed:" + i + "(" + this.model + ")");
                        if(i != -1) fireTableCellUpdated(i, 1);
                        list.getView().repaint();
                }
        }
        
        /**
         * Factory */
        
        protected 
	JNListTableEditor<Model> createModelComponentList()
        {
                // tableModel is assigned here so the field and the editor share the same instance.
                tableModel = new TableModel();
                JNListTableEditor<Model> list = new JNListTableEditor<Model>(tableModel, new ModelFactory());
                // Columns 1 to 3 are marked wide; column 0 holds only the work-mark icon.
                list.setWideColumnIndices(1, 2, 3);
                
                JTable table = list.getView();
                table.setDefaultRenderer(WorkMark.class, new WorkMarkCellRenderer());
                table.setDefaultRenderer(String.class, new ModelNameCellRenderer());
                
                // Drag & Drop
                table.setTransferHandler(transferHandler);
                table.setDragEnabled(true);
                // INSERT_ROWS drops land between rows, and ModelTransferHandler handles both drag
                // and drop for the table.
                table.setDropMode(DropMode.INSERT_ROWS);
                
                // Work marks are edited by choosing among WorkMark.values() with their icons.
                EnumTableCellEditor ec = new EnumTableCellEditor(WorkMark.getIcons(),  WorkMark.values());
                table.setDefaultEditor(WorkMark.class, ec);
                
                return list;
        }
        
        
        /**
         * Logging */
        
        private static void print(String v)
        {
                writeLine(v);
        }
        
        private static void debug(String v)
        {
                writeLine(v);
        }
        
        private static void warn(String v)
        {
                writeLine(v);
        }
        
        private static void writeLine(String v)
        {
                // Indents each message by the current stack depth, so deeper calls print further
                // to the right.
                StackTraceElement[] stack = Thread.currentThread().getStackTrace();
                
                // Example: a stack of 10 frames gives 9 leading spaces before the message.
                int n = stack.length - 1;
                
                StringBuilder sb = new StringBuilder();
                
                for(int i = 0; i < n; i++)
                {
                        sb.append(' ');     
                }
                
                sb.append(v);
                
                System.out.println(sb);
        }
}
