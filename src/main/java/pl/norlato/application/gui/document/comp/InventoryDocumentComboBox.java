/*
 * Wraps an inventory-document combo box model in a wide combo box with auto-completion, and
 * forwards loading and selection by id to that model. The model is passed to the superclass and
 * also kept in a typed field, so both refer to the same model object.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.swing.ResourceLoader;

import java.util.Collection;

import melrovel.pl.norlato.data.shop.IInventoryDocument;

import pl.norlato.application.model.document.InventoryDocumentComboBoxModel;

public class InventoryDocumentComboBox extends com.cylera.swing.combo.WideComboBox {

    private pl.norlato.application.model.document.InventoryDocumentComboBoxModel
            inventoryDocumentComboBoxModel;
    private ResourceLoader resourceLoader;

    public InventoryDocumentComboBox(ResourceLoader resourceLoader) {
        this(new InventoryDocumentComboBoxModel(), resourceLoader);
    }

    public InventoryDocumentComboBox(InventoryDocumentComboBoxModel inventoryDocumentComboBoxModel, ResourceLoader resourceLoader) {
        super(inventoryDocumentComboBoxModel);
        this.inventoryDocumentComboBoxModel = inventoryDocumentComboBoxModel;
        this.resourceLoader = resourceLoader;
        com.cylera.swing.combo.AutoCompletion.enable(this, true);
    }

    public InventoryDocumentComboBoxModel getInventoryDocumentComboBoxModel() {
        return inventoryDocumentComboBoxModel;
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /**
     * Replaces the model contents with the given collection; exceptions from the model pass on to
     * the caller.
     */
    public void initData(Collection inventoryDocumentCollection) throws Exception {
        getInventoryDocumentComboBoxModel().initData(inventoryDocumentCollection);
    }

    public IInventoryDocument getSelectedInventoryDocument() {
        return getInventoryDocumentComboBoxModel().getSelectedInventoryDocument();
    }

    /**
     * Selecting by object goes through the combo's own setSelectedItem. Reading the selection and
     * selecting by id go to the model directly.
     */
    public void setSelectedInventoryDocument(IInventoryDocument inventoryDocument) {
        setSelectedItem(inventoryDocument);
    }

    public IInventoryDocument setSelectedInventoryDocumentById(long id) {
        return getInventoryDocumentComboBoxModel().setSelectedInventoryDocumentById(id);
    }
}
