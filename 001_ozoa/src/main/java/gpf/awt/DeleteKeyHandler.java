/*
 * Key listener that asks its agent to delete the selection when Backspace or Delete is pressed;
 * every other key is ignored.
 */
package gpf.awt;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class DeleteKeyHandler extends KeyAdapter {

	protected DeleteAgent agent;

	public DeleteKeyHandler(DeleteAgent agent) {
		this.agent = agent;
	}

	@Override public void keyPressed(KeyEvent kev) {
		switch (kev.getKeyCode()) {
			case KeyEvent.VK_BACK_SPACE : agent.deleteSelection(); break;
			case KeyEvent.VK_DELETE : agent.deleteSelection(); break;
		}
	}
}
