/*
 * Button whose look follows two switches read from gpf.awt.HexaUIManager. When getStandard is true
 * it borrows border, background and font from a shared plain JButton; otherwise it drops the
 * border, uses the dialog font and applies the colour given to setNSBackground. When getEasy is
 * false an icon button hides its text, keeping it in textBackup so that a later update with
 * getEasy true restores it.
 */
package gpf.awt.neo;

import gpf.awt.HexaComponent;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

public class Button extends JButton
	implements HexaComponent
{
	protected Color nsBackground;
	/**
	 * One plain JButton shared by all instances, read only for the standard border, background and
	 * font.
	 */
	protected static JButton stdButton = new JButton();
	protected String textBackup;
	
	public Button()
	{
		super();
	}
	
	public Button(Action a) {
		super(a);
	}

	public Button(Icon icon) {
		super(icon);
	}

	public Button(String text) {
		super(text);
	}

	public Button(String text, Icon icon) {
		super(text, icon);
	}
	
	public void setNSBackground(Color c)
	{
		nsBackground = c;
		// In standard mode the colour is only stored; updateUI applies it once standard mode is
		// off.
		if(! gpf.awt.HexaUIManager.getStandard())
		{
			this.setBackground(nsBackground);
		}
	}
	
	public void updateUI()
	{
		// JButton's constructor already calls updateUI, so on that first pass nsBackground and
		// textBackup are still null.
		super.updateUI();
		if( gpf.awt.HexaUIManager.getStandard() )
		{
			this.setBorder(
				BorderFactory.createCompoundBorder(
					BorderFactory.createEmptyBorder(1, 1, 1, 1),
					stdButton.getBorder()
				)
			);
			this.setBackground(stdButton.getBackground());
			this.setFont(stdButton.getFont());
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
