/*
 * A GridBagPanel that keeps a list of value-object listeners and notifies them when
 * fireValueObjectChanged is called. getValueObject returns null unless it is overridden.
 * Notification follows the Swing EventListenerList pattern: one event object is created lazily and
 * reused for every later notification.
 */
package com.cylera.swing;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import javax.swing.event.EventListenerList;

public class ValueObjectGridPanel extends GridBagPanel {
    protected EventListenerList listenerList = new EventListenerList();
    protected ValueObjectEvent valueObjectEvent = null;

    public ValueObjectGridPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    public ValueObjectGridPanel() {
    }

    public Object getValueObject() {
        return null;
    }

    public void addValueObjectListener(ValueObjectListener l) {
        listenerList.add(ValueObjectListener.class, l);
    }

    public void removeValueObjectListener(ValueObjectListener l) {
        listenerList.remove(ValueObjectListener.class, l);
    }

    protected void fireValueObjectChanged() {
        Object[] listeners = listenerList.getListenerList();

        // Proces listeners lista ostatniego do pierwszego i notyfikuje klasy
        // zarejestrowane dla nowosci
        // jak jakas sie pojawi
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ValueObjectListener.class) {
                if (valueObjectEvent == null)
                    valueObjectEvent = new ValueObjectEvent(this);
                ((ValueObjectListener) listeners[i + 1]).objectChanged(valueObjectEvent);
            }
        }
    }
}
