package com.cylera.swing;

import com.cylera.swing.event.SelectionEvent;

/**
 * Receives notifications from a SelectionModel when its selection changes.
 */
public interface SelectionModelListener {
    /**
     * Called when a list of selected elements changes in the SelectionModel.
     * */
    void selectionChanged(SelectionEvent selectionEvent);
}
