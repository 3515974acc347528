/*
 * Event carrying only its source, passed to ValueObjectListener.objectChanged.
 */
package com.cylera.swing2.event;

import java.util.EventObject;

@SuppressWarnings("serial")
public class ValueObjectEvent extends EventObject
{
	public ValueObjectEvent(Object source)
	{
		super(source);
	}
}
