package gpi.data;

/**
 * Kind of value an Action stands for, which decides the widget built for it.
 */
public enum BasicType {
	ACTION, BOOLEAN, ENUM;
}
