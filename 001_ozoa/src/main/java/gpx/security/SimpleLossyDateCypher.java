/*
 * Turns a millisecond timestamp into a code string and back. The last three digits are dropped, so
 * decrypt returns the time with its milliseconds set to zero. For example, 1700000000123 is
 * cropped to 1700000000. Shifting indices 0, 3, 6 and 9 by 17 gives B70A00A00A. Complementing
 * indices 1, 2, 4, 5, 7 and 8 then gives B29A99A99A. decrypt undoes the two steps in reverse order
 * and appends 000.
 */
package gpx.security;

import java.util.Date;

public class SimpleLossyDateCypher implements Cypher<Long, String> {
  public String encrypt(long datetime) {
    debug("original date:" + datetime);
    String str = Long.toString(datetime);
    str = str.substring(0, str.length() - 3);
    debug("cropped string: " + str);
    char[] chars = str.toCharArray();
    // Adding 17 maps the digits '0' to '9' onto the letters 'A' to 'J'.
    for (int i = 0; i < chars.length; i += 3) chars[i] += 17;
    debug("after digit to letter:" + new String(chars));
    for (int i = 1; i < chars.length; i += 2) {
      chars[i] = transformDigit(chars[i]);
      // The extra increment makes the loop visit index pairs 1,2 then 4,5 and so on. These are
      // exactly the characters the letter shift left alone.
      i++;
      chars[i] = transformDigit(chars[i]);
    }
    String result = new String(chars);
    debug("result:" + result);
    return result;
  }

  public Long decrypt(String datetime) {
    char[] chars = datetime.toCharArray();
    for (int i = 1; i < chars.length; i += 2) {
      chars[i] = transformDigit(chars[i]);
      i++;
      chars[i] = transformDigit(chars[i]);
    }
    debug("after swap numbers:" + new String(chars));
    for (int i = 0; i < chars.length; i += 3) chars[i] -= 17;
    debug("after letter to digit:" + new String(chars));
    String str = new String(chars);
    // Restores the three digits that encrypt removed, as zeros.
    str = str + "000";
    debug("padded string: " + str);
    Long result = Long.parseLong(str);
    debug("result:" + result);
    return result;
  }

  protected char transformDigit(char digit) {
    // Maps d to 9-d, for example '7' to '2'. Applying the mapping twice gives back the original
    // digit, so decrypt can reuse it.
    return (char)('9' - digit + '0');
  }

  public static void main(String[] args) {
    long current = System.currentTimeMillis();
    System.out.println(new Date(current));
    SimpleLossyDateCypher cypher = new SimpleLossyDateCypher();
    long decrypted = cypher.decrypt(cypher.encrypt(current));
    System.out.println(new Date(decrypted));
  }
  
  private static void print(String msg) {
  }
  
  private static void debug(String msg) {
    _ag_out(msg);
  }
  
  private static void warn(String msg) {
    _ag_out(msg);
  }
  
  // indents the message by the current call stack depth
  private static void _ag_out(String msg) {
    int stack = Thread.currentThread().getStackTrace().length;
    stack--;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < stack; i++) sb.append(' ');
    sb.append(msg);
    System.out.println(sb);
  }
}
