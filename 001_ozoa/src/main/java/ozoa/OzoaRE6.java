package ozoa;

import ozoa.autoupdate.AutoUpdate;

public class OzoaRE6{
	public static String SUBVERSION = "re6";

	public static void main(String[] args){
		Ozoa.VERSION += SUBVERSION;
		// Assigned before Ozoa.main, which may queue the update check of init.
		AutoUpdate.url = "http://updates.example/ozoa/version_re6.php";
		Ozoa.main(args);
	}
}
