/*
 * Public string constants that give fixed XML attribute names; nothing here is computed or
 * changed.
 */
package ozoa.model;

public class XMLConstants {
   public static final String SET_DATE_ATTRIBUTE = "__sd";
   public static final String ORDINAL_ATTRIBUTE = "__or";
   public static final String NAME_ATTRIBUTE = "name";
   public static final String WORKMARK_ATTRIBUTE = "wmk";
   public static final String BOOKMARK_ATTRIBUTE = "bmk";
}
