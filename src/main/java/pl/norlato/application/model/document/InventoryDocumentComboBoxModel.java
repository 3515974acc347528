/*
 * Supplies a combo box with inventory documents taken from a collection and screened by an
 * AcceptFilter, and selects one by id. The collection given to initData is remembered. reinit and
 * setAcceptFilter rebuild the list from it, so a filter change takes effect without the caller
 * passing the data again.
 */
package pl.norlato.application.model.document;

import com.cylera.swing.combo.DefaultComboBoxModel;
import com.cylera.swing.util.AcceptAllFilter;
import com.cylera.swing.util.AcceptFilter;

import java.util.Collection;
import java.util.Iterator;

import melrovel.pl.norlato.data.shop.IInventoryDocument;

public class InventoryDocumentComboBoxModel extends DefaultComboBoxModel {

    private AcceptFilter acceptFilter = new AcceptAllFilter();
    /**
     * Stays null until initData is called; a reinit before then just leaves the list empty.
     */
    private Collection inventoryDocumentCollection = null;

    public InventoryDocumentComboBoxModel() {
    }

    public InventoryDocumentComboBoxModel(AcceptFilter acceptFilter) {
        this.acceptFilter = acceptFilter;
    }

    /**
     * Inicjuje dany model całymi danymi, na podstawie collection
     *
     * @throws Exception W przypadku błedu
     */
    protected void reinit() throws Exception {
        initData(inventoryDocumentCollection);
    }

    /**
     * Inicjuje dany model całymi danymi, na podstawie collection
     *
     * @param inventoryDocumentCollection Podawane dane
     * @throws Exception W przypadku błedu
     */
    public void initData(Collection inventoryDocumentCollection) throws Exception {
        this.inventoryDocumentCollection = inventoryDocumentCollection;
        // Emptied before refilling, so repeated initData calls replace the list rather than grow
        // it.
        super.removeAllElements();
        if (inventoryDocumentCollection != null) {
            IInventoryDocument inventoryDocument;
            for (Iterator i = inventoryDocumentCollection.iterator(); i.hasNext(); ) {
                inventoryDocument = (IInventoryDocument) i.next();
                // Items the filter rejects are left out of the list but stay in the remembered
                // collection for later rebuilds.
                if (acceptFilter.accept(inventoryDocument))
                    addElement(inventoryDocument);
            }
        }
    }

    /**
     * Metoda zwracająca wybrany dokument
     *
     * @return wybrany dokment
     */
    public IInventoryDocument getSelectedInventoryDocument() {
        // A null selection and a selection of another type both give null here.
        if (getSelectedItem() instanceof IInventoryDocument)
            return (IInventoryDocument) getSelectedItem();
        else
            return null;
    }

    /**
     * Funkcja umożliwiająca wybranie dokumentu na podstawie ID
     *
     * @param id Identyfikator dokumentu
     * @return wybrany dokument
     */
    public IInventoryDocument setSelectedInventoryDocumentById(long id) {
        if (id >= 0) {
            // Size is read once before the loop, which is safe because the list is not changed
            // inside it.
            int code = getSize();
            IInventoryDocument inventoryDocument;
            for (int i = 0; i < code; i++) {
                if (getElementAt(i) instanceof IInventoryDocument) {
                    inventoryDocument = (IInventoryDocument) getElementAt(i);
                    if (id == inventoryDocument.getId()
                            .longValue()) {
                        // The matched document becomes the combo selection and is also returned;
                        // with no match the method ends with null and the selection unchanged.
                        setSelectedItem(inventoryDocument);
                        return inventoryDocument;
                    }
                }
            }
        }
        return null;
    }

    public AcceptFilter getAcceptFilter() {
        return acceptFilter;
    }

    public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
        this.acceptFilter = acceptFilter;
        reinit();
    }
}
