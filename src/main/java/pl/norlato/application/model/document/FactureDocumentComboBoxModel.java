/*
 * Keeps a filtered list of facture documents for a combo box and finds or selects them by id.
 * initData remembers the source collection and refills the list with the items the AcceptFilter
 * accepts. setAcceptFilter swaps the filter and, through reinit, refills the list from that same
 * remembered collection.
 */
package pl.norlato.application.model.document;

import com.cylera.swing.combo.DefaultComboBoxModel;
import com.cylera.swing.util.AcceptAllFilter;
import com.cylera.swing.util.AcceptFilter;

import java.util.Collection;
import java.util.Iterator;

import melrovel.pl.norlato.data.facture.IFactureDocument;

public class FactureDocumentComboBoxModel extends DefaultComboBoxModel {

    private AcceptFilter acceptFilter = new AcceptAllFilter();
    /**
     * Last collection given to initData, held by reference so reinit sees its current contents;
     * null before the first call.
     */
    private Collection factureDocumentCollection = null;

    public FactureDocumentComboBoxModel() {
    }

    public FactureDocumentComboBoxModel(AcceptFilter acceptFilter) {
        this.acceptFilter = acceptFilter;
    }

    protected void reinit() throws Exception {
        initData(factureDocumentCollection);
    }

    /**
     * Inicjuje dany model całymi danymi, na podstawie collection
     *
     * @param factureDocumentCollection Podawane dane
     * @throws Exception W przypadku błedu
     */
    public void initData(Collection factureDocumentCollection) throws Exception {
        this.factureDocumentCollection = factureDocumentCollection;
        super.removeAllElements();
        if (factureDocumentCollection != null) {
            IFactureDocument factureDocument;
            for (Iterator i = factureDocumentCollection.iterator(); i.hasNext(); ) {
                // Each item must be an IFactureDocument or the cast throws, leaving the list
                // partly filled.
                factureDocument = (IFactureDocument) i.next();
                if (acceptFilter.accept(factureDocument))
                    addElement(factureDocument);
            }
        }
    }

    /**
     * Metoda zwracajaca wybrany dokument
     *
     * @return Wybrany dokument
     */
    public IFactureDocument getSelectedFactureDocument() {
        // Yields null when nothing is selected and also when the selection is not an
        // IFactureDocument.
        if (getSelectedItem() instanceof IFactureDocument)
            return (IFactureDocument) getSelectedItem();
        else
            return null;
    }

    /**
     * Funkcja umożliwiająca wybranie dokumentu na podstawie ID
     *
     * @param id Identyfikator dokumentu
     * @return wybrany dokument
     */
    public IFactureDocument setSelectedFactureDocumentById(long id) {
        // A negative id returns null at once without touching the selection.
        if (id >= 0) {
            int code = getSize();
            IFactureDocument factureDocument;
            for (int i = 0; i < code; i++) {
                if (getElementAt(i) instanceof IFactureDocument) {
                    factureDocument = (IFactureDocument) getElementAt(i);
                    // Only the first matching id is selected: if id 7 sits at indexes 2 and 5,
                    // index 2 wins.
                    if (id == factureDocument.getId()
                            .longValue()) {
                        setSelectedItem(factureDocument);
                        return factureDocument;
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
