/*
 * Swaps jar files in the working directory, renaming ozoa.jar to ozoa_re5.jar and then
 * ozoa_re6.jar to ozoa.jar.
 */
package ozoa.autoupdate;

import gpf.awt.JModal;

import java.io.File;

public class REUpdate 
{
	public static void apply()
	{
		File re5 = new File("ozoa_re5.jar");
		File re6 = new File("ozoa_re6.jar");
		File ozoa = new File("ozoa.jar");
		
		boolean re5Result = ozoa.renameTo(re5);
		// Runs even if the first rename failed; each failure is reported separately.
		boolean re6Result = re6.renameTo(ozoa);
		
		if(!re5Result) JModal.info("could not rename " + ozoa + " to " + re5);
		if(!re6Result) JModal.info("could not rename " + re6 + " to " + ozoa);
		if(re5Result && re6Result)
		{
			JModal.info("Ozoa successfully upgraded to java 6.\nPlease restart the application");
		}
	}
}
