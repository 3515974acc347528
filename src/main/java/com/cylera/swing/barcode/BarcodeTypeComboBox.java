package com.cylera.swing.barcode;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;

import javax.swing.JComboBox;

/**
 * Combo box over a BarcodeTypeComboBoxModel with AutoCompletion enabled. Its getters and setter
 * for the selected type and the resource loader pass straight through to that model.
 */
public class BarcodeTypeComboBox extends JComboBox {
    public BarcodeTypeComboBox(ResourceLoader resourceLoader) {
        super(new BarcodeTypeComboBoxModel(resourceLoader));
        // Called after super() has installed the model, so AutoCompletion.enable sees the final
        // item list.
        AutoCompletion.enable(this);
    }

    public BarcodeTypeComboBox(ResourceLoader resourceLoader, boolean showNoBarcode) {
        super(new BarcodeTypeComboBoxModel(resourceLoader, showNoBarcode));
        AutoCompletion.enable(this);
    }

    public BarcodeTypeComboBoxModel getBarcodeTypeComboBoxModel() {
        // The cast throws ClassCastException if setModel has since replaced the model with another
        // type.
        return (BarcodeTypeComboBoxModel)getModel();
    }

    public ResourceLoader getResourceLoader() {
        return getBarcodeTypeComboBoxModel().getResourceLoader();
    }

    public String getSelectedBarcodeType() {
        return getBarcodeTypeComboBoxModel().getSelectedBarcodeType();
    }

    public void setSelectedBarcodeType(String type) {
        getBarcodeTypeComboBoxModel().setSelectedBarcodeType(type);
    }

}
