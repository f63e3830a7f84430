/*
 * Pairs an untyped model with an AWT Component view, passing both straight to AbstractComponent.
 */
package gpf.awt.mvc;

import gpf.mvc.AbstractComponent;

import java.awt.Component;

public class DefaultAWTComponent extends AbstractComponent<Object, Component>
{
	public DefaultAWTComponent()
	{
		super();
	}
	
	public DefaultAWTComponent(Object model, Component view)
	{
		super(model, view);
	}
}
