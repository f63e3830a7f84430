/*
 * Shows each tag of a TagsModel as one list cell, read live through a bridge list model. A cell
 * shows the value's icon and, in easy mode, its text. A click steps that tag through its
 * enumeration of values, forward for the left button and backward for the right, wrapping at the
 * ends, and writes the result back with setTag. Easy mode stacks the cells vertically; otherwise
 * they wrap horizontally, centred, as icons only.
 */
package gpf.awt.ldata;

import gpf.awt.Fonts;
import gpf.awt.HexaComponent;
import gpf.awt.HexaUIManager;
import gpf.awt.Utilities;
import gpf.awt.icon.RegularIcon;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class JTags extends JPanel implements HexaComponent{
	private static final long serialVersionUID=0;
	protected static final int ICON_SIZE=14;

	protected TagsModel model;
	protected JList list;
	protected ListModelBridge listModel;
	protected MouseManager eventHandler=new MouseManager();
	protected TagListCellRenderer renderer=new TagListCellRenderer();

	public JTags(){
		initComponents();
		initActions();
		initLayout();
	}
	public TagsModel getModel(){
		return model;
	}
	/**
	 * No copy is kept: the bridge and the renderer read this field on every call, and a null model
	 * shows an empty list.
	 */
	public void setModel(TagsModel model){
		this.model=model;		
		// The list reads its size and cells again from the new model.
		listModel.fireContentsChanged(list,0,Math.max(listModel.getSize()-1,0));
	}
	public String getTagValueFaceName(String tagKey,String tagValue){
		return tagValue.toString();
	}
	/**
	 * A null value gives no icon; otherwise the icon is looked up by the value's text.
	 */
	public Icon getTagValueIcon(String tagKey,String tagValue){
		if(tagValue==null)return null;
		return Utilities.getIcon(tagValue.toString());
	}
	
	protected void initActions(){
		list.addMouseListener(eventHandler);		
	}
	protected void initComponents(){
		listModel=new ListModelBridge();
		list=new JList(listModel);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(renderer);
		// In horizontal-wrap mode this asks for all cells on a single row.
		list.setVisibleRowCount(1);
		list.setBackground(getBackground());
	}
	protected void initLayout(){
		setLayout(new BorderLayout());
		updateListLayout();
		add(list);
	}
	public void updateUI(){
		super.updateUI();
		// list is still null when JPanel's constructor calls updateUI, which happens before
		// initComponents runs.
		if(list!=null)updateListLayout();
	}
	protected void updateListLayout(){
		if(HexaUIManager.getEasy()){
			list.setLayoutOrientation(JList.VERTICAL);
			renderer.setHorizontalAlignment(SwingConstants.LEADING);
		}else{
			list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
			renderer.setHorizontalAlignment(SwingConstants.CENTER);
		}
		
	}
	
	//classes
	protected class ListModelBridge extends AbstractListModel{
		private static final long serialVersionUID=0;
		protected int count=0;
		public void fireContentsChanged(JList list,int index0,int index1){
			super.fireContentsChanged(list,index0,index1);
		}
		public Object getElementAt(int index){
			// Reached only when getSize is positive, which already needs a model; the element is
			// the current value of the index-th tag.
			if(model==null)throw new NullPointerException("model not set");
			return model.getTagValue(model.getTagKey(index));
		}
		public int getSize(){
			if(model==null)return 0;
			return model.getTagCount();
		}
	}
	protected class MouseManager extends MouseAdapter{
		public void mouseClicked(MouseEvent ev){
			if(model==null)return;
			Point point=new Point(ev.getX(),ev.getY());
			int index=list.locationToIndex(point);
			// locationToIndex gives -1 when the list has no cells.
			if(index==-1)return;
			if(index>=model.getTagCount())return;
			String key=model.getTagKey(index);
			String value=model.getTagValue(key);
			int ten=model.getTagEnumerationSize(index);
			int vi=model.getTagValueIndex(index,value);
			//left click cycles forward, right click backward
			if(SwingUtilities.isLeftMouseButton(ev)){
				// With 3 values and current index 2, a left click gives 3, which wraps to 0; a
				// right click at index 0 gives -1, which wraps to 2. Other buttons keep the index
				// and reapply the current value.
				if(++vi>=ten)vi=0;
			}else if(SwingUtilities.isRightMouseButton(ev)){
				if(--vi<0)vi=ten-1;
			}
			value=model.getTagValue(key,vi);
			int oldCount=model.getTagCount();
			model.setTag(key,value);
			int newCount=model.getTagCount();
			// Same count repaints one cell; a changed count swaps an empty model in and back out so
			// the list re-reads its size.
			if(newCount==oldCount)listModel.fireContentsChanged(list,index,index);
			else{
				list.setModel(new DefaultListModel());
				list.setModel(listModel);
			}
			
		}
	}
	protected class TagListCellRenderer extends DefaultListCellRenderer{
		protected RegularIcon regicon=new RegularIcon(ICON_SIZE,0.16f);
		private static final long serialVersionUID=0;
		public TagListCellRenderer(){}
		public Component getListCellRendererComponent
		(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus){
			// Selection and focus are always passed as false, so cells never draw as selected or
			// focused.
			super.getListCellRendererComponent(list,value,index,false,false);
			String key=model.getTagKey(index);
			if(HexaUIManager.getEasy()){
				setFont(Fonts.miniDialog);
				setText(getTagValueFaceName(key,(String)value));
			}else{
				setText(null);
			}
			setIcon(getTagValueIcon(key,(String)value));
			return this;
		}	
	}
}
