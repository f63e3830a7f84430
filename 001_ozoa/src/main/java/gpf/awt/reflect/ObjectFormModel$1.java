/*
 * Empty class in the reflect package that declares no members.
 */
package gpf.awt.reflect;

class ObjectFormModel$1 {}
