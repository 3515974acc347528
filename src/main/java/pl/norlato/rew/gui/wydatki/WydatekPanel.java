/*
 * Swing form that binds one IWydatek expense to a grid of choosers, spinners, combo boxes and text
 * fields, and keeps the expense and the widgets in step in both directions. updateComponent copies
 * the bound expense into every widget while the listeners are detached, then re-attaches them.
 * From then on, each delegate inner class writes its own widget's value back into the same expense
 * and calls fireValueObjectChanged. When isWydatekDoZamowienia is true, the order section is
 * reduced to the rodzaj row, and date, name, rodzaj, netto, currency and description edits are
 * also copied onto the expense's order. One of the init methods must bind a non-null expense
 * before any widget event arrives, because every delegate dereferences it.
 */
package pl.norlato.rew.gui.wydatki;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JCalendarChooser;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.util.StringUtil;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.JSTextField;
import com.cylera.swing2.event.JSCommonAdapter;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.comp.NumberChooser;
import pl.norlato.application.gui.currency.comp.CurrencyChooser;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.cpv.gui.cpv.CPVTree;
import pl.norlato.cpv.model.ICPVData;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.dao.IRodzajDAO;
import pl.norlato.rew.gui.cpv.CPVChooser;
import pl.norlato.rew.gui.cpv.CPVSearchDialog;
import pl.norlato.rew.gui.rodzaj.comp.RodzajChooser;
import pl.norlato.rew.gui.wydatki.comp.WydatkiTypeComboBox;
import pl.norlato.rew.gui.wydatki.comp.WydatkiZnacznikComboBox;
import pl.norlato.rew.gui.zamowienia.comp.ZamowieniaChooser;

/**
 * Wydatek Panel GUI component.
 *
 */
public class WydatekPanel extends PENFPanel {
    /**
     * Banner at the top of the form whose text each init method replaces with the message for the
     * new, edit, preview or find mode.
     */
    private InformationPanel informationPanel = new InformationPanel();
    /**
     * Titled section for the linked order; updateComponent gives it a different title and hides
     * most of its rows when the expense is tied to its order.
     */
    private GridBagPanel zamowieniePanel = new GridBagPanel();
    private ZamowieniaChooser zamowieniaChooser;
    private RodzajChooser rodzajChooser;
    private CafeLabel nettoSzacunkowaLabel;
    /**
     * Read-only display of the order's estimated netto, refreshed from the order by
     * updateZamowienie rather than edited here.
     */
    private CafeNumberSpinner nettoSzacunkowaNumberSpinner = new CafeNumberSpinner(2);
    private CafeLabel euroSzacunkowaLabel;
    private CafeNumberSpinner euroSzacunkowaNumberSpinner = new CafeNumberSpinner(2);
    private CurrencyChooser currencySzacunkowaChooser;
    private GridBagPanel centerPanel = new GridBagPanel();
    private NumberChooser numberChooser;
    private CafeLabel createDateLabel;
    private JCalendarChooser createDateCalendarChooser = new JCalendarChooser();
    private CafeLabel dateLabel;
    private JCalendarChooser dateCalendarChooser = new JCalendarChooser();
    private CafeLabel typeLabel;
    private WydatkiTypeComboBox typeComboBox;
    private CafeLabel znacznikLabel;
    private WydatkiZnacznikComboBox znacznikComboBox;
    private CafeLabel nameLabel;
    private AppAutoCompletionComboBox nameComboBox;
    private CustomerChooser customerChooser;
    private CPVChooser cpvChooser;
    private AddNewCPVAction addNewCPVAction;
    private JSSmallIconButton addNewCPVButton;
    private CafeLabel nettoLabel;
    private CafeNumberSpinner nettoNumberSpinner = new CafeNumberSpinner(2);
    private CafeLabel euroLabel;
    private CafeNumberSpinner euroNumberSpinner = new CafeNumberSpinner(2);
    private CurrencyChooser currencyChooser;
    private CafeLabel info1Label;
    /**
     * Free-text field whose document accepts at most 120 characters; Info1Delegate stores blank
     * input as null.
     */
    private JSTextField info1TextField = new JSTextField(new JTextFieldLimit(120), "", 10);
    private DescriptionPanel descriptionPanel = new DescriptionPanel();

    /**
     * Each listener is kept in a field so that updateComponent can remove and re-add the very same
     * instance; a fresh instance would not match in removeXxxListener and would leave duplicates
     * attached.
     */
    private ZamowieniaDelegate zamowieniaDelegate = new ZamowieniaDelegate();
    private RodzajDelegate rodzajDelegate = new RodzajDelegate();

    private NumberDelegate numberDelegate = new NumberDelegate();
    private DateDelegate dateDelegate = new DateDelegate();
    private TypeDelegate typeDelegate = new TypeDelegate();
    private ZnacznikDelegate znacznikDelegate = new ZnacznikDelegate();
    private NameDelegate nameDelegate = new NameDelegate();
    private CustomerDelegate customerDelegate = new CustomerDelegate();
    private CPVDelegate cpvDelegate = new CPVDelegate();
    private NettoDelegate nettoDelegate = new NettoDelegate();
    private CurrencyDelegate currencyDelegate = new CurrencyDelegate();
    private Info1Delegate info1Delegate = new Info1Delegate();
    private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

    /**
     * Expense currently shown; the delegates change it in place, so getWydatek returns the edited
     * object and no separate save step copies widget values.
     */
    private IWydatek wydatek;

    /**
     * Creates the panel.
     * 
     * @param parentComponent
     *            the parent component
     * @param appMain
     *            the appMain object
     * @throws Exception
     */
    public WydatekPanel(Component parentComponent, AppMain appMain) throws Exception {
        // The elapsed-time figures printed below measure only how long the order and customer
        // choosers take to build; they have no effect on the panel.
        super(parentComponent, appMain);
        long startTime = System.currentTimeMillis();
        long zamowieniaTime = System.currentTimeMillis();
        System.out.println("Wydatek Panel zamowienia start");
        zamowieniaChooser = new ZamowieniaChooser(getParentComponent(), getAppMain());
        System.out.println("Wydatek Panel chooser create time: " + (System.currentTimeMillis() - startTime));
        zamowieniaChooser.getZamowienieLabel().setNotNull(true);
        zamowieniaChooser.getZamowienieLabel().setText(getResourceLoader().getText("wydatek.panel.zamowienie.label"));
        long statusTime = System.currentTimeMillis();
        // Limits the order chooser to orders with the STATUS_W_TOKU status.
        zamowieniaChooser.setStatus(IZamowienie.STATUS_W_TOKU);
        System.out.println("Wydatek Panel status time: " + (System.currentTimeMillis() - statusTime));
        System.out.println("Wydatek Panel zamowienia time: " + (System.currentTimeMillis() - zamowieniaTime));
        rodzajChooser = new RodzajChooser(getParentComponent(), getAppMain());
        rodzajChooser.getRodzajLabel().setNotNull(true);
        rodzajChooser.getRodzajLabel().setText(rodzajChooser.getRodzajLabel().getText());
        currencySzacunkowaChooser = new CurrencyChooser(getParentComponent(), getAppMain());
        nettoSzacunkowaLabel = new CafeLabel(getResourceLoader(), "zamowienie.panel.nettoSzacunkowa.label",
                nettoSzacunkowaNumberSpinner);
        euroSzacunkowaLabel = new CafeLabel(getResourceLoader(), "zamowienie.panel.euro.label", euroSzacunkowaNumberSpinner);
        // These order-derived controls start disabled, and the setEnabled override below never
        // re-enables them; only updateComponent turns the rodzaj chooser on, and only for an
        // expense tied to its order.
        rodzajChooser.setEnabled(false);
        nettoSzacunkowaNumberSpinner.setEnabled(false);
        euroSzacunkowaNumberSpinner.setEnabled(false);
        currencySzacunkowaChooser.setEnabled(false);
        numberChooser = new NumberChooser(getParentComponent(), getAppMain());
        numberChooser.getLabel().setNotNull(true);
        numberChooser.getLabel().setText(getResourceLoader().getText("wydatek.panel.number.label"));
        typeComboBox = new WydatkiTypeComboBox(getAppMain());
        znacznikComboBox = new WydatkiZnacznikComboBox(getAppMain());
        long customerTime = System.currentTimeMillis();
        customerChooser = new CustomerChooser(getParentComponent(), getAppMain());
        System.out.println("Wydatek Panel customer time: " + (System.currentTimeMillis() - customerTime));
        cpvChooser = new CPVChooser(getParentComponent(), getAppMain());
        System.out.println("Wydatek Panel init time: " + (System.currentTimeMillis() - startTime));
        addNewCPVAction = new AddNewCPVAction(getResourceLoader());
        addNewCPVButton = new JSSmallIconButton(addNewCPVAction);
        // The name combo box offers completion from values stored under the auto-data key
        // "wydatek.name", loaded once here in sorted order.
        nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO()
                .getAutoData("wydatek.name").toSortedArray(), false);
        currencyChooser = new CurrencyChooser(getParentComponent(), getAppMain());
        createDateLabel = new CafeLabel(getResourceLoader(), "wydatek.panel.createDate.label", createDateCalendarChooser);
        dateLabel = new CafeLabel(getResourceLoader(), "wydatek.panel.date.label", dateCalendarChooser, true);
        typeLabel = new CafeLabel(getResourceLoader(), "wydatek.panel.type.label", typeComboBox);
        znacznikLabel = new CafeLabel(getResourceLoader(), "wydatek.panel.znacznik.label", znacznikComboBox);
        nameLabel = new CafeLabel(getResourceLoader(), "wydatek.panel.name.label", nameComboBox, true);
        nettoLabel = new CafeLabel(getResourceLoader(), "wydatek.panel.netto.label", nettoNumberSpinner);
        euroLabel = new CafeLabel(getResourceLoader(), "wydatek.panel.euro.label", euroNumberSpinner);
        info1Label = new CafeLabel(WydatekContext.getInfo1PanelText(getAppMain()));
        dateCalendarChooser.setOnlyDate();
        // Each MaxWidthGroup gives its members a common width, so labels and fields line up
        // between zamowieniePanel and centerPanel.
        new MaxWidthGroup().add(zamowieniaChooser.getZamowienieLabel()).add(rodzajChooser.getRodzajLabel())
                .add(numberChooser.getLabel());
        new MaxWidthGroup().add(nettoSzacunkowaNumberSpinner).add(dateCalendarChooser);
        new MaxWidthGroup().add(currencySzacunkowaChooser.getCurrencyLabel()).add(typeLabel).add(znacznikLabel);
        // Rows pair a label, a combo panel and edit/add/change buttons; the combo panel gets no
        // right inset, the middle buttons none on either side, and the last button the right
        // inset, so the row reads as one joined control.
        zamowieniePanel.getConstraints().fill = GridBagConstraints.BOTH;
        zamowieniePanel.addComponent(zamowieniaChooser.getZamowienieLabel(), 0, 0, 0, 0);
        zamowieniePanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        zamowieniePanel.addComponent(zamowieniaChooser.getZamowienieComboBoxPanel(), 0, 1, 1, 0, 3, 1);
        zamowieniePanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        zamowieniePanel.addComponent(zamowieniaChooser.getZamowienieEditButton(), 0, 4, 0, 1);
        zamowieniePanel.addComponent(zamowieniaChooser.getZamowienieAddButton(), 0, 5, 0, 1);
        zamowieniePanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        zamowieniePanel.addComponent(zamowieniaChooser.getZamowienieChangeButton(), 0, 6, 0, 1);
        zamowieniePanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        zamowieniePanel.addComponent(rodzajChooser.getRodzajLabel(), 3, 0, 0, 0);
        zamowieniePanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        zamowieniePanel.addComponent(rodzajChooser.getRodzajComboBoxPanel(), 3, 1, 1, 0, 3, 1);
        zamowieniePanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        zamowieniePanel.addComponent(rodzajChooser.getRodzajEditButton(), 3, 4, 0, 1);
        zamowieniePanel.addComponent(rodzajChooser.getRodzajAddButton(), 3, 5, 0, 1);
        zamowieniePanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        zamowieniePanel.addComponent(rodzajChooser.getRodzajChangeButton(), 3, 6, 0, 1);
        zamowieniePanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        zamowieniePanel.addComponent(nettoSzacunkowaLabel, 6, 0, 0, 0);
        zamowieniePanel.addComponent(nettoSzacunkowaNumberSpinner, 6, 1, 0, 0);
        zamowieniePanel.addComponent(euroSzacunkowaLabel, 8, 0, 0, 0);
        zamowieniePanel.addComponent(euroSzacunkowaNumberSpinner, 8, 1, 0, 0);
        zamowieniePanel.addComponent(currencySzacunkowaChooser.getCurrencyLabel(), 8, 2, 0, 0);
        zamowieniePanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        zamowieniePanel.addComponent(currencySzacunkowaChooser.getCurrencyComboBoxPanel(), 8, 3, 1, 0);
        zamowieniePanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        zamowieniePanel.addComponent(currencySzacunkowaChooser.getCurrencyEditButton(), 8, 4, 0, 1);
        zamowieniePanel.addComponent(currencySzacunkowaChooser.getCurrencyAddButton(), 8, 5, 0, 1);
        zamowieniePanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        zamowieniePanel.addComponent(currencySzacunkowaChooser.getCurrencyChangeButton(), 8, 6, 0, 1);
        zamowieniePanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        // Main data section; it repeats the rodzaj row laid out in zamowieniePanel and then lists
        // the expense's own fields.
        centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
        centerPanel.addComponent(rodzajChooser.getRodzajLabel(), 0, 0, 0, 0);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        centerPanel.addComponent(rodzajChooser.getRodzajComboBoxPanel(), 0, 1, 1, 0, 4, 1);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        centerPanel.addComponent(rodzajChooser.getRodzajEditButton(), 0, 5, 0, 1);
        centerPanel.addComponent(rodzajChooser.getRodzajAddButton(), 0, 6, 0, 1);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        centerPanel.addComponent(rodzajChooser.getRodzajChangeButton(), 0, 7, 0, 1);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        centerPanel.addComponent(numberChooser.getLabel(), 1, 0, 0, 0);
        centerPanel.addComponent(numberChooser.getTextFieldPanel(), 1, 1, 0, 0);
        centerPanel.addComponent(createDateLabel, 2, 0, 0, 0);
        centerPanel.addComponent(createDateCalendarChooser, 2, 1, 0, 0);
        centerPanel.addComponent(znacznikLabel, 2, 2, 0, 0);
        centerPanel.addComponent(znacznikComboBox, 2, 3, 0, 0, 5, 1);
        centerPanel.addComponent(dateLabel, 3, 0, 0, 0);
        centerPanel.addComponent(dateCalendarChooser, 3, 1, 0, 0);
        centerPanel.addComponent(typeLabel, 3, 2, 0, 0);
        centerPanel.addComponent(typeComboBox, 3, 3, 0, 0, 5, 1);
        // Only the name label is anchored to the top of its cell; the anchor goes back to CENTER
        // right away so that every later component in the grid keeps the default.
        centerPanel.getConstraints().anchor = GridBagConstraints.NORTH;
        centerPanel.addComponent(nameLabel, 4, 0, 0, 0);
        centerPanel.getConstraints().anchor = GridBagConstraints.CENTER;
        centerPanel.addComponent(nameComboBox, 4, 1, 1, 0, 7, 1);
        centerPanel.addComponent(customerChooser.getCustomerLabel(), 5, 0, 0, 0);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        centerPanel.addComponent(customerChooser.getCustomerComboBoxPanel(), 5, 1, 1, 0, 4, 1);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        centerPanel.addComponent(customerChooser.getCustomerEditButton(), 5, 5, 0, 1);
        centerPanel.addComponent(customerChooser.getCustomerAddButton(), 5, 6, 0, 1);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        centerPanel.addComponent(customerChooser.getCustomerChangeButton(), 5, 7, 0, 1);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        centerPanel.addComponent(cpvChooser.getCPVLabel(), 6, 0, 0, 0);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        centerPanel.addComponent(cpvChooser.getCpvComboBoxPanel(), 6, 1, 1, 0, 5, 1);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        centerPanel.addComponent(addNewCPVButton, 6, 6, 0, 0);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        centerPanel.addComponent(cpvChooser.getCpvChangeButton(), 6, 7, 0, 1);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        centerPanel.addComponent(nettoLabel, 7, 0, 0, 0);
        centerPanel.addComponent(nettoNumberSpinner, 7, 1, 0, 0);
        centerPanel.addComponent(euroLabel, 8, 0, 0, 0);
        centerPanel.addComponent(euroNumberSpinner, 8, 1, 0, 0);
        centerPanel.addComponent(currencyChooser.getCurrencyLabel(), 8, 2, 0, 0);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        centerPanel.addComponent(currencyChooser.getCurrencyComboBoxPanel(), 8, 3, 1, 0, 2, 1);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        centerPanel.addComponent(currencyChooser.getCurrencyEditButton(), 8, 5, 0, 1);
        centerPanel.addComponent(currencyChooser.getCurrencyAddButton(), 8, 6, 0, 1);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        centerPanel.addComponent(currencyChooser.getCurrencyChangeButton(), 8, 7, 0, 1);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        centerPanel.addComponent(info1Label, 9, 0, 0, 0);
        centerPanel.addComponent(info1TextField, 9, 1, 0, 0, 7, 1);
        // Each of the four sections gets a titled etched border whose text is read from the
        // resource loader.
        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(
                "wydatek.panel.informationPanel.title")));
        zamowieniePanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(
                "wydatek.panel.zamowieniePanel.title")));
        centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(
                "wydatek.panel.centerPanel.title")));
        descriptionPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(
                "wydatek.panel.descriptionPanel.title")));
        // The four sections are stacked top to bottom in one column with a 5-pixel gap above each.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1, 0);
        addComponent(zamowieniePanel, 1, 0, 1, 0);
        addComponent(centerPanel, 2, 0, 1, 0);
        addComponent(descriptionPanel, 3, 0, 1, 1);
        // The creation date is display-only, and the euro value is derived from netto and currency
        // by the expense itself, so neither field can be typed into.
        createDateCalendarChooser.setEnabled(false);
        euroNumberSpinner.setEnabled(false);
    }

    /**
     * Initializes the panel for a new expense.
     */
    @Override
    public void initForNew(Object object) {
        // The object must be an IWydatek, or the cast throws; the banner is set and the expense
        // bound before the superclass hook runs.
        informationPanel.setText(getResourceLoader().getText("wydatek.panel.informationPanel.new.text"));
        setWydatek((IWydatek) object);
        super.initForNew(object);
    }

    /**
     * Initializes the panel for editing an expense.
     */
    @Override
    public void initForEdit(Object object) {
        informationPanel.setText(getResourceLoader().getText("wydatek.panel.informationPanel.edit.text"));
        setWydatek((IWydatek) object);
        super.initForEdit(object);
    }

    /**
     * Initializes the panel for previewing an expense.
     */
    @Override
    public void initForPreview(Object object) {
        informationPanel.setText(getResourceLoader().getText("wydatek.panel.informationPanel.preview.text"));
        // Unlike the other three modes, the superclass hook runs here before the expense is bound
        // and the widgets are refilled.
        super.initForPreview(object);
        setWydatek((IWydatek) object);
    }

    /**
     * Initializes the panel for searching expenses.
     */
    @Override
    public void initForFind(Object object) {
        informationPanel.setText(getResourceLoader().getText("wydatek.panel.informationPanel.find.text"));
        setWydatek((IWydatek) object);
        super.initForFind(object);
    }

    /**
     * Returns Wydatekdata.
     * 
     * @return Wydatekdata
     */
    public IWydatek getWydatek() {
        return wydatek;
    }

    /**
     * Set the wydatek.
     * 
     * @param wydatek
     *            the wydatek to set.
     */
    public void setWydatek(IWydatek wydatek) {
        // Binding always reloads every widget; passing null fails inside updateComponent, which
        // reads from the expense without a null check.
        this.wydatek = wydatek;
        updateComponent();
    }

    /**
     * Sets the enabled state of this component.
     * 
     * @param enabled
     *            True to enable this component, false to disable this
     *            component.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Propagates the state to the editable controls and to the add-CPV action; the rodzaj
        // chooser, the estimated-value fields, the creation date and the euro spinner are left
        // untouched, so they keep the state set in the constructor or in updateComponent.
        super.setEnabled(enabled);
        zamowieniaChooser.setEnabled(enabled);
        numberChooser.setEnabled(enabled);
        dateCalendarChooser.setEnabled(enabled);
        typeComboBox.setEnabled(enabled);
        znacznikComboBox.setEnabled(enabled);
        nameComboBox.setEnabled(enabled);
        customerChooser.setEnabled(enabled);
        cpvChooser.setEnabled(enabled);
        addNewCPVAction.setEnabled(enabled);
        nettoNumberSpinner.setEnabled(enabled);
        currencyChooser.setEnabled(enabled);
        info1TextField.setEnabled(enabled);
        descriptionPanel.setEnabled(enabled);
    }

    /**
     * Update here all the components in the Panel.
     */
    public void updateComponent() {
        // Listeners come off first so that the programmatic setValue and setSelected calls below
        // do not run the delegates, which would write half-loaded values back into the expense and
        // fire change events during loading.
        zamowieniaChooser.removeValueObjectListener(zamowieniaDelegate);
        numberChooser.removeValueObjectListener(numberDelegate);
        dateCalendarChooser.removeChangeListener(dateDelegate);
        typeComboBox.removeItemListener(typeDelegate);
        znacznikComboBox.removeItemListener(znacznikDelegate);
        nameComboBox.removeItemListener(nameDelegate);
        rodzajChooser.removeValueObjectListener(rodzajDelegate);
        customerChooser.removeValueObjectListener(customerDelegate);
        cpvChooser.removeValueObjectListener(cpvDelegate);
        nettoNumberSpinner.removeChangeListener(nettoDelegate);
        currencyChooser.removeValueObjectListener(currencyDelegate);
        info1TextField.getDocument().removeDocumentListener(info1Delegate);
        descriptionPanel.removeDocumentListener(descriptionDelegate);
        // The expense must be non-null from here on; these lines only print its rate and order to
        // standard output.
        System.out.println("Rate: " + wydatek.getRate());
        System.out.println("Zamowienie: " + wydatek.getZamowienie());
        // For an expense tied to its order, the order picker and the estimated netto, euro and
        // currency rows are hidden, the order chooser is disabled, and the rodzaj chooser becomes
        // editable if the panel is, showing the order's rodzaj; this branch requires getZamowienie
        // to be non-null.
        if (wydatek.isWydatekDoZamowienia()) {
            zamowieniePanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(
                    "wydatek.panel.zamowieniePanel.bez.title")));
            zamowieniaChooser.getZamowienieLabel().setVisible(false);
            zamowieniaChooser.getZamowienieComboBoxPanel().setVisible(false);
            zamowieniaChooser.getZamowienieEditButton().setVisible(false);
            zamowieniaChooser.getZamowienieAddButton().setVisible(false);
            zamowieniaChooser.getZamowienieChangeButton().setVisible(false);
            nettoSzacunkowaLabel.setVisible(false);
            nettoSzacunkowaNumberSpinner.setVisible(false);
            euroSzacunkowaLabel.setVisible(false);
            euroSzacunkowaNumberSpinner.setVisible(false);
            currencySzacunkowaChooser.getCurrencyLabel().setVisible(false);
            currencySzacunkowaChooser.getCurrencyComboBoxPanel().setVisible(false);
            currencySzacunkowaChooser.getCurrencyEditButton().setVisible(false);
            currencySzacunkowaChooser.getCurrencyAddButton().setVisible(false);
            currencySzacunkowaChooser.getCurrencyChangeButton().setVisible(false);
            zamowieniaChooser.setEnabled(false);
            rodzajChooser.setEnabled(isEnabled());
            rodzajChooser.setRodzaj(wydatek.getZamowienie().getRodzaj());
        }
        // Passing true reloads the CPV list from the order's rodzaj before cpvChooser.setCPVData
        // below selects the expense's code, so that the code can be found among the choices.
        updateZamowienie(true);
        // With no rate yet, the euro currency data for the expense date is fetched and assigned to
        // the expense, and to its order when tied; if the lookup finds nothing, the expense keeps
        // whatever currency it had.
        if (wydatek.getRate() == null) {
            ICurrencyData currencyData = DAOManager.sharedInstance(getAppMain()).getCurrencyDAO()
                    .findCurrencyData(wydatek.getDate(), "EUR");
            if (currencyData != null) {
                wydatek.setCurrencyData(currencyData);
                if (wydatek.isWydatekDoZamowienia()) {
                    wydatek.getZamowienie().setCurrencyData(wydatek.getCurrencyData());
                }
            }
        }
        // From here, every widget is filled from the expense, including the currency that may have
        // just been assigned above.
        zamowieniaChooser.setZamowienie(wydatek.getZamowienie());
        numberChooser.setNumber(wydatek.getNumber());
        // A missing creation date is shown as today's date on the disabled chooser only; the
        // expense itself is not changed.
        if (wydatek.getCreateDate() == null) {
            createDateCalendarChooser.setDate(new Date());
        } else {
            createDateCalendarChooser.setDate(wydatek.getCreateDate());
        }
        dateCalendarChooser.setDate(wydatek.getDate());
        typeComboBox.setSelectedType(wydatek.getType());
        znacznikComboBox.setSelectedZnacznik(wydatek.getZnacznik());
        nameComboBox.setSelectedItem(wydatek.getName());
        customerChooser.setCustomer(wydatek.getCustomer());
        cpvChooser.setCPVData(wydatek.getCPVData());
        nettoNumberSpinner.setValue(wydatek.getNetto());
        currencyChooser.setCurrencyData(wydatek.getCurrencyData());
        euroNumberSpinner.setValue(wydatek.getEuro());
        info1TextField.setText(wydatek.getInfo1());
        descriptionPanel.setText(wydatek.getDescription());
        // Listeners are re-attached in the same set they were removed, so user edits flow back to
        // the expense only after loading has finished.
        zamowieniaChooser.addValueObjectListener(zamowieniaDelegate);
        numberChooser.addValueObjectListener(numberDelegate);
        dateCalendarChooser.addChangeListener(dateDelegate);
        typeComboBox.addItemListener(typeDelegate);
        znacznikComboBox.addItemListener(znacznikDelegate);
        nameComboBox.addItemListener(nameDelegate);
        rodzajChooser.addValueObjectListener(rodzajDelegate);
        customerChooser.addValueObjectListener(customerDelegate);
        cpvChooser.addValueObjectListener(cpvDelegate);
        nettoNumberSpinner.addChangeListener(nettoDelegate);
        currencyChooser.addValueObjectListener(currencyDelegate);
        info1TextField.getDocument().addDocumentListener(info1Delegate);
        descriptionPanel.addDocumentListener(descriptionDelegate);
    }

    /**
     * Update Zamowienie.
     */
    private void updateZamowienie(boolean updateCPV) {
        try {
            if (updateCPV) {
                // The CPV choices come from the order's rodzaj; with no order or no rodzaj, the
                // list is cleared with null.
                if (wydatek != null && wydatek.getZamowienie() != null && wydatek.getZamowienie().getRodzaj() != null) {
                    cpvChooser.setCPVDataArray(wydatek.getZamowienie().getRodzaj().getCPVDataArray());
                } else {
                    cpvChooser.setCPVDataArray(null);
                }
            }
            // Copies the order's estimated netto, currency and euro into the read-only fields;
            // with no order, these fields keep their previous values.
            if (wydatek != null && wydatek.getZamowienie() != null) {
                IZamowienie zamowienie = wydatek.getZamowienie();
                // When the expense is not tied to its order, the disabled rodzaj chooser only
                // mirrors the order's rodzaj; when it is tied, the rodzaj is edited through
                // RodzajDelegate instead.
                if (!wydatek.isWydatekDoZamowienia()) {
                    rodzajChooser.setRodzaj(zamowienie.getRodzaj());
                }
                nettoSzacunkowaNumberSpinner.setValue(zamowienie.getNettoSzacunkowa());
                currencySzacunkowaChooser.getCurrencyComboBox().setSelectedItem(zamowienie.getCurrencyData());
                euroSzacunkowaNumberSpinner.setValue(zamowienie.getEuroSzacunkowa());
            }
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }

    /**
     * ZamowieniaDelegate
     */
    private class ZamowieniaDelegate implements ValueObjectListener {
        @Override
        public void objectChanged(ValueObjectEvent action) {
            // A new order changes the allowed CPV codes, so the CPV list is reloaded from its
            // rodzaj along with the estimated values.
            wydatek.setZamowienie(zamowieniaChooser.getSelectedZamowienie());
            updateZamowienie(true);
            fireValueObjectChanged();
        }
    }

    /**
     * NumberDelegate
     */
    private class NumberDelegate implements ValueObjectListener {
        @Override
        public void objectChanged(ValueObjectEvent action) {
            wydatek.setNumber(numberChooser.getNumber());
            fireValueObjectChanged();
        }
    }

    /**
     * DateDelegate
     */
    private class DateDelegate implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent action) {
            // Each date change looks up the euro currency data for that day; if found, it is
            // selected in the currency chooser by id, otherwise a warning is shown and the
            // currency selection is left as it was.
            wydatek.setDate(dateCalendarChooser.getSelectedDate());
            ICurrencyData currencyData = DAOManager.sharedInstance(getAppMain()).getCurrencyDAO()
                    .findCurrencyData(wydatek.getDate(), "EUR");
            if (currencyData != null) {
                currencyChooser.setCurrencyDataById(currencyData.getId());
            } else {
                getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("wydatek.panel.currency.warning"));
            }
            // For an expense tied to its order, the order takes the same date, and the estimated
            // fields are refreshed without touching the CPV list.
            if (wydatek.isWydatekDoZamowienia()) {
                wydatek.getZamowienie().setDate(wydatek.getDate());
                updateZamowienie(false);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * TypeDelegate
     */
    private class TypeDelegate implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent action) {
            // Copies the selected type into the expense on every item event and prints it to
            // standard output.
            wydatek.setType(typeComboBox.getSelectedType());
            System.out.println("Wydatek TYPE: " + wydatek.getType());
            fireValueObjectChanged();
        }
    }

    /**
     * ZnacznikDelegate
     */
    private class ZnacznikDelegate implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent action) {
            // Copies the selected marker into the expense on every item event and prints it to
            // standard output.
            wydatek.setZnacznik(znacznikComboBox.getSelectedZnacznik());
            System.out.println("Wydatek Znacznik: " + wydatek.getZnacznik());
            fireValueObjectChanged();
        }
    }

    /**
     * NameDelegate
     */
    private class NameDelegate implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent action) {
            // The typed or chosen name is stored trimmed, and an empty selection becomes null.
            if (nameComboBox.getSelectedItem() != null) {
                wydatek.setName(((String) nameComboBox.getSelectedItem()).trim());
            } else {
                wydatek.setName(null);
            }
            // For an expense tied to its order, the name also becomes the order's subject, and the
            // order combo box is reselected so it shows the new text.
            if (wydatek.isWydatekDoZamowienia()) {
                wydatek.getZamowienie().setPrzedmiot(wydatek.getName());
                // The order listener is detached during the reselection so that, should it raise a
                // value event, ZamowieniaDelegate does not replace the expense's order or reload
                // the CPV list.
                zamowieniaChooser.removeValueObjectListener(zamowieniaDelegate);
                // selecting a different item first forces the combo box to refresh the order's text
                zamowieniaChooser.getZamowieniaComboBox().setSelectedItem("dasdasda");
                zamowieniaChooser.getZamowieniaComboBox().setSelectedItem(wydatek.getZamowienie());
                zamowieniaChooser.getZamowieniaComboBox().repaint();
                zamowieniaChooser.addValueObjectListener(zamowieniaDelegate);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * RodzajDelegate
     */
    private class RodzajDelegate implements ValueObjectListener {
        @Override
        public void objectChanged(ValueObjectEvent action) {
            try {
                // Rodzaj edits have an effect only for an expense tied to its order: the order
                // takes the new rodzaj, and the CPV choices are rebuilt from it, or cleared when
                // none is selected.
                if (wydatek.isWydatekDoZamowienia()) {
                    wydatek.getZamowienie().setRodzaj(rodzajChooser.getSelectedRodzaj());
                    if (wydatek != null && wydatek.getZamowienie() != null && wydatek.getZamowienie().getRodzaj() != null) {
                        cpvChooser.setCPVDataArray(wydatek.getZamowienie().getRodzaj().getCPVDataArray());
                    } else {
                        cpvChooser.setCPVDataArray(null);
                    }
                    fireValueObjectChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * CustomerDelegate
     */
    private class CustomerDelegate implements ValueObjectListener {
        @Override
        public void objectChanged(ValueObjectEvent action) {
            // Copies the chosen customer into the expense and announces the change.
            wydatek.setCustomer(customerChooser.getSelectedCustomer());
            fireValueObjectChanged();
        }
    }

    /**
     * CPVDelegate
     */
    private class CPVDelegate implements ValueObjectListener {
        @Override
        public void objectChanged(ValueObjectEvent action) {
            // Copies the chosen CPV code into the expense and announces the change.
            wydatek.setCPVData(cpvChooser.getSelectedCPVData());
            fireValueObjectChanged();
        }
    }

    /**
     * NettoDelegate
     */
    private class NettoDelegate extends JSCommonAdapter {
        @Override
        public void valueChanged(Object event) {
            // The expense recomputes its euro value from the new netto, and the disabled euro
            // spinner is refreshed from it.
            wydatek.setFromNetto(nettoNumberSpinner.getNumberValue().doubleValue());
            euroNumberSpinner.setValue(wydatek.getEuro());
            if (wydatek.isWydatekDoZamowienia()) {
                // For a tied expense, the netto also becomes the order's estimated netto, and the
                // read-only estimated fields are refreshed.
                wydatek.getZamowienie().setNettoSzacunkowa(wydatek.getNetto());
                updateZamowienie(false);
                System.out.println("Netto: " + wydatek.getZamowienie().getNettoSzacunkowa());
            }
            fireValueObjectChanged();
        }
    }

    /**
     * CurrencyDelegate
     */
    private class CurrencyDelegate implements ValueObjectListener {
        @Override
        public void objectChanged(ValueObjectEvent action) {
            // Changing the currency changes the euro value derived by the expense, so the euro
            // spinner is refreshed; a tied order takes the same currency.
            wydatek.setCurrencyData(currencyChooser.getSelectedCurrencyData());
            euroNumberSpinner.setValue(wydatek.getEuro());
            if (wydatek.isWydatekDoZamowienia()) {
                wydatek.getZamowienie().setCurrencyData(wydatek.getCurrencyData());
                updateZamowienie(false);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * Info1Delegate
     */
    private class Info1Delegate extends AbstractDocumentListener {
        @Override
        public void changed(DocumentEvent event) {
            // Blank or whitespace-only input is stored as null, any other input trimmed; for
            // example, "  ab " is stored as "ab".
            if (!StringUtil.isEmpty(info1TextField.getText().trim())) {
                wydatek.setInfo1(info1TextField.getText().trim());
            } else {
                wydatek.setInfo1(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * DescriptionDelegate
     */
    private class DescriptionDelegate extends AbstractDocumentListener {
        @Override
        public void changed(DocumentEvent event) {
            // Unlike info1, an empty description is stored as an empty string, not null, and is
            // also copied onto a tied order.
            wydatek.setDescription(descriptionPanel.getText().trim());
            if (wydatek.isWydatekDoZamowienia()) {
                wydatek.getZamowienie().setDescription(wydatek.getDescription());
                updateZamowienie(false);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * AddNewCPVAction
     */
    private class AddNewCPVAction extends AbstractAppAction {
        public AddNewCPVAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "wydatek.panel.addNewCPV.action");
        }

        @Override
        public void actionPerformed(ActionEvent action) {
            try {
                // Adding a CPV code needs both an order and its rodzaj; each missing piece raises
                // a DAOException with a localized message, which the catch below shows to the
                // user.
                if (wydatek.getZamowienie() == null) {
                    throw new DAOException(getResourceLoader().getText("wydatek.panel.addNewCPV.zamowienie.exception"));
                }
                IRodzaj rodzaj = wydatek.getZamowienie().getRodzaj();
                if (rodzaj == null) {
                    throw new DAOException(getResourceLoader().getText("wydatek.panel.addNewCPV.rodzaj.exception"));
                }
                // A CPVTree seeded with the rodzaj's current codes is used to build the enlarged
                // code list without changing the rodzaj yet.
                CPVTree cpvTree = new CPVTree(getAppMain());
                cpvTree.setCPVDataArray(rodzaj.getCPVDataArray());
                // The search dialog returns the chosen code, or null when the user picks nothing,
                // in which case the action ends with no changes.
                ICPVData cpvData = CPVSearchDialog.createSharedInstance(getParentComponent(), getAppMain()).showChooseCPVDialog(
                        null);
                if (cpvData != null) {
                    cpvTree.addCPVData(cpvData);
                    // The confirmation text is formatted with the chosen code as argument {0} and
                    // the rodzaj as argument {1}; declining leaves the rodzaj and the expense
                    // unchanged.
                    if (getAppMain().showConfirm(
                            getParentComponent(),
                            MessageFormat.format(getResourceLoader().getText("wydatek.panel.addNewCPV.question"), cpvData, rodzaj))) {
                        // On confirmation, the rodzaj takes the enlarged list and is stored
                        // through the DAO, and the order then holds the returned instance rather
                        // than the one that was edited.
                        rodzaj.setCPVDataArray(cpvTree.getCPVDataArray());
                        IRodzajDAO rodzajDAO = (IRodzajDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRodzajDAO.class);
                        IRodzaj resultRodzaj = rodzajDAO.storeRodzaj(rodzaj);
                        wydatek.getZamowienie().setRodzaj(resultRodzaj);
                        // The CPV choices are rebuilt from the stored rodzaj before the new code
                        // is selected, so the chooser can find it; the expense is also given the
                        // code directly.
                        cpvChooser.setCPVDataArray(wydatek.getZamowienie().getRodzaj().getCPVDataArray());
                        cpvChooser.setCPVData(cpvData);
                        wydatek.setCPVData(cpvData);
                    }
                }
            } catch (Exception e) {
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Document that rejects inserts exceeding the given length limit.
     */
    class JTextFieldLimit extends PlainDocument {
        /**
         * Maximum total document length in characters; inserts that would pass it are dropped.
         */
        private int limit;

        JTextFieldLimit(int limit) {
            super();
            this.limit = limit;
        }

        JTextFieldLimit(int limit, boolean upper) {
            super();
            this.limit = limit;
        }

        @Override
        public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
            // A null insert is ignored rather than passed to the superclass.
            if (str == null) {
                return;
            }
            // An insert is accepted whole or rejected whole, never truncated; with a limit of 120
            // and 118 characters present, inserting "abc" gives 121 and is refused, while "ab"
            // gives 120 and is accepted.
            if ((getLength() + str.length()) <= limit) {
                super.insertString(offset, str, attr);
            }
        }
    }
}
