package ozoa;

import ozoa.autoupdate.AutoUpdate;

public class OzoaRE5 {

	public static String SUBVERSION = "re5";

	public OzoaRE5() {} 

	public static void main(String[] args) {
		// Appended before main so the startup banner prints, for example, 1.23.6re5.
		Ozoa.VERSION = Ozoa.VERSION + SUBVERSION;
		// Assigned before Ozoa.main, which may queue the update check of init.
		AutoUpdate.url = "http://www.vendor.example/ozoa/version_re5.php";
		Ozoa.main(args);
	}
}
