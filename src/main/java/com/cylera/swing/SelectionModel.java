/*
 * Contract for tracking which objects are selected, with per-object and all-at-once toggles, a
 * count, a membership query and listener registration.
 */
package com.cylera.swing;

import java.util.Vector;

public interface SelectionModel {

    public Vector getSelectedObjects();

    public int getSelectionCount();

    public void setSelection(Object obj, Boolean selected);

    public void setSelectionAll(Boolean selected);

    public boolean isSelected(Object obj);

    public void addSelectionModelListener(SelectionModelListener listener);

    public void removeSelectionModelListener(SelectionModelListener listener);
}
