/*
 * Supplies a calendar view with the tasks whose set date falls inside a time range, answering each
 * range query from a cache of task lists keyed by start and end. A task list is built by walking
 * the model tree breadth-first from the root, keeping models whose set date lies in the range and
 * sorting them by set date. A cached list is rebuilt on use once it is older than a second or the
 * root object has changed. Any edit that moves or clears set dates empties the whole cache so the
 * next query rebuilds it. Most range queries return null or zero until setRoot supplies a root.
 */
package ozoa.ui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ozoa.Model;
import ozoa.WorkMark;
import ozoa.calendar.awt.ActivityModel;
import ozoa.calendar.model.DateRange;
import ozoa.calendar.model.MFDate;
import ozoa.model.ModelComparatorBySetDate;

public class OzoaActivityModel implements ActivityModel
{
  /**
   * Shared by all getActivity calls to turn a range start into a day of month, using the default
   * time zone and locale.
   */
  protected final Calendar calendar=Calendar.getInstance();
  protected Model root;

  /**
   * Cached task lists keyed by the range in milliseconds as "start-end", for example "0-86400000";
   * entries leave only through clearBuffer, so each distinct range queried adds one.
   */
  protected Map<String,OzoaActivityModel.BufferedTaskList> buffer;

  /** a buffered tasklist remains valid for this amount of ms */
  public static final long BUFFER_LIFETIME=1000;

  /**
   * Index 2 is the task name column in getTaskAttributeName.
   */
  public static final int MAJOR_TASK_ATTRIBUTE_INDICES[]={2};

  /**
   * Orders each evaluated task list by set date.
   */
  protected static final Comparator<Model> dateComparator=new ModelComparatorBySetDate();

  public OzoaActivityModel()
  {
    buffer=new Hashtable<String,OzoaActivityModel.BufferedTaskList>();
  }

  public Model getRoot()
  {
    return root;
  }

  public void setRoot(Model root)
  {
    this.root=root;
  }

  public SchedulingModel createSchedulingModel()
  {
    return new SchedulingModel();
  }

  public int getFirstHour()
  {
    return 8;
  }

  public int getLastHour()
  {
    return 18;
  }

  /**
   * Builds a new Activity on every call, but its task list is the cached list object itself, so a
   * later in-place re-evaluation of that cache entry changes what the Activity sees; the list is
   * null when no task falls in the range.
   */
  public Object getActivity(long start, long end)
  {
    if(root==null)
    {
      return null;
    }
    OzoaActivityModel.Activity activity=new OzoaActivityModel.Activity();
    // A range starting at midnight on the 5th yields dayOfMonth 5.
    calendar.setTimeInMillis(start);
    activity.dayOfMonth=calendar.get(Calendar.DAY_OF_MONTH);
    activity.tasks=getBufferedTaskList(start,end).activities;
    return activity;
  }

  public void setActivity(Object activity, long start, long end)
  {

  }

  public boolean isEditableActivity(long start, long end)
  {
    return false;
  }

  public void deleteActivity(long start, long end)
  {
    if(root==null)
    {
      return;
    }
    // Clearing the set date takes each task out of every range, and the cache is emptied
    // afterwards so no stale list still returns them.
    for(Model model:getBufferedTaskList(start,end))
    {
      model.setSetDate(null);
    }
    clearBuffer();
  }

  public Object getTaskObject(int row, long start, long end)
  {
    if(root==null)
    {
      return null;
    }
    // Row must be below getTaskCount for the same range; rows index the date-sorted list.
    return getBufferedTaskList(start,end).get(row);
  }

  /**
   * The task object must be a Model; unscheduling it changes range membership, hence the cache
   * clear.
   */
  public void deleteTaskObject(Object taskObject)
  {
    ((Model)taskObject).setSetDate(null);
    clearBuffer();
  }

  public int getTaskCount(long start, long end)
  {
    if(root==null)
    {
      return 0;
    }
    return getBufferedTaskList(start,end).size();
  }

  public int getTaskAttributeCount()
  {
    // Indices 0 to 2 are the only ones the name, class and value methods answer for; others give
    // "???" or Object.
    return 3; // workmark, time, name
  }

  public int[] getMajorTaskAttributeIndices()
  {
    return MAJOR_TASK_ATTRIBUTE_INDICES;
  }

  public String getTaskAttributeName(int attributeIndex)
  {
    switch(attributeIndex)
    {
      case 0: return "";
      case 1: return "time";
      case 2: return "task";
      default:
        return "???";
    }
  }

  public Class<?> getTaskAttributeClass(int attributeIndex)
  {
    switch(attributeIndex)
    {
      // Only the work mark column reports a specific type; every other index reports Object.
      case 0: return WorkMark.class;
      default:
        return Object.class;
    }
  }

  public Object getTaskAttributeValue(int row, int attributeIndex, long start, long end)
  {
    if(root==null)
    {
      return null;
    }
    BufferedTaskList taskList=getBufferedTaskList(start,end);
    switch(attributeIndex)
    {
      case 0: return taskList.activities.get(row).getWorkMark();
      // Every listed task has a non-null set date, because evaluate keeps only such models.
      case 1: return taskList.activities.get(row).getSetDate().formatTime();
      case 2: return taskList.activities.get(row).getName();
      default:
        return "???";
    }
  }

  public boolean setTaskAttributeValue(Object value, int row, int attributeIndex, long start, long end)
  {
    // Only an edit of the time column sets refresh to 3, so only it returns true; a new time can
    // change the sort order or move the task out of the range, which is why that case alone clears
    // the cache.
    int refresh=0;
    Model model=(Model)getTaskObject(row,start,end);
    System.out.println("set attribute for:"+model.getName()+"::"+value);
    switch(attributeIndex)
    {
      case 0:
        model.setWorkMark((WorkMark)value);
        refresh=0;
        break;
      case 1: model.setSetHM((String)value);
        refresh=3;
        clearBuffer();
        break;
      case 2: model.setName((String)value);
        refresh=1;
        break;
    }
    return refresh==3;
  }

  /**
   * The row and time arguments are ignored; only the work mark and time columns are editable.
   */
  public boolean isEditableTaskAttribute(int row, int attributeIndex, long time)
  {
    switch(attributeIndex)
    {
      case 0: return true;
      case 1: return true;
      case 2: return false;
      default:
        return false;
    }
  }

  /**
   * Summary of one range: the day of month of its start and its tasks; tasks may be null when
   * nothing falls in the range, and the count and overdue methods treat null like an empty list.
   */
  public class Activity
  {
    protected int dayOfMonth;
    protected List<Model> tasks;

    public int getDayOfMonth()
    {
      return dayOfMonth;
    }

    public List<Model> getTasks()
    {
      return tasks;
    }

    /**
     * Joins all names with "; ", for example tasks a and b give "a; b"; null for no tasks.
     */
    public String formatTasks()
    {
      if(tasks==null)
      {
        return null;
      }
      if(tasks.isEmpty())
      {
        return null;
      }
      StringBuilder sb=new StringBuilder();
      for(int i=0;i<tasks.size();i++)
      {
        sb.append(tasks.get(i).getName());
        if(i<tasks.size()-1)
        {
          sb.append("; ");
        }
      }
      return sb.toString();
    }

    /**
     * Skips tasks marked DONE; for a (DONE), b and c the builder holds "b; c; " and the result is
     * "b; c."; null when every task is done.
     */
    public String formatPendingTasks()
    {
      if(tasks==null)
      {
        return null;
      }
      if(tasks.isEmpty())
      {
        return null;
      }
      StringBuilder sb=new StringBuilder();
      for(int i=0;i<tasks.size();i++)
      {
        if(tasks.get(i).getWorkMark()!=WorkMark.DONE)
        {
          sb.append(tasks.get(i).getName());
          sb.append("; ");
        }
      }
      if(sb.length()==0)
      {
        return null;
      }
      else
      {
        return sb.toString().substring(0,sb.length()-2)+".";
      }
    }

    public int getClearedTaskCount()
    {
      int count=0;
      if(tasks==null)
      {
        return count;
      }
      for(Model task:tasks)
      {
        if(task.getWorkMark()==WorkMark.DONE)
        {
          count++;
        }
      }
      return count;
    }

    /**
     * Pending means every task not marked DONE.
     */
    public int getPendingTaskCount()
    {
      return getTaskCount()-getClearedTaskCount();
    }

    public int getTaskCount()
    {
      if(tasks==null)
      {
        return 0;
      }
      return tasks.size();
    }
    
    /**
     * Prints "5" for an empty day and "5 [2]" for a day with two tasks.
     */
    @Override
    public String toString()
    {
      int count=getTaskCount();
      if(count==0)
      {
        return String.valueOf(dayOfMonth);
      }
      else
      {
        return dayOfMonth+" ["+count+"]";
      }
    }

    /**
     * returns true, if the activity contains at least
     * one overdue task
     * @return true, if the activity contains at least
     * one overdue task
     */
    public boolean isOverdue()
    {
      if(tasks==null)
      {
        return false;
      }
      // Read once so every task is compared against the same instant.
      long now=System.currentTimeMillis();
      for(Model task:tasks)
      {
        if(isOverdue(task,now))
        {
          return true;
        }
      }
      return false;
    }

    /**
     * A task counts as overdue only if it has a set date, is not marked DONE and its set date is
     * earlier than now.
     */
    protected boolean isOverdue(Model task, long now)
    {
      MFDate day=task.getSetDate();
      if (day==null)
      {
        return false;
      }
      if(task.getWorkMark()==WorkMark.DONE)
      {
        return false;
      }
      return day.ms()<now;
    }
  }

  /**
   * Works on the enclosing model's root and cache; every change it makes ends with a cache clear.
   */
  public class SchedulingModel implements ozoa.calendar.awt.SchedulingModel
  {
    public void reschedule(List<DateRange> items, MFDate date)
    {
      if(root==null)
      {
        return;
      }
      if(items==null)
      {
        return;
      }
      if(items.isEmpty())
      {
        return;
      }

      // Shifts all tasks of the given ranges by one delta so the earliest range start lands on the
      // target date: ranges starting at 1000 and 5000 moved to 3000 give delta 2000, and each task
      // keeps its spacing.
      long minStart=Long.MAX_VALUE;
      for(DateRange item:items)
      {
        minStart=Math.min(minStart,item.getStart());
      }
      long delta=date.ms()-minStart;
      // The tasks of every item are gathered before any moves, so a task moved into a later
      // item's range is not moved again.
      List<Model> tasks=new ArrayList<Model>();
      for(DateRange item:items)
      {
        for(Model task:getBufferedTaskList(
          item.getStart(),item.getEnd()))
        {
          tasks.add(task);
        }
      }
      for(Model task:tasks)
      {
        // Moves the set date in place, so the model sees the new time without a setter call.
        task.getSetDate().add(delta);
      }
      clearBuffer();
    }

    /**
     * The subject must be a Model array; every model gets the same date.
     */
    public void schedule(Object subject, MFDate date)
    {
      Model[] models=(Model[])subject;
      for(Model model:models)
      {
        // Each model gets its own copy, since reschedule shifts set dates in place and a shared
        // date would move all these models together.
        model.setSetDate(date.copy());
      }
      clearBuffer();
    }

    public boolean canSchedule(Object subject)
    {
      // Only a cast check: a Model array or null passes, anything else prints the stack trace and
      // returns false.
      try
      {
        Model[] models=(Model[])subject;
        return true;
      }
      catch (ClassCastException e)
      {
        e.printStackTrace();
        return false;
      }
    }
  }

  protected void clearBuffer()
  {
    buffer.clear();
  }
  /**
   * On a hit the list is re-evaluated only if it has expired; on a miss a new list is built and
   * evaluated in its constructor before being cached.
   */
  protected OzoaActivityModel.BufferedTaskList getBufferedTaskList(
    long start, long end)
  {
    String key=start+"-"+end;
    if(buffer.containsKey(key))
    {
      OzoaActivityModel.BufferedTaskList bufferedTaskList=
        buffer.get(key);
      debug("retrieve buffered tasklist:"+key);
      bufferedTaskList.update();
      return bufferedTaskList;
    }
    else
    {
      debug("create new tasklist:"+key);
      OzoaActivityModel.BufferedTaskList bufferedTaskList=
        new OzoaActivityModel.BufferedTaskList(start,end);
      buffer.put(key,bufferedTaskList);
      return bufferedTaskList;
    }
  }

  /**
   * Task list for one range, remembering the root it was built from and when it stops being
   * current.
   */
  protected class BufferedTaskList
  implements Iterable<Model>
  {
    protected long startDate;
    protected long endDate;
    protected List<Model> activities;
    protected Model bufferedRoot;
    protected long expiryDate;

    public BufferedTaskList(long start, long end)
    {
      this.startDate=start;
      this.endDate=end;
      this.bufferedRoot=root;
      evaluate();
    }

    /**
     * Clears the existing list in place rather than replacing it, so Activity objects holding it
     * see the refreshed tasks; the list stays null if it was null and nothing matches.
     */
    public void evaluate()
    {
      if(activities!=null)
      {
        activities.clear();
      }

      // Used as a FIFO queue: the head is removed and each model's children are appended, giving a
      // breadth-first walk over the whole tree.
      List<Model> models= new ArrayList<Model>();
      models.add(root);
      while(!models.isEmpty())
      {
        Model model=models.remove(0);
        MFDate setDate=model.getSetDate();
        if(setDate!=null)
        {
          if(setDate.partOf(startDate,endDate))
          {
            if(activities==null)
            {
              activities=new ArrayList<Model>();
            }
            activities.add(model);
          }
        }
        for(Model component : model)
        {
          models.add(component);
        }
      }
      if(activities!=null && activities.size()>1)
      {
        Collections.sort(activities,dateComparator);
      }
      // Evaluated at 5000 ms, the list stays current through 6000 ms.
      expiryDate=System.currentTimeMillis()+BUFFER_LIFETIME;
    }

    public Model get(int row)
    {
      return activities.get(row);
    }

    /**
     * bufferedRoot is set only in the constructor, so after a root change this returns true on
     * every call and each update re-evaluates against the new root.
     */
    public boolean hasExpired()
    {
      if(bufferedRoot!=root)
      {
        return true;
      }
      return System.currentTimeMillis()>expiryDate;
    }

    /**
     * Creates an empty list when nothing matched so for-each loops over an empty range run without
     * a null check.
     */
    public Iterator<Model> iterator()
    {
      if(activities==null)
      {
        activities=new ArrayList<Model>();
      }
      return activities.iterator();
    }

    public int size()
    {
      if(activities==null)
      {
        return 0;
      }
      return activities.size();
    }

    public void update()
    {
      if(hasExpired())
      {
        evaluate();
      }
    }
  }

  private static void print(String s)
  {
  }

  private static void debug(String s)
  {
  }

 private static void warn(String s)
  {
        _ag_out(s);
  }

  /**
   * Indents the message by the current stack depth minus one, so output from deeper call chains
   * appears further right.
   */
  private static void _ag_out(String s)
  {
                StringBuilder sb = new StringBuilder();
                int count = Thread.currentThread().getStackTrace().length - 1;
                for (int i = 0;i < count;i++)
                {
                        sb.append(' ');
                }
                sb.append(s);
                System.out.println(sb);
  }
}
