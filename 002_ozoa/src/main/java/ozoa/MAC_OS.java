package ozoa;

public class MAC_OS extends OS {

	public void browse(String URL) throws Exception{
		// The Mac's own "open" command hands the address to the default browser.
		Runtime.getRuntime().exec(new String[] {"open", URL});
	}

}
