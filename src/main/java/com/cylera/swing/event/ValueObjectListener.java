/*
 * A listener interface whose single callback receives a ValueObjectEvent.
 */
package com.cylera.swing.event;

import java.util.EventListener;

public interface ValueObjectListener extends EventListener
{
  public void objectChanged(ValueObjectEvent e);
}
