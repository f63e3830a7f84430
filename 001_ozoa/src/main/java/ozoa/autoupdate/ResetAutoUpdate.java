/*
 * Clears both auto-update preferences, so the next check prompts again, with automatic checks off
 * until answered.
 */
package ozoa.autoupdate;

import java.util.prefs.Preferences;

public class ResetAutoUpdate 
{

	public static void main(String[] args) 
	{
		Preferences prefs = Preferences.userNodeForPackage(AutoUpdate.class);
		prefs.remove("allowAutoUpdate");
		prefs.remove("requestAllowAutoUpdate");
	}

}
