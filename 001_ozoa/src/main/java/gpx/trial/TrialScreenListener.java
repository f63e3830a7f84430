/*
 * Callbacks for the trial screen's continue and activate buttons.
 */
package gpx.trial;

public interface TrialScreenListener {
	
	public void continueTrial();
	
	public void activateProduct();

}
