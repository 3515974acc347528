/*
 * Edits one currency's symbol, quantity, rate and date in a titled grid under an information
 * banner whose text depends on the mode the panel is opened in. setCurrencyData keeps the given
 * object and copies its values into the editors. Listeners on the editors then write each change
 * straight back into that same object and call fireValueObjectChanged. updateComponent detaches
 * those listeners while it loads values, so only user edits are reported. setEnabled keeps symbol
 * and quantity disabled, leaving rate and date as the editable fields.
 */
package pl.norlato.application.gui.currency;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JCalendarChooser;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENFPanel;

/**
 * This class implements configuration panel for Currency
 */
public class CurrencyPanel extends PENFPanel {
    private InformationPanel informationPanel = new InformationPanel();

    private GridBagPanel centerPanel = new GridBagPanel();
    private CafeLabel symbolLabel;
    private CurrencySymbolComboBox symbolComboBox;
    private CafeLabel quantityLabel;
    private CafeNumberSpinner quantityNumberSpinner = new CafeNumberSpinner(1.0, 0, 1.0);
    private CafeLabel rateLabel;
    private CafeNumberSpinner rateNumberSpinner = new CafeNumberSpinner(1.0, 4, .0001);
    private CafeLabel dateLabel;
    private JCalendarChooser dateCalendarChooser = new JCalendarChooser();

    /**
     * Each delegate is a single reused listener instance, which lets updateComponent remove and
     * re-add exactly the same object.
     */
    private NameDelegate nameDelegate = new NameDelegate();
    private SymbolDelegate symbolDelegate = new SymbolDelegate();
    private QuantityDelegate quantityDelegate = new QuantityDelegate();
    private RateDelegate rateDelegate = new RateDelegate();
    private DateDelegate dateDelegate = new DateDelegate();

    /**
     * The object being edited; the delegates change it in place and updateComponent dereferences
     * it, so it must not be null when updateComponent runs.
     */
    private ICurrencyData currencyData;

    /**
     * Factory method creating CurrencyPanel instance in context of the current
     * LAF and parent Component.
     * @param parentComponent Component to be the parent of the CurrencyPanel
     * @param appMain Application main
     * @return CurrencyPanel instance
     * @throws Exception
     */
    static public CurrencyPanel createInstance(Component parentComponent, AppMain appMain) throws Exception {
        return CurrencyContext.currencyPanelProducer.createCurrencyPanel(parentComponent, appMain);
    }

    /**
     * Creates CurrencyPanel
     * @param parentComponent Component to be the parent of the CurrencyPanel
     * @param appMain Application main
     * @throws Exception
     */
    public CurrencyPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // The combo box is created before the labels because each label is given the component it
        // belongs to.
        symbolComboBox = new CurrencySymbolComboBox(getAppMain());
        symbolLabel = new CafeLabel(getResourceLoader(), "currency.panel.symbol.label", symbolComboBox);
        quantityLabel = new CafeLabel(getResourceLoader(), "currency.panel.quantity.label", quantityNumberSpinner);
        rateLabel = new CafeLabel(getResourceLoader(), "currency.panel.rate.label", rateNumberSpinner);
        dateLabel = new CafeLabel(getResourceLoader(), "currency.panel.date.label", dateCalendarChooser);

        dateCalendarChooser.setOnlyDate();

        // centerPanel
        centerPanel.addComponent(symbolLabel, 1, 0, 1.0, 0.0);
        centerPanel.addComponent(symbolComboBox, 1, 1, 0.0, 0.0);

        centerPanel.addComponent(quantityLabel, 2, 0, 0.0, 0.0);
        centerPanel.addComponent(quantityNumberSpinner, 2, 1, 0.0, 0.0);

        centerPanel.addComponent(rateLabel, 3, 0, 0.0, 0.0);
        centerPanel.addComponent(rateNumberSpinner, 3, 1, 0.0, 0.0, 2, 1);

        centerPanel.addComponent(dateLabel, 4, 0, 0.0, 0.0);
        centerPanel.addComponent(dateCalendarChooser, 4, 1, 0.0, 0.0, 2, 1);

        // CurrencyPanel
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("currency.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("currency.panel.centerPanel.title")));

        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);

        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);

        // The symbol is not editable from the start; setEnabled keeps it that way.
        symbolComboBox.setEnabled(false);
    }

    /**
     * Initialize for creating new currency.
     * @param o currency.
     */
    public void initForNew(Object o) {
        // Each of the four init methods sets the banner text, loads the object, then calls the
        // superclass method for its mode; the object is cast to ICurrencyData, so any other type
        // throws ClassCastException.
        informationPanel.setText(getResourceLoader().getText("currency.panel.informationPanel.new.text"));
        setCurrencyData((ICurrencyData) o);
        super.initForNew(o);
    }

    /**
     * Initialize for editing currency.
     * @param o currency.
     */
    public void initForEdit(Object o) {
        informationPanel.setText(getResourceLoader().getText("currency.panel.informationPanel.edit.text"));
        setCurrencyData((ICurrencyData) o);
        super.initForEdit(o);
    }

    /**
     * Initialize for viewing currency.
     * @param o currency.
     */
    public void initForPreview(Object o) {
        informationPanel.setText(getResourceLoader().getText("currency.panel.informationPanel.preview.text"));
        setCurrencyData((ICurrencyData) o);
        super.initForPreview(o);
    }

    /**
     * Initialize for search currency.
     * @param o currency.
     */
    public void initForFind(Object o) {
        informationPanel.setText(getResourceLoader().getText("currency.panel.informationPanel.find.text"));
        setCurrencyData((ICurrencyData) o);
        super.initForFind(o);
    }



    /**
     * Returns current Currency.
     * @return current Currency
     */
    public ICurrencyData getCurrencyData() {
        return currencyData;
    }

    /**
     * Loads Currency data
     * @param currencyData Currency data to be loaded into the panel.
     */
    public void setCurrencyData(ICurrencyData currencyData) {
        this.currencyData = currencyData;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        // The superclass call comes first so the four lines after it set the final state: symbol
        // and quantity stay disabled whatever the flag, while rate and date follow it.
        super.setEnabled(enabled);
        symbolComboBox.setEnabled(false);
        quantityNumberSpinner.setEnabled(false);
        rateNumberSpinner.setEnabled(enabled);
        dateCalendarChooser.setEnabled(enabled);
    }

    public void updateComponent() {
        // Listeners are removed before loading so the setter calls below do not trigger the
        // delegates, which would write the same values back into currencyData and call
        // fireValueObjectChanged though the user changed nothing.
        symbolComboBox.removeItemListener(symbolDelegate);
        quantityNumberSpinner.removeChangeListener(quantityDelegate);
        rateNumberSpinner.removeChangeListener(rateDelegate);
        dateCalendarChooser.removeChangeListener(dateDelegate);

        symbolComboBox.setSelectedSymbol(currencyData.getSymbol());
        quantityNumberSpinner.setValue(currencyData.getCurrencyQuantity());
        rateNumberSpinner.setValue(currencyData.getRate());
        dateCalendarChooser.setDate(currencyData.getDate());

        // Re-adding after each removal keeps one registration per listener however many times the
        // panel is reloaded.
        symbolComboBox.addItemListener(symbolDelegate);
        quantityNumberSpinner.addChangeListener(quantityDelegate);
        rateNumberSpinner.addChangeListener(rateDelegate);
        dateCalendarChooser.addChangeListener(dateDelegate);
    }

    private class NameDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            fireValueObjectChanged();
        }
    }

    private class SymbolDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            // Writes the selected symbol, or null if nothing is selected, into currencyData.
            currencyData.setSymbol(symbolComboBox.getSelectedSymbol());
            fireValueObjectChanged();
        }
    }

    private class QuantityDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
           // intValue drops any fraction, so a spinner value of 2.7 is stored as quantity 2.
           currencyData.setCurrencyQuantity(quantityNumberSpinner.getNumberValue().intValue());
           fireValueObjectChanged();
        }
    }

    private class RateDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            // Unlike quantity, the rate keeps its fraction as a double.
            currencyData.setRate(rateNumberSpinner.getNumberValue().doubleValue());
            fireValueObjectChanged();
        }
    }

    private class DateDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            // Stores the chosen date into currencyData and reports the change like the other
            // delegates.
            currencyData.setDate(dateCalendarChooser.getSelectedDate());
            fireValueObjectChanged();
        }
    }
}
