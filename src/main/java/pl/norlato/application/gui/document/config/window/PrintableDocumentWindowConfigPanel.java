/*
 * Builds the edit panel for printable document-window settings: an information box, the print
 * options panel, the confirmation options panel and a bottom filler label. initForEdit shows the
 * edit text and passes the same value object to both option panels before storing it, so all of
 * them edit one shared config object. Enabling and value-object listeners are forwarded to both
 * option panels, so a change in either reaches whoever listens on this panel.
 */
package pl.norlato.application.gui.document.config.window;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.document.config.window.comp.ConfirmableDocumentWindowConfigCompPanel;
import pl.norlato.application.gui.document.config.window.comp.PrintableDocumentWindowConfigCompPanel;

public class PrintableDocumentWindowConfigPanel extends PENPanel {

    private InformationPanel informationPanel = new InformationPanel();
    /**
     * Field initializers run after the PENPanel constructor, so getParentComponent and getAppMain
     * are read once the superclass has been set up.
     */
    private PrintableDocumentWindowConfigCompPanel printableDocumentWindowConfigCompPanel = new PrintableDocumentWindowConfigCompPanel(getParentComponent(), getAppMain());
    private ConfirmableDocumentWindowConfigCompPanel confirmableDocumentWindowConfigCompPanel = new ConfirmableDocumentWindowConfigCompPanel(getParentComponent(), getAppMain());
    private IPrintableDocumentWindowConfigData printableDocumentWindowConfigData;

    public PrintableDocumentWindowConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentConfigPrintable.panel.informationPanel.title")));
        printableDocumentWindowConfigCompPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentConfigPrintable.panel.printPanel.title")));
        confirmableDocumentWindowConfigCompPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentConfigConfirmable.panel.confirmablePanel.title")));

        // Ustawienie layoautu
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(printableDocumentWindowConfigCompPanel, 10, 0, 1.0, 0.0);
        // The confirmation panel gets 30 rather than 20, leaving 20 free.
        // PrintableAndFacturableDocumentWindowConfigPanel places its bill/facture panel there.
        addComponent(confirmableDocumentWindowConfigCompPanel, 30, 0, 1.0, 0.0);
        getConstraints().insets = new Insets(0, 0, 0, 0);
        // The empty label alone has 1.0 as its last weight, so with fill BOTH it takes the
        // leftover height and keeps the option panels packed at the top.
        addComponent(new JLabel(), 100, 0, 1.0, 1.0);
        // Restores the 5-pixel top inset after the filler, so a subclass adding components after
        // this constructor gets the same spacing as the panels above.
        getConstraints().insets = new Insets(5, 0, 0, 0);
    }

    public void initForEdit(Object valueObject) {
        informationPanel.setText(getResourceLoader().getText("documentConfigPrintable.panel.informationPanel.edit.text"));
        printableDocumentWindowConfigCompPanel.initForEdit(valueObject);
        confirmableDocumentWindowConfigCompPanel.initForEdit(valueObject);
        // Both option panels cast the value as well, so it must implement every interface they
        // expect. A wrong type fails with ClassCastException in the first cast, before anything is
        // stored here.
        setPrintableDocumentWindowConfigData((IPrintableDocumentWindowConfigData) valueObject);
        super.initForEdit(valueObject);
    }

    public IPrintableDocumentWindowConfigData getPrintableDocumentWindowConfigData() {
        return printableDocumentWindowConfigData;
    }

    public void setPrintableDocumentWindowConfigData(IPrintableDocumentWindowConfigData printableDocumentWindowConfigData) {
        this.printableDocumentWindowConfigData = printableDocumentWindowConfigData;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        printableDocumentWindowConfigCompPanel.setEnabled(enabled);
        confirmableDocumentWindowConfigCompPanel.setEnabled(enabled);
    }

    public void updateComponent() {
    }

    /****** LISTENERS ********/
    public void addValueObjectListener(ValueObjectListener l) {
        super.addValueObjectListener(l);
        printableDocumentWindowConfigCompPanel.addValueObjectListener(l);
        confirmableDocumentWindowConfigCompPanel.addValueObjectListener(l);
    }

    public void removeValueObjectListener(ValueObjectListener l) {
        super.removeValueObjectListener(l);
        printableDocumentWindowConfigCompPanel.removeValueObjectListener(l);
        confirmableDocumentWindowConfigCompPanel.removeValueObjectListener(l);
    }
}
