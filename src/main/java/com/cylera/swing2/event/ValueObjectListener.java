/*
 * Callback interface for ValueObjectEvent; JSCommonAdapter implements it.
 */
package com.cylera.swing2.event;

import java.util.EventListener;

public interface ValueObjectListener extends EventListener 
{
	public void objectChanged(ValueObjectEvent e);
}
