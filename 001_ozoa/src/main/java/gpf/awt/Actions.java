/*
 * Builds Swing widgets from the key/value entries of an Action and reads or writes their values as
 * strings. The create methods fill a DelegatedAction with NAME, SMALL_ICON, ACTION_COMMAND_KEY and
 * the two enumeration keys. createWidget reads TYPE to pick a button, check box, JEnumerator or
 * text field, and the getters at the end cast each stored value to its expected type. evaluate and
 * assignValue find the widget kind by trying casts in turn. The static labelMode is shared by
 * every caller of setup.
 */
package gpf.awt;

import gpf.awt.icon.FileIconFactory;

import gpi.data.BasicType;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Actions {

	/**
	 * Controls how setup fills a label or button: icon first, text first, or, for AVAIL, both at
	 * once.
	 */
	public static enum LabelMode {
		ICON_PRIORITY,TEXT_PRIORITY,AVAIL;
	}

	/**
	 * Key under which an Action stores its BasicType; none of the create methods below set it.
	 */
	public final static String TYPE = "type";

	/**
	 * Key for the String array of choices handed to a JEnumerator.
	 */
	public final static String VALUE_ENUM = "value_enum";

	/**
	 * Key for the images paired with those choices, passed to the JEnumerator as they are.
	 */
	public final static String IMAGE_ENUM = "image_enum";

	/**
	 * Static and public, so a change here affects every later setup call in the program.
	 */
	public static LabelMode labelMode = LabelMode.ICON_PRIORITY;

//-----------------------------------------------------------------------//

	public static JComponent createWidget(Action action, WidgetListener listener) {
		// A missing TYPE value makes getType return null, and switching on a null enum throws
		// NullPointerException. The catch below then builds a text field with the listener.
		try {
			// Any NullPointerException thrown while building the button, check box or enumerator
			// is also caught below, which then yields a text field as well.
			switch(getType(action)) {
				case ACTION: return createButton(action, listener);
				case BOOLEAN: return createCheckBox(action,listener);
				case ENUM: return createEnumerator(action,listener);
				default: return createTextField(action,listener);
			}
		} catch (NullPointerException nex) {
			return createTextField(action,listener);
		}
	}

	/**
	 * Same choice of widget as the two-argument form, with no listener attached.
	 */
	public static JComponent createWidget(Action action) {
		try {
			switch(getType(action)) {
				case ACTION: return createButton(action,null);
				case BOOLEAN: return createCheckBox(action,null);
				case ENUM: return createEnumerator(action,null);
				default: return createTextField(action,null);
			}
		} catch (NullPointerException nex) {
			return createTextField(action,null);
		}
	}

	/**
	 * Name, icon and command all come from the action; a null listener just leaves the button
	 * without one.
	 */
	public static JButton createButton(Action action, WidgetListener listener) {
		JButton component = new JButton();
		component.setIcon(getIcon(action));
		component.setText(getName(action));
		component.setActionCommand(getCommand(action));
		if (listener != null)
			component.addActionListener(listener);
		return component;
	}

	public static JCheckBox createCheckBox(Action action, WidgetListener listener) {
		JCheckBox component = new JCheckBox();
		component.setIcon(getIcon(action));
		component.setText(getName(action));
		component.setActionCommand(getCommand(action));
		if (listener != null)
			component.addActionListener(listener);
		return component;
	}

	/**
	 * Choices and images come from VALUE_ENUM and IMAGE_ENUM; unlike the button and check box, the
	 * enumerator takes no name or icon.
	 */
	public static JEnumerator createEnumerator(Action action, WidgetListener listener) {
		final String[] valueEnum = getValueEnumeration(action);
		final Object[] imageEnum = getImageEnumeration(action);
		JEnumerator component = new JEnumerator(valueEnum,imageEnum);
		component.setActionCommand(getCommand(action));
		if (listener != null)
			component.addActionListener(listener);
		return component;
	}

	/**
	 * The listener goes on the document, so it hears every edit rather than only Enter; setAction
	 * also links the field to the action itself.
	 */
	public static JTextField createTextField(Action action, WidgetListener listener) {
		JTextField component = Neo.createTextField();
		component.setActionCommand(getCommand(action));
		component.setAction(action);
		if (listener != null)
			component.getDocument().addDocumentListener(listener);
		return component;
	}

	/**
	 * With ICON_PRIORITY and an icon present, only the icon is set and the label's existing text
	 * is left as it was; TEXT_PRIORITY likewise leaves the icon alone when text exists. AVAIL
	 * falls to the default branch and sets both, even when one is null.
	 */
	public static void setup(JLabel parts, Action action) {
		Icon icon = getIcon(action);
		String text = getName(action);
		switch (labelMode) {
			case ICON_PRIORITY:
				if (icon != null) {
					parts.setIcon(icon);
				} else {
					parts.setIcon(null);
					parts.setText(text);
				}
				break;
			case TEXT_PRIORITY:
				if (text != null) {
					parts.setText(text);
				} else {
					parts.setText(null);
					parts.setIcon(icon);
				}
				break;
			default:
				parts.setIcon(getIcon(action));
				parts.setText(getName(action));
		}
	}

	/**
	 * Same rules as the JLabel form, applied to a button.
	 */
	public static void setup(JButton parts, Action action) {
		Icon icon = getIcon(action);
		String text = getName(action);
		switch (labelMode) {
			case ICON_PRIORITY:
				if (icon != null) {
					parts.setIcon(icon);
				} else {
					parts.setIcon(null);
					parts.setText(text);
				}
				break;
			case TEXT_PRIORITY:
				if (text != null) {
					parts.setText(text);
				} else {
					parts.setText(null);
					parts.setIcon(icon);
				}
				break;
			default:
				parts.setIcon(getIcon(action));
				parts.setText(getName(action));
		}
	}

//-----------------------------------------------------------------------//

	public static Action create(String name) {
		// Only NAME is set here; the later overloads add icon, command and enumerations in the
		// same way.
		DelegatedAction action = new DelegatedAction();
		action.putValue(Action.NAME,name);
		return action;
	}

	public static Action create(Icon icon) {
		DelegatedAction action = new DelegatedAction();
		action.putValue(Action.SMALL_ICON,icon);
		return action;
	}

	public static Action create(String name, Icon icon) {
		DelegatedAction action = new DelegatedAction();
		action.putValue(Action.NAME,name);
		action.putValue(Action.SMALL_ICON,icon);
		return action;
	}

	public static Action create(String name, Icon icon, String command) {
		DelegatedAction action = new DelegatedAction();
		action.putValue(Action.NAME,name);
		action.putValue(Action.SMALL_ICON,icon);
		action.putValue(Action.ACTION_COMMAND_KEY,command);
		return action;
	}

	public static Action create(String name, Icon icon, String[] valueEnum, Object[] imageEnum, String command) {
		DelegatedAction action = new DelegatedAction();
		action.putValue(Action.NAME,name);
		action.putValue(Action.SMALL_ICON,icon);
		action.putValue(VALUE_ENUM,valueEnum);
		action.putValue(IMAGE_ENUM,imageEnum);
		action.putValue(Action.ACTION_COMMAND_KEY,command);
		return action;
	}

	public static Action createDefault(String name) {
		// The name serves three roles: label, key passed to the icon factory, and command. For
		// example "save" gives NAME "save", the icon made for "save" and command "save".
		return create(name,FileIconFactory.getDefault().instanciate(name),name);
	}

//-----------------------------------------------------------------------//

	public static String evaluate(Object parts) {
		// Tried in the order check box, enumerator, text field; a check box yields "true" or
		// "false". A null argument fails the first call with NullPointerException.
		try {
			return ((JCheckBox)parts).isSelected() ? "true" : "false";
		} catch (ClassCastException ccx1) {
			try {
				// The enumerator's value must be a String; a ClassCastException from this cast is
				// handled by the same fallback as a wrong widget type.
				return (String)((JEnumerator)parts).getValue();
			} catch(ClassCastException ccx2) {
				try {
					return ((JTextField)parts).getText();
				} catch(ClassCastException ccx3) {
					throw new IllegalArgumentException("type: " + parts.getClass().getName() + " is not a valid argument for evaluate(Object)");
				}
			}
		}
	}

	/**
	 * A check box ends up selected only when value is exactly "true"; "TRUE" or "yes" clear it. A
	 * null value throws NullPointerException for a check box.
	 */
	public static void assignValue(String value, Object parts) {
		try {
			((JCheckBox)parts).setSelected(value.equals("true"));
			// Returning here keeps the enumerator and text-field attempts below from running once
			// the check box has taken the value.
			return;
		} catch (ClassCastException ccx1) {}
		try {
			((JEnumerator)parts).setValue(value);
		} catch (ClassCastException ccx2) {
			try {
				((JTextField)parts).setText(value);
			} catch(ClassCastException ccx3) {
				throw new IllegalArgumentException("type: " + parts.getClass().getName() + " is not a valid argument for assignValue(String,Object)");
			}
		}
	}

//-----------------------------------------------------------------------//

	public static String getName(Action action) {
		// Each getter casts the stored value, so an entry of another type throws
		// ClassCastException.
		return (String)action.getValue(Action.NAME);
	}

	public static Icon getIcon(Action action) {
		return (Icon)action.getValue(Action.SMALL_ICON);
	}

	public static String getCommand(Action action) {
		return (String)action.getValue(Action.ACTION_COMMAND_KEY);
	}

	public static BasicType getType(Action action) {
		return (BasicType)action.getValue(TYPE);
	}

	public static String[] getValueEnumeration(Action action) {
		return (String[])action.getValue(VALUE_ENUM);
	}

	public static Object[] getImageEnumeration(Action action) {
		return (Object[])action.getValue(IMAGE_ENUM);
	}
}
