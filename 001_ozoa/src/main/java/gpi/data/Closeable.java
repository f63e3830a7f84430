package gpi.data;

/**
 * Something that can be closed and tells its CloseableListeners when it is.
 */
public interface Closeable
  {
    public void addCloseableListener(CloseableListener listener);

    /**
     * Closes this object, then calls wasClosed on each listener.
     */
    public void close();
  }
