package com.cylera.swing.combo;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * Model listy wyboru na wektorze elementów; elementy i wybrany element są dostępne dla klas
 * pochodnych.
 */
public class DefaultComboBoxModel extends AbstractListModel implements MutableComboBoxModel {

    protected Vector objects;

    protected Object selectedObject;

    public DefaultComboBoxModel() {
        objects = new Vector();
    }

    public DefaultComboBoxModel(Object[] items) {
        objects = new Vector(items.length);
        for (int i = 0; i < items.length; i++) {
            objects.addElement(items[i]);
        }
        if (getSize() > 0) {
            selectedObject = getElementAt(0);
        }
    }

    public DefaultComboBoxModel(Vector v) {
        // The vector is used as is, not copied; changes made directly to it reach no listener.
        objects = v;
        if (getSize() > 0) {
            selectedObject = getElementAt(0);
        }
    }

    public void setSelectedItem(Object anObject) {
        // An event is fired only when the selection really changes by equals; setting null when
        // the selection is already null fires nothing.
        if ((selectedObject != null && !selectedObject.equals(anObject))
                || (selectedObject == null && anObject != null)) {
            selectedObject = anObject;
            fireContentsChanged(this, -1, -1);
        }
    }

    public Object getSelectedItem() {
        return selectedObject;
    }

    public int getSize() {
        return objects.size();
    }

    public Object getElementAt(int index) {
        if (index >= 0 && index < objects.size()) {
            return objects.elementAt(index);
        }
        // An index out of range gives null instead of throwing.
        return null;
    }

    public void addElement(Object anObject) {
        objects.addElement(anObject);
        int index = objects.size() - 1;
        fireIntervalAdded(this, index, index);
        // pierwszy dodany element zostaje wybrany
        if (objects.size() == 1 && selectedObject == null && anObject != null) {
            setSelectedItem(anObject);
        }
    }

    public void insertElementAt(Object anObject, int index) {
        objects.insertElementAt(anObject, index);
        // The selection is left alone, even when the list was empty before.
        fireIntervalAdded(this, index, index);
    }

    public void removeElementAt(int index) {
        Object removed = getElementAt(index);
        // Compared by identity, unlike removeElement, which finds the element by equals.
        if (removed == selectedObject) {
            // wybrany zostaje sąsiedni element
            if (index == 0) {
                // The selection moves before the element is removed: removing A from [A, B]
                // selects B, and removing the only element selects null.
                setSelectedItem(getSize() == 1 ? null : getElementAt(index + 1));
            } else {
                setSelectedItem(getElementAt(index - 1));
            }
        }
        objects.removeElementAt(index);
        fireIntervalRemoved(this, index, index);
    }

    public void removeElement(Object anObject) {
        int index = objects.indexOf(anObject);
        if (index != -1) {
            removeElementAt(index);
        }
    }

    public void removeAllElements() {
        if (objects.size() > 0) {
            int lastIndex = objects.size() - 1;
            objects.removeAllElements();
            // The selection is cleared without a contents-changed event; only the removed interval
            // is announced.
            selectedObject = null;
            fireIntervalRemoved(this, 0, lastIndex);
        } else {
            selectedObject = null;
        }
    }
}
