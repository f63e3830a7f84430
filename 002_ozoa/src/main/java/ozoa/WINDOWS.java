package ozoa;

public class WINDOWS extends OS {

	/**
	 * Hands the URL to the Windows URL handler through rundll32.
	 */
	public void browse(String URL) throws Exception{
		Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + URL);
		
	}

}
