/*
 * Shows the running Java version in an information dialog.
 */
package ozoa.autoupdate;

import gpf.awt.JModal;
import gpf.util.SystemInfo;

public class REUpgrade 
{
	public static void apply()
	{
		JModal.info(SystemInfo.getProperty("java.version"));
	}
}
