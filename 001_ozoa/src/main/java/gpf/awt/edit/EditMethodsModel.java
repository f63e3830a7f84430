package gpf.awt.edit;

/**
 * The data side of EditMethods: it copies, deletes and pastes the parts of
 * the data that the locations of type T name.
 */
public interface EditMethodsModel<T>
  {
    /**
     * Keeps the selected elements for later pastes.
     */
    public void copy(T selection);

    /**
     * Removes the selected elements.
     */
    public void delete(T selection);

    /**
     * Inserts the kept elements at the location.
     */
    public void paste(T location);
  }
