package gpf.awt;

import gpf.awt.icon.TransparentIcon;
import gpf.awt.neo.Button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * JEnumerator is an alloy of JLabel and JToggleButton. Functionally, it is a
 * toggle that shows a custom image for each time it is pushed.
 * 
 * Clicking this button moves to the next value in the list of possible values.
 * A right-click moves to the previous value. A middle-click moves to the first
 * value in the list of possible values.
 * 
 * The "selected" value may be recovered using getSelectedValue().
 */
public class JEnumerator extends Button {
		
	/**
	 * Filled only by setEnumeration. Each value whose image is an Action with a NAME maps to that
	 * name, which then replaces toString in tooltips and in easy-mode text.
	 */
	protected Map<Object,String> displayValueStrings = new Hashtable<Object,String>();

	private static final long serialVersionUID = 0L; 
	protected Object[] values;
	protected Object selectedValue;
	protected Object[] images;
	/**
	 * Static: captured from the first instance constructed and shared by all, so every enumerator
	 * restores the same color when it leaves a Color image.
	 */
	protected static Color defaultBackgroundColor;
	protected HashSet<ActionListener> actionListeners;
	
	/**
	 * Get the enumeration of values represented by this
	 * enumerator object.
	 */
	public Object[] getValues() {
		return values;
	}
	
	protected Dimension MIN_SIZE = new Dimension(16,16);

	
	/** 
	 * Construct a enumerator instance given
	 * the values it can take on and the icons it can use
	 * to represent each possible value.	   
	 */
	public JEnumerator( Object[] values, Object[] images ) {
		if( defaultBackgroundColor == null ) 
			defaultBackgroundColor = getBackground();
		setMinimumSize(MIN_SIZE);
		setEnumeration(values,images);
		super.addMouseListener( new Driver());		
		// Shows the first value with the image buildImages may have substituted for it. An empty
		// values array throws here.
		firstValue();
	}
	
	/**
	 * Initialize a JEnumerator with a set of values and a set of
	 * images. The values are converted to strings. If "useIconNames" is set,
	 * the images are icon names that are loaded as icons.
	 */
	public JEnumerator(Object[] values, Object[] images, boolean useIconNames) {
		String[] strings = new String[values.length];
		for( int i = 0; i < strings.length; i++ )
			strings[i] = values[i].toString();
		if( useIconNames ) {
			Icon[] icons = new Icon[images.length];
			for( int i = 0; i < icons.length; i++ ) {
				if( images[i] != null )
					icons[i] = Utilities.getIcon(images[i].toString());
				else
					icons[i] = null;
			}
			// Null names stay null so that buildImages can shadow those slots.
			images = icons;
		}
		if( defaultBackgroundColor == null ) 
			defaultBackgroundColor = getBackground();
		setMinimumSize(MIN_SIZE);
		setEnumeration(strings,images);
		super.addMouseListener( new Driver());
		firstValue();
	}

	/**
	 * Initialize a JEnumerator with nothing much at all.
	 */
	public JEnumerator() {
		setText("?");
		setMinimumSize(MIN_SIZE);
		if( defaultBackgroundColor == null ) 
			defaultBackgroundColor = getBackground();		
		super.addMouseListener( new Driver());
	}
	
	/**
	 * For all images provided to the enumerator that are null,
	 * replace them with a shadowed version of the next image in the sequence.
	 */
	public void buildImages() {
		// Example: [A, null, C] becomes [A, shadow of C, C], and a null in the last slot takes a
		// shadow of the first. Sources are read from the old array, so a shadow is never built
		// from another shadow.
		Object[] _images = new Object[images.length];
		for( int i = 0; i < images.length; i++ ) {
			if( images[i] == null ) {
				_images[i] = buildShadowImage(i<images.length-1 ? i+1 : 0);
			}
			else _images[i] = images[i];
		}
		images = _images;
	}

	/**
	 * For a provided image index, and assuming the image at the index is a proper
	 * icon, retur na shadowed icon version of the image.
	 * The shadowing effect is not reversable.
	 * Return null if the image at the index is not an icon or anything goes
	 * wrong on the icon side.
	 */
	public Object buildShadowImage(int imageIndex) {
		try {
			// A String, Color or Action image fails this cast and yields null, which updateImage
			// shows as ".". An out-of-range index is not caught.
			Icon icon = (Icon) images[imageIndex];
			return new TransparentIcon(icon,0.16f);
		}
		catch( ClassCastException x ) {
			return null;
		}
		catch( NullPointerException x ) {
			return null;
		}
	}

	/**
	 * Select the first value in the list of possible values
	 */
	public void firstValue() {
		selectValue(values[0]);
	}

	/**
	 * Select the next value in the list of possible values, relative
	 * to the currently selected value.
	 */
	public void nextValue() {
		int i = getSelectedValueIndex();
		debug( "SELECT NEXT VALUE AFTER:"+i+"("+values[i]+")");
		// Wraps around: with three values, index 2 goes to index 0.
		if( i == values.length-1 ) {
			debug("select first value:"+values[0]);
			selectValue(values[0]);
		}
		else {
			debug("select next value:"+values[i+1]);
			selectValue(values[i+1]);
		}						
	}

	/**
	 * Select the previous value in the list of possible values, relative
	 * to the currently selected value.
	 */
	public void previousValue() {
		int i = getSelectedValueIndex();
		// Wraps the other way: index 0 goes to the last value.
		if( i == 0 ) selectValue(values[values.length-1]);
		else selectValue(values[i-1]);
	}

	/**
	 * Select the specific value if it exists in the 
	 * enumeration. Otherwise throw an exception.
	 */
	@Deprecated public void selectValue(Object o) {
		debug("SELECT VALUE:"+o);
		// An empty enumeration shows "." and keeps the previous selectedValue.
		if( values.length == 0 ) {
			setText(".");
			return;
		}
		selectedValue = o;
		// A value not found gives index -1 in getValueImage and throws.
		updateImage( getValueImage(o));
		String valueText = getDisplayValueText(o);
		setToolTipText(valueText);
		// updateImage clears the text for icons, and it comes back only in easy mode. String and
		// Color images keep the text that updateImage set.
		if( getIcon() != null ) {
			if( HexaUIManager.getEasy() )
				setText(valueText);
			else setText(null);
		}
	}

	/** Set the enumeration values and the images-- in the coordinated order --that
	 *  corresopnd to these enumeration values.
	 */
	public void setEnumeration(Object[] values, Object[] images) {
		this.values = values;
		int i = 0;
		// images and values are parallel by index. Display names must be registered before the
		// selectValue below so that the first tooltip uses them.
		for( Object image : images ) {
			if( image instanceof Action ) {
				String actionName = (String) ((Action)image).getValue(Action.NAME);
				// An action without a NAME leaves the value to toString.
				if( actionName != null )
					displayValueStrings.put(values[i],actionName);				
			}
			++i;			
		}
		this.images = images;
		buildImages();
		// With zero or one value there is nothing to cycle to, so the button is disabled.
		setEnabled(values.length>1);
		if( values.length > 0 )
			selectValue(values[0]);
	}

	/**
	 * Setting an enumerator object at run-time. 
	 * TODO: if the newObject is not a value recognized by the enumerator, 
	 * it should be added, and an image must be secured for that value. The "short form" names one would want 
	 * to use to set up an enumeration are the file names.
	 * 
	 */
	public void setValue(Object newObject) {
		debug("SET VALUE:"+newObject);
		Object newValue = null;
		// A value of the enumeration is stored as it is, anything else in its string form. A null
		// stays null.
		if( newObject != null )
			newValue = getValueIndex(newObject) < 0 ? newObject.toString() : newObject;
		updateImage(getValueImage(newValue));
		selectedValue = newValue;
		String text = getDisplayValueText(newValue);
		setToolTipText(text);
		if( HexaUIManager.getEasy() )
			setText(text);
		this.revalidate();
		this.repaint();
		debug("icon:"+getIcon());
		debug("text:"+getText());
	}

	/**
	 * Set the graphics component's image to the provided data.
	 * Data types recognized: classes implementing Icon, String, Color, Action.
	 * Anything else is first converted with toImage.
	 */
	public void updateImage(Object data) {
		debug("update image:"+data);
		if( data == null ) {
			setText(".");
			setIcon(null);
			setBackground(defaultBackgroundColor);
			return;
		}
		// The base toImage returns a String, so this loop runs at most once. An override must
		// reach a recognized type, or the loop never ends.
		while( ! isInstanceOfRecognizedImageType(data) )
			data = toImage(data);
		// Each cast is tried in turn, and a failed one is caught. An object that is both Icon and
		// Action goes through both branches.
		try {
			Icon icon = (Icon) data;
			setIcon(icon);
			setBackground(defaultBackgroundColor);
			setText(null);
		}
		catch( ClassCastException x ) {;}
		try {
			Color c = (Color) data;
			setBackground(c);
			setIcon(null);
			setText(null);
		}
		catch( ClassCastException x ) {}
		// The Action branch runs only when the String cast fails.
		try {
			String s = (String) data;
			setText(s);
			setBackground(defaultBackgroundColor);
			setIcon(null);
			debug("image set to:"+s);
		}
		catch( ClassCastException x ) {
			try {
				Action action = (Action) data;
				Actions.setup(this,action);
				// Keep the action's text only when it supplies no icon.
				if( getIcon() != null )
					setText(null);
			}
			catch( ClassCastException y ) {}
		}		
	}

	/**
	 * Compare values to check that indeed they are identical.
	 */
	public boolean compareValues(Object o1, Object o2) {
		if( o1 == o2 ) return true;
		else if( o1 == null && o2 != null ) return false;
		else if( o1 != null && o2 == null ) return false;
		else return o1.equals(o2);
	}

	
	/**
	 * Compute the preferred size of this button as the maximum of things it can
	 * represent.
	 */
	public Dimension getPreferredSize() {
		debug("GET PREF SIZE");
		if( values == null ) 
			return super.getPreferredSize();
		Dimension d = new Dimension(0,0);
		// Measures every value by actually selecting it, then restores the selection. Example:
		// values rendering 20 and 40 pixels wide give 40, and the result is never below 16x16.
		Object storeValue = selectedValue;
		debug("store value:"+storeValue);
		for( Object value : values ) { 			
			selectValue(value);
			Dimension d1 = super.getPreferredSize(); 
			d.width = Math.max(d.width, d1.width);
			d.height = Math.max(d.height, d1.height);
		}
		debug("RESTORE VALUE:"+storeValue);
		selectValue(storeValue);
		if( d.width < MIN_SIZE.width ) d.width = MIN_SIZE.width;
		if( d.height < MIN_SIZE.height ) d.height = MIN_SIZE.height;
		return d;
	}

	/**
	 * Action names win over toString. A null value throws, both in the Hashtable lookup and in
	 * toString.
	 */
	public String getDisplayValueText(Object o) {
		if( displayValueStrings.containsKey(o) )
			return displayValueStrings.get(o);
		return o.toString();
	}

	public int getSelectedValueIndex() {
		// Matches by identity or by equals. Returns -1 when nothing matches.
		for( int i = 0; i < values.length; i++ ) {
			if( selectedValue == values[i] )
				return i;
			else if( selectedValue != null && selectedValue.equals(values[i]) ) 
				return i;
		}
		return -1;
	}

	/**
	 * Get the index of a given value. 
	 * Return -1 if the index is not found.
	 */
	protected int getValueIndex(Object o) {
		for( int i = 0; i < values.length; i++ ) {
			debug("check index:"+i+"("+values[i]+") for value:"+o);
			// Matches by identity or by equals, like getSelectedValueIndex.
			if( compareValues(o,values[i]) ) return i;
		}
		return -1;
	}

	/** Get the currently selected value.
	 * @deprecated Use getValue() instead.
	 */
	@Deprecated public Object getSelectedValue() {
		return selectedValue;
	}
	
	/**
	 * Return the currently selected value, which will generally coorespond to a file name
	 * indicating the location of a file.
	 */
	public Object getValue() {
		debug("selected value in enumerator:"+selectedValue);
		return selectedValue;
	}

	/**
	 * Get the image for a given value.
	 */
	public Object getValueImage(Object o) {
		debug("get value image:"+o);
		int i = getValueIndex(o);
		debug("get image at index:"+i);
		return images[i];
	}

	/**
	 * Check to see if the provided data are in fact a type
	 * that represents an image we might setup for our graphics component. 
	 * This method does *not check whether the data is null*.
	 */
	public boolean isInstanceOfRecognizedImageType(Object data) {
		if( data instanceof String ) return true;
		else if( data instanceof Color ) return true;
		else if( data instanceof Action ) return true;
		else if( data instanceof Icon ) return true;
		return false;
	}

	/**
	 * Transform the provided data into an image,
	 * where for example the data might be a filename,
	 * which is then transformed into an icon.
	 * An object with invalid data for this transformation
	 * should simply return null.
	 */
	public Object toImage(Object data) {
		return data.toString();
	}

	/**
	 * Here we return our current icon, so the disabled state
	 * shows the same icon as the enabled state.
	 */	
	public Icon getDisabledIcon() {
		// Keeps a disabled single-value enumerator showing its normal icon instead of a greyed
		// one.
		return getIcon();
	}

	public class Driver extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			debug("MOUSE CLICKED IN: "+this);
				if( SwingUtilities.isLeftMouseButton(e))
					nextValue();
				else if( SwingUtilities.isRightMouseButton(e))
					previousValue();
				else if( SwingUtilities.isMiddleMouseButton(e))
					firstValue();
				// Fired after the value changes, on every click, including clicks with buttons
				// other than left, right and middle.
				ActionEvent actionEvent = new ActionEvent(	JEnumerator.this, 
																											ActionEvent.ACTION_PERFORMED,
																											getActionCommand(), 
																											e.getWhen(), 
																											e.getModifiers() );
			// Only listeners added through this class's addActionListener are called.
			fireActionPerformed2(actionEvent);
		}
	}
	
	public void addActionListener(ActionListener l) {		
		if( actionListeners == null ) 
			this.actionListeners = new HashSet<ActionListener>();		
		// A HashSet: a listener added twice is called once, and call order is unspecified.
		actionListeners.add(l);
	}
	
	public void removeActionListener(ActionListener l) {
		if( actionListeners != null )
			actionListeners.remove(l);
	}

	
	/**
	 * Duplicate of the AbstractButton fireActionPerformed method. We need this here since
	 * the actionlisteners set in the JEnumerator is not used by the AbstractButton parent.
	 * 
	 */
	public void fireActionPerformed2(ActionEvent event) {
		if( actionListeners == null )
			return;
		// A listener that adds or removes listeners during this loop causes a
		// ConcurrentModificationException.
		for( ActionListener l : actionListeners ) 
			l.actionPerformed(event);
	}


	private static void print(String s) {
	}

	/**
	 * Empty, but callers still build their argument strings.
	 */
	private static void debug(String s) {
	}

	private static void warn(String s) {
		_ag_out(s);
	}

	private static void _ag_out(String s) {
		// Indents by call depth: a stack of 12 frames gives 11 spaces.
		int d = Thread.currentThread().getStackTrace().length - 1;
		StringBuilder sb = new StringBuilder();
		for( int i = 0; i < d; i++ ) 
			sb.append(' ');
		sb.append(s);
		System.out.println(sb);
	}

	
	
}
