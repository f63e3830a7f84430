/*
 * Renders the day cells of a month table. It lets the default renderer fill in the cell first,
 * then sets the background and the font. The background depends on whether the cell is the current
 * day, a day of the shown month, or a fringe day, and a selected cell blends that colour with the
 * selection colour. Past days get a plain font and other days a bold one. Each test casts the
 * table's model to JMonthToView.TableModel; with any other model the colours fall back to white
 * and the is* tests answer true.
 */
package ozoa.calendar.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MonthToViewCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Each renderer instance makes its own two fonts, which differ only in weight so past days
	 * read lighter.
	 */
	private final Font 				font = new Font("Dialog",Font.BOLD,12);
	private final Font		 pastDayFont = new Font("Dialog",Font.PLAIN,12);
	
	/**
	 * RGB components in the 0..1 range that Color(float,float,float) accepts; a fringe cell is one
	 * the model does not count as part of the current month.
	 */
	protected static final float[] fringeDayColour = {  0.9f,  0.9f,  0.9f};	
	protected static final float[]       dayColour = {  1.0f,  1.0f,  1.0f};	
	protected static final float[] selectionColour = {  0.8f,  0.8f,  1.0f};
	protected static final float[]   currentDayColour  = {  0.7f,   .8f, 1.0f};	
	
	@Override
	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean selected, boolean focus, int row, int col) {
		// The super call runs first so the value text, border and default colours are in place
		// before the background and font are overridden.
		super.getTableCellRendererComponent(table,value,selected,focus,row,col);
		setBackground(getBaseColour(table,row,col,selected));
		if (isPastDay(table,row,col))
			setFont(pastDayFont);
		else
			setFont(font);
		// One component is reused for every cell, so the background and the font are set again on
		// each call.
		return this;
	}
			
	protected Color getBaseColour(JTable table, int row, int col, boolean selected) {
		if (selected)
			return getSelectionColour(table,row,col);
		return getColour(table,row,col);
	}

	protected Color getSelectionColour(JTable table, int row, int col) {
		try {
			JMonthToView.TableModel tableModel = (JMonthToView.TableModel)table.getModel();
			// The selected colour is the average of the base and selection colours; a selected
			// current day gives (0.75, 0.8, 1.0), a selected month day (0.9, 0.9, 1.0) and a
			// selected fringe day (0.85, 0.85, 0.95).
			if      (tableModel.isCurrentDayCell(row,col))   return colour(  currentDayColour, selectionColour);
			else if (tableModel.isCurrentMonthCell(row,col)) return colour(         dayColour, selectionColour);
			else                                             return colour( fringeDayColour, selectionColour);
		} catch (ClassCastException e) {
			// A model that is not a JMonthToView.TableModel gives a white background whether or
			// not the cell is selected.
			return Color.white;
		}
	}

	protected Color getColour(JTable table, int row, int col) {
		try {
			JMonthToView.TableModel tableModel = (JMonthToView.TableModel)table.getModel();
			if ( tableModel.isCurrentDayCell(row,col)) return colour(  currentDayColour);
			else if (tableModel.isCurrentMonthCell(row,col)) return colour(	dayColour);
			else                                             return colour( fringeDayColour);
		} catch (ClassCastException e) {
			return Color.white;
		}		
	}

	/**
	 * A single array is used as it is; with several, each RGB component is summed and then divided
	 * by the number of arrays.
	 */
	protected Color colour(float[]... colours) {
		if (colours.length == 1)
			return new Color(colours[0][0],colours[0][1],colours[0][2]);
		float[] colour = new float[3];
		for(float[] in: colours) {
			colour[0] += in[0];
			colour[1] += in[1];
			colour[2] += in[2];
		}
		colour[0] /= colours.length;
		colour[1] /= colours.length;
		colour[2] /= colours.length;
		return new Color(colour[0],colour[1],colour[2]);
	}
	
	/**
	 * The answer is false only when a JMonthToView.TableModel says the cell is outside the current
	 * month; a failed cast falls through to true.
	 */
	protected boolean isCurrentMonth(JTable table, int row, int col) {
		try {
			JMonthToView.TableModel tableModel = (JMonthToView.TableModel)table.getModel();
			if ( ! tableModel.isCurrentMonthCell(row,col)) return false;
		} catch (ClassCastException e) {};
		return true;			
	}

	protected boolean isCurrentDay(JTable table, int row, int col) {
		try {
			JMonthToView.TableModel tableModel = (JMonthToView.TableModel)table.getModel();
			if ( ! tableModel.isCurrentDayCell(row,col)) return false;
		} catch (ClassCastException e) {};
		return true;			
	}
	
	/**
	 * Because a failed cast gives true, tables with another model get the plain past-day font on
	 * every cell.
	 */
	protected boolean isPastDay(JTable table, int row, int col) {
		try {
			JMonthToView.TableModel tableModel = (JMonthToView.TableModel)table.getModel();
			if ( ! tableModel.isPastDayCell(row,col)) return false;
		} catch (ClassCastException e) {};
		return true;			
	}
	
}
