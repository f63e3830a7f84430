package gpf.util;

import gpf.topic.RelativeLocation;
import gpf.traversal.CombinedIterator;
import gpf.traversal.FilteredIterator;

import gpi.core.Duplicable;
import gpi.search.Criterion;
import gpi.topic.Position;

import java.util.List;

/**
 * List utilities.
 */
@SuppressWarnings("unchecked")
public class Lists {
  /**
   * Adds element at the given argument location in list.
   * 
   * @param argumentLocation Argument location.  If a <code>RelativeLocation
   *        </code>, the result will be one of<code>ABOVE,BELOW,ALEFT,ARIGHT
   *        </code>or<code>AFORE,BEHIND</code>.  If a single reference, 
   *        <code>element</code> will be inserted at the index of the existing
   *        reference.
   *        If a <code>Position</code>, the result may be one of <code>FIRST,
   *        FRONT,LEFT, TOP</code> or <code>LAST,BACK,RIGHT,BOTTOM</code>.  If
   *        an <code>Integer</code>, <code>element</code> will be at the 
   *        specific list location.
   *        <P>        
   *        Note: If <code>argument</code> is missing a
   *        NullPointerException will be thrown.   
   * @param element Element.
   * @param list List.
   * @param copy If true, entry is copied.  The copy is added to the list.
   * @return Entry added to the list.
   * @throws NullPointerException If argument is missing.
   * @throws IllegalArgumentException If argument is unknown type or invalid for
   *         list.
   */
  public static <T> T add(Object argumentLocation,
                          T element,
                          List<? super T> list,
                          boolean copy) {
    Object entry = copy ? ((Duplicable)element).copy() : element;
    list.add(indexOf(argumentLocation, list), (T)entry);
    return (T)entry;
  }

  /**
   * Convenience method.  Adds an element at the real index of the element
   * found at the given visual index among those matching
   * <code>criterion</code>.
   * 
   * @param visualLocationIndex Visual index, counted only over the elements
   *        that match <code>criterion</code>.
   * @param element Element to add.
   * @param criterion Criterion criterion to find index.
   * @param list List.
   */
  public static <T> void add(int visualLocationIndex,
                             T element,
                             Criterion<? super T> criterion,
                             List<T> list) {
    int index = realIndexOf(visualLocationIndex, criterion, list);
    list.add(index, element);   
  }

  /**
   * Same as above, treating several lists as one.  The element is added to
   * the list holding the element found at the visual index.
   */
  public static <T> void add(int visualLocationIndex, 
                             T element, 
                             Criterion<? super T> criterion, 
                             List<T>... lists) {
    CombinedIterator<T> jter = new CombinedIterator<T>(lists);
    FilteredIterator<T> iter = new FilteredIterator<T>(jter, criterion);
    T entry = iter.skip(visualLocationIndex);
    List<T> list = lists[jter.getCursor()];
    int index = list.indexOf(entry);
    list.add(index, element);   
  }
  
  public static int indexOf(Object location, List<?> list) {
    try {
      return indexOf((RelativeLocation)location, list);
    } catch (ClassCastException cce1) {
      try {
        return indexOf((Position)location, list);
      } catch (ClassCastException cce2) {
        try {
          return (Integer)location;
        } catch (ClassCastException cce2b) {
          int i = list.indexOf(location);
          if (i != -1) return i;
        }
      }
    }
    throw new IllegalArgumentException(location.getClass().getName() +
                                       " is not a valid position object");
  }
  
  /**
   * 
   * @param position Position of any kind.
   * @param list List.
   * @return Index in list indicated by position.
   * @throws NullPointerException If <code>position</code> is null.
   * @throws IllegalArgumentException If <code>position</code> is invalid for
   *         list.
   */
  public static int indexOf(Position position, List<?> list) {
    if (position == null) 
      throw new NullPointerException("null is not a valid argument to " +
                                     "Lists.indexOf");
    switch (position) {
      case FIRST, FRONT, LEFT, TOP: return 0;
      case LAST, BOTTOM, BACK, RIGHT: return list.size();
      default: throw new IllegalArgumentException("bad Position for list." +
                                                  "indexOf:" + position);
    }
  }
  
  /**
   * Index is returned from relative location.
   * <P>Note that the real index generally does not match the virtual index 
   * when using a <code>CombinedIterator</code>.  See 
   * {@link #virtualIndexOf(Object, Criterion, List[])}.
   * 
   * @param relLoc Relative argument.
   * @param list List.
   * @return Integer index of location.
   */
  public static int indexOf(RelativeLocation<?, ?> relLoc, List<?> list) {
    Object reference = relLoc.getReference();
    Object relation = relLoc.getRelation();
    int index = indexOf(reference, list);
    try {
      Position position = (Position)relation;
      switch (position) {
        case BELOW, ARIGHT, BEHIND, NEXT: return index + 1;
        case ABOVE, ALEFT, AFORE, PREVIOUS: return index;
        default:
          throw new IllegalArgumentException("unsupported Position value:" +
                                             position);
      }
    } catch (ClassCastException cce) {
      throw new IllegalArgumentException("incorrect relation type: " +
                                         relation.getClass().getName());
    }
  }

  /**
   * Get element matching given criterion, at visual index.
   *
   */
  public static <T> T get(int index,
                          Criterion<? super T> criterion,
                          List<? extends T> list) {
    FilteredIterator<T> iter;
    iter = new FilteredIterator<T>(list.iterator(), criterion);
    return iter.skip(index);
  }

  /**
   * Get element matching given criterion, at visual index.
   * <P>This treats several lists as one list.
   *
   */
  public static <T> T get(int index,
                          Criterion<? super T> criterion,
                          List<? extends T>... lists) {
    CombinedIterator<T> jter;
    jter = new CombinedIterator<T>((Iterable[])lists); // avoid visible warning
    FilteredIterator<T> iter;
    iter = new FilteredIterator<T>(jter, criterion);
    return iter.skip(index);
  }

  /**
   * Returns index of the <i>index</i>th element in list that matches
   * <code>criterion</code>.  This is <b>not</b> the same as the
   * indexOf(object) method of lists.
   *
   */
  public static <T> int realIndexOf(int index,
                                    Criterion<? super T> criterion,
                                    List<? extends T> list) {
    return list.indexOf(get(index, criterion, list));
  }


  /**
   *
   * @param element Element.
   * @param criterion Criterion.
   * @param lists Lists.
   * @return Virtual index This is the index of the element when the element 
   *       passes the criterion.  This method is useful when using a 
   *       <code>CombinedIterator</code>, in the case where the criterion----like
   *       "every other element", or "every other list"--tramples the real index
   *       (ie. the raw index based on the elements in the list)
   */
  public static <T> int virtualIndexOf(T element, 
                                       Criterion<? super T> criterion, 
                                       List<? extends T>... lists) {
    CombinedIterator<T> jter;
    jter = new CombinedIterator<T>((Iterable[])lists);
    FilteredIterator<T> iter;
    iter = new FilteredIterator<T>(jter, criterion);
    return iter.skip(element);
  }
}
