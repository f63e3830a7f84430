package ozoa;

import gpi.core.Duplicable;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;

import ozoa.calendar.model.MFDate;

/**
 * Models define Data information supplemented with ordering information (for
 * collections). A Model can supply a date.
 */
public interface Model extends Duplicable<Model>, Iterable<Model> {

	/**
	 * Integer.MIN_VALUE, so under plain numeric comparison it orders before every other ordinal.
	 */
	public static final int UNDEFINED_ORDINAL = Integer.MIN_VALUE;

	public int getOrdinal();

	public void setOrdinal(int ordinal);

	/**
	 * The set date is an MFDate while the clear date is a raw long; the two use different
	 * representations.
	 */
	public MFDate getSetDate();

	public void setSetDate(MFDate d);

	public long getClearDate();

	public void setClearDate(long l);

	public String getName();

	public void setName(String n);

	public String getType();

	public BookMark getBookMark();

	public void setBookMark(BookMark o);

	public WorkMark getWorkMark();

	public void setWorkMark(WorkMark workMark);

	void remove(Model m);

	/**
	 * Takes the hour-minute and day-month-year parts as strings.
	 */
	void setSetHM(String hm);

	void setSetDMY(String dmy);

	void unqueue();

	public boolean hasOrdinal();
	
	public Map<String, String> getLongFieldMap();

	public Map<String, String> getShortFieldMap();

	public ComponentList getComponentList(final String name);

	public Set<Model> getAllComponents();

	/** @return an iterator including this model */
	public Iterator<Model> hierarchyIterator();
	
	// Model Attributes Listener

	public void addAttributeListener(ModelAttributeListener l);

	/** @param l the attribute listener */
	public void removeAttributeListener(ModelAttributeListener l);

	/** @param e the xml element describing the model */
	public void readXMLElement(Element e);

}
