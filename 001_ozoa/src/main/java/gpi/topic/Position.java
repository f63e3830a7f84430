package gpi.topic;

/**
 * A place, either absolute (FIRST...) or relative to a reference (NEXT...).
 * The names in each group are synonyms for different layouts; see
 * gpf.util.Lists.indexOf.
 */
public enum Position
  {
    /** At the start. */
    FIRST, FRONT, LEFT, TOP,
    /** At the end. */
    LAST, BOTTOM, BACK, RIGHT,
    /** Just after the reference. */
    BELOW, ARIGHT, BEHIND, NEXT,
    /** Just before the reference, taking its place. */
    ABOVE, ALEFT, AFORE, PREVIOUS,
    /** At the reference itself. */
    MATCH,
    /** Before the reference, at its index. */
    BEFORE
  }
