package ozoa.model;

import gpf.collection.DNList;
import gpf.collection.NList;
import gpf.util.Format2;
import gpf.util.Parser;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/** Utility implementation of a class. */
public class DefaultClass implements ozoa.Class {

  /**
   * Child element tags: text holds long fields, vars short fields, types children types.
   */
  protected static final String TEXT = "text";
  protected static final String TYPES = "types";
  protected static final String VARS = "vars";
  protected static final String NAME = "name";

  protected NList<String> childrenTypes = new DNList<String>();

  /** {@inheritDoc} */
  public NList<String> getChildrenTypes() {
    return childrenTypes;
  }

  protected NList<String> shortFields = new DNList<String>();

  /** {@inheritDoc} */
  public NList<String> getShortFields() {
    return shortFields;
  }

  protected NList<String> longFields = new DNList<String>();

  protected String name;

  protected boolean validRoot;

  /** {@inheritDoc} */
  public NList<String> getLongFields() {
    return longFields;
  }

  /** {@inheritDoc} */
  public String getName() {
    return name;
  }

  /** {@inheritDoc} */
  public void setName(String name) {
    this.name = name;
  }

  public DefaultClass(String name) {
    super();
    this.name = name;
  }

  public DefaultClass() {
    super();
  }

  public Element asXMLElement() {
    Element e = DocumentHelper.createElement("class");
    e.addAttribute("name", name);

    // dom4j removes an attribute given a null value, so a non-root class has no root attribute.
    if (isValidRoot())
      e.addAttribute("root", "true");
    else
      e.addAttribute("root", null);
    // long fields
    Element e4 = DocumentHelper.createElement(TEXT);
    // Names are joined with commas and split on commas when read, so no name may contain one.
    e4.addText(Format2.formatList(longFields, ','));
    e.add(e4);

    // short fields
    Element e5 = DocumentHelper.createElement(VARS);
    e5.addText(Format2.formatList(shortFields, ','));
    e.add(e5);

    // children types
    Element e6 = DocumentHelper.createElement(TYPES);
    e6.addText(Format2.formatList(childrenTypes, ','));
    e.add(e6);

    return e;
  }

  public boolean isValidRoot() {
    return validRoot;
  }

  public void readXMLElement(Element e) {
    name = e.attributeValue("name", null);
    // A missing attribute reads as false; only the exact text true marks a valid root.
    String v = e.attributeValue("root", "false");
    if (v.equals("true"))
      validRoot = true;
    else
      validRoot = false;

    // Parsed names are appended to the existing lists, so read into a fresh instance; other tags
    // are ignored.
    for (Element e2 : e.elements()) {
      String content = e2.getText();
      String[] ary = Parser.split(content, ',');
      // short fields
      if (e2.getName().equals(VARS))
        for (String s : ary)
          shortFields.add(s);
      // long fields
      else if (e2.getName().equals(TEXT))
        for (String s : ary)
          longFields.add(s);
      else if (e2.getName().equals(TYPES))
        for (String s : ary)
          childrenTypes.add(s);
    }
  }

  public void setValidRoot(boolean validRoot) {
    this.validRoot = validRoot;
  }

  @Override
  public String toString() {
    return name;
  }

}
