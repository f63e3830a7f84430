/*
 * Joins naming, tags, read-only signature entries, editable attributes, actions and constructors
 * into one model and adds getContent. ObjectView hands an instance to its tag strip and
 * constructor panel and reads signature and attribute data through bridges. The inherited methods
 * are declared again here, grouped by source interface.
 */
package gpf.awt.ldata;

import gpi.core.Nameable2;

public interface ObjectModel
extends Nameable2<String>, //getName, setName, isRenameable
TagsModel, SignatureModel, StateModel, ActionModel, FactoryModel{
	//Nameable
	public String getName();
	public void setName(String name);
	public boolean isRenameable();
	//TagsModel
	public void setTag(String key,String tagValue);
	public String getTagKey(int tagId);
	public String getTagValue(String key);
	public String getTagValue(String key,int valueId);
	public int getTagEnumerationSize(int tagId);
	public int getTagValueIndex(int tagId,String value);
	public int getTagCount();
	//SignatureModel
	public String getSignatureKey(int signatureId);
	public String getSignatureValue(String key);
	public int getSignatureCount();
	//StateModel
	public String getAttributeKey(int attributeId);
	public String getAttributeValue(String key);
	public int getAttributeCount();
	public void setAttribute(String key,String value);
	//ActionModel
	public void applyAction(String name,String param);
	public String getAction(int actionId);
	public int getActionCount();
	//FactoryModel
	public void applyConstructor(String name,String param);
	public String getConstructor(int constructorId);
	public int getConstructorCount();
	/**
	 * The only method added beyond the extended interfaces.
	 */
	public Object getContent();
}
