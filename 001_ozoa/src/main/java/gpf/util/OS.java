/*
 * Picks the platform from the os.name system property and opens a URL in a browser through each
 * constant's own browse method. Mac uses a reflective call to a file manager class. Unix-like
 * systems search a fixed list of browser commands. Windows passes the URL to the url.dll protocol
 * handler.
 */
package gpf.util;

import java.lang.reflect.Method;

public enum OS {
    MAC_OS { public void browse(String url) throws Exception {
        Class<?> c = Class.forName("com.apple.eio.FileManager");
        // openURL is looked up as a static method, so it is invoked with a null receiver.
        Method method = c.getDeclaredMethod("openURL", String.class);
        method.invoke(null, url);
      }
    },
    UNIX { public void browse(String url) throws Exception {
        String[] browsers = { "firefox", "opera", "konqueror", "epiphany",
                              "mozilla", "netscape" };
        String browser = null;
        // The array order sets the preference, and the loop stops at the first name for which
        // `which` exits with status 0.
        for (int i = 0; i < browsers.length && browser == null; i++)
          if (Runtime.getRuntime()
                     .exec(new String[] {"which", browsers[i]})
                     .waitFor() == 0)
            browser = browsers[i];
        if (browser == null)
          throw new Exception("Could not find web browser");
        Runtime.getRuntime().exec(new String[] {browser, url});
      }
    },
    WINDOWS { public void browse(String url) throws Exception {
        Runtime.getRuntime()
               .exec("rundll32 url.dll,FileProtocolHandler " + url);
      }
    };

  public abstract void browse(String url) throws Exception;

  public static OS get() {
    String os = System.getProperty("os.name");
    // Any name that starts with neither "Mac OS" nor "Windows" falls through to UNIX.
    if (os.startsWith("Mac OS")) return MAC_OS;
    else if (os.startsWith("Windows")) return WINDOWS;
    else return UNIX;
  }
  
}
