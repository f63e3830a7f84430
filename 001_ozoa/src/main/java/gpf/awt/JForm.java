package gpf.awt;

import gpf.awt.event.VirtualEventCapable;
import gpf.awt.form.DefaultFormCellEditor;
import gpf.awt.form.DefaultFormKeyRenderer;
import gpf.awt.form.DefaultFormValueRenderer;
import gpf.awt.form.FormCellEditor;
import gpf.awt.form.FormCellRenderer;
import gpf.awt.form.FormModel;
import gpf.awt.form.FormModelEvent;
import gpf.awt.form.FormModelListener;
import gpf.ex.awt.MVCErrorManager;
import gpf.mvc.View;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/** Component to edit a form list of key/value entries */
public class JForm extends JComponent implements View<FormModel>,
		FormModelListener {
	private static final long serialVersionUID = 0;
	public static final int CARET_AT_END = Integer.MAX_VALUE;

	/** Flag for a special fast edit start; not used by this class itself. */
	protected boolean editFastStart;
	protected boolean errorOnPaint = false;
	protected MVCErrorManager errorManager = new MVCErrorManager();
	/** Key cell renderers, by key class type */
	protected Map<Object, FormCellRenderer> defaultKeyRenderers = new Hashtable<Object, FormCellRenderer>();
	/** Value cell renderers, by Value class type */
	protected Map<Object, FormCellRenderer> defaultValueRenderers = new Hashtable<Object, FormCellRenderer>();
	/** Value cell editors, by value class type */
	protected Map<Object, FormCellEditor> defaultValueEditors = new Hashtable<Object, FormCellEditor>();
	/** Key cell editors, by key class type */
	protected Map<Object, FormCellEditor> defaultKeyEditors = new Hashtable<Object, FormCellEditor>();
	/** Horizontal overhead space in value column for single edit component */
	protected int horizontalOverhead = 32;
	/** Current cell editor, if any */
	protected FormCellEditor editor;
	/** Current cell editor component, if any */
	protected Component editorComponent;
	/** Edit row index, or -1 */
	protected int editIndex = -1;
	/** Edit column, or null */
	protected Column editColumn = null;
	/** Special key strokes when editing a single cell */
	protected Map<Integer, EditorCommand> editorKeyMap;
	/** Horizontal space allocated to the value column */
	protected int vcw;
	/** Horizontal space allocated to the key column */
	protected int kcw;
	/** If true, the 
	 * width of the value column equals the preferred width */
	protected boolean variableValueCellWidth = true;
	/** If true, the width of the key column equals the preferred width */
	protected boolean variableKeyCellWidth = true;
	/** Vertical spacing between cells */
	protected int verticalSpacing = 5;
	/** Mouse driver */
	protected MouseDriver mouseDriver;
	/** Focus driver */
	protected FocusDriver focusDriver;
	/** Form model */
	protected FormModel model;

	/** Form model */
	public FormModel getModel() {
		return model;
	}

	/** Change model */
	public void setModel(FormModel model) {
		// The edit is dropped, not committed, before the old model is replaced, so no value is
		// written into a model that is being detached.
		stopEdit();
		if (this.model != null)
			this.model.removeFormModelListener(this);
		this.model = model;
		revalidate();
		repaint();
		// This form listens only to the current model; the listener moves from the old model to
		// the new one.
		if (this.model != null)
			this.model.addFormModelListener(this);
	}

	/** Vertical spacing between cells */
	public int getVerticalSpacing() {
		return verticalSpacing;
	}

	/** Change vertical spacing between cells */
	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	/** Enable or disable variable width cells for both columns */
	public void setVariableCellWidth(boolean variableCellWidth) {
		this.variableValueCellWidth = variableCellWidth;
		this.variableKeyCellWidth = variableCellWidth;
	}

	/** If true, the width of the value column equals the preferred width 
	 * of the cell. This is the default. */
	public boolean getVariableValueCellWidth() {
		return variableValueCellWidth;
	}

	/** Change whether the width of the value column equals the preferred
	 * width of the cell. */
	public void setVariableValueCellWidth(boolean variable) {
		variableValueCellWidth = variable;
	}

	/** If true, the width of the key column equals the preferred width
	 * of the cell. This is the default. */
	public boolean getVariableKeyCellWidth() {
		return variableKeyCellWidth;
	}

	/** Change whether the width of the key column equals the preferred
	 * width of the cell. */
	public void setVariableKeyCellWidth(boolean variable) {
		variableKeyCellWidth = variable;
	}

	/** Get horizontal overhead space in value column for single
	 * edit component */
	public int getHorizontalOverhead() {
		return horizontalOverhead;
	}

	/** Change horizontal overhead space in value column for single
	 * edit component. The over head space exists when the component
	 * itself has a preferred size larger than the reserved editor
	 * cell. */
	public void setHorizontalOverhead(int horizontalOverhead) {
		this.horizontalOverhead = horizontalOverhead;
	}

	/** Return the fast edit start flag */
	public boolean getEditFastStart() {
		return editFastStart;
	}

	/** Change the fast edit start flag */
	public void setEditFastStart(boolean b) {
		editFastStart = b;
	}

	/** Edit row index, or -1 */
	public int getEditIndex() {
		return editIndex;
	}

	/** Edit column, or null */
	public Column getEditColumn() {
		return editColumn;
	}

	/** Special key strokes when editing a single cell */
	public Map<Integer, EditorCommand> getEditorKeyMap() {
		return editorKeyMap;
	}

	public JForm(FormModel model) {
		// The model is stored directly, and this form listens to it as setModel would do.
		this.model = model;
		if (this.model != null)
			this.model.addFormModelListener(this);
		setupDefaultRenderers();
		setupDefaultEditors();
		setupDefaultEditorKeyMap();
		mouseDriver = new MouseDriver();
		focusDriver = new FocusDriver();
		this.addMouseListener(mouseDriver);
	}

	public JForm() {
		// The model stays null here, and layout, sizing and hit testing all read it, so setModel
		// must be called first.
		setupDefaultRenderers();
		setupDefaultEditors();
		setupDefaultEditorKeyMap();
		mouseDriver = new MouseDriver();
		focusDriver = new FocusDriver();
		this.addMouseListener(mouseDriver);
	}

	public void startEdit(int row, Column column) {
		// Asking again for the cell already being edited keeps the current editor and its unsaved
		// text.
		if (editIndex == row && editColumn == column) {
			return;
		}
		/** Stop in progress edit, if any */
		if (isEditing()) {
			// Any running edit is written to the model before its editor is removed, so moving to
			// another cell keeps the typed value.
			commitEdit();
			stopEdit();
		}
		/** Check editability */
		Object key = null;
		Object value = null;
		FormCellEditor editor = null;
		switch (column) {
		case KEYS:
			this.editor = getKeyEditor(row);
			key = model.getKey(row);
			break;
		case VALUES:
			editor = getValueEditor(row);
			this.editor = getValueEditor(row);
			key = model.getKey(row);
			value = model.getValue(key);
			break;
		default:
			return;
		}
		// With no editor registered for the cell's class, the cell is read-only and no edit state
		// is changed.
		if (editor == null) {
			return;
		}
		this.editor = editor;
		editorComponent = editor.getFormCellEditorComponent(this, value,
				isSelected(row, column), row);
		add(editorComponent);
		// Row and column must be set before doLayout, because its second pass runs only while
		// isEditing is true and places the editor over the cell.
		editIndex = row;
		editColumn = column;
		doLayout();
		editorComponent.repaint();

		editorComponent.requestFocus();
		editorComponent.addFocusListener(focusDriver);
		// CARET_AT_END leaves the caret where the editor put it; any other position is applied
		// only when the editor is a text component.
		int pos = getStartCaretPosition(row);
		switch (pos) {
		case CARET_AT_END:
			break;
		default:
			try {
				((JTextComponent) editorComponent).setCaretPosition(pos);
			} catch (ClassCastException e) {
				// not a text component, caret position not applicable
			}
		}
	}

	public void startEdit() {
		int row = editIndex;
		Column column = editColumn;
		if (editIndex == row && editColumn == column) {
			return;
		}
		/** Stop in progress edit, if any */
		if (isEditing()) {
			commitEdit();
			stopEdit();
		}
		/** Check editability */
		Object key = null;
		Object value = null;
		FormCellEditor editor = null;
		switch (column) {
		case KEYS:
			this.editor = getKeyEditor(row);
			key = model.getKey(row);
			break;
		case VALUES:
			editor = getValueEditor(row);
			this.editor = getValueEditor(row);
			key = model.getKey(row);
			value = model.getValue(key);
			break;
		default:
			return;
		}
		if (editor == null) {
			return;
		}
		this.editor = editor;
		editorComponent = editor.getFormCellEditorComponent(this, value,
				isSelected(row, column), row);
		add(editorComponent);
		editIndex = row;
		editColumn = column;
		doLayout();
		editorComponent.repaint();
		editorComponent.requestFocus();
		editorComponent.addFocusListener(focusDriver);
		int pos = getStartCaretPosition(row);
		switch (pos) {
		case CARET_AT_END:
			break;
		default:
			try {
				((JTextComponent) editorComponent).setCaretPosition(pos);
			} catch (ClassCastException e) {
				// not a text component, caret position not applicable
			}
		}
	}

	/**
	 * Start editing an entry cell, specifying a mouse event as cue. The mouse
	 * event will be post-processed by the edit instance.
	 */
	protected void startEdit(int row, Column column, MouseEvent e) {
		startEdit(row, column);
		if (editorComponent == null) {
			return;
		}
		// The press is moved into the editor's coordinates. With the editor at x 100 and a click
		// at x 130, the editor receives x 30.
		int x = e.getX() - editorComponent.getX();
		int y = e.getY() - editorComponent.getY();
		try {
			// The synthetic press goes only to editors that implement VirtualEventCapable; other
			// editors get focus but not the click.
			if (isEditing()) {
				((VirtualEventCapable) editorComponent).processEvent(new MouseEvent(
						editorComponent, MouseEvent.MOUSE_PRESSED, e.getWhen(),
						e.getModifiers(), x, y, 1, false));
			}
		} catch (ClassCastException cce) {
			// ok
		}
	}

	/** Stop editing. Does not necessarily commit edit. */
	public void stopEdit() {
		// Clearing the component, row and column together makes isEditing false. The typed value
		// is discarded unless commitEdit ran first.
		if (editorComponent == null) {
			return;
		}
		editorComponent.removeFocusListener(focusDriver);
		remove(editorComponent);
		editorComponent = null;
		editIndex = -1;
		editColumn = null;
		revalidate();
		repaint();
	}

	/**
	 * Commit the current edit. Used for implicit commit when losing focus or the
	 * form model.
	 */
	public void commitEdit() {
		if (!isEditing()) {
			return;
		}
		try {
			/**
			 * Cancel if the edit row is no longer in the model
			 */
			if (this.editIndex >= model.getEntryCount()) {
				return;
			}
			Object key = null;
			Object value = null;
			// Only value cells are written back; key edits are never stored in the model.
			switch (editColumn) {
			case VALUES:
				key = model.getKey(editIndex);
				value = editor.getCellEditorValue();
				debug("COMMIT:" + key + "=" + value);
				model.putValue(key, value);
				break;
			default:
				break;
			}
		} catch (RuntimeException ex) {
			// With the error manager disabled the exception reaches the caller; otherwise it is
			// logged and the edit is lost.
			if (!errorManager.getEnabled())
				throw ex;
			errorManager.logEditError(ex);
		}
	}

	/**
	 * Returns -1, which matches no row, so no cell is drawn with focus; subclasses may override.
	 */
	public int getKeyFocusIndex() {
		return -1;
	}

	public int getValueFocusIndex() {
		return -1;
	}

	/** Specify whether a cell is selected, which affects rendering */
	public boolean isSelected(int index, Column column) {
		return false;
	}

	/**
	 * True if there is an editor component and both edit row and edit column
	 * are set
	 */
	public boolean isEditing() {
		// All three parts must be set; a component alone does not count as editing.
		if (editorComponent == null) {
			return false;
		}
		if (editColumn == null) {
			return false;
		}
		if (editIndex == -1) {
			return false;
		}
		return true;
	}

	/** Return the unstamped cell bounds for an entry. */
	public Rectangle getCellBounds(int entryIndex, Column column) {
		Insets insets = getInsets();
		int x = 0;
		int y = 0;
		int w = 0;
		int h = 0;
		// Column widths come from the last doLayout, so these bounds are stale until layout runs
		// again.
		int kcw = getColumnWidth(Column.KEYS);
		int vcw = getColumnWidth(Column.VALUES);
		for (int i = 0; i < model.getEntryCount(); i++) {
			Object key = model.getKey(i);
			Object value = model.getValue(key);
			boolean keyFocus = getKeyFocusIndex() == i;
			boolean valueFocus = getValueFocusIndex() == i;
			FormCellRenderer vr = getValueRenderer(key);
			FormCellRenderer kr = getKeyRenderer(i);
			Component vc = vr.getFormCellRendererComponent(this, value,
					isSelected(i, Column.VALUES), keyFocus, i);
			Component kc = kr.getFormCellRendererComponent(this, key,
					isSelected(i, Column.KEYS), valueFocus, i);
			Dimension vp = vc.getPreferredSize();
			Dimension kp = kc.getPreferredSize();
			// A row is as tall as the taller of its key and value cells. With heights 20 and 24
			// and a spacing of 5, the next row starts at y 29.
			int h2 = Math.max(vp.height, kp.height);
			int y2 = y + h2;
			if (i == entryIndex) {
				switch (column) {
				case KEYS:
					return new Rectangle(x + insets.left, y + insets.top, kcw, y2
							- y);
				case VALUES:
					return new Rectangle(x + kcw + insets.left, y + insets.top, vcw,
							y2 - y);
				default:
					break;
				}
			}
			y += h2 + verticalSpacing;
		}
		// An index past the last row gives null.
		return null;
	}

	/** Return the bounds of the rendered (stamped) cell for an entry */
	public Rectangle getStampBounds(int entryIndex, Column column) {
		Insets insets = getInsets();
		int x = 0;
		int y = 0;
		int w = 0;
		int h = 0;
		int kcw = getColumnWidth(Column.KEYS);
		int vcw = getColumnWidth(Column.VALUES);
		for (int i = 0; i < model.getEntryCount(); i++) {
			Object key = model.getKey(i);
			Object value = model.getValue(key);
			boolean keyFocus = getKeyFocusIndex() == i;
			boolean valueFocus = getValueFocusIndex() == i;
			FormCellRenderer vr = getValueRenderer(key);
			FormCellRenderer kr = getKeyRenderer(i);
			Component vc = vr.getFormCellRendererComponent(this, value,
					isSelected(i, Column.VALUES), keyFocus, i);
			Component kc = kr.getFormCellRendererComponent(this, key,
					isSelected(i, Column.KEYS), valueFocus, i);
			Dimension vp = vc.getPreferredSize();
			Dimension kp = kc.getPreferredSize();
			int h2 = Math.max(vp.height, kp.height);
			int y2 = y + h2;
			if (i == entryIndex) {
				switch (column) {
				case KEYS:
					// The stamp is as wide as the renderer wants when the column has variable
					// width, but never wider than the column. Value stamps also add
					// horizontalOverhead.
					return new Rectangle(x + insets.left, y + insets.top,
							variableKeyCellWidth ? kp.width : kcw, y2 - y);
				case VALUES:
					return new Rectangle(x + kcw + insets.left, y + insets.top,
							variableValueCellWidth ? vp.width + horizontalOverhead : vcw,
							y2 - y);
				default:
					break;
				}
			}
			y += h2 + verticalSpacing;
		}
		return null;
	}

	/** Return the edited column at given horizontal coordinate */
	public Column getColumn(int coordinate) {
		// The hit test uses kcw and vcw from the last layout, offset by the left inset.
		coordinate -= getInsets().left;
		if (coordinate < kcw)
			return Column.KEYS;
		if (kcw < coordinate && coordinate < kcw + vcw)
			return Column.VALUES;
		return null;
	}

	/** Return horizontal space allocated to the specified column */
	public int getColumnWidth(Column column) {
		switch (column) {
		case KEYS:
			return kcw;
		case VALUES:
			return vcw;
		default:
			break;
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Return the entry at the given point, or -1. The co-ordinates
	 * are relative to <code>this</code> object.
	 */
	public int coordinatesToEntryIndex(int x, int y) {
		Insets insets = getInsets();
		x -= insets.left;
		y -= insets.top;
		int x2 = 0;
		int y2 = 0;
		int w = 0;
		int h = 0;
		for (int i = 0; i < model.getEntryCount(); i++) {
			Object key = model.getKey(i);
			Object value = model.getValue(key);
			boolean keyFocus = getKeyFocusIndex() == i;
			boolean valueFocus = getValueFocusIndex() == i;
			FormCellRenderer vr = getValueRenderer(key);
			FormCellRenderer kr = getKeyRenderer(i);
			Component vc = vr.getFormCellRendererComponent(this, value,
					isSelected(i, Column.VALUES), keyFocus, i);
			Component kc = kr.getFormCellRendererComponent(this, key,
					isSelected(i, Column.KEYS), valueFocus, i);
			Dimension vp = vc.getPreferredSize();
			Dimension kp = kc.getPreferredSize();
			h = Math.max(vp.height, kp.height);
			x2 = 0;
			// The bounds are exclusive, so a point in the vertical spacing between rows, or on a
			// row edge, gives -1.
			if (y2 < y && y < y2 + h)
				return i;
			y2 += h + verticalSpacing;
		}
		return -1;
	}

	/** Add value cell renderer for specified type. */
	public void setDefaultValueRenderer(Object clss, FormCellRenderer renderer) {
		defaultValueRenderers.put(clss, renderer);
	}

	/** Specify default renderer for a class of keys */
	public void setDefaultKeyRenderer(Object clss, FormCellRenderer renderer) {
		defaultKeyRenderers.put(clss, renderer);
	}

	/** Get value cell renderer for an entry specified by its key. */
	public FormCellRenderer getValueRenderer(Object key) {
		Object value = model.getValue(key);
		Object clss = model.getValueClass(key);
		// The model may give a Class or some other object as a value class; for any other object,
		// its runtime class is used for the lookup.
		if (!(clss instanceof Class)) {
			clss = clss.getClass();
		}
		return getValueRenderer((Class) clss);
	}

	/**
	 * Get key cell renderer for specified row, looked up by the key class and
	 * its superclasses
	 */
	public FormCellRenderer getKeyRenderer(int row) {
		Object key = model.getKey(row);
		// Only superclasses are searched, not interfaces. Object.class is registered by default,
		// so any non-null key finds a renderer unless that entry is replaced.
		Class c = key.getClass();
		while (true) {
			FormCellRenderer renderer = defaultKeyRenderers.get(c);
			if (renderer != null) {
				return renderer;
			}
			c = c.getSuperclass();
			if (c == null) {
				return null;
			}
		}
	}

	/** Add value cell editor for specified type */
	public void setDefaultValueEditor(Object clss, FormCellEditor editor) {
		defaultValueEditors.put(clss, editor);
	}

	/** Specify default editor for specified key class */
	public void setDefaultKeyEditor(Object clss, FormCellEditor editor) {
		defaultKeyEditors.put(clss, editor);
	}

	/**
	 * Get value cell editor for the specified row, looked up by the value class
	 * of its entry
	 */
	public FormCellEditor getValueEditor(int row) {
		Object key = model.getKey(row);
		Object value = model.getValue(key);
		Object clss = model.getValueClass(key);
		debug("dtd: " + clss);
		// Value editors use the same class lookup as value renderers, including interfaces.
		if (!(clss instanceof Class)) {
			clss = clss.getClass();
		}
		Class c = (Class) clss;
		debug("clss: " + c);
		FormCellEditor editor = getValueEditor(c);
		debug("editor: " + editor);
		return editor;
	}

	/**
	 * Get key cell editor for the specified row, looked up by the key class and
	 * its superclasses
	 */
	public FormCellEditor getKeyEditor(int row) {
		Class c = model.getKey(row).getClass();
		while (true) {
			FormCellEditor editor = defaultKeyEditors.get(c);
			if (editor != null) {
				return editor;
			}
			c = c.getSuperclass();
			if (c == null) {
				return null;
			}
		}
	}

	public Dimension getMaximumSize() {
		return getQualifiedSize(QualifiedSize.MAXIMUM);
	}

	public Dimension getMinimumSize() {
		return getQualifiedSize(QualifiedSize.MINIMUM);
	}

	public Dimension getPreferredSize() {
		return getQualifiedSize(QualifiedSize.PREFERRED);
	}

	public void paintComponent(Graphics g) {
		print("JForm:paintComponent() - with background: " + getBackground() + " - opaque: " + isOpaque());
		
		// Painting is custom, so an opaque form fills its own background before drawing the cells.
		if (isOpaque()) {
			((Graphics2D) g).setPaint(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		super.paintComponent(g);
		Insets insets = getInsets();
		Graphics2D g2 = (Graphics2D) g;
		// The transform is saved so the insets and row translations can be undone once all rows
		// are drawn.
		AffineTransform t = g2.getTransform();
		g.translate(insets.left, insets.top);
		int rowCount = 0;
		try {
			rowCount = this.model.getEntryCount();
		} catch (RuntimeException e) {
			if (!errorManager.getEnabled())
				throw e;
			errorManager.logPaintError(e);
		}
		print("*** PAINT FORM ***");
		for (int i = 0; i < rowCount; i++) {
			// Each row is guarded on its own, so with the error manager enabled one failing row
			// does not stop the rest from painting.
			try {
				Object key = model.getKey(i);
				Object value = model.getValue(key);
	
				boolean keyFocus = getKeyFocusIndex() == i;
				boolean valueFocus = getValueFocusIndex() == i;
				FormCellRenderer vr = getValueRenderer(key);
				FormCellRenderer kr = getKeyRenderer(i);
	
				print("value renderer: " + vr);
				print("key   renderer: " + kr);
	
				Component vc = vr.getFormCellRendererComponent(this, value,
						isSelected(i, Column.VALUES), keyFocus, i);
				Component kc = kr.getFormCellRendererComponent(this, key,
						isSelected(i, Column.KEYS), valueFocus, i);
	
				Dimension vp = vc.getPreferredSize();
				Dimension kp = kc.getPreferredSize();
	
				vc.setBounds(0, 0, variableValueCellWidth ? vp.width
						+ horizontalOverhead : vcw, Math.max(vp.height, kp.height));
				kc.setBounds(0, 0, variableKeyCellWidth ? kp.width : kcw,
						kp.height);
				// The key is drawn at the row origin and the value kcw to the right. The final
				// translate goes back to x 0 and down by the row height plus spacing.
				kc.paint(g);
				g.translate(kcw, 0);
				vc.paint(g);
				g.translate(-kcw, Math.max(kp.height, vp.height) + verticalSpacing);
			} catch (RuntimeException e) {
				if (!errorManager.getEnabled())
					throw e;
				errorManager.logPaintError(e);
			}
		}
		g2.setTransform(t);
		if (errorManager.getEnabled())
			errorManager.paint(this, g);
	}

	public void doLayout() {
		// Shrinking the model can strand the edit row, so that edit is dropped before it is
		// measured.
		if (editIndex >= model.getEntryCount()) {
			stopEdit();
		}
		kcw = 0;
		vcw = 0;
		/** Pass 1: get column sizes for all cells */
		for (int i = 0; i < model.getEntryCount(); i++) {
			Object key = model.getKey(i);
			Object value = model.getValue(key);
			boolean keyFocus = getKeyFocusIndex() == i;
			boolean valueFocus = getValueFocusIndex() == i;
			FormCellRenderer vr = getValueRenderer(key);
			FormCellRenderer kr = getKeyRenderer(i);
			Component vc = vr.getFormCellRendererComponent(this, value,
					isSelected(i, Column.VALUES), keyFocus, i);
			Component kc = kr.getFormCellRendererComponent(this, key,
					isSelected(i, Column.KEYS), valueFocus, i);
			Dimension vp = vc.getPreferredSize();
			Dimension kp = kc.getPreferredSize();
			// Pass 1 keeps the widest key and widest value over all rows.
			kcw = Math.max(kcw, kp.width);
			vcw = Math.max(vcw, vp.width);
		}
		vcw += horizontalOverhead;
		// The value column takes its width plus overhead, or all width left after the keys,
		// whichever is larger. With keys at 80, values at 100, overhead 32 and a form 300 wide,
		// vcw is 220.
		vcw = Math.max(getWidth() - kcw, vcw);
		/** Pass 2: get sizes for edited cell */
		if (!isEditing()) {
			return;
		}
		try {
			Object key = model.getKey(editIndex);
			Object value = model.getValue(key);
			boolean keyFocus = getKeyFocusIndex() == editIndex;
			FormCellRenderer vr = getValueRenderer(key);
			Component vc = vr.getFormCellRendererComponent(this, value,
					isSelected(editIndex, Column.VALUES), keyFocus, editIndex);
			Rectangle sBounds = getStampBounds(editIndex, Column.VALUES);
			/**
			 * Fudge bounds so they match those of the renderer. Must compensate for
			 * both JComponent and editor component insets.
			 */
			try {
				Insets ci = ((JComponent) vc).getInsets();
				Insets ei = ((JComponent) editorComponent).getInsets();
				// These moves put the editor's content where the renderer's content was. With
				// renderer insets of 2 per side and editor insets of 4, x moves left by 2 and the
				// width grows by 4.
				sBounds.x += ci.left - ei.left;
				sBounds.y += ci.top - ei.top;
				sBounds.width -= (ci.left + ci.right) - (ei.left + ei.right);
				sBounds.height -= (ci.top + ci.bottom) - (ei.top + ei.bottom);
			} catch (ClassCastException cce) {
			}
			// If either component is not a JComponent, the editor takes the stamp bounds without
			// the inset changes.
			editorComponent.setBounds(sBounds);
		} catch (ArrayIndexOutOfBoundsException e) {
		}
	}

	/** Call-back on form change, revalidate, repaint and restart editing */
	public void formChanged(FormModelEvent... e) {
		revalidate();
		repaint();
		int row = editIndex;
		Column column = editColumn;
		// The running edit is dropped so the same-cell check in startEdit does not skip, and the
		// editor is rebuilt with the model's new value; with no edit running none is started.
		stopEdit();
		if (column != null)
			startEdit(row, column);
	}

	/** Setup default value and key-based renderers */
	protected void setupDefaultRenderers() {
		setDefaultValueRenderer(Object.class, new DefaultFormValueRenderer());
		setDefaultKeyRenderer(Object.class, new DefaultFormKeyRenderer());
	}

	/** Define default editors for default values */
	protected void setupDefaultEditors() {
		setDefaultKeyEditor(Object.class, new DefaultFormCellEditor());
		setDefaultValueEditor(Object.class, new DefaultFormCellEditor());
	}

	/** Add special key stroke intercept when editor is hot. */
	protected void setupDefaultEditorKeyMap() {
		editorKeyMap = new Hashtable<Integer, EditorCommand>();
		// Down, Tab and Enter move editing to the next row; Up moves it to the previous one.
		editorKeyMap.put(KeyEvent.VK_DOWN, EditorCommand.EDIT_NEXT);
		editorKeyMap.put(KeyEvent.VK_TAB, EditorCommand.EDIT_NEXT);
		editorKeyMap.put(KeyEvent.VK_ENTER, EditorCommand.EDIT_NEXT);
		editorKeyMap.put(KeyEvent.VK_UP, EditorCommand.EDIT_PREVIOUS);
	}

	public static enum Column {
		KEYS, VALUES
	};

	/** Action to apply in editor model */
	public static enum EditorCommand {
		EDIT_NEXT {
			public void apply(JForm form) {
				// Moving past the last row wraps to row 0. With 3 entries, next from row 2 goes to
				// row 0.
				int max = form.getModel().getEntryCount() - 1;
				int row = form.getEditIndex() + 1;
				if (row > max) {
					row = 0;
				}
				form.startEdit(row, form.getEditColumn());
			}
		},
		EDIT_PREVIOUS {
			public void apply(JForm form) {
				int row = form.getEditIndex() - 1;
				// Moving back from row 0 wraps to the last row.
				if (row < 0) {
					row = form.getModel().getEntryCount() - 1;
				}
				form.startEdit(row, form.getEditColumn());
			}
		};
		public abstract void apply(JForm form);
	}

	/** Get value cell renderer for specified class */
	protected FormCellRenderer getValueRenderer(Class<?> clss) {
		if (clss == null)
			return null;
		// An exact class match wins. Then interfaces are searched depth first in declaration
		// order, and only then the superclass. For Integer, a renderer for Comparable is found
		// before one for Number.
		FormCellRenderer result = defaultValueRenderers.get(clss);
		if (result != null)
			return result;
		Class<?> superClss = clss.getSuperclass();
		Class<?>[] interSclasses = clss.getInterfaces();
		for (Class<?> interSclass : interSclasses) {
			result = getValueRenderer(interSclass);
			if (result != null) {
				return result;
			}
		}
		// Reaches null only when no class, interface or superclass up to Object is registered.
		return getValueRenderer(superClss); // may return null
	}

	/** Get value cell editor for specified class */
	protected FormCellEditor getValueEditor(Class<?> clss) {
		if (clss == null)
			return null;
		FormCellEditor result = defaultValueEditors.get(clss);
		if (result != null)
			return result;
		Class superClss = clss.getSuperclass();
		Class[] interSclasses = clss.getInterfaces();
		for (Class interSclass : interSclasses) {
			result = getValueEditor(interSclass);
			if (result != null) {
				return result;
			}
		}
		return getValueEditor(superClss); // may return null
	}

	protected Dimension getQualifiedSize(QualifiedSize qs) {
		int w = 0;
		int h = 0;
		for (int i = 0; i < model.getEntryCount(); i++) {
			Object key = model.getKey(i);
			Object value = model.getValue(key);
			boolean keyFocus = getKeyFocusIndex() == i;
			boolean valueFocus = getValueFocusIndex() == i;
			FormCellRenderer vr = getValueRenderer(key);
			FormCellRenderer kr = getKeyRenderer(i);
			Component vc = vr.getFormCellRendererComponent(this, value,
					isSelected(i, Column.VALUES), keyFocus, i);
			Component kc = kr.getFormCellRendererComponent(this, key,
					isSelected(i, Column.KEYS), valueFocus, i);
			Dimension vp = qs.get(vc);
			Dimension kp = qs.get(kc);
			print("key/value: " + key + ", " + value);
			print("value cell dimension: " + vp);
			print("key cell dimension: " + kp);
			// The width is the widest key plus value pair in any single row, which can be less
			// than the two column maximums added together.
			w = Math.max(vp.width + kp.width, w);
			// Spacing is added after every row, the last one too. Two rows 20 high with a spacing
			// of 5 give a height of 50.
			h += Math.max(vp.height, kp.height) + verticalSpacing;
		}
		if (isEditing()) {
			Dimension ecd = qs.get(editorComponent);
			Rectangle sBounds = getStampBounds(editIndex, Column.VALUES);
			if (ecd != null && sBounds != null) {
				// When editing, the size grows by how much the editor's size is larger than its
				// cell. Overhead is taken off the width because the stamp width counts it and it
				// is added again below.
				h += ecd.height - sBounds.height;
				w += ecd.width - sBounds.width - horizontalOverhead;
			}
		}
		print("final dimension: w:" + w + " horizontal overhead: "
				+ horizontalOverhead);
		Insets i = getInsets();
		// horizontalOverhead and the insets are added once, after all rows are measured.
		return new Dimension(w + horizontalOverhead + i.left + i.right, h + i.top
				+ i.bottom);
	}

	/** Get start caret position. Called from startEdit() */
	protected int getStartCaretPosition(int index) {
		// This hook gives the caret position for a new editor; CARET_AT_END leaves the caret where
		// the editor put it.
		return CARET_AT_END;
	}

	public class MouseDriver extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			Column c = getColumn(e.getX());
			int i = coordinatesToEntryIndex(e.getX(), e.getY());
			// A press starts an edit only when both a column and a row resolve.
			if (c == null)
				return;
			if (i == -1) {
				return;
			}
			startEdit(i, c, e);
		}
	}

	public class FocusDriver extends FocusAdapter {
		public void focusLost(FocusEvent e) {
			// Losing focus commits the value but keeps the editor in place.
			commitEdit();
			revalidate();
			repaint();
		}
	}

	private static void print(String message) {
		System.out.println(message);
	}

	private static void debug(String message) {
		_ag_out(message);
	}

	@SuppressWarnings("unused")
	private static void warn(String message) {
		_ag_out(message);
	}

	/** Print a message indented by the current stack depth */
	private static void _ag_out(String message) {
		// Each message is indented one space per stack frame, so deeper calls print further right.
		int indentLevel = Thread.currentThread().getStackTrace().length - 1;
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < indentLevel; i++)
			buf.append(' ');
		buf.append(message);
		System.out.println(buf);
	}

}
