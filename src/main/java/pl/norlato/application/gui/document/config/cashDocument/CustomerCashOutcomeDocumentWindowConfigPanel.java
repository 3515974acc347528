/*
 * Extends the printable document window settings panel with one checkbox bound to the outcome
 * config's remove-customer-data-after-outcome flag. The config arrives through initForEdit and is
 * kept in a field, and updateComponent copies its flag into the checkbox. A user click writes the
 * new state straight back into that object and fires a value-changed notification. The listener is
 * detached while the checkbox is set from data, so loading does not count as an edit.
 */
package pl.norlato.application.gui.document.config.cashDocument;

import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.document.config.ICustomerCashOutcomeDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.document.config.window.PrintableDocumentWindowConfigPanel;

public class CustomerCashOutcomeDocumentWindowConfigPanel extends PrintableDocumentWindowConfigPanel {

    private GridBagPanel centerPanel = new GridBagPanel();
    private CafeCheckBox removeCustomerDataAfterOutcomeCheckBox;
    private ICustomerCashOutcomeDocumentWindowConfigData documentWindowConfigData;
    /**
     * One listener instance is reused, so the remove and add calls in updateComponent always refer
     * to the same object.
     */
    private RemoveCustomerDataAfterOutcomeDelegate removeCustomerDataAfterOutcomeDelegate = new RemoveCustomerDataAfterOutcomeDelegate();

    public CustomerCashOutcomeDocumentWindowConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        removeCustomerDataAfterOutcomeCheckBox = new CafeCheckBox(getResourceLoader(),
                "documentConfigCustomerCashOutcome.panel.removeCustomerDataAfterOutcome.checkBox");
        centerPanel.addComponent(removeCustomerDataAfterOutcomeCheckBox, 1, 0, 1.0, 0.0);
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentConfigCustomerCashOutcome.panel.centerPanel.title")));
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
    }

    /**
     * The argument must be an ICustomerCashOutcomeDocumentWindowConfigData or the cast throws. The
     * field is set before super.initForEdit, so updateComponent, which this class overrides and
     * which dereferences the field, finds data whichever path calls it.
     */
    public void initForEdit(Object o) {
        setDocumentWindowConfigData((ICustomerCashOutcomeDocumentWindowConfigData) o);
        super.initForEdit(o);
    }

    public ICustomerCashOutcomeDocumentWindowConfigData getDocumentWindowConfigData() {
        return documentWindowConfigData;
    }

    public void setDocumentWindowConfigData(ICustomerCashOutcomeDocumentWindowConfigData documentWindowConfigData) {
        this.documentWindowConfigData = documentWindowConfigData;
        updateComponent();
    }

    /**
     * Keeps the extra checkbox's enabled state in step with the inherited controls.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        removeCustomerDataAfterOutcomeCheckBox.setEnabled(enabled);
    }

    /**
     * Requires config data to be set, as it is dereferenced unchecked. Taking the listener off
     * around setSelected keeps the programmatic change from writing the same value back and firing
     * a change notice.
     */
    public void updateComponent() {
        removeCustomerDataAfterOutcomeCheckBox.removeItemListener(removeCustomerDataAfterOutcomeDelegate);
        removeCustomerDataAfterOutcomeCheckBox.setSelected(getDocumentWindowConfigData().isCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome());
        removeCustomerDataAfterOutcomeCheckBox.addItemListener(removeCustomerDataAfterOutcomeDelegate);
    }

    private class RemoveCustomerDataAfterOutcomeDelegate implements ItemListener {

        /**
         * Writes the current checkbox state into the held config, then fires the value-changed
         * notification.
         */
        public void itemStateChanged(ItemEvent e) {
            getDocumentWindowConfigData().setCustomerCashOutcomeDocumentRemoveCustomerDataAfterOutcome(
                    removeCustomerDataAfterOutcomeCheckBox.isSelected());
            fireValueObjectChanged();
        }
    }
}
