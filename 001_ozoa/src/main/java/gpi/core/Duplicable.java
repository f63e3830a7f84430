package gpi.core;

/**
 * An object that can make a copy of itself.
 */
public interface Duplicable<T>
  {
    /**
     * Returns a copy of this object.
     */
    public T copy();
  }
