/*
 * Text area whose border depends on getEasy from gpf.awt.HexaUIManager: a lowered bevel when true,
 * a SimpleRaisedBevelBorder otherwise.
 */
package gpf.awt.neo;

import gpf.awt.HexaComponent;
import gpf.awt.border.SimpleRaisedBevelBorder;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.text.Document;

public class TextArea extends JTextArea
	implements HexaComponent
{
	public TextArea()
	{
		super();
	}
	
	public TextArea(Document doc)
	{
		super(doc);
	}
	
	public TextArea(Document doc, String text, int rows, int columns)
	{
		super(doc, text, rows, columns);
	}
	
	public TextArea(int rows, int columns)
	{
		super(rows, columns);
	}
	
	public TextArea(String text)
	{
		super(text);
	}
	
	public TextArea(String text, int rows, int columns)
	{
		super(text, rows, columns);
	}
	
	public void updateUI()
	{
		super.updateUI();
		// Checked again on every updateUI, so changing the flag and refreshing the UI swaps the
		// border.
		if(gpf.awt.HexaUIManager.getEasy())
		{
			this.setBorder(BorderFactory.createLoweredBevelBorder());
		}
		else
		{
			this.setBorder(
				new SimpleRaisedBevelBorder()
			);
		}
	}
}
