/*
 * Funnels Swing change, item, document and property-change callbacks, plus ValueObjectEvent
 * callbacks, into the single abstract valueChanged method. A subclass can therefore register one
 * instance on several kinds of component and handle every notification in one place.
 */
package com.cylera.swing2.event;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class JSCommonAdapter implements ValueObjectListener, ChangeListener, ItemListener, PropertyChangeListener, DocumentListener
{
   /**
    * Receives the original event object unchanged, so an implementation has to check its runtime
    * type before reading any details from it.
    */
   public abstract void valueChanged(Object e);

   public void stateChanged(ChangeEvent e)
   {
      valueChanged(e);
   }
   public void itemStateChanged(ItemEvent e)
   {
      valueChanged(e);
   }
   public void insertUpdate(DocumentEvent e)
   {
      valueChanged(e);
   }
   public void removeUpdate(DocumentEvent e)
   {
      valueChanged(e);
   }
   public void changedUpdate(DocumentEvent e)
   {
      valueChanged(e);
   }
   public void objectChanged(ValueObjectEvent e)
   {
      valueChanged(e);
   }
   public void propertyChange(PropertyChangeEvent e)
   {
      valueChanged(e);
   } 
}
