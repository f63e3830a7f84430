package ozoa;

import gpf.collection.NList;

/** A named group of classes, saved as one file. */
public interface Package extends NList<Class> {
}
