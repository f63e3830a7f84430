/*
 * Lists constructor names by index and applies one by name with a parameter.
 */
package gpf.awt.ldata;

public interface FactoryModel{
	public String getConstructor(int constructorId);
	public int getConstructorCount();
	public void applyConstructor(String name,String param);
}
