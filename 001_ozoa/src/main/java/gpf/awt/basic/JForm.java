/*
 * Lays out a two-column form of label and text-field rows, one row per key, using SpringLayout.
 * set builds the rows and a key-to-field map. The accessors look fields up by key, while
 * valuesAsInt and valuesAsFloat read them in the keys' array order.
 */
package gpf.awt.basic;

import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class JForm<K> extends JPanel {
	
	/**
	 * Keeps the order given to set, which the numeric readers follow.
	 */
	protected K[] keys;
	protected Map<K, JTextField> map;

	
	
	
	public JForm(K[] values) {
		super(new SpringLayout());
		set(values);
		keys = values;
		
	}

	public JForm(K[] values, String[] reset) {
		super(new SpringLayout());
		set(values, reset);
		keys = values;
		
	}
	
	public JForm() {
		super(new SpringLayout());
		
	}

	public void set(K[] values) {
		this.removeAll();
		int count = values.length;

		// Hashtable rejects null keys; a duplicate key shows two rows but maps only to the later
		// field.
		map = new Hashtable<K, JTextField>();
		
		for (int x = 0; x < count; x++) {
			JLabel label = createLabel(values[x]);
			add(label);
			
			JTextField tf = createTextField();
			label.setLabelFor(tf);
			
			add(tf);
			map.put(values[x], tf);
		}
		
		// Arranges count rows in 2 columns with 6-pixel spacing.
		SpringUtilities.makeCompactGrid(this, count, 2, 6, 6, 6, 6);
		keys = values;
			
		}
	
	public void set(K[] values, String[] reset) {
		this.removeAll();
		int count = values.length;

		map = new Hashtable<K, JTextField>();
		
		for (int x = 0; x < count; x++) {
			JLabel label = createLabel(values[x]);
			add(label);
			
			// reset must hold at least as many entries as values; entry x becomes row x's initial
			// text.
			JTextField tf = createTextField(reset[x]);
			label.setLabelFor(tf);
			
			add(tf);
			map.put(values[x], tf);
		}
		
		SpringUtilities.makeCompactGrid(this, count, 2, 6, 6, 6, 6);
		keys = values;
			
		}
	
	/**
	 * The key must be one passed to set, or map.get returns null.
	 */
	public void setEnabled(K value, boolean enabled) {
		map.get(value).setEnabled(enabled);
	}
	
	public void setText(K value, String text) {
		map.get(value).setText(text);
	}

	public int[] valuesAsInt() {
		int[] numbers = new int[keys.length];
		int count = 0;
		for (K value : keys) {
			// Throws NumberFormatException when a field holds text that is not an integer, such as
			// an empty field.
			numbers[count++] = Integer.parseInt(getText(value));
		}
		return numbers;
	}

	public float[] valuesAsFloat() {
		float[] numbers = new float[keys.length];
		int count = 0;
		for (K value : keys) {
			numbers[count++] = Float.parseFloat(getText(value));
		}
		return numbers;
	}
	
	/**
	 * Returning the preferred size stops layouts that respect maximum sizes from stretching the
	 * form.
	 */
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	public String getText(K key) {
		return map.get(key).getText();
	}
	
	public void store(Map<K,String> target) {
		// The no-argument constructor builds no map, so nothing is stored until set is called.
		if (map == null) return;
		for (Map.Entry<K,JTextField> entry : map.entrySet()) {
			target.put(entry.getKey(), entry.getValue().getText());
		}
	}
	
	protected JLabel createLabel(K value) {
		JLabel label = createLabel();
		label.setText(value.toString());
		return label;
	}

	protected JLabel createLabel() {
		JLabel l = new JLabel();
		l.setHorizontalAlignment(JLabel.TRAILING);
		return l;
	}

	protected JTextField createTextField() {
		return new JTextField(10);
	}

	protected JTextField createTextField(String text) {
		JTextField tf = createTextField();
		tf.setText(text);
		return tf;
	}
	


}
