/*
 * A search panel: a text field and find button above a single-selection result list. Pressing
 * Enter or the button runs the SearchModel's search with the field text, and the result list shows
 * the model's results through an NListAWTModel adapter. Choosing a result asks the browsing
 * manager to open the path from the root to that model. setModel must have supplied a model before
 * the first search, since updateView calls it directly.
 */
package ozoa.ui;

import gpf.awt.CSSColours;
import gpf.awt.Utilities;
import gpf.awt.collection.NListAWTModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ozoa.Model;
import ozoa.model.SearchModel;
import ozoa.ui.helpers.RulerBorder;

public class SearchUI extends SyntheticView
  implements ActionListener, ListSelectionListener
{
  protected JTextField input;

  protected JButton searchButton;

  protected JList interestList;

  protected JPanel navigator;

  protected JList resultList;

  protected JTabbedPane tabs;

  protected JPanel controls;

  protected NListAWTModel<Model> resultListModel;

  protected NListAWTModel<Model> interestListModel;

  protected SearchModel model;

  public SearchModel getModel()
  {
    return model;
  }

  /**
   * initComponents must run first because the action, layout and tooltip steps all use the fields
   * it creates.
   */
  public SearchUI(BrowsingManager browser)
  {
    super(browser);
    initComponents();
    initActions();
    initLayout();
    initToolTips();
  }

  @Override
  public void setBackground(Color c)
  {
    // Also colours the result list, navigator and controls so the panel reads as one surface;
    // initLayout calls this after those exist.
    super.setBackground(c);
    Utilities.setBackground(c, resultList, navigator, controls);
  }

  protected void initToolTips()
  {
    input.setToolTipText("enter a keyword or text fragment to search, "
        + "then press ENTER");
    searchButton.setToolTipText("search");
  }

  /**
   * Setup a properly configured JscrollPane containing something like a
   * <code>JList</code>.
   */
  public JScrollPane createScrollPane(JComponent c)
  {
    // Scrolls vertically as needed and never horizontally, with an 8 pixel gap above the list.
    JScrollPane jsp = new JScrollPane(c,
        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jsp.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
    jsp.setBackground(LayoutHelper.getBackground());
    return jsp;
  }

  /**
   * Acts only once a selection settles and only when a row is selected, so clearing the selection
   * opens nothing.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    if (browser == null)
    {
      return;
    }
    if (!e.getValueIsAdjusting())
    {
      if (resultList.getSelectedIndex() != -1)
      {
        browser.openPathFromRoot((Model) resultList.getSelectedValue());
        revalidate();
        repaint();
      }
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    updateView();
  }

  @Override
  public void updateView()
  {
    model.search(input.getText());
  }

  /**
   * @param model the model to set
   */
  public void setModel(SearchModel model)
  {
    this.model = model;
    resultListModel.setModel(model.getResults());
  }

  /**
   * Builds a fixed 16 by 16 button with a gray line border inset one pixel on each side, a
   * honeydew background and this panel as its action listener.
   */
  public JButton createButton(Icon icon)
  {
    JButton result = new JButton(icon);
    result.setPreferredSize(new Dimension(16, 16));
    result.setMinimumSize(new Dimension(16, 16));
    result.setMaximumSize(new Dimension(16, 16));
    result.addActionListener(this);

    result.setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createEmptyBorder(0, 1, 0, 1), BorderFactory
        .createLineBorder(Color.gray)));
    result.setBackground(CSSColours.honeyDew);
    return result;
  }

  /**
   * Same as the icon variant, but labelled with the given text.
   */
  public JButton createButton(String action)
  {
    JButton result = new JButton(action);
    result.setPreferredSize(new Dimension(16, 16));
    result.setMinimumSize(new Dimension(16, 16));
    result.setMaximumSize(new Dimension(16, 16));
    result.addActionListener(this);

    result.setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createEmptyBorder(0, 1, 0, 1), BorderFactory
        .createLineBorder(Color.gray)));
    result.setBackground(CSSColours.honeyDew);
    return result;
  }

  protected void initActions()
  {
    input.addActionListener(this);
    searchButton.addActionListener(this);
    resultList.addListSelectionListener(this);
  }

  protected void initComponents()
  {
    resultListModel = new NListAWTModel<Model>();
    interestListModel = new NListAWTModel<Model>();

    navigator = new JPanel(new BorderLayout());
    // not used yet
    interestList = new JList<Model>(interestListModel);
    interestList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    resultList = new JList<Model>(resultListModel);
    // Single selection means valueChanged always deals with one chosen result.
    resultList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    searchButton = createButton(Utilities.getIcon("find"));
    // Drops the border createButton installed, leaving only the icon.
    searchButton.setBorder(null);
    tabs = new JTabbedPane();
    input = new JTextField(24);
  }

  protected void initLayout()
  {
    // The controls row holds the label on the left, the field in the center and the button on the
    // right; the navigator stacks it above the scrolling results with an 8 pixel margin.
    setLayout(new BorderLayout());
    controls = new JPanel(new BorderLayout());
    controls.add(LayoutHelper.createLabel("find: "), BorderLayout.WEST);
    controls.add(input);
    controls.add(searchButton, BorderLayout.EAST);
    controls.setBorder(new RulerBorder(4));
    navigator.add(controls, BorderLayout.NORTH);
    navigator.add(createScrollPane(resultList));
    navigator.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    add(navigator);
    setBackground(LayoutHelper.getBackground());
  }
}
