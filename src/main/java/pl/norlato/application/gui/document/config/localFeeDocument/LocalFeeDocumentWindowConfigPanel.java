/*
 * Holds the local-fee window config object on top of the printable document window panel.
 * initForEdit stores the object, and the dialog's save path reads it back through the getter.
 */
package pl.norlato.application.gui.document.config.localFeeDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.document.config.ILocalFeeDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.config.window.PrintableDocumentWindowConfigPanel;

public class LocalFeeDocumentWindowConfigPanel extends PrintableDocumentWindowConfigPanel{

    private ILocalFeeDocumentWindowConfigData localFeeDocumentWindowConfigData;

    public LocalFeeDocumentWindowConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
    }

    public void initForEdit(Object object) {
        // The cast throws ClassCastException unless the object implements
        // ILocalFeeDocumentWindowConfigData; null passes the cast. The field is set before the
        // base initForEdit runs.
        setLocalFeeDocumentWindowConfigData((ILocalFeeDocumentWindowConfigData) object);
        super.initForEdit(object);
    }

    /**
     * Returns the object last set by initForEdit or the setter; the dialog passes it to
     * storeDocumentWindowConfigData.
     */
    public ILocalFeeDocumentWindowConfigData getLocalFeeDocumentWindowConfigData() {
        return localFeeDocumentWindowConfigData;
    }

    public void setLocalFeeDocumentWindowConfigData(ILocalFeeDocumentWindowConfigData localFeeDocumentWindowConfigData) {
        // Storing the object triggers the inherited updateComponent, before the base initForEdit
        // runs.
        this.localFeeDocumentWindowConfigData = localFeeDocumentWindowConfigData;
        updateComponent();
    }
}
