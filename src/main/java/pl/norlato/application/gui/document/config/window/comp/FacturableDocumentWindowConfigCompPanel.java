/*
 * Edits how a facturable document chooses between bill and facture: a checkbox says to ask each
 * time, and three grouped radio buttons pick a fixed choice of nothing, bill or facture.
 * updateComponent loads the config into the controls with listeners detached. Any control change
 * runs updateData, which writes the whole control state back, re-enables the radios and fires a
 * value-object change. The radios are usable only while the panel is enabled and asking is off.
 * The config must be set before setEnabled, updateComponent or any control event, since each reads
 * it.
 */
package pl.norlato.application.gui.document.config.window.comp;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;

import melrovel.pl.norlato.data.document.config.IFacturableDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENPanel;

public class FacturableDocumentWindowConfigCompPanel extends PENPanel {

    private CafeCheckBox askBillFactureCheckBox;
    private CafeRadioButton alwaysNothingRadioButton;
    private CafeRadioButton alwaysBillRadioButton;
    private CafeRadioButton alwaysFactureRadioButton;
    /**
     * Groups the three radio buttons so selecting one deselects the others.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
    private IFacturableDocumentWindowConfigData facturableDocumentWindowConfigData;

    /**
     * Held as fields so updateComponent can detach and re-attach the same instances.
     */
    private AskBillFactureDelegate askBillFactureDelegate = new AskBillFactureDelegate();
    private AlwaysNothingDelegate alwaysNothingDelegate = new AlwaysNothingDelegate();
    private AlwaysBillDelegate alwaysBillDelegate = new AlwaysBillDelegate();
    private AlwaysFactureDelegate alwaysFactureDelegate = new AlwaysFactureDelegate();

    public FacturableDocumentWindowConfigCompPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        askBillFactureCheckBox = new CafeCheckBox(getResourceLoader(), "documentConfigFacturable.panel.askBillFacture.checkBox");
        alwaysNothingRadioButton = new CafeRadioButton(getResourceLoader(), "documentConfigFacturable.panel.alwaysNothing.radio");
        alwaysBillRadioButton = new CafeRadioButton(getResourceLoader(), "documentConfigFacturable.panel.alwaysBill.radio");
        alwaysFactureRadioButton = new CafeRadioButton(getResourceLoader(), "documentConfigFacturable.panel.alwaysFacture.radio");
        buttonGroup.add(alwaysNothingRadioButton);
        buttonGroup.add(alwaysBillRadioButton);
        buttonGroup.add(alwaysFactureRadioButton);

        getConstraints().insets = new Insets(0, 5, 5, 5);
        addComponent(askBillFactureCheckBox, 0, 0, 1.0, 0.0);

        getConstraints().insets = new Insets(0, 20, 5, 5);
        addComponent(alwaysNothingRadioButton, 1, 0, 1.0, 0.0);
        addComponent(alwaysBillRadioButton, 2, 0, 1.0, 0.0);
        addComponent(alwaysFactureRadioButton, 3, 0, 1.0, 0.0);
    }

    public void initForEdit(Object valueObject) {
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
        askBillFactureCheckBox.setEnabled(enabled);
        // Runs after super.setEnabled, so isEnabled() inside already reflects the new state.
        enableAlwaysRadioButton();
    }

    private void enableAlwaysRadioButton() {
        // Example: with the panel enabled and asking on, this gives false and all three radios are
        // greyed out. With asking off it gives true.
        alwaysNothingRadioButton.setEnabled(isEnabled() && !getFacturableDocumentWindowConfigData().isDocumentAskBillFacture());
        alwaysBillRadioButton.setEnabled(isEnabled() && !getFacturableDocumentWindowConfigData().isDocumentAskBillFacture());
        alwaysFactureRadioButton.setEnabled(isEnabled() && !getFacturableDocumentWindowConfigData().isDocumentAskBillFacture());
    }

    public void updateComponent() {
        askBillFactureCheckBox.removeItemListener(askBillFactureDelegate);
        alwaysNothingRadioButton.removeItemListener(alwaysNothingDelegate);
        alwaysBillRadioButton.removeItemListener(alwaysBillDelegate);
        alwaysFactureRadioButton.removeItemListener(alwaysFactureDelegate);

        askBillFactureCheckBox.setSelected(getFacturableDocumentWindowConfigData().isDocumentAskBillFacture());
        // Order matters: nothing is selected first as the default, then bill or facture, if its
        // flag is set, takes the selection from it through the button group. Example: ask false,
        // always bill true and always facture false leave bill selected.
        alwaysNothingRadioButton.setSelected(!getFacturableDocumentWindowConfigData().isDocumentAskBillFacture());
        alwaysBillRadioButton.setSelected(!getFacturableDocumentWindowConfigData().isDocumentAskBillFacture() && getFacturableDocumentWindowConfigData().isDocumentAlwaysBill());
        alwaysFactureRadioButton.setSelected(!getFacturableDocumentWindowConfigData().isDocumentAskBillFacture() && getFacturableDocumentWindowConfigData().isDocumentAlwaysFacture());

        askBillFactureCheckBox.addItemListener(askBillFactureDelegate);
        alwaysNothingRadioButton.addItemListener(alwaysNothingDelegate);
        alwaysBillRadioButton.addItemListener(alwaysBillDelegate);
        alwaysFactureRadioButton.addItemListener(alwaysFactureDelegate);

        // Refreshes the radio enabling for the newly loaded ask flag.
        enableAlwaysRadioButton();
    }


    private void updateData() {
        // Rewrites every field from the current controls rather than from the event. A radio
        // switch fires one event for the button losing selection and one for the button gaining
        // it, and both calls end in the same state.
        getFacturableDocumentWindowConfigData().setDocumentAskBillFacture(askBillFactureCheckBox.isSelected());
        if (!getFacturableDocumentWindowConfigData().isDocumentAskBillFacture()) {
            // With nothing selected, both flags are written false.
            getFacturableDocumentWindowConfigData().setDocumentAlwaysBill(alwaysBillRadioButton.isSelected());
            getFacturableDocumentWindowConfigData().setDocumentAlwaysFacture(alwaysFactureRadioButton.isSelected());
        } else {
            // While asking is on, the fixed choice is cleared to null rather than to false.
            getFacturableDocumentWindowConfigData().setDocumentAlwaysBill(null);
            getFacturableDocumentWindowConfigData().setDocumentAlwaysFacture(null);
        }
        // Greys out or restores the radios as the ask checkbox changes.
        enableAlwaysRadioButton();
        fireValueObjectChanged();
    }


    /****** INTERNAL CLASSES *******/

    private class AskBillFactureDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            updateData();
        }
    }

    private class AlwaysNothingDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            updateData();
        }
    }

    private class AlwaysBillDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            updateData();
        }
    }

    private class AlwaysFactureDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            updateData();
        }
    }

}
