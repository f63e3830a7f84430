/*
 * Builds a one-line entry panel for creating elements through a FactoryModel. It holds a text
 * field, a selector of the model's constructor names and, in easy mode, an "add: " label and a
 * cross-icon button. Enter in the field or a press on either button sends the selected constructor
 * and the field text to applyConstructor, then clears the field. A model must be set first,
 * because the handler dereferences it.
 */
package gpf.awt.ldata;

import gpf.awt.CSSColours;
import gpf.awt.HexaComponent;
import gpf.awt.HexaUIManager;
import gpf.awt.JEnumerator;
import gpf.awt.Utilities;
import gpf.awt.basic.RoundedButton;
import gpf.awt.icon.CrossIcon2;
import gpf.awt.neo.TextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JConstructor extends JPanel
implements HexaComponent,ActionListener{
	private static final long serialVersionUID=0;
	protected static final Color SPEC=new Color(0.6f,0.70f,0.80f);
	protected static final Color SPEC2=new Color(0.87f,0.87f,0.92f);
	protected static final Color SPEC3=new Color(0.92f,0.92f,0.95f);
	protected FactoryModel model;
	protected boolean keepParameter;
	protected JPanel trailer;
	protected RoundedButton label;
	protected JTextField param;
	protected JEnumerator type;
	protected RoundedButton add;
	
	/**
	 * JPanel's constructor already calls updateUI before these fields exist, which is why updateUI
	 * checks each one for null; initLayout calls it again once they do.
	 */
	public JConstructor(){
		initComponents();
		initActions();
		initLayout();
	}
	//public
	public void setModel(FactoryModel model){
		// The selector is taken out first and put back only when the new model offers at least one
		// constructor; a null model returns early and leaves the field text as it was.
		trailer.remove(type);
		this.model=model;
		if(model==null)return;
		final int mcc=model.getConstructorCount();
		if(mcc>=1){
			String[] values=new String[mcc];
			Object[] icons=new Object[mcc];
			for(int i=0;i<mcc;i++){
				values[i]=model.getConstructor(i);
				// getIcon reads this.model, so the field has to be assigned before this loop.
				icons[i]=getIcon(i);
			}
			type.setEnumeration(values,icons);
			trailer.add(type);
		}
		param.setText("");			
	}
	public void actionPerformed(ActionEvent ev){
		String p=param.getText();
		String c=(String)type.getValue();
		model.applyConstructor(c,p);
		param.setText("");
	}

	protected void initComponents(){
		// Paints a vertical gradient behind the text, SPEC3 at the top blending to SPEC2 at 16
		// pixels; the field is made non-opaque so its own background does not cover it.
		param=new TextField(8){
			private static final long serialVersionUID=0;
			private final GradientPaint gradient=
				new GradientPaint(0,0,SPEC3,0,16,SPEC2);
			public void paint(Graphics g){
				((Graphics2D)g).setPaint(gradient);
				g.fillRect(0,0,getWidth(),getHeight());
				super.paint(g);
			}
		};
		param.setOpaque(false);
		param.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		param.setToolTipText("new elem. name and/or parameters");
		type=Utilities.createSmallEnumerator();
		type.setBorder(null);
		type.setToolTipText("select element type");
		final CrossIcon2 ci=new CrossIcon2(12);
		ci.setFillColor(CSSColours.darkBlue);
		ci.setStrokeColor(CSSColours.darkBlue);
		add=new RoundedButton(ci,false,true);
		add.setButtonFor(param);
		add.setBackground(SPEC);
		trailer=new JPanel(new BorderLayout());
	}
	protected void initActions(){
		param.addActionListener(this);
		add.addActionListener(this);
	}
	protected void initLayout(){
		setLayout(new BorderLayout());
		add(param);
		add(trailer,BorderLayout.EAST);
		if(HexaUIManager.getEasy())trailer.add(add,BorderLayout.EAST);
		updateUI();
	}
	//protected
	protected Icon getIcon(int constructorId){
		return Utilities.getIcon(model.getConstructor(constructorId));
	}
	public void updateUI(){
		super.updateUI();
		if(!HexaUIManager.getEasy()){
			if(label!=null)remove(label);
			if(type!=null)type.setBorder(null);
			if(trailer!=null)trailer.remove(add);
		}else{
			// The label is created only once, so repeated updateUI calls do not attach the
			// listener again.
			if(label==null){
				label=new RoundedButton("add: ",true,false);
				label.setBackground(SPEC);
				label.setButtonFor(param);
				label.addActionListener(this);
			}
			add(label,BorderLayout.WEST);
			if(trailer!=null)trailer.add(add,BorderLayout.EAST);
		}
	}
}
