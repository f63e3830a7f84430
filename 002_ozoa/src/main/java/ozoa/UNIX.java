package ozoa;

public class UNIX extends OS {
	
	public void browse(String URL) throws Exception{
		//Do a best guess on unix
	    // Build a list of browsers to try, in this order.
	    String strBrowsers[] = {"firefox", "opera", "konqueror",
	                                     "epiphany", "mozilla", 
	                                     "netscape" };

	    // Use the first browser that "which" finds on the path
	    String strBrowse= null;
	    // Each "which" probe is awaited, and the loop stops at the first browser whose probe exits
	    // with 0.
	    for (int counter=0; counter < strBrowsers.length && strBrowse == null; counter++)
	      if (Runtime.getRuntime().exec(
	          new String[] {"which", strBrowsers[counter]}).waitFor() == 0)
	        strBrowse= strBrowsers[counter];
	    // Callers receive this exception when no listed browser is on the path.
	    if (strBrowse == null)
	      throw new Exception("Could not find web browser");
	    else
	      Runtime.getRuntime().exec(new String[] {strBrowse, URL});
	}


}
