/*
 * A JPanel that keeps a list of value-object listeners and tells each of them when
 * fireValueObjectChanged is called. It reuses one lazily created event with this panel as its
 * source. The base getValueObject returns null, so there is a value only when a subclass overrides
 * it.
 */
package com.cylera.swing;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class ValueObjectPanel extends JPanel {
    protected EventListenerList listenerList = new EventListenerList();
    protected ValueObjectEvent valueObjectEvent = null;

    public ValueObjectPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    public ValueObjectPanel() {
        super();
    }

    public ValueObjectPanel(LayoutManager layout) {
        super(layout);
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
                // The event is built on the first notification and kept in the field, so every
                // listener and every later call receives the same object.
                if (valueObjectEvent == null)
                    valueObjectEvent = new ValueObjectEvent(this);
                ((ValueObjectListener) listeners[i + 1]).objectChanged(valueObjectEvent);
            }
        }
    }

}
