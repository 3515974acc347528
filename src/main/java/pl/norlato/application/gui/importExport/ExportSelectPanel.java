/*
 * Panel listing the data categories to export and holding the target directory handed in by the
 * selection dialog. The checkbox panel and the exporter both come from the shared producer in
 * XMLExportContext. setDirectory stores the directory and then calls the updateComponent hook. On
 * OK a new exporter is built against the main frame and given the checkbox panel, the directory
 * and a false flag.
 */
package pl.norlato.application.gui.importExport;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DialogWestIconPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.io.File;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.xml.XMLExport;
import pl.norlato.application.xml.XMLExportContext;

public class ExportSelectPanel extends BaseGridBagPanel {
    /**
     * Panel ikony
     */
    protected DialogWestIconPanel iconPanel;
    /**
     * Panel opisu
     */
    protected InformationPanel informationPanel = new InformationPanel();
    /**
     * Panel elementów do wyeksportowania
     */
    protected ImportExportCheckBoxPanel importExportCheckBoxPanel;

    /**
     * Null until setDirectory is called; okAction passes it on without checking.
     */
    protected File directory;

    public ExportSelectPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("export.panel.icon"));
        informationPanel.setText(getResourceLoader().getText("export.panel.information.text"));

        // Built through an overridable method that runs inside this constructor. An override
        // therefore runs before any subclass field initializers.
        importExportCheckBoxPanel = createImportExportCheckBoxPanel();

        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("export.panel.informationPanel.title")));
        importExportCheckBoxPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder("Dane do wyeksportowania"));

        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
        addComponent(informationPanel, 0, 1, 1.0, 0.0);
        // Same layout as the export panel, except the checkbox panel sits at row 2.
        addComponent(importExportCheckBoxPanel, 2, 1, 1.0, 0.0);
    }

    public ImportExportCheckBoxPanel createImportExportCheckBoxPanel() throws Exception {
        // Passes this panel's parent component as the parent, not the panel itself.
        return XMLExportContext.xmlExportProducer.createImportExportCheckBoxPanel(getParentComponent(), getAppMain());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        importExportCheckBoxPanel.setEnabled(enabled);
    }

    public File getDirectory() {
        return directory;
    }

    public void setDirectory(File directory) {
        // The field is assigned before the hook runs, so updateComponent can read getDirectory.
        this.directory = directory;
        updateComponent();
    }

    /**
     * Odświeża panel po zmianie katalogu; do nadpisania w podklasach
     */
    public void updateComponent() {
    }

    protected void okAction() throws Exception {
        // A new exporter is created on each call, parented on the main frame rather than this
        // dialog. The checkbox panel is passed as a whole, and the third argument is always false
        // here.
        XMLExport xmlExport = XMLExportContext.xmlExportProducer.createXMLExport(getAppMain().getFrame(), getAppMain());
        xmlExport.export(importExportCheckBoxPanel, directory, false);
    }
}
