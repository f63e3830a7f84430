/*
 * A base ObjectModel in which every count returns 0, every other tag, signature, attribute,
 * action, constructor and content method throws UnsupportedOperationException, and renaming is
 * allowed. Subclasses supply getName and setName, which stay abstract, and override the groups
 * they support. Overriding a count without its matching getters makes the views hit the exception
 * as soon as they read entries.
 */
package gpf.awt.ldata;

public abstract class ObjectModelAdapter
implements ObjectModel{
	public boolean isRenameable(){
		return true;
	}
	public void setTag(String key,String tagValue){
		throw new UnsupportedOperationException();
	}
	public String getTagKey(int tagId){
		throw new UnsupportedOperationException();
	}
	public String getTagValue(String key){
		throw new UnsupportedOperationException();
	}
	public String getTagValue(String key,int valueId){
		throw new UnsupportedOperationException();
	}
	public int getTagEnumerationSize(int tagId){
		throw new UnsupportedOperationException();
	}
	public int getTagValueIndex(int tagId,String value){
		throw new UnsupportedOperationException();
	}
	/**
	 * A zero count keeps JTags's list empty, so its tag getters are never called from there.
	 */
	public int getTagCount(){
		return 0;
	}
	public String getSignatureKey(int signatureId){
		throw new UnsupportedOperationException();
	}
	public String getSignatureValue(String key){
		throw new UnsupportedOperationException();
	}
	public int getSignatureCount(){
		return 0;
	}
	public String getAttributeKey(int attributeId){
		throw new UnsupportedOperationException();
	}
	public String getAttributeValue(String key){
		throw new UnsupportedOperationException();
	}
	public int getAttributeCount(){
		return 0;
	}
	public void setAttribute(String key,String value){
		throw new UnsupportedOperationException();
	}
	public void applyAction(String name,String param){
		throw new UnsupportedOperationException();
	}
	public String getAction(int actionId){
		throw new UnsupportedOperationException();
	}
	public int getActionCount(){
		return 0;
	}
	public void applyConstructor(String name,String param){
		throw new UnsupportedOperationException();
	}
	public String getConstructor(int constructorId){
		throw new UnsupportedOperationException();
	}
	public int getConstructorCount(){
		return 0;
	}
	/**
	 * Unlike the groups above, content has no zero-count fallback and always throws.
	 */
	public Object getContent(){
		throw new UnsupportedOperationException();
	}
}
