/*
 * Lists standard facture documents and lets the user add, open or remove them. An extra add action
 * is registered with the panel's standard actions and placed first in a custom popup menu. Preview
 * and add both go through the shared document GUI, and removal deletes through the document DAO
 * after a confirmation, then reloads the list.
 */
package pl.norlato.application.gui.document.view;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.facture.IStandardFactureDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;

public class StandardFactureDocumentViewTablePanel
    extends AbstractCustomerDocumentViewTablePanel {

    /**
     * Created in the field initializer, which runs after the superclass constructor returns, using
     * the panel's resource loader.
     */
    protected AddAction addAction        = new AddAction( getResourceLoader());

    protected StandardFactureDocumentViewTable documentViewTable;

    public StandardFactureDocumentViewTablePanel(
        Component parentComponent, AppMain appMain) throws Exception {
        super( parentComponent, appMain);

        documentViewTable =
            new StandardFactureDocumentViewTable( getAppMain());
        initDocumentViewTablePanel( documentViewTable, "factureDocumentView");
        
        // Replaces the popup menu after table initialisation so the menu shows the add action
        // ahead of the standard entries.
        popupMenu = new StandardFactureDocumentPopupMenu();
    }

    /**
     * Registers the add action before the inherited ones; the second argument is true only when
     * the panel is not inside a frame.
     */
    protected void registerStandardActions() throws Exception {
        registerAction( addAction, !isInsideFrame());

        super.registerStandardActions();
    }

    protected Class getDocumentClass() {
        return IStandardFactureDocument.class;
    }

    /**
     * Opens the selected document in the facture GUI; does nothing when nothing is selected.
     */
    protected void previewAction() throws Exception {
        IStandardFactureDocument standardFactureDocument =
            documentViewTable.getSelectedStandardFactureDocument();
        if (standardFactureDocument != null) {
            DocumentContext.documentGUI.standardFactureDocumentAction( getParentComponent(),
                getAppMain(),
                standardFactureDocument);
        }
    }

    /**
     * Asks for confirmation using the document number. A DAO failure is printed and shown, and
     * initData reloads the list whether or not removal succeeded. Declining, or having no
     * selection, leaves everything unchanged.
     */
    protected void removeAction() throws Exception {
        IStandardFactureDocument standardFactureDocument =
            documentViewTable.getSelectedStandardFactureDocument();
        if (standardFactureDocument != null) {
            String name = standardFactureDocument.getNumber();
            if (getAppMain().showConfirm( getParentComponent(),
                MessageFormat.format( getResourceLoader().getText(
                    "factureDocumentView.panel.remove.question"),
                    new Object[] { name }))) {
                try {
                    DAOManager
                        .sharedInstance( getAppMain()).getDocumentDAO()
                        .removeStandardFactureDocument( standardFactureDocument);
                    getAppMain().showMessage( getParentComponent(),
                        MessageFormat.format( getResourceLoader().getText(
                            "factureDocumentView.panel.remove.ok"),
                            new Object[] { name }));

                }
                catch (Exception e1) {
                    e1.printStackTrace();
                    getAppMain().showException( getParentComponent(), e1);
                }

                initData();
            }
        }
    }

    /**
     * Its label and related resources come from the factureDocumentView.panel.add.action key.
     */
    protected class AddAction extends AbstractAddAction {

        public AddAction( ResourceLoader resourceLoader) throws Exception {
            super( resourceLoader);
            resourceUpdate(
                resourceLoader,
                "factureDocumentView.panel.add.action");
        }

        /**
         * Calls the document GUI's overload that takes no document. Exceptions are caught here
         * because actionPerformed cannot throw checked exceptions; they are printed and shown
         * relative to the enclosing panel's parent.
         */
        public void actionPerformed( ActionEvent e) {

            try {
                DocumentContext.documentGUI.standardFactureDocumentAction(
                    StandardFactureDocumentViewTablePanel.this.getParentComponent(),
                    StandardFactureDocumentViewTablePanel.this.getAppMain());
            }
            catch (Exception e1) {
                e1.printStackTrace();
                StandardFactureDocumentViewTablePanel.this.getAppMain().showException(
                    StandardFactureDocumentViewTablePanel.this.getParentComponent(), e1);
            }

        }
    };

    /**
     * Adds the add action as the menu's first item, then the inherited standard items.
     */
    private class StandardFactureDocumentPopupMenu extends DocumentViewPopupMenu {

        public StandardFactureDocumentPopupMenu() throws Exception {
            super();
        }

        protected void addStandardActions() throws Exception {
            add( addAction);
            super.addStandardActions();
        }

    }

}
