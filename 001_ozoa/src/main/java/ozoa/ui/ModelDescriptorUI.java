/*
 * Shows and edits one Model as a Swing panel: a header toolbar with the type button, name field
 * and work-mark enumerator, a form of short fields, and a horizontal selector of long fields above
 * one text area that edits the selected long field. setModel loads a model, reads its field names
 * from the class the scope resolves for its type, and registers the panel as that model's
 * attribute listener. updateModel writes the name, short fields, mark and current long-field text
 * back. Long-field text is written to the model each time the selection moves, guarded by
 * forwardLongFieldValue so that loading a new model does not copy the old text into it. The
 * constructor's init calls must run in their order, since later steps use widgets that earlier
 * steps create.
 */
package ozoa.ui;

import gpf.awt.CSSColours;
import gpf.awt.Fonts;
import gpf.awt.JEnumerator;
import gpf.awt.Utilities;
import gpf.awt.collection.NListAWTModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ozoa.Model;
import ozoa.ModelAttributeListener;
import ozoa.ScopeModel;
import ozoa.ScopeProvider;
import ozoa.WorkMark;
import ozoa.model.Tools;
import ozoa.ui.helpers.JForm;

public class ModelDescriptorUI extends JPanel
  implements ActionListener, ListSelectionListener, ModelAttributeListener {
  
  /**
   * All three levels print the same way through _ag_out, so debug output from this class is always
   * shown.
   */
  private static void print(String text) {_ag_out(text);}
  private static void debug(String text) {_ag_out(text);}
  private static void warn(String text) {_ag_out(text);}
  
  //prints the text indented by the current stack depth
  private static void _ag_out(String text) {
    // Deeper calls print further right; the count covers the whole call stack, so indentation
    // reflects nesting across the program, not just this class.
    int depth = Thread.currentThread().getStackTrace().length - 1;
    StringBuilder builder = new StringBuilder();
    for(int i = 0; i < depth; ++i) {
      builder.append(' ');
    }
    builder.append(text);
    System.out.println(builder);
  }
  
  protected Model model;
  
  /**
   * Name of the long field whose text the area currently holds; while it is null, nothing is
   * forwarded to the model.
   */
  protected String longFieldSelection;
  
  public ScopeModel scope() {return manager.scope();}
  
  /**
   * Gate for forwardLongFieldValueToModel; setModel clears it while moving the selector, so the
   * selection events that move fires do not write the previous model's text into the new one.
   */
  protected boolean forwardLongFieldValue = false;
  protected JEnumerator mark;
  protected JTextField name;
  protected JButton type;
  protected JTextArea longField;
  protected JScrollPane longFieldPane;
  protected JList longFieldSelector;
  protected JForm shortFields;
  protected JPanel contentLayout;
  protected JPanel descriptor;
  protected JToolBar header;
  protected NListAWTModel<String> longFieldSelectorModel;
  
  public JButton getType() {
    return type;
  }
  
  public ScopeProvider manager;
  
  public ModelDescriptorUI(ScopeProvider manager) {
    this.manager = manager;
    initComponents();
    initActions();
    initLayout();
    initAppearance();
    initToolTips();
  }
  
  /**
   * A field missing from the model's long-field map counts as empty, as does one whose text has
   * zero length; the cell renderer uses this to grey out empty fields.
   */
  public boolean isLongFieldEmpty(String name) {
    Map<String,String> longFields = model.getLongFieldMap();
    if(longFields.containsKey(name)) {
        String value = longFields.get(name);
        return value.length() == 0;
    }
    return true;
  }
  
  @Override
  public void setBackground(Color color) {
    super.setBackground(color);
    // Pushes the colour to the inner panels so the whole descriptor shares one background.
    Utilities.setBackground(color,
      header, descriptor, contentLayout,
      longFieldSelector, longFieldPane,
      shortFields);
  }
  
  /**
   * Writes the editor's state back into the current model: pending long-field text first, then the
   * name, the short fields (only when the model has a short-field map) and the mark. ModelUI calls
   * this before switching models, so edits reach the model being left.
   */
  public void updateModel() {
    if(model == null) {
      return;
    }
    forwardLongFieldValueToModel();
    model.setName(name.getText());
    Map<String,String> shortFieldMap = model.getShortFieldMap();
    if(shortFieldMap != null) shortFields.store(shortFieldMap);
    // The enumerator's value is turned back into the enum by its name, so its toString must match
    // a WorkMark constant.
    WorkMark mark = WorkMark.valueOf(this.mark.getValue().toString());
    model.setWorkMark(mark);
  }
  
  public void setModel(Model target) {
    // Detaches from the previous model before attaching, so only the shown model's mark changes
    // reach the enumerator. A null target just detaches and leaves the widgets as they were.
    if(model != null) {
      model.removeAttributeListener(this);
    }
    model = target;
    if(model == null) {
      return;
    }
    model.addAttributeListener(this);
    name.setText(model.getName());
    
    String typeText = model.getType();
    // Display text only: a null type shows as NULL TYPE and an empty one as EMPTY TYPE, while the
    // class lookup below still uses the raw type.
    if(typeText == null) typeText = "NULL TYPE";
    if(typeText.length() == 0) typeText = "EMPTY TYPE";
    type.setText(typeText);
    
    ozoa.Class modelClass = scope().getClassForName(model.getType());
    // An unknown class leaves the long field selector and text showing the previous model, but
    // nothing of the previous model is forwarded: no long field is chosen, the short fields are
    // emptied and the mark is the new model's.
    if(modelClass == null) {
      longFieldSelection = null;
      shortFields.set(new String[0]);
      mark.setValue(model.getWorkMark());
      return;
    }
    
    List<String> shortFieldNames = modelClass.getShortFields();
    List<String> longFieldNames = modelClass.getLongFields();
    Map<String,String> shortFieldMap = model.getShortFieldMap();
    Map<String,String> longFieldMap = model.getLongFieldMap();
    // Parallel arrays in the class's field order; a name absent from the model's map gets a null
    // value. For fields [due, owner] and map {due=x}, values becomes [x, null].
    String[] names = new String[shortFieldNames.size()];
    String[] values = new String[shortFieldNames.size()];
    shortFieldNames.toArray(names);
    for(int i = 0; i < names.length; ++i) {
      values[i] = shortFieldMap.get(names[i]);
    }
    shortFields.set(names, values);
    // The selector lists the class's long fields, not the keys of the model's map.
    longFieldSelectorModel.setModel(modelClass.getLongFields());
    
    String selection = Tools.getFirstNonEmptyLongField(model, scope());
    if(selection != null) {
      // Moving the selection fires valueChanged; with forwarding off, it loads the chosen field's
      // text without saving the area's old text into this model under the old field name.
      forwardLongFieldValue = false;
      int selectionIx = longFieldNames.indexOf(selection);
      // Re-adding places the text pane in the BorderLayout centre in case it is not there yet.
      contentLayout.add(longFieldPane);
      longFieldSelector.setSelectedIndex(selectionIx);
      longFieldSelection = selection;
      forwardLongFieldValue = true;
    } else {
      forwardLongFieldValue = false;
      System.out.println("REMOVE LONG FIELD");
      contentLayout.add(longFieldPane);
      // JList ignores an index past the end. With an empty field list no field stays chosen, so
      // the previous model's text is not forwarded into this one.
      longFieldSelection = null;
      longFieldSelector.setSelectedIndex(0);
      forwardLongFieldValue = true;
    }
    
    // Revalidate and repaint so the added pane and the new selector entries are laid out and
    // drawn.
    contentLayout.revalidate();
    contentLayout.repaint();
    mark.setValue(model.getWorkMark());
  }

  @Override
  public void longFieldChanged(Model target, String name) {
  }

  @Override
  public void shortFieldChanged(Model target, String name) {
  }

  @Override
  public void workMarkChanged(Model target, WorkMark priority) {
    // Keeps the enumerator in step when the mark is changed on the model from elsewhere.
    this.mark.setValue(priority);
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
    // Only the final event of a selection gesture is handled, and a cleared selection (-1) is
    // ignored so the text area keeps its content.
    if(e.getValueIsAdjusting()) return;
    if(longFieldSelector.getSelectedIndex() == -1) return;
    // Saves the text under the field being left before the area is overwritten; a field missing
    // from the map then shows as empty.
    forwardLongFieldValueToModel(); //backup text
    Map<String,String> longFieldMap = model.getLongFieldMap();
    String selection = longFieldSelector.getSelectedValue().toString();
    if(longFieldMap.containsKey(selection)) {
      String text = longFieldMap.get(selection);
      longField.setText(text);
    } else {
      longField.setText("");
    }
    // Recorded only after the forward above, which still needed the previous field's name.
    longFieldSelection = selection;
    contentLayout.add(longFieldPane);
    contentLayout.revalidate();
    contentLayout.repaint();
  }
  
  @Override
  public void actionPerformed(ActionEvent ev) {
    Object src = ev.getSource();
    debug("action performed");
    // Mark clicks are written to the model at once rather than waiting for updateModel.
    if(src == mark) {
      WorkMark p = WorkMark.valueOf(mark.getValue().toString());
      debug("update model mark:" + p);
      model.setWorkMark(p);
    }
  }
  
  /**
   * Puts the area's text into the model's long-field map under the selected field's name; does
   * nothing while forwarding is off or no field is chosen.
   */
  protected void forwardLongFieldValueToModel() {
    if(!forwardLongFieldValue) {
      System.out.println("SKIP FORWARD LONG FIELD");
      return;
    }
    if(longFieldSelection != null) {
      System.out.println("FORWARD LONG FIELD");
      Map<String,String> map = model.getLongFieldMap();
      String value = longField.getText();
      map.put(longFieldSelection, value);
    }
  }
  
  protected void initComponents() {
    type = new JButton();
    name = new JTextField();
    mark = new JEnumerator(WorkMark.values(), WorkMark.getIconNames(), true);
    longFieldSelectorModel = new NListAWTModel<String>();
    longFieldSelector = LayoutHelper.createHorizontalList(longFieldSelectorModel);
    // The renderer is an inner class so it can read the current model and grey out empty long
    // fields.
    longFieldSelector.setCellRenderer(new LongFieldSelectorCellRenderer());
    shortFields = new JForm();
    longField = createTextArea();
    longFieldPane = createScrollPane(longField);
  }
  
  protected void initActions() {
    longFieldSelector.addListSelectionListener(this);
    mark.addActionListener(this);
  }
  
  /**
   * The descriptor panel (header above the short-field form) sits at the top; contentLayout below
   * holds the long-field selector at its top, and setModel and valueChanged fill its centre with
   * the text pane.
   */
  protected void initLayout() {
    setLayout(new BorderLayout());
    
    header = new JToolBar();
    header.add(type);
    header.add(name);
    header.add(mark);
    header.setFloatable(false);

    descriptor = new JPanel(new BorderLayout());
    descriptor.add(header, BorderLayout.NORTH);
    descriptor.add(shortFields);
    descriptor.setBackground(LayoutHelper.getBackground());
    
    contentLayout = new JPanel(new BorderLayout());
    contentLayout.add(LayoutHelper.createInvisibleScrollPane(longFieldSelector), BorderLayout.NORTH);
    contentLayout.setBackground(LayoutHelper.getBackground());
    
    add(descriptor, BorderLayout.NORTH);
    add(contentLayout);
  }
  
  protected void initAppearance() {
    header.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
    type.setFont(Fonts.dialog);
    type.setBorder(
        BorderFactory.createCompoundBorder(
        BorderFactory.createEtchedBorder(),
          BorderFactory.createEmptyBorder(2,2,2,2)));
    name.setFont(Fonts.boldDialog);
    name.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createEmptyBorder(0, 4, 0, 4),
      name.getBorder()));
    mark.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createEtchedBorder(),
      BorderFactory.createEmptyBorder(2,2,2,2)));
    
    shortFields.setBackground(LayoutHelper.getBackground());
    longFieldSelector.setBorder(BorderFactory.createEmptyBorder(8, 0, 8, 0));
    longField.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
  }
  
  protected void initToolTips() {
    type.setToolTipText("make this element display root");
    mark.setToolTipText("click left/right mouse button to change task priority");
  }
  
  /**
   * Word wrapping together with the scroll pane's disabled horizontal bar keeps long text within
   * the panel's width.
   */
  protected JTextArea createTextArea() {
    JTextArea area = new JTextArea();
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    area.setTabSize(2);
    return area;
  }
  
  protected JScrollPane createScrollPane(JComponent view) {
    return new JScrollPane(view,
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  }

  /**
   * Centres each field name and colours it grey when the model has no text for it and dark blue
   * otherwise; with no model, the default colours are kept.
   */
  public class LongFieldSelectorCellRenderer extends DefaultListCellRenderer {
    public LongFieldSelectorCellRenderer() {
      setHorizontalAlignment(CENTER);
    }
    @Override
    public Component getListCellRendererComponent(
        JList list, Object value, int index, 
        boolean isSelected, boolean cellHasFocus) {
      super.getListCellRendererComponent(list, value, index, 
        isSelected, cellHasFocus);
      setFont(Fonts.dialog);
      if(model == null) return this;
      boolean isEmpty = isLongFieldEmpty(value.toString());
      setForeground(isEmpty ? Color.gray : CSSColours.darkBlue);
      return this;
    }
    
  }
}
