package gpf.adk.awt;

import gpf.adk.ExitBehaviour;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs an exit behaviour when the user closes the window.
 */
public class WindowAdapterForExitBehaviour extends WindowAdapter {

	protected ExitBehaviour behaviour;

	public WindowAdapterForExitBehaviour(ExitBehaviour behaviour) {
		this.behaviour = behaviour;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		behaviour.exit();
	}
}
