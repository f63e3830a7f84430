/*
 * Builds the calendar view of the activity model and turns a double-click on a task row in the day
 * view into opening that task in the browsing manager. The calendar is created lazily on the first
 * getCalendar call, which also sets up editing, renderers and the mouse handler. Until then
 * getActivityModel returns null.
 */
package ozoa.ui;

import gpf.awt.table.EnumTableCellEditor;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ozoa.Model;
import ozoa.WorkMark;
import ozoa.calendar.awt.DefaultActivityModel;
import ozoa.calendar.awt.JCalendar;
import ozoa.calendar.awt.JDayToView;
import ozoa.ui.renderer.MonthToViewDayActivityRenderer;
import ozoa.ui.renderer.WeekToViewDayActivityRenderer;
import ozoa.ui.renderer.WorkMarkCellRenderer;

public class CalendarManager
{
    protected OzoaActivityModel activityModel;

    protected BrowsingManager manager;

    protected OzoaActivityModel.SchedulingModel schedulingModel;

    /**
     * Null until getCalendar runs; the init methods below all read it and so must run only after
     * it is set.
     */
    protected JCalendar calendar;

    public OzoaActivityModel getActivityModel ()
    {
        return this.activityModel;
    }

    public CalendarManager (BrowsingManager manager)
    {
        this.manager = manager;
    }

    /**
     * Builds everything once and returns the same calendar on later calls.
     */
    public JCalendar getCalendar ()
    {
        if (calendar != null)
            return calendar;

        activityModel = new OzoaActivityModel();
        schedulingModel = activityModel.createSchedulingModel();

        // The calendar is built with a plain activity model, which setModel then replaces with the
        // Ozoa one before the scheduling model is attached.
        calendar = new JCalendar(new DefaultActivityModel());
        calendar.setModel(activityModel);
        calendar.setSchedulingModel(schedulingModel);

        initEdit();
        initAppearance();
        initActions();

        return calendar;
    }

    protected void initActions ()
    {
        calendar.getDayToView().getTable().addMouseListener(new MouseHandler());
    }

    protected void initAppearance ()
    {
        calendar.getMonthToView().setCellRenderer(new MonthToViewDayActivityRenderer());
        calendar.getWeekToView().setCellRenderer(new WeekToViewDayActivityRenderer());
        calendar.getDayToView().setDefaultRenderer(WorkMark.class, new WorkMarkCellRenderer());
        calendar.getDayToView().getTable().setShowGrid(false);
    }

    protected void initEdit ()
    {
        // Day-view cells of type WorkMark are edited by choosing from all WorkMark constants, each
        // shown with its icon.
        EnumTableCellEditor editor = new EnumTableCellEditor(WorkMark.getIcons(), WorkMark.values());
        calendar.getDayToView().getTable().setDefaultEditor(WorkMark.class, editor);
    }

    protected void openTask (int x, int y)
    {
        JDayToView view = calendar.getDayToView();
        int row = view.getTable().rowAtPoint(new Point(x, y));
        // below the last row there is no task to open
        if (row < 0)
            return;
        // The table row index is passed straight to the day view as the task index, so rows and
        // tasks must stay in the same order.
        Model task = (Model)view.getTaskAtIndex(row);
        debug("OPEN TASK:" + task.getName());
        // Opens the task along its path from the full root, not from the current view root.
        manager.openPathFromRoot(task);
    }

    protected class MouseHandler extends MouseAdapter
    {
        @Override
        public void mouseClicked (MouseEvent e)
        {
            // Only a left double-click opens a task; single clicks are left to the table for
            // selection and editing.
            if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() > 1))
            {
                openTask(e.getX(), e.getY());
            }
        }
    }

    private static void print (String s)
    {
        output(s);
    }

    private static void debug (String s)
    {
        output(s);
    }

    private static void warn (String s)
    {
        output(s);
    }

    // indents the message by the current call depth
    private static void output (String s)
    {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // One space per stack frame except the last, so a message logged from deeper in the call
        // chain is indented further.
        int n = stack.length - 1;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++)
        {
            sb.append(' ');
        }
        sb.append(s);
        System.out.println(sb);
    }
}
