/*
 * Editable key/value attributes; ObjectView's form reads keys by index and writes values back.
 */
package gpf.awt.ldata;

public interface StateModel{
	public String getAttributeKey(int attributeId);
	public String getAttributeValue(String key);
	public int getAttributeCount();
	public void setAttribute(String name,String value);
}
