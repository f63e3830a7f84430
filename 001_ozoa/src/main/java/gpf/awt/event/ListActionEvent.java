package gpf.awt.event;

import java.util.EventObject;

/**
 * An action on a list element (the target), at a point of the list view.
 */
public class ListActionEvent
    extends EventObject
  {
    private static final long serialVersionUID = 0;

    public enum Type
      {
        /** the element is opened, e.g. by a double click */
        OPEN_ACTION,
        /** a menu is asked for the element, e.g. by a right click */
        MENU_ACTION
      }

    protected int index;
    protected Object target;
    protected Type type;
    protected int x;
    protected int y;

    /**
     * @param index the element index, -1 if unknown
     */
    public ListActionEvent(final int index,final Object target,final Object source,final Type type)
      {
        super(source);
        this.index = index;
        this.target = target;
        this.type = type;
      }

    public Type getEventType() {return this.type;}

    public Object getTarget() {return this.target;}

    public void setX(final int x) {this.x = x;}

    public void setY(final int y) {this.y = y;}
  }
