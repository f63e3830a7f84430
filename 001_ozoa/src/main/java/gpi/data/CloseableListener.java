package gpi.data;

/**
 * Told when a Closeable closes.
 */
public interface CloseableListener
  {
    public void wasClosed(Closeable source);
  }
