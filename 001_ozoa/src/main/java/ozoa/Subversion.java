package ozoa;

/** 
 * Holds the JRE variant of this build.
 */
public class Subversion {

	/**
	 * Same value as OzoaRE5.SUBVERSION, but the two constants are separate and not linked.
	 */
	public static final String JRE = "re5";
	
	public Subversion() {
	}
}
