/*
 * Assembles one panel for an ObjectModel: a signature list, a tag strip, an attribute form and a
 * constructor entry. DefaultObjectLayout places them under the constraint names "signature",
 * "tags", "attributes" and "factory". The list and the form see the model only through the two
 * inner bridges, which forward each call to the current model field. The model is null until
 * setModel is called.
 */
package gpf.awt.ldata;

import gpf.awt.JForm;
import gpf.awt.JHList;
import gpf.awt.form.AbstractFormModel;
import gpf.awt.ldata.layout.DefaultObjectLayout;

import javax.swing.AbstractListModel;
import javax.swing.JPanel;

public class ObjectView extends JPanel{
	protected ObjectModel model;
	protected JHList signature;
	protected JTags tags;
	protected JForm attributes;
	protected JConstructor constructor;
	/**
	 * Field initialisers run before the constructor body, so initComponents can hand these bridges
	 * to the list and the form.
	 */
	protected ListModelBridge signatureModelBridge=new ListModelBridge();
	protected FormModelBridge attributesModelBridge=new FormModelBridge();

	public ObjectView(){
		initComponents();
		initActions();
		initLayout();
	}
	public void setModel(ObjectModel model){
		// Both bridges read this field on every call, so they always use the current model; the
		// signature list and the form are told to read it again, and tags and constructor get it.
		this.model=model;
		signatureModelBridge.fireContentsChanged();
		attributes.setModel(attributesModelBridge);
		tags.setModel(model);
		constructor.setModel(model);
	}
	
	protected void initActions(){}
	protected void initComponents(){
		signature=new JHList(signatureModelBridge);
		tags=new JTags();
		attributes=new JForm(attributesModelBridge);
		constructor=new JConstructor();
	}
	protected void initLayout(){
		setLayout(new DefaultObjectLayout());
		add(signature,"signature");
		add(tags,"tags");
		add(attributes,"attributes");
		add(constructor,"factory");
	}
	
	//classes
	protected class ListModelBridge extends AbstractListModel{
		/**
		 * Notifies over 0..size-1, or 0..0 when empty; getSize dereferences the model, so one must
		 * be set.
		 */
		public void fireContentsChanged(){
			fireContentsChanged(this,0,Math.max(getSize()-1,0));
		}
		public Object getElementAt(int i){
			return model.getSignatureValue(model.getSignatureKey(i));
		}
		public int getSize(){
			return model.getSignatureCount();
		}
	}
	/**
	 * Presents attributes as String keys and values, with every value editable; an edit goes back
	 * through setAttribute, and a value that is not a String fails the cast in putValue.
	 */
	protected class FormModelBridge extends AbstractFormModel{
		public int getEntryCount(){
			return model.getAttributeCount();
		}
		public Object getKey(int index){
			return model.getAttributeKey(index);
		}
		public Class<?> getKeyClass(int index){
			return String.class;
		}
		public Object getValue(Object key){
			return model.getAttributeValue((String)key);
		}
		public Object getValueClass(Object key){
			return String.class;
		}
		public boolean isValueEditable(Object key){
			return true;
		}
		public void putValue(Object key,Object value){
			model.setAttribute((String)key,(String)value);
		}
	}
}
