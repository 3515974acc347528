package com.cylera.swing.progress;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Progress of a long task: the current step and its description, out of a total; listeners are
 * told of each change.
 */
public class ProgressMonitor {
    private final int total;
    private final boolean indeterminate;
    private int current = 0;
    private String status;
    private final EventListenerList listeners = new EventListenerList();

    public ProgressMonitor(int total, boolean indeterminate) {
        this.total = total;
        this.indeterminate = indeterminate;
    }

    public int getTotal() {
        return total;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public int getCurrent() {
        return current;
    }

    public String getStatus() {
        return status;
    }

    public void setCurrent(String status, int current) {
        if (status != null) {
            this.status = status;
        }
        this.current = current;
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
