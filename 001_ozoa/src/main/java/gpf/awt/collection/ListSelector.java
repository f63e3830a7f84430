/*
 * Lets toolbar actions read and set a list view's selected index.
 */
package gpf.awt.collection;

public interface ListSelector
  {
    public int getSelectedIndex();
    public void setSelectedIndex(final int index);
  }
