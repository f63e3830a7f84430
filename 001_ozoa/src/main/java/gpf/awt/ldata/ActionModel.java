/*
 * Lists actions by index and applies one by name with a parameter.
 */
package gpf.awt.ldata;

public interface ActionModel{
	public String getAction(int actionId);
	public int getActionCount();
	public void applyAction(String name,String param);
}
