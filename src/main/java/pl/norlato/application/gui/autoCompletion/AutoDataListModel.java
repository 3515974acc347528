/*
 * List model that shows an auto-data collection as a sorted array snapshot. Every change made
 * through the model rebuilds the snapshot and notifies listeners. Edits made to the data outside
 * the model show up only after the next reinit.
 */
package pl.norlato.application.gui.autoCompletion;

import java.util.Collection;

import javax.swing.AbstractListModel;

import melrovel.pl.norlato.data.auto.IAutoData;

/**
 * Implementuje model listy danych autouzupełniania.
 *
 */
public class AutoDataListModel extends AbstractListModel {

    private IAutoData autoData;
    /**
     * Sorted snapshot served to the list; it is null until data is set, and getSize then reports
     * 0.
     */
    private Object[] autoDataArray;

    public AutoDataListModel() {
        super();
    }

    public AutoDataListModel(IAutoData autoData) {
        this.autoData = autoData;
        reinit();
    }

    public IAutoData getAutoData() {
        return autoData;
    }

    /**
     * Needs a non-null autoData; calling it with null data throws a NullPointerException.
     */
    protected synchronized void reinit() {
        autoDataArray = autoData.toSortedArray();
        fireContentsChanged(this, -1, -1);
    }

    public synchronized void setAutoData(IAutoData autoData) {
        this.autoData = autoData;
        reinit();
    }

    /**
     * Liczba wpisów na liście.
     */
    public int getSize() {
        if (autoDataArray != null) {
            return autoDataArray.length;
        } else {
            return 0;
        }
    }

    /**
     * The index is not range-checked; with no snapshot every index returns null.
     */
    public Object getElementAt(int i) {
        if (autoDataArray != null) {
            return autoDataArray[i];
        } else {
            return null;
        }
    }

    /**
     * Returns what the data's add reports, and rebuilds the snapshot even when nothing changed.
     */
    public synchronized boolean addValue(String value) {
        boolean result = autoData.add(value);
        reinit();
        return result;
    }

    public synchronized boolean addValues(Collection values) {
        boolean result = autoData.addAll(values);
        reinit();
        return result;
    }

    public synchronized boolean removeValues(Collection values) {
        boolean result = autoData.removeAll(values);
        reinit();
        return result;
    }

    public synchronized void clear() {
        autoData.clear();
        reinit();
    }

}
