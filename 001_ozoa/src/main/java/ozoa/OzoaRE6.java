package ozoa;

import ozoa.autoupdate.AutoUpdate;

public class OzoaRE6{
	public static String SUBVERSION = "re6";

	public static void main(String[] args){
		Ozoa.VERSION += SUBVERSION;
		Ozoa.main(args);
		// Assigned only after Ozoa.main returns, unlike the version suffix above.
		AutoUpdate.url = "http://updates.example/ozoa/version_re6.php";
	}
}
