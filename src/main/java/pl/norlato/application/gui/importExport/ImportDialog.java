/*
 * Dialog with OK and Cancel that hosts the import panel supplied by the shared producer. OK hands
 * control to that panel and, only on a true result, disposes the dialog and shows the import
 * confirmation message.
 */
package pl.norlato.application.gui.importExport;

import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.application.xml.XMLExportContext;

public class ImportDialog extends OKCancelDialog {
    private ImportPanel importPanel;

    public ImportDialog(AppMain appMain) throws Exception {
        super(appMain, "import.dialog");
        initImportDialog();
    }

    public ImportDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "import.dialog");
        initImportDialog();
    }

    /**
     * Both constructors call this. The panel must exist before initOKCancelDialog receives it.
     */
    protected void initImportDialog() throws Exception {
        importPanel = XMLExportContext.xmlExportProducer.createImportPanel(this, getAppMain());
        initOKCancelDialog(importPanel);
    }

    @Override
    protected void okAction() throws Exception {
        // A false result leaves the dialog open. Exceptions from the panel propagate out of
        // okAction.
        if (importPanel.okAction()) {
            dispose();
            getAppMain().showMessage(null, getResourceLoader().getText("import.dialog.ok.message"));
        }
    }
}
