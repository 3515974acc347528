/*
 * A table over an AbstractDocumentViewTableModel that reports the selected document and can select
 * a given document's row. The same model is passed to AppTable and also kept here with its
 * document-specific type.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.document.IDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.model.document.view.AbstractDocumentViewTableModel;

public abstract class AbstractDocumentViewTable extends AppTable {

    /**
     * The model is kept here with its own type, so callers need no cast from AppTable's model.
     */
    private AbstractDocumentViewTableModel documentTableModel;

    public AbstractDocumentViewTable(AbstractDocumentViewTableModel documentTableModel, AppMain main) {
        super(documentTableModel, main);
        this.documentTableModel = documentTableModel;
    }

    public AbstractDocumentViewTableModel getDocumentTableModel() {
        return documentTableModel;
    }

    /**
     * Returns null when the selected node is not an IDocument.
     */
    public IDocument getSelectedDocument() {
        Object node = getSelectedNode();
        if (node instanceof IDocument) {
            return (IDocument) node;
        } else {
            return null;
        }

    }

    /**
     * For a null document, returns false and leaves the selection unchanged.
     */
    public boolean findDocument(IDocument doc) {
        if (doc != null) {
            // The model finds the document's row, and convertFoundRowToView maps it to a view row;
            // a negative result means the document was not found.
            int index = convertFoundRowToView(getDocumentTableModel().findDocument(doc));
            if (index >= 0) {
                // Setting an interval of one index selects exactly that row and replaces the
                // current selection.
                getSelectionModel().setSelectionInterval(index, index);
                return true;
            }

        }
        return false;
    }


}
