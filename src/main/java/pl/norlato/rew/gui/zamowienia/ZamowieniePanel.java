/*
 * A Swing form that shows one IZamowienie and writes each user edit straight back into that same
 * object. The constructor builds the choosers, check boxes, spinners and combo boxes and lays them
 * out in centerPanel, between an information banner and a description panel. Each initFor* mode
 * method sets the banner text and calls setZamowienie, which stores the object and runs
 * updateComponent. updateComponent detaches every delegate, copies the object's values into the
 * controls, then attaches the delegates again. From then on each private delegate class reacts to
 * its control (DataUmowyDelegate to four), copies the value into zamowienie and calls
 * fireValueObjectChanged.
 */
package pl.norlato.rew.gui.zamowienia;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JCalendarChooser;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.comp.NumberChooser;
import pl.norlato.application.gui.currency.comp.CurrencyChooser;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.gui.rodzaj.comp.RodzajChooser;
import pl.norlato.rew.gui.zamowienia.comp.ZamowieniaStatusComboBox;

/**
 * Extends PENFPanel, whose constructor, resource loader, layout helpers, mode methods and
 * fireValueObjectChanged are used here; the panel's own state is its controls, its delegate
 * instances and the current zamowienie.
 */
public class ZamowieniePanel extends PENFPanel {
    /**
     * Shows the mode text chosen by whichever initFor* method ran last.
     */
    private InformationPanel informationPanel = new InformationPanel();

    private GridBagPanel centerPanel = new GridBagPanel();

    private NumberChooser numberChooser;

    private CafeCheckBox noNumberCheckBox;

    private NumberChooser numerRejestruUmowChooser;

    private CafeLabel createDateLabel;

    /**
     * Display only: it is disabled at the end of the constructor, setEnabled leaves it alone and
     * no delegate listens to it, so nothing shown here is written to zamowienie.
     */
    private JCalendarChooser createDateCalendarChooser = new JCalendarChooser();

    private CafeLabel dateLabel;

    private JCalendarChooser dateCalendarChooser = new JCalendarChooser();

    private CafeLabel statusLabel;

    private ZamowieniaStatusComboBox statusComboBox;

    private CafeLabel przedmiotLabel;

    private AppAutoCompletionComboBox przedmiotComboBox;

    private RodzajChooser rodzajChooser;

    private CustomerChooser customerChooser;

    private NumberChooser numerPostepowaniaChooser;

    private CafeCheckBox postepowanieWCzPakietCheckBox;

    private CafeLabel komorkaWnioskujacaLabel;

    private AppAutoCompletionComboBox komorkaWnioskujacaComboBox;

    private CafeLabel dataUmowyLabel;

    private CafeCheckBox dataUmowyOdCheckBox;

    private JCalendarChooser dataUmowyOdCalendarChooser = new JCalendarChooser();

    private CafeCheckBox dataUmowyDoCheckBox;

    private JCalendarChooser dataUmowyDoCalendarChooser = new JCalendarChooser();

    private CafeLabel nettoSzacunkowaLabel;

    private CafeNumberSpinner nettoSzacunkowaNumberSpinner = new CafeNumberSpinner(
            new Double(0), 2, new Double(0));

    private CafeLabel euroLabel;

    /**
     * Read-only result: disabled in the constructor and skipped by setEnabled. updateComponent,
     * NettoSzacunkowaDelegate and CurrencyDelegate fill it from zamowienie.getEuroSzacunkowa(), so
     * it follows net amount and currency changes without being editable.
     */
    private CafeNumberSpinner euroNumberSpinner = new CafeNumberSpinner(
            new Double(0), 2, new Double(0));

    private CurrencyChooser currencyChooser;

    private DescriptionPanel descriptionPanel = new DescriptionPanel();

    /**
     * Each delegate is created once and kept in a field so updateComponent can remove exactly the
     * instance it added before; a fresh instance per call could never be removed, and
     * registrations would pile up.
     */
    private NumberDelegate numberDelegate = new NumberDelegate();

    private NoNumberDelegate noNumberDelegate = new NoNumberDelegate();

    private NumerRejestruUmowDelegate numerRejestruUmowDelegate = new NumerRejestruUmowDelegate();

    private DateDelegate dateDelegate = new DateDelegate();

    private StatusDelegate statusDelegate = new StatusDelegate();

    private PrzedmiotDelegate przedmiotDelegate = new PrzedmiotDelegate();

    private RodzajDelegate rodzajDelegate = new RodzajDelegate();

    private CustomerDelegate customerDelegate = new CustomerDelegate();

    private NumerPostepowaniaDelegate numerPostepowaniaDelegate = new NumerPostepowaniaDelegate();

    private PostepowanieWCzPakietDelegate postepowanieWCzPakietDelegate = new PostepowanieWCzPakietDelegate();

    private KomorkaWnioskujacaDelegate komorkaWnioskujacaDelegate = new KomorkaWnioskujacaDelegate();

    /**
     * One instance serves both contract-date check boxes, as an ItemListener, and both
     * contract-date calendars, as a ChangeListener.
     */
    private DataUmowyDelegate dataUmowyDelegate = new DataUmowyDelegate();

    private NettoSzacunkowaDelegate nettoSzacunkowaDelegate = new NettoSzacunkowaDelegate();

    private CurrencyDelegate currencyDelegate = new CurrencyDelegate();

    private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

    /**
     * The object being edited. It stays null until setZamowienie is first called, and no delegate
     * is attached before then; updateComponent and every delegate dereference it without a null
     * check, so it must be set before any refresh or user edit.
     */
    private IZamowienie zamowienie;

    /**
     * Builds and lays out the controls only; no delegates are registered here, so nothing reaches
     * a model until setZamowienie runs. Any exception from the choosers or the DAO lookups passes
     * straight to the caller.
     */
    public ZamowieniePanel(final Component parentComponent, final AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        numberChooser = new NumberChooser(getParentComponent(), getAppMain());
        numberChooser.getLabel().setNotNull(true);
        numberChooser.getLabel().setText(getResourceLoader().getText("zamowienie.panel.number.label"));

        noNumberCheckBox = new CafeCheckBox(getResourceLoader(), "zamowienie.panel.noNumber.checkBox");

        numerRejestruUmowChooser = new NumberChooser(getParentComponent(), getAppMain(), false);
        numerRejestruUmowChooser.getLabel().setText(
                getResourceLoader().getText("zamowienie.panel.numerRejestruUmow.label"));

        statusComboBox = new ZamowieniaStatusComboBox(getAppMain());
        rodzajChooser = new RodzajChooser(getParentComponent(), getAppMain());
        rodzajChooser.getRodzajLabel().setNotNull(true);
        rodzajChooser.getRodzajLabel().setText(rodzajChooser.getRodzajLabel().getText());
        customerChooser = new CustomerChooser(getParentComponent(), getAppMain());
        numerPostepowaniaChooser = new NumberChooser(getParentComponent(), getAppMain(), false);
        numerPostepowaniaChooser.getLabel().setText(
                getResourceLoader().getText("zamowienie.panel.numerPostepowania.label"));
        numerPostepowaniaChooser.getLabel().setNotNull(false);

        postepowanieWCzPakietCheckBox = new CafeCheckBox(getResourceLoader(),
                "zamowienie.panel.postepowanieWCzPakiet.checkBox");

        komorkaWnioskujacaLabel = new CafeLabel(getResourceLoader(), "zamowienie.panel.komorkaWnioskujaca.label",
                createDateCalendarChooser);
        // The suggestion list is read once from the auto-data store under its key and sorted;
        // entries added to the store later show up only in panels built after that.
        komorkaWnioskujacaComboBox = new AppAutoCompletionComboBox(
                DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData(
                        "zamowienie.komorkaWnioskujaca").toSortedArray(), false);

        dataUmowyLabel = new CafeLabel(getResourceLoader(), "zamowienie.panel.dataUmowy.label");

        dataUmowyOdCheckBox = new CafeCheckBox(getResourceLoader(), "zamowienie.panel.dataUmowyOd.checkBox");
        dataUmowyOdCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);

        dataUmowyDoCheckBox = new CafeCheckBox(getResourceLoader(), "zamowienie.panel.dataUmowyDo.checkBox");
        dataUmowyDoCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);

        currencyChooser = new CurrencyChooser(getParentComponent(), getAppMain());

        przedmiotComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
                .getAutoDataDAO().getAutoData("zamowienie.przedmiot").toSortedArray(), false);

        createDateLabel = new CafeLabel(getResourceLoader(), "zamowienie.panel.createDate.label",
                createDateCalendarChooser);
        dateLabel = new CafeLabel(getResourceLoader(), "zamowienie.panel.date.label", dateCalendarChooser, true);
        statusLabel = new CafeLabel(getResourceLoader(), "zamowienie.panel.status.label", statusComboBox);
        przedmiotLabel = new CafeLabel(getResourceLoader(), "zamowienie.panel.przedmiot.label",
                przedmiotComboBox, true);
        nettoSzacunkowaLabel = new CafeLabel(getResourceLoader(), "zamowienie.panel.nettoSzacunkowa.label",
                nettoSzacunkowaNumberSpinner);

        euroLabel = new CafeLabel(getResourceLoader(), "zamowienie.panel.euro.label", euroNumberSpinner);

        dateCalendarChooser.setOnlyDate();

        // centerPanel's constraints object is shared by every following addComponent call, so each
        // fill, inset or anchor set below stays in force until it is changed again.
        centerPanel.getConstraints().fill = GridBagConstraints.BOTH;

        centerPanel.addComponent(numberChooser.getLabel(), 0, 0, 0, 0);
        centerPanel.addComponent(numberChooser.getTextFieldPanel(), 0, 1, 0, 0);
        centerPanel.addComponent(noNumberCheckBox, 0, 2, 0, 0);

        centerPanel.addComponent(numerRejestruUmowChooser.getLabel(), 1, 0, 0, 0);
        centerPanel.addComponent(numerRejestruUmowChooser.getTextFieldPanel(), 1, 1, 0, 0);

        centerPanel.addComponent(createDateLabel, 2, 0, 0, 0);
        centerPanel.addComponent(createDateCalendarChooser, 2, 1, 0, 0);

        centerPanel.addComponent(dateLabel, 3, 0, 0, 0);
        centerPanel.addComponent(dateCalendarChooser, 3, 1, 0, 0);
        centerPanel.addComponent(statusLabel, 3, 2, 0, 0);
        centerPanel.addComponent(statusComboBox, 3, 3, 0, 0, 9, 1);

        centerPanel.addComponent(rodzajChooser.getRodzajLabel(), 4, 0, 0, 0);
        // For a chooser row the combo box panel gets no right inset, the middle buttons no side
        // insets and the last button no left inset. The combo and its three buttons then sit flush
        // as one group, with the 5-pixel gap only at the group's outer edges. The customer and
        // currency rows repeat this pattern.
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        centerPanel.addComponent(rodzajChooser.getRodzajComboBoxPanel(), 4, 1, 1, 0, 11,
                1);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        centerPanel.addComponent(rodzajChooser.getRodzajEditButton(), 4, 11, 0, 0);
        centerPanel.addComponent(rodzajChooser.getRodzajAddButton(), 4, 12, 0, 0);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        centerPanel.addComponent(rodzajChooser.getRodzajChangeButton(), 4, 13, 0, 0);
        // Insets go back to 5 on every side before the next row; without this reset the following
        // label would inherit the last button's zero left inset.
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        // Only the przedmiot label is anchored to the top of its cell; the anchor returns to
        // CENTER right after it is added.
        centerPanel.getConstraints().anchor = GridBagConstraints.NORTH;
        centerPanel.addComponent(przedmiotLabel, 5, 0, 0, 0);


        centerPanel.getConstraints().anchor = GridBagConstraints.CENTER;
        centerPanel.addComponent(przedmiotComboBox, 5, 1, 1, 0, 11, 1);
        centerPanel.addComponent(customerChooser.getCustomerLabel(), 6, 0, 0, 0);

        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        centerPanel.addComponent(customerChooser.getCustomerComboBoxPanel(), 6, 1, 1, 0, 11,
                1);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        centerPanel.addComponent(customerChooser.getCustomerEditButton(), 6, 11, 0, 1);
        centerPanel.addComponent(customerChooser.getCustomerAddButton(), 6, 12, 0, 1);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        centerPanel.addComponent(customerChooser.getCustomerChangeButton(), 6, 13, 0, 1);

        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        centerPanel.addComponent(numerPostepowaniaChooser.getLabel(), 7, 0, 0, 0);

        centerPanel
                .addComponent(numerPostepowaniaChooser.getTextFieldPanel(), 7, 1, 1, 0);
        centerPanel.addComponent(postepowanieWCzPakietCheckBox, 7, 3, 0, 0, 9, 1);

        centerPanel.addComponent(komorkaWnioskujacaLabel, 8, 0, 0, 0);
        centerPanel.addComponent(komorkaWnioskujacaComboBox, 8, 1, 1, 0, 11, 1);

        centerPanel.addComponent(dataUmowyLabel, 9, 0, 0, 0);
        centerPanel.addComponent(dataUmowyOdCheckBox, 9, 1, 0, 0);
        centerPanel.addComponent(dataUmowyOdCalendarChooser, 9, 2, 0, 0);
        centerPanel.addComponent(dataUmowyDoCheckBox, 9, 3, 0, 0);
        centerPanel.addComponent(dataUmowyDoCalendarChooser, 9, 4, 0, 0);

        centerPanel.addComponent(nettoSzacunkowaLabel, 17, 0, 0, 0);
        centerPanel.addComponent(nettoSzacunkowaNumberSpinner, 17, 1, 0, 0);
        centerPanel.addComponent(euroLabel, 19, 0, 0, 0);
        centerPanel.addComponent(euroNumberSpinner, 19, 1, 0, 0);

        centerPanel.addComponent(currencyChooser.getCurrencyLabel(), 19, 3, 0, 0);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        centerPanel.addComponent(currencyChooser.getCurrencyComboBoxPanel(), 19, 4, 1, 0,
                8, 1);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        centerPanel.addComponent(currencyChooser.getCurrencyEditButton(), 19, 11, 0, 0);
        centerPanel.addComponent(currencyChooser.getCurrencyAddButton(), 19, 12, 0, 0);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        centerPanel.addComponent(currencyChooser.getCurrencyChangeButton(), 19, 13, 0, 0);

        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);


        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(
                "zamowienie.panel.informationPanel.title")));
        centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(
                "zamowienie.panel.centerPanel.title")));

        descriptionPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(
                "zamowienie.panel.descriptionPanel.title")));

        // The outer panel stacks the banner, the field grid and the description panel in one
        // column, each with a 5-pixel top inset.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1, 0);
        addComponent(centerPanel, 1, 0, 1, 0);
        addComponent(descriptionPanel, 3, 0, 1, 1);

        // These two controls are disabled once here and setEnabled never touches them, so they
        // stay read-only in every mode.
        createDateCalendarChooser.setEnabled(false);
        euroNumberSpinner.setEnabled(false);

    }

    /**
     * Each initFor* method sets its banner text and then calls setZamowienie, so the controls hold
     * the object's values before the superclass handles the mode. The argument must be an
     * IZamowienie, or the cast throws ClassCastException.
     */
    public void initForNew(final Object object) {
        informationPanel.setText(getResourceLoader().getText("zamowienie.panel.informationPanel.new.text"));
        setZamowienie((IZamowienie) object);
        super.initForNew(object);
    }

    public void initForEdit(final Object object) {
        informationPanel.setText(getResourceLoader().getText("zamowienie.panel.informationPanel.edit.text"));
        setZamowienie((IZamowienie) object);
        super.initForEdit(object);
    }

    public void initForPreview(final Object object) {
        informationPanel.setText(getResourceLoader().getText("zamowienie.panel.informationPanel.preview.text"));
        setZamowienie((IZamowienie) object);
        super.initForPreview(object);
    }

    public void initForFind(final Object object) {
        informationPanel.setText(getResourceLoader().getText("zamowienie.panel.informationPanel.find.text"));
        setZamowienie((IZamowienie) object);
        super.initForFind(object);
    }

    public IZamowienie getZamowienie() {
        return zamowienie;
    }

    /**
     * Replacing the object always refreshes every control. Passing null makes updateComponent
     * throw a NullPointerException at its first use of zamowienie.
     */
    public void setZamowienie(final IZamowienie zamowienie) {
        this.zamowienie = zamowienie;
        updateComponent();
    }

    /**
     * Switches the editable controls together with the panel. createDateCalendarChooser and
     * euroNumberSpinner are not in this list and keep the disabled state set in the constructor.
     */
    public void setEnabled(final boolean enable) {
        super.setEnabled(enable);
        numberChooser.setEnabled(enable);
        noNumberCheckBox.setEnabled(enable);
        numerRejestruUmowChooser.setEnabled(enable);
        dateCalendarChooser.setEnabled(enable);
        statusComboBox.setEnabled(enable);
        przedmiotComboBox.setEnabled(enable);
        rodzajChooser.setEnabled(enable);
        customerChooser.setEnabled(enable);
        numerPostepowaniaChooser.setEnabled(enable);
        postepowanieWCzPakietCheckBox.setEnabled(enable);
        komorkaWnioskujacaComboBox.setEnabled(enable);
        dataUmowyOdCheckBox.setEnabled(enable);
        dataUmowyOdCalendarChooser.setEnabled(enable);
        dataUmowyDoCheckBox.setEnabled(enable);
        dataUmowyDoCalendarChooser.setEnabled(enable);
        nettoSzacunkowaNumberSpinner.setEnabled(enable);
        currencyChooser.setEnabled(enable);
        descriptionPanel.setEnabled(enable);
    }

    /**
     * Listeners come off first because the setters below change control state, and
     * JCheckBox.setSelected, for one, fires item events. With the delegates still attached,
     * loading would write values back into zamowienie and fire change notifications for data the
     * user never edited. The matching add calls at the end keep one registration per delegate,
     * however often this method runs.
     */
    public void updateComponent() {
        numberChooser.removeValueObjectListener(numberDelegate);
        noNumberCheckBox.removeItemListener(noNumberDelegate);
        numerRejestruUmowChooser.removeValueObjectListener(numerRejestruUmowDelegate);
        dateCalendarChooser.removeChangeListener(dateDelegate);
        statusComboBox.removeItemListener(statusDelegate);
        przedmiotComboBox.removeItemListener(przedmiotDelegate);
        rodzajChooser.removeValueObjectListener(rodzajDelegate);
        customerChooser.removeValueObjectListener(customerDelegate);
        numerPostepowaniaChooser.removeValueObjectListener(numerPostepowaniaDelegate);
        postepowanieWCzPakietCheckBox.removeItemListener(postepowanieWCzPakietDelegate);
        komorkaWnioskujacaComboBox.removeItemListener(komorkaWnioskujacaDelegate);
        dataUmowyOdCheckBox.removeItemListener(dataUmowyDelegate);
        dataUmowyOdCalendarChooser.removeChangeListener(dataUmowyDelegate);
        dataUmowyDoCheckBox.removeItemListener(dataUmowyDelegate);
        dataUmowyDoCalendarChooser.removeChangeListener(dataUmowyDelegate);
        nettoSzacunkowaNumberSpinner.removeChangeListener(nettoSzacunkowaDelegate);
        currencyChooser.removeValueObjectListener(currencyDelegate);
        descriptionPanel.removeDocumentListener(descriptionDelegate);

        System.out.println("Rate: " + zamowienie.getRate());
        // When the object has no rate, the EUR currency data for the object's date is looked up
        // and attached. If the lookup returns null, the object is left unchanged.
        if (zamowienie.getRate() == null) {
            final ICurrencyData currencyData = DAOManager.sharedInstance(getAppMain()).getCurrencyDAO()
                    .findCurrencyData(zamowienie.getDate(), "EUR");
            if (currencyData != null) {
                zamowienie.setCurrencyData(currencyData);
            }
        }

        numberChooser.setNumber(zamowienie.getNumber());
        // With noNumber set the number chooser is locked. Otherwise it follows the panel's own
        // enabled state, so in a disabled panel it stays disabled.
        if (zamowienie.isNoNumber()) {
            numberChooser.setEnabled(false);
            noNumberCheckBox.setSelected(true);
        } else {
            numberChooser.setEnabled(isEnabled());
            noNumberCheckBox.setSelected(false);
        }
        numerRejestruUmowChooser.setNumber(zamowienie.getNumerRejestruUmow());
        // A missing creation date is shown as the current date, but only in the control:
        // zamowienie keeps null, since this field has no delegate.
        if (zamowienie.getCreateDate() == null) {
            createDateCalendarChooser.setDate(new Date());
        } else {
            createDateCalendarChooser.setDate(zamowienie.getCreateDate());
        }
        dateCalendarChooser.setDate(zamowienie.getDate());
        statusComboBox.setSelectedStatus(zamowienie.getStatus());
        przedmiotComboBox.setSelectedItem(zamowienie.getPrzedmiot());
        rodzajChooser.setRodzaj(zamowienie.getRodzaj());
        customerChooser.setCustomer(zamowienie.getCustomer());
        numerPostepowaniaChooser.setNumber(zamowienie.getNumerPostepowania());
        // Only an Integer equal to 1 ticks the box; null, 0 or any other value leaves it clear.
        postepowanieWCzPakietCheckBox.setSelected(new Integer(1).equals(zamowienie
                .getPostepowanieWCzPakiet()));
        komorkaWnioskujacaComboBox.setSelectedItem(zamowienie.getKomorkaWnioskujaca());
        // A stored start date ticks the box and fills the calendar. With no start date the
        // calendar is disabled and cleared. The end date below follows the same rule.
        dataUmowyOdCheckBox.setSelected(zamowienie.getDataUmowyOd() != null);
        if (dataUmowyOdCheckBox.isSelected()) {
            dataUmowyOdCalendarChooser.setDate(zamowienie.getDataUmowyOd());
        } else {
            dataUmowyOdCalendarChooser.setEnabled(false);
            dataUmowyOdCalendarChooser.setDate(null);
        }
        dataUmowyDoCheckBox.setSelected(zamowienie.getDataUmowyDo() != null);
        if (dataUmowyDoCheckBox.isSelected()) {
            dataUmowyDoCalendarChooser.setDate(zamowienie.getDataUmowyDo());
        } else {
            dataUmowyDoCalendarChooser.setEnabled(false);
            dataUmowyDoCalendarChooser.setDate(null);
        }
        // The euro spinner is filled from the object's getEuroSzacunkowa rather than worked out
        // from the net amount and currency controls.
        nettoSzacunkowaNumberSpinner.setValue(zamowienie.getNettoSzacunkowa());
        currencyChooser.setCurrencyData(zamowienie.getCurrencyData());
        euroNumberSpinner.setValue(zamowienie.getEuroSzacunkowa());
        descriptionPanel.setText(zamowienie.getDescription());

        // Delegates go back on only after every control holds the object's values, so from here on
        // it is user edits, and the setters the delegates themselves call, that reach zamowienie.
        numberChooser.addValueObjectListener(numberDelegate);
        noNumberCheckBox.addItemListener(noNumberDelegate);
        numerRejestruUmowChooser.addValueObjectListener(numerRejestruUmowDelegate);
        dateCalendarChooser.addChangeListener(dateDelegate);
        statusComboBox.addItemListener(statusDelegate);
        przedmiotComboBox.addItemListener(przedmiotDelegate);
        rodzajChooser.addValueObjectListener(rodzajDelegate);
        customerChooser.addValueObjectListener(customerDelegate);
        numerPostepowaniaChooser.addValueObjectListener(numerPostepowaniaDelegate);
        postepowanieWCzPakietCheckBox.addItemListener(postepowanieWCzPakietDelegate);
        komorkaWnioskujacaComboBox.addItemListener(komorkaWnioskujacaDelegate);
        dataUmowyOdCheckBox.addItemListener(dataUmowyDelegate);
        dataUmowyOdCalendarChooser.addChangeListener(dataUmowyDelegate);
        dataUmowyDoCheckBox.addItemListener(dataUmowyDelegate);
        dataUmowyDoCalendarChooser.addChangeListener(dataUmowyDelegate);
        nettoSzacunkowaNumberSpinner.addChangeListener(nettoSzacunkowaDelegate);
        currencyChooser.addValueObjectListener(currencyDelegate);
        descriptionPanel.addDocumentListener(descriptionDelegate);

    }

    /**
     * Copies the chooser's current number into the object on each value event and then calls
     * fireValueObjectChanged; most delegates below have this same two-step shape.
     */
    private class NumberDelegate implements ValueObjectListener {
        public void objectChanged(final ValueObjectEvent event) {
            zamowienie.setNumber(numberChooser.getNumber());
            fireValueObjectChanged();
        }
    }

    /**
     * Ticking the box locks the number chooser and puts a fixed placeholder text in it. Unticking
     * empties the chooser and re-enables it only if the panel itself is enabled. This handler
     * writes nothing to zamowienie itself; only the chooser's text and enabled state change here.
     */
    private class NoNumberDelegate implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if (noNumberCheckBox.isSelected()) {
                numberChooser.setEnabled(false);
                numberChooser.setNumber("BRAK NUMERU");
            } else {
                numberChooser.setEnabled(isEnabled());
                numberChooser.setNumber("");
            }
            fireValueObjectChanged();
        }
    }

    private class NumerRejestruUmowDelegate implements ValueObjectListener {
        public void objectChanged(final ValueObjectEvent event) {
            zamowienie.setNumerRejestruUmow(numerRejestruUmowChooser.getNumber());
            fireValueObjectChanged();
        }
    }

    /**
     * Stores the chosen date only. The EUR lookup keyed on this date runs in updateComponent, so
     * changing the date here does not fetch new currency data.
     */
    private class DateDelegate implements ChangeListener {
        public void stateChanged(final ChangeEvent event) {
            zamowienie.setDate(dateCalendarChooser.getSelectedDate());
            fireValueObjectChanged();
        }
    }

    private class StatusDelegate implements ItemListener {
        public void itemStateChanged(final ItemEvent event) {
            zamowienie.setStatus(statusComboBox.getSelectedStatus());
            fireValueObjectChanged();
        }
    }

    /**
     * Only its ItemListener side is registered, in updateComponent, so typed text reaches
     * zamowienie once it becomes the combo's selected item.
     */
    private class PrzedmiotDelegate extends AbstractDocumentListener implements ItemListener {

        public void changed(final DocumentEvent event) {

        }

        /**
         * The event's state change is not checked, so a deselect event and a select event both
         * store whatever getSelectedItem returns at that moment. The cast needs the selected item
         * to be a String or null.
         */
        public void itemStateChanged(final ItemEvent event) {
            zamowienie.setPrzedmiot((String) przedmiotComboBox.getSelectedItem());
            fireValueObjectChanged();
        }
    }

    private class RodzajDelegate implements ValueObjectListener {
        public void objectChanged(final ValueObjectEvent event) {
            zamowienie.setRodzaj(rodzajChooser.getSelectedRodzaj());
            fireValueObjectChanged();
        }
    }

    private class CustomerDelegate implements ValueObjectListener {
        public void objectChanged(final ValueObjectEvent event) {
            zamowienie.setCustomer(customerChooser.getSelectedCustomer());
            fireValueObjectChanged();
        }
    }

    private class NumerPostepowaniaDelegate implements ValueObjectListener {
        public void objectChanged(final ValueObjectEvent event) {
            zamowienie.setNumerPostepowania(numerPostepowaniaChooser.getNumber());
            fireValueObjectChanged();
        }
    }

    /**
     * Ticked stores 1 and cleared stores null, never 0, which matches the Integer-1 test
     * updateComponent uses when loading.
     */
    private class PostepowanieWCzPakietDelegate implements ItemListener {
        public void itemStateChanged(final ItemEvent event) {
            if (postepowanieWCzPakietCheckBox.isSelected()) {
                zamowienie.setPostepowanieWCzPakiet(1);
            } else {
                zamowienie.setPostepowanieWCzPakiet(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * Same shape as PrzedmiotDelegate: only item events from the combo update komorkaWnioskujaca,
     * and the cast again needs a String or null.
     */
    private class KomorkaWnioskujacaDelegate extends AbstractDocumentListener implements ItemListener {
        public void changed(final DocumentEvent event) {
        }

        public void itemStateChanged(final ItemEvent event) {
            zamowienie.setKomorkaWnioskujaca((String) komorkaWnioskujacaComboBox.getSelectedItem());
            fireValueObjectChanged();
        }
    }

    /**
     * Handling all four contract-date controls in one place means any event from any of them
     * rewrites both dates in zamowienie.
     */
    private class DataUmowyDelegate implements ChangeListener, ItemListener {
        public void stateChanged(final ChangeEvent event) {
            save();
        }

        /**
         * Reconciles both pairs, not just the box that changed: each calendar is enabled exactly
         * when its box is ticked and is cleared when it is not. Example: unticking dataUmowyOd
         * while dataUmowyDo is ticked disables and empties the start calendar. save then stores
         * null as the start date and the end calendar's date as the end date.
         */
        public void itemStateChanged(final ItemEvent event) {
            dataUmowyOdCalendarChooser.setEnabled(dataUmowyOdCheckBox.isSelected());
            if (!dataUmowyOdCheckBox.isSelected())
                dataUmowyOdCalendarChooser.setDate(null);
            dataUmowyDoCalendarChooser.setEnabled(dataUmowyDoCheckBox.isSelected());
            if (!dataUmowyDoCheckBox.isSelected())
                dataUmowyDoCalendarChooser.setDate(null);
            save();
        }

        /**
         * A cleared box always stores null, whatever its calendar holds; a ticked box stores that
         * calendar's selected date.
         */
        private void save() {
            if (dataUmowyOdCheckBox.isSelected()) {
                zamowienie.setDataUmowyOd(dataUmowyOdCalendarChooser.getSelectedDate());
            } else {
                zamowienie.setDataUmowyOd(null);
            }
            if (dataUmowyDoCheckBox.isSelected()) {
                zamowienie.setDataUmowyDo(dataUmowyDoCalendarChooser.getSelectedDate());
            } else {
                zamowienie.setDataUmowyDo(null);
            }
            fireValueObjectChanged();
        }
    }

    /**
     * Its update runs in valueChanged. The new net amount goes into zamowienie first and only then
     * is the euro spinner refreshed, so the spinner shows the euro value the object reports for
     * that amount.
     */
    private class NettoSzacunkowaDelegate extends JSCommonAdapter {
        public void valueChanged(final Object event) {
            zamowienie.setNettoSzacunkowa(nettoSzacunkowaNumberSpinner.getNumberValue().doubleValue());
            euroNumberSpinner.setValue(zamowienie.getEuroSzacunkowa());
            fireValueObjectChanged();
        }
    }

    /**
     * Same order as the net-amount delegate: the chosen currency data is stored first, then the
     * euro value is read back, so the read-only spinner matches the new currency.
     */
    private class CurrencyDelegate implements ValueObjectListener {
        public void objectChanged(final ValueObjectEvent event) {
            zamowienie.setCurrencyData(currencyChooser.getSelectedCurrencyData());
            euroNumberSpinner.setValue(zamowienie.getEuroSzacunkowa());
            fireValueObjectChanged();
        }
    }

    /**
     * Runs on every document edit and stores the trimmed text. For example, "  abc " is saved as
     * "abc" while the panel still shows the spaces, and text of only spaces is saved as an empty
     * string.
     */
    private class DescriptionDelegate extends AbstractDocumentListener {
        public void changed(final DocumentEvent event) {
            zamowienie.setDescription(descriptionPanel.getText().trim());
            fireValueObjectChanged();
        }
    }
}
