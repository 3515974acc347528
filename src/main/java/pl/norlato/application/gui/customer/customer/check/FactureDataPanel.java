/*
 * Edits the alternative invoice name, code, NIP and address held on an ICashableCustomer, and
 * writes each user edit straight back into that customer. setCustomer stores the customer and
 * calls updateComponent, which detaches every delegate, loads the customer's values into the
 * editors, then reattaches the delegates. From then on the name, code and NIP delegates copy edits
 * into the customer, and the address delegate only passes on the address panel's change notice;
 * each delegate ends with fireValueObjectChanged. The delegates are attached only by
 * updateComponent, so edits made before the first setCustomer reach none of them.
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
import melrovel.pl.norlato.data.util.FactureOtherSimpleAddressAdapter;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.comp.SimpleAddressPanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;

public class FactureDataPanel extends BaseValueObjectGridPanel {

    private CafeLabel factureOtherNameLabel;
    private AppAutoCompletionComboBox factureOtherNameComboBox;

    private CodeChooser factureOtherCodeChooser;

    private CafeLabel factureOtherNIPLabel;
    private AppAutoCompletionComboBox factureOtherNIPComboBox;

    private SimpleAddressPanel addressPanel;

    /**
     * One instance of each delegate lives for the panel's lifetime, so updateComponent can remove
     * exactly the listener it added earlier; a fresh instance per call would leave the old one
     * attached.
     */
    private FactureOtherNameDelegate factureOtherNameDelegate = new FactureOtherNameDelegate();
    private FactureOtherCodeDelegate factureOtherCodeDelegate = new FactureOtherCodeDelegate();
    private FactureOtherNIPDelegate factureOtherNIPDelegate = new FactureOtherNIPDelegate();
    private AddressPanelDelegate addressPanelDelegate = new AddressPanelDelegate();

    /**
     * Null until setCustomer is called; updateComponent and every delegate dereference it without
     * a check.
     */
    private ICashableCustomer customer;

    public FactureDataPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        //component
        factureOtherNameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("customer.name").toSortedArray(), false);
        factureOtherNameLabel = new CafeLabel(getResourceLoader(), "customerStd.panel.name.label", factureOtherNameComboBox, true);

        factureOtherCodeChooser = DocumentContext.documentGUIProducer.createCodeChooser(getParentComponent(), getAppMain(), false);      

        factureOtherNIPComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.nip").toSortedArray(), false);
        factureOtherNIPLabel = new CafeLabel(getResourceLoader(), "customerPerson.panel.nip.label", factureOtherNIPComboBox);

        addressPanel = new SimpleAddressPanel(parentComponent, appMain, true, true);

        // Putting the name label into the address panel's max-width group sizes it together with
        // the address labels.
        addressPanel.getMaxWidthGroup().add(factureOtherNameLabel);
        addressPanel.setBorder(null);

        //layout
        //other contact data
        addComponent(factureOtherNameLabel, 1, 0, 0, 0);
        addComponent(factureOtherNameComboBox, 1, 1, 1, 0, 2, 1);

        addComponent(factureOtherCodeChooser.getCodeLabel(), 2, 0, 0, 0);
        addComponent(factureOtherCodeChooser.getCodePanel(), 2, 1, 0, 0);

        //address
        getConstraints().insets = new Insets(0, 0, 0, 0);
        addComponent(addressPanel, 3, 0, 1, 0, 3, 1);
        getConstraints().insets = new Insets(5, 5, 5, 5);

        //bottom part
        addComponent(factureOtherNIPLabel, 4, 0, 0, 0);
        addComponent(factureOtherNIPComboBox, 4, 1, 0, 0, 1, 1);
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
        // JComponent.setEnabled does not cascade to children, so each editor is toggled by hand;
        // labels are handled separately by setEnabledLabel.
        super.setEnabled(enabled);

        factureOtherNameComboBox.setEnabled(enabled);

        factureOtherCodeChooser.setEnabled(enabled);

        factureOtherNIPComboBox.setEnabled(enabled);

        addressPanel.setEnabled(enabled);
    }

    public void setEnabledLabel(boolean enabled) {
        factureOtherNameLabel.setEnabled(enabled);

        factureOtherCodeChooser.getCodeLabel().setEnabled(enabled);

        factureOtherNIPLabel.setEnabled(enabled);

        addressPanel.setEnabledLabel(enabled);
    }

    /**
     * Loads the customer's facture data into the components without firing change events.
     */
    public void updateComponent() {
        // Detaching first keeps the setSelectedItem, setCode and setSimpleAddress calls below from
        // running the delegates, which would write the loaded values back into the customer and
        // fire change events for a mere load. On the first call nothing is attached yet, and
        // Swing's remove methods ignore an absent listener.
        factureOtherNameComboBox.removeItemListener(factureOtherNameDelegate);

        factureOtherCodeChooser.getCodeTextField().getDocument().removeDocumentListener(factureOtherCodeDelegate);

        factureOtherNIPComboBox.removeItemListener(factureOtherNIPDelegate);

        addressPanel.removeValueObjectListener(addressPanelDelegate);

        factureOtherNameComboBox.setSelectedItem(customer.getFactureOtherName());
        factureOtherCodeChooser.setCode(customer.getFactureOtherCode());
        factureOtherNIPComboBox.setSelectedItem(customer.getFactureOtherNIP());

        //address
        addressPanel.setSimpleAddress(new FactureOtherSimpleAddressAdapter(customer));


        // Reattaching after the earlier removal leaves each delegate attached once, however often
        // updateComponent runs.
        factureOtherNameComboBox.addItemListener(factureOtherNameDelegate);

        factureOtherCodeChooser.getCodeTextField().getDocument().addDocumentListener(factureOtherCodeDelegate);

        factureOtherNIPComboBox.addItemListener(factureOtherNIPDelegate);

        addressPanel.addValueObjectListener(addressPanelDelegate);
    }

    /**
     * Delegate comboBox
     */
    private class FactureOtherNameDelegate implements ItemListener {
        @Override
		public void itemStateChanged(ItemEvent e) {
            // A selection change fires a DESELECTED and a SELECTED event, so this runs twice and
            // fires two change notices; both runs read the current item, so the stored name is the
            // same. The item is cast to String and trimmed, e.g. "  abc " becomes "abc".
            if (factureOtherNameComboBox.getSelectedItem() != null) {
                customer.setFactureOtherName(((String) factureOtherNameComboBox.getSelectedItem()).trim());
            } else {
                customer.setFactureOtherName(null);
            }

            fireValueObjectChanged();
        }
    }

    /**
     * Delegate code text field
     */
    private class FactureOtherCodeDelegate extends AbstractDocumentListener {
        @Override
		public void changed(DocumentEvent e) {
            // A document listener runs on every insert and remove, so each keystroke updates the
            // customer. An empty code is stored as null rather than an empty string, and unlike
            // name and NIP the code is not trimmed.
            if (!StringUtil.isEmpty(factureOtherCodeChooser.getCode())) {
                customer.setFactureOtherCode(factureOtherCodeChooser.getCode());
            } else {
                customer.setFactureOtherCode(null);
            }

            fireValueObjectChanged();
        }
    }

    /**
     * Delegate comboBox
     */
    private class FactureOtherNIPDelegate implements ItemListener {
        @Override
		public void itemStateChanged(ItemEvent e) {
            // As with the name, the NIP is trimmed and a null selection clears the customer's
            // value.
            if (factureOtherNIPComboBox.getSelectedItem() != null) {
                customer.setFactureOtherNIP(((String) factureOtherNIPComboBox.getSelectedItem()).trim());
            } else {
                customer.setFactureOtherNIP(null);
            }

            fireValueObjectChanged();
        }
    }

    /**
     * Sets no customer field itself; it only re-fires the address panel's change as this panel's
     * own.
     */
    private class AddressPanelDelegate implements ValueObjectListener {
        @Override
		public void objectChanged(ValueObjectEvent e) {
            fireValueObjectChanged();
        }
    }

}
