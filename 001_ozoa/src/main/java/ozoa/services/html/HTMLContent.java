/*
 * Turns a model's long-field values into HTML text, one block per value, in the map's iteration
 * order. Each value is split on blank lines into paragraph elements. Each piece is escaped first,
 * and then its single newlines become break tags, so the inserted tags are not escaped.
 */
package ozoa.services.html;

import java.util.Map;
import java.util.regex.Pattern;

import ozoa.Model;

/**
 * this catalogue will serve to export model content as html text.  
 * 
 */
public class HTMLContent {
   protected final static String PARAGRAPH_BEGIN_TAG = "<p>";
   protected final static String PARAGRAPH_END_TAG = "</p>";
   protected final static String PARAGRAPH_BREAK = "\n\n";
   protected final static String LINE_BREAK = "\n";
   protected final static String BREAK = "<br/>\n";
   /**
    * Quoted so that replaceAll matches the newline literally rather than as a pattern.
    */
   protected final static String LINE_BREAK_REG_EX = Pattern.quote(LINE_BREAK);
   
   public static String get(Model model) {
      Map<String,String> map = model.getLongFieldMap();
      
      StringBuilder b = new StringBuilder();
      for(Map.Entry<String,String> e : map.entrySet())
         b.append(formatParagraph(e.getValue()));
      return b.toString();
   }

   protected static String formatParagraph(String value) {
      StringBuilder b = new StringBuilder();
      int index = 0;
      // An empty value never enters the loop and yields an empty string.
      for(;index < value.length();){
         int i = value.indexOf(PARAGRAPH_BREAK, index);
         
         if(i < 0) i = value.length();
         
         System.out.println("[" + index + ", " + i + "]");
         
         String text = value.substring(index,i);
         
         b.append(PARAGRAPH_BEGIN_TAG + formatLineBreaks(escape(text)) + PARAGRAPH_END_TAG + LINE_BREAK);
         
         //skip the paragraph break itself
         index = i + 2;
      }
         
      return b.toString();
   }

   /**
    * The value is plain text: '&amp;', '&lt;' and '&gt;' become entities so they show as typed.
    */
   protected static String escape(String text) {
      // '&' is replaced first so that the '&' in the entities added next is not escaped again.
      return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
   }

   protected static String formatLineBreaks(String text) {
      return text.replaceAll(LINE_BREAK_REG_EX,BREAK);
   }
}
