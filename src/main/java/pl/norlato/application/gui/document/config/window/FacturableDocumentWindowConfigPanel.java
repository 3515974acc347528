/*
 * Lays out the edit panel for facturable document-window settings: an information text box on top,
 * the bill/facture options panel below it, and an empty filler label at the bottom. initForEdit
 * hands the same value object to the options panel and keeps it here. Enabling and value-object
 * listeners are forwarded to the options panel, so a listener added here also hears the changes
 * made there.
 */
package pl.norlato.application.gui.document.config.window;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.document.config.IFacturableDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.document.config.window.comp.FacturableDocumentWindowConfigCompPanel;

public class FacturableDocumentWindowConfigPanel extends PENPanel {

    private InformationPanel informationPanel = new InformationPanel();
    /**
     * Field initializers run after the PENPanel constructor has finished, so getParentComponent
     * and getAppMain are read once the superclass is set up.
     */
    private FacturableDocumentWindowConfigCompPanel facturableDocumentWindowConfigCompPanel = new FacturableDocumentWindowConfigCompPanel(getParentComponent(), getAppMain());
    private IFacturableDocumentWindowConfigData facturableDocumentWindowConfigData;

    public FacturableDocumentWindowConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentConfigFacturable.panel.informationPanel.title")));
        facturableDocumentWindowConfigCompPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentConfigFacturable.panel.billFacturePanel.title")));

        // Ustawienie layoautu
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(facturableDocumentWindowConfigCompPanel, 10, 0, 1.0, 0.0);
        getConstraints().insets = new Insets(0, 0, 0, 0);
        // The empty label is the only component with 1.0 as its last weight, so with fill BOTH it
        // takes the spare height and keeps the two panels at the top.
        addComponent(new JLabel(), 100, 0, 1.0, 1.0);
        // Restores the 5-pixel top inset after the filler, so any component added after this
        // constructor gets the same spacing as the panels.
        getConstraints().insets = new Insets(5, 0, 0, 0);
    }

    public void initForEdit(Object valueObject) {
        informationPanel.setText(getResourceLoader().getText("documentConfigFacturable.panel.informationPanel.edit.text"));
        facturableDocumentWindowConfigCompPanel.initForEdit(valueObject);
        // The options panel is initialised before the value is stored here. Both cast the value,
        // so it must implement IFacturableDocumentWindowConfigData or a ClassCastException is
        // thrown.
        setFacturableDocumentWindowConfigData((IFacturableDocumentWindowConfigData) valueObject);
        super.initForEdit(valueObject);
    }

    public IFacturableDocumentWindowConfigData getFacturableDocumentWindowConfigData() {
        return facturableDocumentWindowConfigData;
    }

    public void setFacturableDocumentWindowConfigData(IFacturableDocumentWindowConfigData facturableDocumentWindowConfigData) {
        this.facturableDocumentWindowConfigData = facturableDocumentWindowConfigData;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        facturableDocumentWindowConfigCompPanel.setEnabled(enabled);
    }

    public void updateComponent() {
    }


    /****** LISTENERS ********/
    public void addValueObjectListener(ValueObjectListener l) {
        super.addValueObjectListener(l);
        // The options panel fires its own value-object event on a checkbox or radio change, and
        // registering the listener there too makes that event reach the same listener.
        facturableDocumentWindowConfigCompPanel.addValueObjectListener(l);
    }

    public void removeValueObjectListener(ValueObjectListener l) {
        super.removeValueObjectListener(l);
        facturableDocumentWindowConfigCompPanel.removeValueObjectListener(l);
    }
}
