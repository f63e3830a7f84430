/*
 * Combo box that restyles itself and its child components whenever its UI, background, foreground
 * or font changes. With getStandard true it copies the border of a shared plain JComboBox and
 * gives each child the border, colours and font of the child at the same index in that box.
 * Otherwise it removes borders and pushes its own background, foreground and font onto every
 * child.
 */
package gpf.awt.neo;

import gpf.awt.HexaComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class ComboBox extends JComboBox
	implements HexaComponent
{
	/**
	 * Last colour passed to setBackground; it stays null until then, and a child given a null
	 * background takes its parent's.
	 */
	protected Color protectedBG;
	/**
	 * One plain JComboBox shared by all instances, read only as the source of standard styling.
	 */
	protected static JComboBox standard = new JComboBox();
	
	
	public ComboBox()
	{
		super();
		tuneUI();
	}
	
	public ComboBox(ComboBoxModel model)
	{
		super(model);
		tuneUI();
	}
	
	public ComboBox(Object[] items)
	{
		super(items);
		tuneUI();
	}
	
	public ComboBox(@SuppressWarnings("rawtypes")
		Vector items)
	{
		super(items);
		tuneUI();
	}
	
	@Override
	public void setBackground(Color c)
	{
		// The setBackground calls in tuneUI go to the children, not to this box, so restyling does
		// not loop back here.
		super.setBackground(c);
		protectedBG = c;
		tuneUI();
	}
	
	@Override
	public void setForeground(Color c)
	{
		super.setForeground(c);
		tuneUI();
	}
	
	@Override
	public void setFont(Font f)
	{
		super.setFont(f);
		tuneUI();
	}
	
	@Override
	public void updateUI()
	{
		super.updateUI();
		tuneUI();
	}
	
	public void tuneUI()
	{
		if(gpf.awt.HexaUIManager.getStandard())
		{
			this.setBorder(standard.getBorder());
			Component[] components = this.getComponents();
			Component[] cstd = standard.getComponents();
			Component cur;
			Component curstd;
			// Pairs children by position and stops at the shorter list; e.g. three own children
			// against two standard ones styles only the first two.
			for(int i=0; i<Math.min(components.length, cstd.length); i++)
			{
				cur = components[i];
				curstd = cstd[i];
				try
				{
					((JComponent) cur).setBorder(((JComponent) curstd).getBorder());
				}
				catch(ClassCastException exc)
				{
					// not a JComponent: it keeps its border
				}
				cur.setBackground(curstd.getBackground());
				cur.setForeground(curstd.getForeground());
				cur.setFont(curstd.getFont());
			}
		}
		else
		{
			this.setBorder(null);
			Component[] components = this.getComponents();
			Component cur;
			for(int i=0; i<components.length; i++)
			{
				cur = components[i];
				try
				{
					((JComponent) cur).setBorder(null);
				}
				catch(ClassCastException exc)
				{
					// not a JComponent: it keeps its border
				}
				cur.setBackground(protectedBG);
				cur.setForeground(this.getForeground());
				cur.setFont(this.getFont());
			}
		}
	}
}
