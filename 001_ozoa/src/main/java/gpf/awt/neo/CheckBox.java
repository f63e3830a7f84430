/*
 * Check box styled by the two switches of gpf.awt.HexaUIManager. getStandard true copies border,
 * background and font from a shared plain JCheckBox; false removes the border, sets the dialog
 * font and applies any colour from setNSBackground. getEasy false hides the text of a box with an
 * icon and getEasy true restores it; e.g. an icon box labelled Bold shows no text after an update
 * with getEasy false, and Bold again after one with getEasy true.
 */
package gpf.awt.neo;

import gpf.awt.HexaComponent;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class CheckBox extends JCheckBox
	implements HexaComponent
{
	protected Color nsBackground;
	/**
	 * Shared by every instance as the source of standard styling.
	 */
	protected static JCheckBox stdCheckBox = new JCheckBox();
	protected String textBackup;
	
	public CheckBox()
	{
		super();
	}
	
	public CheckBox(Action a)
	{
		super(a);
	}
	
	public CheckBox(Icon icon)
	{
		super(icon);
	}
	
	public CheckBox(Icon icon, boolean selected)
	{
		super(icon, selected);
	}
	
	public CheckBox(String text)
	{
		super(text);
	}
	
	public CheckBox(String text, boolean selected)
	{
		super(text, selected);
	}
	
	public CheckBox(String text, Icon icon)
	{
		super(text, icon);
	}
	
	public CheckBox(String text, Icon icon, boolean selected)
	{
		super(text, icon, selected);
	}
	
	public void setNSBackground(Color c)
	{
		nsBackground = c;
		// Outside standard mode the colour is applied at once; otherwise it waits for updateUI.
		if(! gpf.awt.HexaUIManager.getStandard())
		{
			this.setBackground(nsBackground);
		}
	}
	
	public void updateUI()
	{
		// Also runs from the JCheckBox constructor, before this class's fields hold anything.
		super.updateUI();
		if(gpf.awt.HexaUIManager.getStandard())
		{
			this.setBorder(
				BorderFactory.createCompoundBorder(
					BorderFactory.createEmptyBorder(1, 1, 1, 1),
					stdCheckBox.getBorder()
				)
			);
			this.setBackground(stdCheckBox.getBackground());
			this.setFont(stdCheckBox.getFont());
		}
		else
		{
			this.setBorder(null);
			this.setFont(gpf.awt.Fonts.dialog);
			if(nsBackground != null)
			{
				this.setBackground(nsBackground);
			}
		}
		
		if(gpf.awt.HexaUIManager.getEasy())
		{
			if(textBackup != null)
			{
				this.setText(textBackup);
			}
		}
		else
		{
			if(getIcon() != null)
			{
				// A text already cleared by an earlier update keeps the backup it left.
				if(getText() != null)
				{
					textBackup = getText();
				}
				this.setText(null);
				gpf.awt.Utilities.ensureNiceSize(this);
			}
		}
	}
}
