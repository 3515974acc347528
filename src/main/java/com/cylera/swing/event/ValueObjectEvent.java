/*
 * An event that carries only its source and no other data.
 */
package com.cylera.swing.event;

import java.util.EventObject;

public class ValueObjectEvent extends EventObject
{
  public ValueObjectEvent(Object source)
  {
    super(source);
  }
}
