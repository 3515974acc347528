package com.cylera.swing.progress;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Progress of a long task: the description of its current step; listeners are told of each
 * change.
 */
public class ProgressMonitor {
    private String status;
    private final EventListenerList listeners = new EventListenerList();

    public String getStatus() {
        return status;
    }

    public void setCurrent(String status, int current) {
        if (status != null) {
            this.status = status;
        }
        fireChangeEvent();
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(ChangeListener.class, listener);
    }

    protected void fireChangeEvent() {
        ChangeEvent event = new ChangeEvent(this);
        ChangeListener[] list = listeners.getListeners(ChangeListener.class);
        for (int i = 0; i < list.length; i++) {
            list[i].stateChanged(event);
        }
    }
}
