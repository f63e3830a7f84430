/*
 * Read-only key/value entries by index; ObjectView lists their values.
 */
package gpf.awt.ldata;

public interface SignatureModel{
	public String getSignatureKey(int signatureId);
	public String getSignatureValue(String key);
	public int getSignatureCount();
}
