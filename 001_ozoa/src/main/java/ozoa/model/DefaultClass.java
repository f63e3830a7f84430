/*
 * Describes a model class with a name, a root flag and three comma-separated name lists: long
 * fields, short fields and child types. asXMLElement writes these to a dom4j "class" element, with
 * the lists in text, vars and types children. readXMLElement reads the same layout back. A root
 * value of "true" marks a valid root, and any other or absent value marks it as not one.
 */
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
   * TEXT, VARS and TYPES name the child elements for long fields, short fields and child types.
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

    // In dom4j, adding an attribute with a null value removes it, so a non-root class has no root
    // attribute at all.
    if (isValidRoot())
      e.addAttribute("root", "true");
    else
      e.addAttribute("root", null);
    // long fields
    Element text = DocumentHelper.createElement(TEXT);
    text.addText(Format2.formatList(longFields, ','));
    e.add(text);

    // short fields
    Element vars = DocumentHelper.createElement(VARS);
    vars.addText(Format2.formatList(shortFields, ','));
    e.add(vars);

    // children types
    Element types = DocumentHelper.createElement(TYPES);
    types.addText(Format2.formatList(childrenTypes, ','));
    e.add(types);

    return e;
  }

  public boolean isValidRoot() {
    return validRoot;
  }

  public void readXMLElement(Element e) {
    name = e.attributeValue("name", null);
    // A missing root attribute falls back to "false", which matches the output of asXMLElement for
    // non-root classes.
    String v = e.attributeValue("root", "false");
    if (v.equals("true"))
      validRoot = true;
    else
      validRoot = false;

    // Child elements with other names are ignored. Names are appended to the existing lists
    // without clearing them, so reading twice into one instance adds each entry again.
    for (Element child : e.elements()) {
      String content = child.getText();
      String[] names = Parser.split(content, ',');
      // short fields
      if (child.getName().equals(VARS))
        for (String s : names)
          shortFields.add(s);
      // long fields
      else if (child.getName().equals(TEXT))
        for (String s : names)
          longFields.add(s);
      else if (child.getName().equals(TYPES))
        for (String s : names)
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
