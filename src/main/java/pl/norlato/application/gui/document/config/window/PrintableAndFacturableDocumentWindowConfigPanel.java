/*
 * Extends the printable settings panel with the bill/facture options panel, so one screen edits a
 * config that is both printable and facturable. The superclass builds its layout first, and the
 * extra panel is then added to it. initForEdit, enabling and listener registration each reach both
 * the inherited sub-panels and the added one.
 */
package pl.norlato.application.gui.document.config.window;

import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;

import melrovel.pl.norlato.data.document.config.IPrintableAndFacturableDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.config.window.comp.FacturableDocumentWindowConfigCompPanel;

public class PrintableAndFacturableDocumentWindowConfigPanel extends PrintableDocumentWindowConfigPanel {

    protected FacturableDocumentWindowConfigCompPanel facturableDocumentWindowConfigCompPanel = new FacturableDocumentWindowConfigCompPanel(getParentComponent(), getAppMain());
    protected IPrintableAndFacturableDocumentWindowConfigData printableAndFacturableDocumentWindowConfigData;

    public PrintableAndFacturableDocumentWindowConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        facturableDocumentWindowConfigCompPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentConfigFacturable.panel.billFacturePanel.title")));
        // Given 20, between the 10 of the print panel and the 30 of the confirmation panel in the
        // superclass, so it sits between them. It keeps the 5-pixel top inset that the superclass
        // constructor leaves set.
        addComponent(facturableDocumentWindowConfigCompPanel, 20, 0, 1.0, 0.0);
    }

    public void initForEdit(Object valueObject) {
        facturableDocumentWindowConfigCompPanel.initForEdit(valueObject);
        // Stored before super.initForEdit, whose own setter call runs this class's updateComponent
        // again through overriding.
        setPrintableAndFacturableDocumentWindowConfigData((IPrintableAndFacturableDocumentWindowConfigData) valueObject);
        super.initForEdit(valueObject);
    }

    public IPrintableAndFacturableDocumentWindowConfigData getPrintableAndFacturableDocumentWindowConfigData() {
        return printableAndFacturableDocumentWindowConfigData;
    }

    public void setPrintableAndFacturableDocumentWindowConfigData(IPrintableAndFacturableDocumentWindowConfigData printableAndFacturableDocumentWindowConfigData) {
        this.printableAndFacturableDocumentWindowConfigData = printableAndFacturableDocumentWindowConfigData;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        // The superclass call covers the print and confirmation panels, and this line adds the
        // bill/facture panel.
        super.setEnabled(enabled);
        facturableDocumentWindowConfigCompPanel.setEnabled(enabled);
    }

    public void updateComponent() {
    }

    /****** LISTENERS ********/
    public void addValueObjectListener(ValueObjectListener l) {
        super.addValueObjectListener(l);
        facturableDocumentWindowConfigCompPanel.addValueObjectListener(l);
    }

    public void removeValueObjectListener(ValueObjectListener l) {
        super.removeValueObjectListener(l);
        facturableDocumentWindowConfigCompPanel.removeValueObjectListener(l);
    }
}
