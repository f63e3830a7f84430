/*
 * Builds a calendar panel with a toolbar (view chooser, period label, previous and next buttons)
 * above a viewport that holds one of three views: month, week or day. All three views read the
 * same ActivityModel. currentView decides which view drives navigation, selection and the period
 * label, while set pushes each new date to all three views, so switching keeps the same date.
 * Delete keys, drag and drop through the shared transfer handler, and double-clicks in the month
 * or week table that jump to the day view all route back into this panel.
 */
package ozoa.calendar.awt;

import gpf.awt.DeleteAgent;
import gpf.awt.Utilities;
import gpf.awt.icon.TriangleIcon;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ozoa.calendar.model.DateRange;

public class JCalendar extends JPanel implements ActionListener, DeleteAgent
{	
	public static final String DAY_TO_VIEW = "day-to-view";
	public static final String WEEK_TO_VIEW = "week-to-view";
	public static final String MONTH_TO_VIEW = "month-to-view";

	public ActivityModel getModel() 
	{
		return model;
	}

	/**
	 * Replaced by the constructor's argument before any view is built.
	 */
	protected ActivityModel model = 
		new DefaultActivityModel();
	
	/**
	 * One handler shared by all three tables, so setSchedulingModel affects drag and drop in each.
	 */
	protected SchedulingTransferHandler transferHandler =
		new SchedulingTransferHandler();
		
	protected JDayToView dayToView;
	protected JMonthToView monthToView;
	protected JWeekToView weekToView;
	protected CalendarView currentView;
	protected JComboBox viewSelector;
	protected JButton next;
	protected JButton previous;
	protected JLabel period;
	protected JPanel viewport;
	
	protected JToolBar header;
	protected JPanel controls;

	public JDayToView getDayToView() 
	{
		return dayToView;
	}

	public JMonthToView getMonthToView() 
	{
		return monthToView;
	}

	public JWeekToView getWeekToView() 
	{
		return weekToView;
	}

	public JCalendar(ActivityModel model)
	{
		// Assigned before initComponents, which hands this model to the three views; the init
		// steps must run in this order because later ones use the components created first.
		this.model = model;
		initComponents();
		initActions();
		initLayout();
		initAppearance();
	}
	
	/**
	 * The current view computes the date n periods away, e.g. n = -1 from the previous button, and
	 * set applies it to all views.
	 */
	public void add(int n)
	{
		set(getCalendarView().add(n));
	}
	
	public void deleteSelection()
	{
		if(currentView == dayToView)
		{
			JTable table = dayToView.getTable();
			int[] rows = table.getSelectedRows();
			// Task objects are collected before any deletion, so removing one cannot shift the
			// rows still to be looked up.
			Object[] tasks = new Object[rows.length];
			for(int i=0; i<rows.length; ++i)
			{
				tasks[i] = 
					dayToView.getTaskAtIndex(rows[i]);
			}
			for(Object task : tasks) 
				model.deleteTaskObject(task);
		}
		else
		{
			List<DateRange> dateList = 
				getCalendarView().getSelectedDateRanges();
			
			for(DateRange date : dateList)
				model.deleteActivity(
					date.getStart(),
					date.getEnd()
				);
		}
		
		currentView.updateData();
	}
	
	public CalendarView getCalendarView()
	{
		return currentView;
	}
	
	public void set(long date)
	{
		dayToView.set(date);
		weekToView.set(date);
		monthToView.set(date);
		// The label comes from the view on screen, while the date has moved in all three.
		period.setText(getCalendarView().getPeriodName());
	}
	
	public void setSchedulingModel(SchedulingModel model)
	{
		transferHandler.setSchedulingModel(model);
	}
	
	/**
	 * Pushes the model to every view; the transfer handler keeps its own SchedulingModel.
	 */
	public void setModel(ActivityModel model)
	{
		this.model = model;
		monthToView.setModel(model);
		weekToView.setModel(model);
		dayToView.setModel(model);
	}

	public void actionPerformed(ActionEvent e) 
	{
		Object o = e.getSource();
		// Any source other than the two buttons is the view chooser.
		if(o == next ) add(1);
		else if(o == previous) add(-1);
		else selectView();
		period.setText(getCalendarView().getPeriodName());
	}
	
	protected void selectView()
	{
		int selectionIndex = viewSelector.getSelectedIndex();
		viewport.removeAll();
		// Case numbers follow the chooser's item order from initComponents: month, week, day.
		switch(selectionIndex)
		{
			case 0:
				currentView = monthToView;
				viewport.add(monthToView);
				break;
			case 1:
				currentView = weekToView;
				viewport.add(weekToView);
				break;
			case 2: 
				currentView = dayToView;
				viewport.add(dayToView);
				dayToView.updateTableLayout();
				break;
		}
		// The swapped-in view is laid out and painted anew, else the old view's pixels stay.
		viewport.revalidate();
		viewport.repaint();
	}
	
	protected void initActions()
	{
		next.addActionListener(this);
		previous.addActionListener(this);
		viewSelector.addActionListener(this);
	
		dayToView.getTable().setTransferHandler(transferHandler);
		weekToView.getTable().setTransferHandler(transferHandler);
		monthToView.getTable().setTransferHandler(transferHandler);
	
		Utilities.enableDeleteKeys(dayToView.getTable(), this);
		Utilities.enableDeleteKeys(weekToView.getTable(), this);
		Utilities.enableDeleteKeys(monthToView.getTable(), this);
		
		// Default until setSchedulingModel replaces it.
		transferHandler.setSchedulingModel(new DefaultSchedulingModel());
		
		// Only the week and month tables switch to the day view on double click.
		weekToView.getTable().addMouseListener(new WtVMouseHandler());
		monthToView.getTable().addMouseListener(new MtVMouseHandler());
	}
	
	protected void initComponents()
	{		
		dayToView = new JDayToView(model);
		weekToView = new JWeekToView(model);
		monthToView = new JMonthToView(model);
		dayToView.setReferenceComponent(weekToView);
	
		// Item order here fixes the indices handled in selectView; index 0 is selected first,
		// matching the month view that initLayout shows.
		viewSelector = new JComboBox(
			new String[]{
				MONTH_TO_VIEW,
				WEEK_TO_VIEW,
				DAY_TO_VIEW 
			} 
		);
		
		period = new JLabel("-");
		
		next = new JButton(		new TriangleIcon(16, TriangleIcon.Orientation.RIGHT));
		previous = new JButton(	new TriangleIcon(16, TriangleIcon.Orientation.LEFT));
		next.setBorder(null);
		previous.setBorder(null);
		
		viewport = new JPanel(new BorderLayout());
		controls = new JPanel(new GridLayout(1, 2, 3, 3));
		
		header = new JToolBar();
		header.setFloatable(false);
	}
	
	protected void initLayout()
	{
		setLayout(new BorderLayout());
		header.add(viewSelector, BorderLayout.WEST);
		// Glue on both sides centres the period label between the chooser and the buttons.
		header.add(Box.createGlue());
		header.add(period);
		header.add(Box.createGlue());
		header.add(previous);
		header.add(next);
		add(header, BorderLayout.NORTH);
		add(viewport);
		viewport.add(monthToView);
		// Must agree with the chooser's initial index 0.
		currentView = monthToView;
		
		period.setText(currentView.getPeriodName());
	}
	
	protected void initAppearance()
	{
		period.setHorizontalAlignment(SwingConstants.CENTER);
	}
	
	public class MtVMouseHandler extends MouseAdapter
	{
		@Override
		public void mouseClicked(MouseEvent e) 
		{
			Point point = new Point(e.getX(), e.getY());
			JTable table = 
				monthToView.getTable();
			
			int row = table.rowAtPoint(point);
			int column = table.columnAtPoint(point);

			// On a double left click the cell's time range is read. Choosing DAY_TO_VIEW fires
			// actionPerformed, which switches to the day view, and then set moves every view to
			// the cell's start time.
			if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() > 1)
			{
				long[] timeRange = monthToView.getBridge().getTimeRange(row, column);
				viewSelector.setSelectedItem(DAY_TO_VIEW);
				set(timeRange[0]);
			}
		}
	}
	
	public class WtVMouseHandler extends MouseAdapter
	{
		@Override
		public void mouseClicked(MouseEvent e) 
		{
			Point point = new Point(e.getX(), e.getY());
			JTable table = 
				weekToView.getTable();
			
			int row = table.rowAtPoint(point);
			int column = table.columnAtPoint(point);

			// Same flow as the month handler, using the week table's cells.
			if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() > 1)
			{
				long[] timeRange = weekToView.getBridge().getTimeRange(row, column);
				viewSelector.setSelectedItem(DAY_TO_VIEW);
				set(timeRange[0]);
			}
		}
	}
}
