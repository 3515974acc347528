/*
 * Edits the alternative recipient name, code, NIP and address of an ICashableCustomer, copying
 * every edit directly into that customer. setCustomer keeps the customer and runs updateComponent,
 * which removes all delegates, fills the editors from the customer, and adds the delegates back.
 * After that, edits to name, code or NIP are written into the customer, while address edits are
 * only re-announced, each path ending in fireValueObjectChanged. No delegate is attached until
 * updateComponent first runs, so input before setCustomer is not recorded.
 */
package pl.norlato.application.gui.customer.customer.check;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.util.RecipientOtherSimpleAddressAdapter;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.comp.SimpleAddressPanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;

public class RecipientDataPanel extends BaseValueObjectGridPanel {

    private CafeLabel recipientOtherNameLabel;
    private AppAutoCompletionComboBox recipientOtherNameComboBox;

    private CodeChooser recipientOtherCodeChooser;

    private CafeLabel recipientOtherNIPLabel;
    private AppAutoCompletionComboBox recipientOtherNIPComboBox;

    private SimpleAddressPanel addressPanel;

    /**
     * Delegates are kept as fields so that updateComponent removes the very instances it added
     * before; creating new ones per call would stack listeners.
     */
    private RecipientOtherNameDelegate recipientOtherNameDelegate = new RecipientOtherNameDelegate();
    private RecipientOtherCodeDelegate recipientOtherCodeDelegate = new RecipientOtherCodeDelegate();
    private RecipientOtherNIPDelegate recipientOtherNIPDelegate = new RecipientOtherNIPDelegate();
    private AddressPanelDelegate addressPanelDelegate = new AddressPanelDelegate();

    /**
     * Stays null until setCustomer; calling updateComponent earlier, or a delegate firing without
     * a customer, would throw NullPointerException.
     */
    private ICashableCustomer customer;

    public RecipientDataPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        //component
        recipientOtherNameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("customer.name").toSortedArray(), false);
        recipientOtherNameLabel = new CafeLabel(getResourceLoader(), "customerStd.panel.name.label", recipientOtherNameComboBox, true);

        recipientOtherCodeChooser = DocumentContext.documentGUIProducer.createCodeChooser(getParentComponent(), getAppMain(), false);

        recipientOtherNIPComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.nip").toSortedArray(), false);
        recipientOtherNIPLabel = new CafeLabel(getResourceLoader(), "customerPerson.panel.nip.label", recipientOtherNIPComboBox);

        addressPanel = new SimpleAddressPanel(parentComponent, appMain, true, true);

        // The name label joins the address panel's max-width group so it gets the same width as
        // the address labels.
        addressPanel.getMaxWidthGroup().add(recipientOtherNameLabel);
        addressPanel.setBorder(null);

        //layout
        //other contact data
        addComponent(recipientOtherNameLabel, 11, 0, 0, 0);
        addComponent(recipientOtherNameComboBox, 11, 1, 1, 0, 2, 1);

        addComponent(recipientOtherCodeChooser.getCodeLabel(), 12, 0, 0, 0);
        addComponent(recipientOtherCodeChooser.getCodePanel(), 12, 1, 0, 0);

        //address
        getConstraints().insets = new Insets(0, 0, 0, 0);
        addComponent(addressPanel, 13, 0, 1, 0, 3, 1);
        getConstraints().insets = new Insets(5, 5, 5, 5);

        //bottom part
        addComponent(recipientOtherNIPLabel, 14, 0, 0, 0);
        addComponent(recipientOtherNIPComboBox, 14, 1, 0, 0, 1, 1);
    }

    public ICashableCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(ICashableCustomer customer) {
        this.customer = customer;

        updateComponent();
    }

    /**
     * Changes the enabled property of this component.
     * 
     * @param enabled  a boolean value, where true enables the component and false disables it
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Enabling a Swing container does not enable its children, so every editor is switched
        // explicitly; label state is left to setEnabledLabel.
        super.setEnabled(enabled);

        recipientOtherNameComboBox.setEnabled(enabled);

        recipientOtherCodeChooser.setEnabled(enabled);

        recipientOtherNIPComboBox.setEnabled(enabled);

        addressPanel.setEnabled(enabled);
    }

    /**
     * Changes only the labels, including the address panel's, independently of setEnabled.
     */
    public void setEnabledLabel(boolean enabled) {
        recipientOtherNameLabel.setEnabled(enabled);

        recipientOtherCodeChooser.getCodeLabel().setEnabled(enabled);

        recipientOtherNIPLabel.setEnabled(enabled);

        addressPanel.setEnabledLabel(enabled);
    }

    /**
     * Loads the customer's recipient data into the components without firing change events.
     */
    public void updateComponent() {
        // Removing the delegates before loading stops the setters below from being treated as user
        // edits, which would rewrite the customer with trimmed copies and fire changes. Removing a
        // listener that was never added is ignored by Swing, so the first call is fine.
        recipientOtherNameComboBox.removeItemListener(recipientOtherNameDelegate);

        recipientOtherCodeChooser.getCodeTextField().getDocument().removeDocumentListener(recipientOtherCodeDelegate);

        recipientOtherNIPComboBox.removeItemListener(recipientOtherNIPDelegate);

        addressPanel.removeValueObjectListener(addressPanelDelegate);

        recipientOtherNameComboBox.setSelectedItem(customer.getRecipientOtherName());
        recipientOtherCodeChooser.setCode(customer.getRecipientOtherCode());
        recipientOtherNIPComboBox.setSelectedItem(customer.getRecipientOtherNIP());

        //address
        addressPanel.setSimpleAddress(new RecipientOtherSimpleAddressAdapter(customer));

        // Because every delegate was removed above, adding it here keeps one registration per
        // delegate across repeated calls.
        recipientOtherNameComboBox.addItemListener(recipientOtherNameDelegate);

        recipientOtherCodeChooser.getCodeTextField().getDocument().addDocumentListener(recipientOtherCodeDelegate);

        recipientOtherNIPComboBox.addItemListener(recipientOtherNIPDelegate);

        addressPanel.addValueObjectListener(addressPanelDelegate);
    }

    /**
     * Delegate comboBox
     */
    private class RecipientOtherNameDelegate implements ItemListener {
        @Override
		public void itemStateChanged(ItemEvent e) {
            // Each selection change delivers a DESELECTED and then a SELECTED event, so this
            // handler runs twice and fires twice, storing the same value both times. The selection
            // is cast to String and trimmed; no selection sets null.
            if (recipientOtherNameComboBox.getSelectedItem() != null) {
                customer.setRecipientOtherName(((String) recipientOtherNameComboBox.getSelectedItem()).trim());
            } else {
                customer.setRecipientOtherName(null);
            }

            fireValueObjectChanged();
        }
    }

    /**
     * Delegate code text field
     */
    private class RecipientOtherCodeDelegate extends AbstractDocumentListener {
        @Override
		public void changed(DocumentEvent e) {
            // Runs on every document insert or removal, i.e. per keystroke. The code is stored as
            // typed, without trimming, and an empty one becomes null.
            if (!StringUtil.isEmpty(recipientOtherCodeChooser.getCode())) {
                customer.setRecipientOtherCode(recipientOtherCodeChooser.getCode());

            } else {
                customer.setRecipientOtherCode(null);
            }

            fireValueObjectChanged();
        }
    }

    /**
     * Delegate comboBox
     */
    private class RecipientOtherNIPDelegate implements ItemListener {
        @Override
		public void itemStateChanged(ItemEvent e) {
            // The NIP follows the name's rule: trimmed string when something is selected, null
            // otherwise.
            if (recipientOtherNIPComboBox.getSelectedItem() != null) {
                customer.setRecipientOtherNIP(((String) recipientOtherNIPComboBox.getSelectedItem()).trim());
            } else {
                customer.setRecipientOtherNIP(null);
            }

            fireValueObjectChanged();
        }
    }

    /**
     * Writes nothing into the customer; it just forwards the address panel's change notice to this
     * panel's listeners.
     */
    private class AddressPanelDelegate implements ValueObjectListener {
        @Override
		public void objectChanged(ValueObjectEvent e) {
            fireValueObjectChanged();
        }
    }

}
