package ozoa.model;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import ozoa.BookMark;
import ozoa.ComponentList;
import ozoa.Model;
import ozoa.WorkMark;
import ozoa.calendar.model.MFDate;

/**
 * Utility implementation of a model. The children are kept in one component list per child type,
 * in the order the lists were first requested.
 * <p>
 * XML form: a <code>model</code> element with the type, name, marks, set date and ordinal as
 * attributes, one <code>var</code> (short field) or <code>text</code> (long field) child per field
 * and one <code>list</code> child per non empty component list, each holding its models. Field and
 * list children carry their key in a <code>name</code> attribute, so keys need not be XML names.
 * An element without a type attribute takes its tag as type, so a bare <code>&lt;task/&gt;</code>
 * reads as an empty "task".
 */
public class DefaultModel extends AbstractModel {

	protected static final String MODEL = "model";
	protected static final String TYPE = "type";
	protected static final String VAR = "var";
	protected static final String TEXT = "text";
	protected static final String LIST = "list";

	protected String name;
	protected String type;
	protected int ordinal = UNDEFINED_ORDINAL;
	protected MFDate setDate;
	protected long clearDate;
	protected WorkMark workMark = WorkMark.NONE;
	protected BookMark bookMark = BookMark.NONE;
	protected Map<String, String> longFields = new LinkedHashMap<String, String>();
	protected Map<String, String> shortFields = new LinkedHashMap<String, String>();
	protected Map<String, ComponentList> componentLists = new LinkedHashMap<String, ComponentList>();

	public DefaultModel() {
		super();
	}

	public DefaultModel(String name, String type) {
		super();
		this.name = name;
		this.type = type;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}

	public boolean hasOrdinal() {
		return ordinal != UNDEFINED_ORDINAL;
	}

	public void unqueue() {
		ordinal = UNDEFINED_ORDINAL;
	}

	/** @return the stored date itself, so changes to it change this model */
	public MFDate getSetDate() {
		return setDate;
	}

	public void setSetDate(MFDate d) {
		setDate = d;
	}

	/** A text that does not parse is ignored. A time given before any date is set for today. */
	public void setSetHM(String hm) {
		MFDate d = setDate == null ? new MFDate(System.currentTimeMillis()) : setDate;
		try {
			d.setTime(hm);
			setDate = d;
		} catch (ParseException ex) {
			// keep the previous date
		}
	}

	/** An empty text clears the date; a text that does not parse is ignored. */
	public void setSetDMY(String dmy) {
		if (dmy == null || dmy.length() == 0) {
			setDate = null;
			return;
		}
		MFDate d = setDate == null ? new MFDate() : setDate;
		try {
			d.setDate(dmy);
			setDate = d;
		} catch (ParseException ex) {
			// keep the previous date
		}
	}

	public long getClearDate() {
		return clearDate;
	}

	public void setClearDate(long l) {
		clearDate = l;
	}

	public String getName() {
		return name;
	}

	public void setName(String n) {
		name = n;
	}

	public String getType() {
		return type;
	}

	public BookMark getBookMark() {
		return bookMark;
	}

	public void setBookMark(BookMark o) {
		bookMark = o == null ? BookMark.NONE : o;
	}

	/** Never null: no mark is WorkMark.NONE. */
	public WorkMark getWorkMark() {
		return workMark;
	}

	public void setWorkMark(WorkMark workMark) {
		this.workMark = workMark == null ? WorkMark.NONE : workMark;
		fireWorkMarkChanged();
	}

	public Map<String, String> getLongFieldMap() {
		return longFields;
	}

	public Map<String, String> getShortFieldMap() {
		return shortFields;
	}

	/** Creates the list on first request, so it is never null. */
	public ComponentList getComponentList(final String name) {
		ComponentList list = componentLists.get(name);
		if (list == null) {
			list = new ComponentList();
			componentLists.put(name, list);
		}
		return list;
	}

	public Collection<ComponentList> getComponentLists() {
		return componentLists.values();
	}

	/** @return the direct children, read from the lists on each call */
	public Set<Model> getAllComponents() {
		Set<Model> all = new LinkedHashSet<Model>();
		for (ComponentList list : componentLists.values())
			all.addAll(list.get());
		return all;
	}

	/** @return an iterator over the direct children */
	public Iterator<Model> iterator() {
		return getAllComponents().iterator();
	}

	/** @return this model and all models below it, breadth first */
	public Iterator<Model> hierarchyIterator() {
		List<Model> all = new ArrayList<Model>();
		all.add(this);
		for (int i = 0; i < all.size(); i++)
			for (Model m : all.get(i))
				all.add(m);
		return all.iterator();
	}

	public void remove(Model m) {
		for (ComponentList list : componentLists.values())
			list.get().remove(m);
	}

	/**
	 * Deep copy without listeners. The ordinal is not copied, so a copy does not enter the queue
	 * a second time.
	 */
	public Model copy() {
		DefaultModel m = new DefaultModel(name, type);
		m.setDate = setDate == null ? null : setDate.copy();
		m.clearDate = clearDate;
		m.workMark = workMark;
		m.bookMark = bookMark;
		m.longFields.putAll(longFields);
		m.shortFields.putAll(shortFields);
		for (Map.Entry<String, ComponentList> e : componentLists.entrySet())
			for (Model c : e.getValue().get())
				m.getComponentList(e.getKey()).get().add(c.copy());
		return m;
	}

	/** @return a new detached element describing this model and its children */
	public Element asXMLElement() {
		Element e = DocumentHelper.createElement(MODEL);
		// dom4j drops attributes given a null value, so NONE marks and a missing date are not written.
		e.addAttribute(TYPE, type);
		e.addAttribute(XMLConstants.NAME_ATTRIBUTE, name);
		e.addAttribute(XMLConstants.WORKMARK_ATTRIBUTE, workMark.getXMLName());
		e.addAttribute(XMLConstants.BOOKMARK_ATTRIBUTE, bookMark.getXMLName());
		if (setDate != null)
			e.addAttribute(XMLConstants.SET_DATE_ATTRIBUTE, setDate.toString());
		if (hasOrdinal())
			e.addAttribute(XMLConstants.ORDINAL_ATTRIBUTE, Integer.toString(ordinal));
		addFields(e, VAR, shortFields);
		addFields(e, TEXT, longFields);
		for (Map.Entry<String, ComponentList> entry : componentLists.entrySet()) {
			if (entry.getValue().get().isEmpty())
				continue;
			Element list = e.addElement(LIST);
			list.addAttribute(XMLConstants.NAME_ATTRIBUTE, entry.getKey());
			for (Model m : entry.getValue().get())
				list.add(((DefaultModel) m).asXMLElement());
		}
		return e;
	}

	/** Field values are element text, so long fields keep their line breaks. */
	protected void addFields(Element e, String tag, Map<String, String> fields) {
		for (Map.Entry<String, String> entry : fields.entrySet()) {
			Element f = e.addElement(tag);
			f.addAttribute(XMLConstants.NAME_ATTRIBUTE, entry.getKey());
			f.addText(entry.getValue() == null ? "" : entry.getValue());
		}
	}

	/** Reads into this model; meant for a new, empty model. */
	public void readXMLElement(Element e) {
		type = e.attributeValue(TYPE, e.getName());
		name = e.attributeValue(XMLConstants.NAME_ATTRIBUTE);
		workMark = WorkMark.forXMLName(e.attributeValue(XMLConstants.WORKMARK_ATTRIBUTE));
		bookMark = BookMark.forXMLName(e.attributeValue(XMLConstants.BOOKMARK_ATTRIBUTE));
		setDate = MFDate.parse(e.attributeValue(XMLConstants.SET_DATE_ATTRIBUTE));
		String or = e.attributeValue(XMLConstants.ORDINAL_ATTRIBUTE);
		ordinal = or == null ? UNDEFINED_ORDINAL : Integer.parseInt(or);
		for (Element child : e.elements()) {
			String key = child.attributeValue(XMLConstants.NAME_ATTRIBUTE);
			if (child.getName().equals(VAR))
				shortFields.put(key, child.getText());
			else if (child.getName().equals(TEXT))
				longFields.put(key, child.getText());
			else if (child.getName().equals(LIST))
				for (Element me : child.elements()) {
					DefaultModel m = new DefaultModel();
					m.readXMLElement(me);
					getComponentList(key).get().add(m);
				}
		}
	}

}
