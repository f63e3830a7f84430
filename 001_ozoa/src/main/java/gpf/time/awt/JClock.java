package gpf.time.awt;

import gpf.time.DateFormat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * Label that shows the current time through its DateFormat. All instances share one Swing timer,
 * which refreshes every registered clock on each tick.
 */
public class JClock
extends JLabel
{	public static long get__lifeline()
	{	return Preferences.userNodeForPackage( JClock.class).getLong( "__lifeline", (long)0);
	}
	public static void set__lifeline( long p__lifeline)
	{	Preferences.userNodeForPackage( JClock.class).putLong( "__lifeline", p__lifeline);
	}
	protected long dateStarted;
	protected DateFormat format;
	public DateFormat getFormat()
	{	return this.format;
	}
	public void setFormat( DateFormat format)
	{	this.format=format;
	}
	protected static long period;
	public static long getPeriod()
	{	return period;
	}
	public static void setPeriod( long period)
	{	JClock.period=period;
	}
	protected static boolean keepRunning;
	public static boolean getKeepRunning()
	{	return keepRunning;
	}
	public static void setKeepRunning( boolean keepRunning)
	{	JClock.keepRunning=keepRunning;
	}
	/**
	 * Clocks are added here when built and when shown, and removed when their window is closed.
	 */
	protected static final Set<JClock> instances;
	/**
	 * The one shared timer, started by the first clock.
	 */
	protected static Timer timer;
	static
	{	instances=new HashSet<>( 2);
		period = 1000;
		keepRunning = true;
	}
	public JClock()
	{	super();
		dateStarted		= System.currentTimeMillis();
		format = DateFormat.HMS;
		updateClockLabel( System.currentTimeMillis());
		instances.add(this);
		// Exactly one timer is started per class, by the first clock, even after the set has
		// emptied. A later change to period does not affect that timer.
		if(timer==null)		{			timer=new Timer((int)period, new UpdateManager());			timer.start();		}
	}
	public JClock( DateFormat format)
	{	super();
		dateStarted		= System.currentTimeMillis();
		this.format = format;
		updateClockLabel( System.currentTimeMillis());
		instances.add(this);
		if(timer==null)		{			timer=new Timer((int)period, new UpdateManager());			timer.start();		}
	}
	@Override
	public void addNotify()
	{	super.addNotify();
		instances.add(this);
	}
	/**
	 * A clock whose window is closed is no longer held nor updated by the timer.
	 */
	@Override
	public void removeNotify()
	{	instances.remove(this);
		super.removeNotify();
	}
	public class UpdateManager
	implements ActionListener
	{@Override		 public void actionPerformed( ActionEvent e)		{	long now=System.currentTimeMillis();			updateLifeline(now);			for(JClock c:JClock.instances)			{	c.updateClockLabel(now);			}		}
	}
	/**
	 * format must be non-null, or this throws on the first tick.
	 */
	public void updateClockLabel( long time)
	{	
		
		this.setText( format.format(time));
		
		
	}
	/**
	 * These no-op overrides mean that setText on each tick does not trigger a layout pass for this
	 * label. The label therefore keeps its size even when the text width changes.
	 */
	@Override
	public void validate()
	{	
	}
	@Override
	public void invalidate()
	{	
	}
	@Override
	public void revalidate()
	{	
	}
	protected static class ClockThread
	extends Thread
	{	public ClockThread()
		{	super("clock");
			
		}
		@SuppressWarnings("null")
		@Override
		public void run()
		{	while(keepRunning)
			{	try
				{	ClockThread.sleep(period);
				}
				catch( InterruptedException ex)
				{	
				}
				for(JClock clock:instances)
				{	clock.updateClockLabel(System.currentTimeMillis());
				}
			}
		}
	}
	/**
	 * Runs on every tick and writes the tick time to user preferences each time.
	 */
	public void updateLifeline( long now)
	{	set__lifeline(now);
		System.out.print( "\u00a7");
	}
}
