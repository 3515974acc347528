/*
 * A wide combo box with auto-completion, backed by a FactureDocumentComboBoxModel that it keeps a
 * reference to. Loading data, reading the selection and selecting by id go to the model. Selecting
 * a document object goes through the combo's own setSelectedItem, so the usual combo item events
 * reach its listeners.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.WideComboBox;

import java.util.Collection;

import melrovel.pl.norlato.data.facture.IFactureDocument;

import pl.norlato.application.model.document.FactureDocumentComboBoxModel;

public class FactureDocumentComboBox extends WideComboBox {
    private FactureDocumentComboBoxModel factureDocumentComboBoxModel;
    private ResourceLoader resourceLoader;

    public FactureDocumentComboBox(ResourceLoader resourceLoader) {
        // Each combo built this way gets its own new, empty model.
        this(new FactureDocumentComboBoxModel(), resourceLoader);
    }

    public FactureDocumentComboBox(FactureDocumentComboBoxModel factureDocumentComboBoxModel, ResourceLoader resourceLoader) {
        super(factureDocumentComboBoxModel);
        this.factureDocumentComboBoxModel = factureDocumentComboBoxModel;
        this.resourceLoader = resourceLoader;
        AutoCompletion.enable(this, true);
    }

    public FactureDocumentComboBoxModel getFactureDocumentComboBoxModel() {
        return factureDocumentComboBoxModel;
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public void initData(Collection factureDocumentCollection) throws Exception {
        getFactureDocumentComboBoxModel().initData(factureDocumentCollection);
    }

    public IFactureDocument getSelectedFactureDocument() {
        return getFactureDocumentComboBoxModel().getSelectedFactureDocument();
    }

    public void setSelectedFactureDocument(IFactureDocument factureDocument) {
        // Goes through setSelectedItem, so attached item listeners, such as the chooser's
        // delegate, are notified unless they are detached first.
        setSelectedItem(factureDocument);
    }

    public IFactureDocument setSelectedFactureDocumentById(long id) {
        // Returns whatever document the model selected; the result when no id matches is decided
        // by the model.
        return getFactureDocumentComboBoxModel().setSelectedFactureDocumentById(id);
    }
}
