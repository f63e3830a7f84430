/*
 * Text field that, with getEasy true, shows its tooltip as a "> " hint in a darker shade of its
 * background while it is empty and unfocused. The hint is drawn and sized through one shared stamp
 * field; in other states its sizes are widened to at least their height. updateUI sets a compound
 * raised-bevel border, or copies the border of a plain JTextField when getStandard is true.
 */
package gpf.awt.neo;

import gpf.awt.HexaComponent;
import gpf.awt.border.SimpleRaisedBevelBorder;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.Document;

public class TextField extends JTextField
	implements HexaComponent
{
	protected static final Border NEO_BORDER =
		BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(0, 2, 0, 0),
			new SimpleRaisedBevelBorder()
		)
	;
	
	/**
	 * Static fields initialise in order, so while stamp is being built, stdVersion and stamp
	 * itself are still null; the null checks in tuneUI and updateUI cover that first pass.
	 */
	protected static final TextField stamp = new TextField();
	protected static final JTextField stdVersion = new JTextField();
	
	public TextField()
	{
		super();
	}
	
	public TextField(Document doc, String text, int columns)
	{
		super(doc, text, columns);
	}
	
	public TextField(int columns)
	{
		super(columns);
	}
	
	public TextField(String text, int columns)
	{
		super(text, columns);
	}
	
	public void configureStamp()
	{
		// The stamp is shared by every instance, so it is reconfigured with this field's size,
		// colours and tooltip right before each use.
		int stampW = getWidth();
		int stampH = getHeight();
		stamp.setBounds(0, 0, stampW, stampH);
		stamp.setBackground(getBackground());
		stamp.setForeground(getBackground().darker());
		stamp.setText("> " + getToolTipText());
	}
	
	public Dimension getPreferredSize()
	{
		if(gpf.awt.HexaUIManager.getEasy() && getText().length() == 0 && ! hasFocus() && getToolTipText() != null)
		{
			configureStamp();
			return stamp.getPreferredSize();
		}
		else
		{
			Dimension dim = super.getPreferredSize();
			// Keeps the field at least square; e.g. a preferred 4 by 20 becomes 20 by 20.
			if(dim.height > dim.width)
			{
				dim.width = dim.height;
			}
			return dim;
		}
	}
	
	public Dimension getMinimumSize()
	{
		if(gpf.awt.HexaUIManager.getEasy() && getText().length() == 0 && ! hasFocus() && getToolTipText() != null)
		{
			configureStamp();
			return stamp.getMinimumSize();
		}
		else
		{
			Dimension dim = super.getMinimumSize();
			if(dim.height > dim.width)
			{
				dim.width = dim.height;
			}
			return dim;
		}
	}
	
	public void paint(Graphics g)
	{
		super.paint(g);
		// Paints the hint on top of the normal painting, at the same origin and size as this
		// field.
		if(gpf.awt.HexaUIManager.getEasy() && getText().length() == 0 && ! hasFocus() && getToolTipText() != null)
		{
			configureStamp();
			stamp.paint(g);
		}
	}
	
	public void tuneUI()
	{
		if(gpf.awt.HexaUIManager.getStandard())
		{
			if(stdVersion != null)
			{
				this.setBorder(stdVersion.getBorder());
			}
		}
		else
		{
			this.setBorder(NEO_BORDER);
		}
	}
	
	public void updateUI()
	{
		super.updateUI();
		tuneUI();
		// The check against this stops the stamp from refreshing itself in a loop.
		if(stamp != null && stamp != this)
		{
			stamp.updateUI();
		}
	}
}
