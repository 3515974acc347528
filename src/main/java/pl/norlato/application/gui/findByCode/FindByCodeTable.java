/*
 * Shows a FindByCodeTableModel built for the given AppMain and offers typed accessors for the
 * selected node. Each accessor returns the selected node cast to its type. It returns null when
 * the node is not an instance of that type, which includes a null node.
 */
package pl.norlato.application.gui.findByCode;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.document.IDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.model.findByCode.FindByCodeTableModel;

public class FindByCodeTable  extends AppTable {

    public FindByCodeTable(AppMain appMain) {
        super(new FindByCodeTableModel(appMain), appMain);
    }

    /**
     * Casts getModel(), so it relies on the model set in the constructor not being replaced by one
     * of another type.
     */
    public FindByCodeTableModel getFinByCodeTableModel() {
        return (FindByCodeTableModel)getModel();
    }

    public IEntityCM getSelectedEntityCM() {
        Object node = getSelectedNode();
        if (node instanceof IEntityCM) {
            return (IEntityCM)node;
        }
        return null;
    }

    public IDocument getSelectedDocument() {
        Object node = getSelectedNode();
        if (node instanceof IDocument) {
            return (IDocument)node;
        }
        return null;
    }

    public IAbstractObject getSelectedAbstractObject() {
        Object node = getSelectedNode();
        if (node instanceof IAbstractObject) {
            return (IAbstractObject)node;
        }
        return null;
    }
}
