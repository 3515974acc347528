/*
 * Dialog with OK and Cancel buttons that hosts the export destination panel. OK hands control to
 * that panel, and only when the panel returns true is the dialog disposed and the export
 * confirmation message shown.
 */
package pl.norlato.application.gui.importExport;

import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.application.xml.XMLExportContext;

public class ExportDialog extends OKCancelDialog {
    private ExportPanel exportPanel;

    public ExportDialog(AppMain appMain) throws Exception {
        super(appMain, "export.dialog");
        initExportDialog();
    }

    public ExportDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "export.dialog");
        initExportDialog();
    }

    /**
     * Both constructors call this after the superclass is set up. The panel actually used is the
     * one returned by the shared producer in XMLExportContext. It must exist before
     * initOKCancelDialog receives it.
     */
    protected void initExportDialog() throws Exception {
        exportPanel = new ExportPanel(this, getAppMain());
        exportPanel = XMLExportContext.xmlExportProducer.createExportPanel(this, getAppMain());
        initOKCancelDialog(exportPanel);
    }

    @Override
    protected void okAction() throws Exception {
        // A false result leaves this dialog open, for example when the nested selection dialog was
        // closed without OK. An exception from the panel propagates out of okAction.
        if (exportPanel.okAction()) {
            dispose();
            getAppMain().showMessage(null, getResourceLoader().getText("export.dialog.ok.message"));
        }
    }
}
