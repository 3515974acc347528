package com.cylera.swing.barcode;

import com.cylera.swing.ResourceLoader;

import javax.swing.DefaultComboBoxModel;

/**
 * Holds three fixed barcode type names, plus a placeholder entry kept at index 0 while
 * showNoBarcode is true. Reading the selection turns that placeholder into null, so callers get a
 * real type name or null.
 */
public class BarcodeTypeComboBoxModel extends DefaultComboBoxModel {
    private ResourceLoader resourceLoader;
    private boolean showNoBarcode = false;
    private String noBarcodeItem;

    public BarcodeTypeComboBoxModel(ResourceLoader resourceLoader) {
        super();
        this.resourceLoader = resourceLoader;
        noBarcodeItem = "Brak";
        addElement("Codabar");
        addElement("Code128");
        addElement("EAN128");
    }

    public BarcodeTypeComboBoxModel(ResourceLoader resourceLoader, boolean showNoBarcode) {
        this(resourceLoader);
        setShowNoBarcode(showNoBarcode);
    }

    public boolean isShowNoBarcode() {
        return showNoBarcode;
    }

    public void setShowNoBarcode(boolean showNoBarcode) {
        // Acting only on a change keeps index 0 correct: repeating true won't insert a second
        // placeholder, and false won't remove a real type.
        if (showNoBarcode != this.showNoBarcode) {
            this.showNoBarcode = showNoBarcode;
            if (showNoBarcode) {
                insertElementAt(noBarcodeItem, 0);
            } else {
                // If the placeholder was selected, DefaultComboBoxModel moves the selection to the
                // next entry, "Codabar".
                removeElementAt(0);
            }
        }
    }

    public String getSelectedBarcodeType() {
        // Returns null when nothing is selected, or when the placeholder is shown and selected.
        if (getSelectedItem() == null || (isShowNoBarcode() && getSelectedItem().equals(noBarcodeItem))) {
            return null;
        } else {
            return (String)getSelectedItem();
        }
    }

    public void setSelectedBarcodeType(String type) {
        // Passing null clears the selection, so getSelectedBarcodeType then returns null.
        setSelectedItem(type);
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }
}
