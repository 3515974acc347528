/*
 * Builds a filtered and sorted list of currency tree nodes for a tree-style combo box, and selects
 * entries by id or by rate. initData clears the model, remembers the collection and rebuilds from
 * it. Replacing the filter rebuilds from that remembered collection, so initData must have run
 * first for a filter change to show any data. The rebuild wraps each accepted record in a
 * CurrencyNode, sorts the nodes and writes an end date back onto the records.
 */
package pl.norlato.application.model.currency;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import melrovel.pl.norlato.data.currency.ICurrencyData;

public class CurrencyComboBoxModel extends JTreeComboBoxModel {
    /**
     * Defaults to a filter with no template, which accepts every record.
     */
    private AcceptFilter acceptFilter = new CurrencyAcceptFilter();
    private Collection currencyDataCollection = null;

    public CurrencyComboBoxModel() {
    }

    public CurrencyComboBoxModel(AcceptFilter acceptFilter) {
        this.acceptFilter = acceptFilter;
    }

    protected void reinit() throws Exception {
        initData(currencyDataCollection);
    }

    public void initData(Collection currencyDataCollection) throws Exception {
        super.removeAllElements();
        this.currencyDataCollection = currencyDataCollection;
        setCurrencyDataCollection(currencyDataCollection);
    }

    /**
     * A null collection leaves the model empty but still fires the change event.
     */
    private synchronized void setCurrencyDataCollection(Collection currencyDataCollection) {

        List currencyDataList = new ArrayList();
        if (currencyDataCollection != null) {
            Iterator i = currencyDataCollection.iterator();
            while (i.hasNext()) {
                ICurrencyData currencyData = (ICurrencyData) i.next();
                if (getAcceptFilter().accept(currencyData))
                    currencyDataList.add(new CurrencyNode(currencyData));
            }
            Collections.sort(currencyDataList, new CurrencyNodeComparator());

            // After sorting by symbol, then newest date first, each entry's transient end date is
            // the start date of the entry above it within the same symbol. For example, rows dated
            // 10th and 5th give the 5th an end date of the 10th.
            for (int j = 1; j < currencyDataList.size(); j++) {
                // setDateToTransient changes the records themselves, so the end dates are also
                // visible to whoever holds the passed collection.
                if (((CurrencyNode) currencyDataList.get(j)).getCurrencyData().getSymbol().equals(((CurrencyNode) currencyDataList.get(j - 1)).getCurrencyData().getSymbol()))
                    ((CurrencyNode) currencyDataList.get(j)).getCurrencyData().setDateToTransient(((CurrencyNode) currencyDataList.get(j - 1)).getCurrencyData().getDate());
            }
            addRootNodes(new Vector(currencyDataList));
        }
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Handles both a raw record and a node as the selected item; anything else, including no
     * selection, gives null.
     */
    public ICurrencyData getSelectedCurrencyData() {
        if (getSelectedItem() instanceof ICurrencyData)
            return (ICurrencyData) getSelectedItem();
        else if (getSelectedItem() instanceof CurrencyNode) {
            CurrencyNode currencyNode = (CurrencyNode) getSelectedItem();
            return currencyNode.getCurrencyData();
        } else
            return null;
    }

    /**
     * Negative ids are never searched and give null. Otherwise the first node whose record id
     * equals the argument becomes selected and its record is returned.
     */
    public ICurrencyData setSelectedCurrencyDataById(long id) {
        if (id >= 0) {
            int count = getSize();
            for (int i = 0; i < count; i++) {
                if (getElementAt(i) instanceof CurrencyNode) {
                    CurrencyNode currencyNode = (CurrencyNode) getElementAt(i);
                    ICurrencyData currencyData = currencyNode.getCurrencyData();
                    if (id == currencyData.getId().longValue()) {
                        setSelectedItem(currencyNode);
                        return currencyData;
                    }
                }
            }
        }
        return null;
    }

    public ICurrencyData setSelectedCurrencyDataByRate(double rate) {
        int count = getSize();
        for (int i = 0; i < count; i++) {
            if (getElementAt(i) instanceof CurrencyNode) {
                CurrencyNode currencyNode = (CurrencyNode) getElementAt(i);
                ICurrencyData currencyData = currencyNode.getCurrencyData();
                // Two-sided tolerance check: rates within 0.00001 of each other, inclusive, count
                // as equal, and the first such node wins. For example, 4.3 matches a stored
                // 4.300005.
                if ((rate - currencyData.getRate()) <= 0.00001 && (currencyData.getRate() - rate) <= 0.00001) {
                    setSelectedItem(currencyNode);
                    return currencyData;
                }
            }
        }
        return null;
    }

    public AcceptFilter getAcceptFilter() {
        return this.acceptFilter;
    }

    /**
     * Rebuilds at once from the collection last given to initData.
     */
    public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
        this.acceptFilter = acceptFilter;
        reinit();
    }

}
