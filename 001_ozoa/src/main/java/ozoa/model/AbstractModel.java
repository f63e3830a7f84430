/*
 * Base for Model implementations that keep a set of attribute listeners and notify them of
 * long-field, short-field and work-mark changes. The listener set is created on the first add, so
 * each fire method does nothing until a listener exists. toString labels the model with its name
 * and, when there is more than one work mark, the count.
 */
package ozoa.model;

import java.util.HashSet;
import java.util.Set;

import ozoa.Model;
import ozoa.ModelAttributeListener;
import ozoa.WorkMark;

abstract public class AbstractModel implements Model {

	/**
	 * A HashSet, so adding the same listener twice registers it once.
	 */
	protected Set<ModelAttributeListener> attributeListeners;

	public void fireLongFieldChanged(String name) {
		if (attributeListeners == null)
			return;
		for (ModelAttributeListener l : attributeListeners)
			l.longFieldChanged(this, name);
	}

	public void fireShortFieldChanged(String name) {
		if (attributeListeners == null)
			return;
		for (ModelAttributeListener l : attributeListeners)
			l.shortFieldChanged(this, name);
	}

	public void fireWorkMarkChanged() {
		if (attributeListeners == null)
			return;
		// The work mark is read once, so every listener receives the same value.
		WorkMark value = getWorkMark();
		for (ModelAttributeListener l : attributeListeners)
			l.workMarkChanged(this, value);
	}

	public boolean isAtomic() {
		return getAllComponents().isEmpty();
	}

	public void addAttributeListener(ModelAttributeListener l) {
		if (attributeListeners == null)
			attributeListeners = new HashSet<ModelAttributeListener>();
		attributeListeners.add(l);
	}

	public void removeAttributeListener(ModelAttributeListener l) {
		if (attributeListeners == null)
			return;
		attributeListeners.remove(l);
	}

	@Override
	public String toString() {
		// One or no work marks gives the plain name; three gives, for example, "name [3]".
		int c = Tools.countWorkMarks(this);
		if (c <= 1)
			return getName();
		else
			return getName() + " [" + c + "]";
	}

}
