package gpf.awt.ldata;

/**
 * Each tag has a key and a value from an enumeration; JTags cycles value indexes 0 to
 * getTagEnumerationSize-1, and setTag may change the tag count.
 */
public interface TagsModel{
	/**
	returns the tag name
	*/
	public String getTagKey(int tagId);
	/**
	returns the tag value
	*/
	public String getTagValue(String key);
	/**
	returns the tag value
	*/
	public String getTagValue(String key,int valueId);
	/**
	returns the possible toggle values count (as enum would do it)
	*/
	public int getTagEnumerationSize(int tagId);
	/**
	returns the value enum like index
	*/
	public int getTagValueIndex(int tagId,String value);
	/**
	return the number of tags
	*/
	public int getTagCount();
	/**
	sets the tag
	*/
	public void setTag(String key,String value);
}
