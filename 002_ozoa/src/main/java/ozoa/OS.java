/*
 * Picks a browser launcher from the os.name property; get returns one of three shared instances,
 * each implementing browse.
 */
package ozoa;

public abstract class OS {
	public static final MAC_OS mac_os = new MAC_OS();
	public static final WINDOWS windows = new WINDOWS();
	public static final UNIX unix = new UNIX();
	

	public abstract void browse (String URL) throws Exception; 
	
	public static OS get() {
		String strOS = System.getProperty("os.name");
		if(strOS.startsWith("Mac OS"))return mac_os;
		if(strOS.startsWith("Windows"))return windows;
		// Any name not starting with Mac OS or Windows falls through to Unix.
		return unix;

	}

}
