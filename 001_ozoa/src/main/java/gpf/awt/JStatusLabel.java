package gpf.awt;

import gpf.util.StatusMessageHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * 
 * JStatusLabel is specialization of JLabel. It functions much like a normal
 * JLabel, but also must respond to the StatusMessageHandler interface. It relies
 * on an internal timer that calls repaint on all of the status labels
 * active in the Java VM at any given time.
 * 
 * @see gpf.util.StatusMessageHandler
 */

public class JStatusLabel extends JLabel implements StatusMessageHandler {

	/**
	 * Read only when the shared timer is created. Later changes do not affect a running timer.
	 */
	protected static long period = 1000; // one second update by default
	public static long getPeriod() {
		return period;
	}
	public static void setPeriod(long period) {
		JStatusLabel.period = period;
	}

	protected static boolean keepRunning = true;
	public static boolean getKeepRunning() {
		return keepRunning;
	}
	public static void setKeepRunning(boolean keepRunning) {
		JStatusLabel.keepRunning = keepRunning;
	}
	
	/**
	 * 0 is already past, so getText shows the label's own text until a queued message is taken.
	 */
	protected long messageExpiryDate = 0;
	/**
	 * Message text appears here until the messageExpiryDate
	 * is passed in the timer.
	 */
	protected String message = null;
	
	
	/**
	 * A queue of messages to display. The view cycle through these messages
	 * one at a time, showing the view the message at the top of the queue during
	 * the interval it expires. If no messages are waiting, let the active label's
	 * tiem pass before updating.
	 */
	protected List<Message> messageQueue = new ArrayList<Message>(5);
	
	public class Message {
		protected long duration;
		public long getDuration() {
			return duration;
		}
		protected String text;			
		public String getText() {
			return text;
		}
		
		public Message(String text, long duration) {
			this.text = text;
			this.duration = duration;
		}
	}
	
	
	/**
	 * Set of all of the instances of JStatuslabel
	 */
	protected static final  Set<JStatusLabel> instances = new HashSet<JStatusLabel>(2);

	/**
	 * The one shared update timer, started by the first label.
	 */
	protected static Timer timer = null;

	/**
	 * Construct an instance of status label.
	 */
	public JStatusLabel() {
		// Labels are added here and leave the set in removeNotify, when their window is closed;
		// addNotify adds them again when it is shown anew.
		instances.add(this);
		ensureTimer();
	}
	
	/**
	 * Construct an instance of status label, with initial text.
	 */	
	public JStatusLabel(String string) {
		super(string);
		instances.add(this);
		ensureTimer();
	}

	/**
	 * Construct an instance of status label, with initial text, and alignment settings.
	 */
	public JStatusLabel(String string, int alignment) {
		super(string, alignment);
		instances.add(this);
		ensureTimer();
	}

	/**
	 * Place a message string in a list of messages. The string will be in fact last for the display time
	 * specified. 
	 */
	public void displayMessage(String msg, long duration) { 	
		// Only queued: the message appears on the next timer tick, and revalidate is a no-op here.
		messageQueue.add(new Message(msg,duration));
		revalidate();
		repaint();
	}
	
	public String getText() {
		if( System.currentTimeMillis() > messageExpiryDate ) 
			return super.getText();
		else if( message == null ) 
			return "-";		
		return this.message;
	}
	
	/**
	 * A noop, do not use.
	 */
	public void invalidate() {		
	}
	
	/**
	 * A noop, do not use
	 */
	public void revalidate() {
	}
	
	/**
	 * A noop, do not use.
	 */
	public void validate() {
	}
	
	/**
	 * Start the shared update timer when the first instance is created.
	 */
	protected void ensureTimer() {
		// Exactly one timer is started, by the first label, even after the set has emptied.
		if( timer == null ) {
			timer = new Timer((int)period,new UpdateManager());
			timer.start();
		}
	}
	
	public void addNotify() {
		super.addNotify();
		instances.add(this);
	}
	
	/**
	 * A label whose window is closed is no longer held nor updated by the timer.
	 */
	public void removeNotify() {
		instances.remove(this);
		super.removeNotify();
	}
	
	protected void updateMessage() {
		long now = System.currentTimeMillis();
		// A message holds the label for its duration, rounded up to timer ticks. With a 1000 ms
		// period, a 1500 ms message stays about 2000 ms.
		if( now >= messageExpiryDate ) {
			if( messageQueue.isEmpty() ) {
				// With nothing queued, the expiry stays in the past, so getText falls back to the
				// label's own text.
				this.message = null;
			}
			else {
				Message msg = messageQueue.remove(0);
				this.message = msg.getText();
				messageExpiryDate = now + msg.getDuration();
			}
		}
	}
	
	/**
	 * Calls repaint on all of the active status instances.
	 */	
	public class UpdateManager implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The Swing timer calls this on the event dispatch thread, so labels are updated
			// there.
			for( JStatusLabel label : instances ) {
				label.updateMessage();
				label.repaint();
			}
		}		
	}

}
