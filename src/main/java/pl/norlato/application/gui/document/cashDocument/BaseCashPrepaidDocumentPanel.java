/*
 * Builds the Swing form for taking a prepayment, and optionally a deposit, against an
 * ICashableDocument. It shows the rate amount, the discounts, the remaining balance, the customer
 * account balance and the cash handed over with its change. initForNew attaches or creates the
 * linked IToDocumentCashDocument and passes the document to setDocument. setDocument calls
 * updateComponent, which detaches every listener, copies document values into the widgets,
 * reattaches the listeners and recomputes the derived labels. Widget edits come back through small
 * delegate listeners that update the document or recompute figures and then call
 * fireValueObjectChanged. Figures are derived in the chain updateCustomerCash then updateRest, and
 * updateCashCreate sets what is enabled from the cash-create toggle and the permission flags.
 */
package pl.norlato.application.gui.document.cashDocument;

import com.cylera.common.date.TM;
import com.cylera.common.format.FormatUtil;
import com.cylera.common.number.NumberUtil;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSTextField;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.border.SBorderFactory;
import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;
import com.cylera.swing2.util.SpinnerUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.ICustomerDocument;
import melrovel.pl.norlato.data.facture.IFacturePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppComboBox;
import pl.norlato.application.gui.base.AppTouchToggleButton;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.cash.comp.CashPaymentTypeComboBox;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.document.comp.CashBigDetailLabel;
import pl.norlato.application.gui.document.comp.CashPaymentTypeTouchPanel;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.location.LocationManager;
import pl.norlato.wintergroup.WinterGroup;

/**
 * Subclasses supply only the customer discount rules through the two abstract methods; everything
 * else, including layout and listener wiring, is done here.
 */
public abstract class BaseCashPrepaidDocumentPanel extends PENPanel implements IBaseCashDocumentPanel {

    /**
     * Bordered panel whose text is set in initForNew; it is not added to the layout in this class.
     */
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private AppTouchToggleButton cashCreateToggleButton;
    /**
     * Permission-derived flags, refreshed by checkAllowDiscount on every updateComponent call; the
     * initial values hold only until the first call.
     */
    protected boolean allowDiscount = true;
    /**
     * Highest discount the user may give, as a fraction where 1.0 means 100%; the code-discount
     * branches compare it with 0.1 and 0.2 for their 10% and 20% discounts.
     */
    protected double allowDiscountMax = 1.0;
    protected boolean allowPaymentCard = true;
    protected boolean allowPaymentTransfer = true;
    protected boolean allowPaymentOther = true;
    /**
     * When false, updateCashCreate hides the deposit row and keeps its spinner disabled, so
     * getDepositCash returns the 0 written by updateComponent through getDefaultDeposit.
     */
    protected boolean allowCashDeposit = false;
    private CafeLabel fromRaterLabel;
    private JDetailLabel fromRaterDetailLabel = new JDetailLabel("", SwingConstants.RIGHT);
    private CafeLabel fromRaterCurrencyLabel;

    private CafeLabel customerDiscountLabel;
    private JDetailLabel customerDiscountDetailLabel = new JDetailLabel("", SwingConstants.RIGHT);
    private CafeLabel customerDiscountPercentLabel;
    /**
     * Discount code input, shown in the layout only when isLangleyEnable() is false, but always
     * created because updateComponent and updateCashCreate use it.
     */
    private CodeChooser codeDiscountChooser;

    // Panel pokoju dla hotelu
    private CafeLabel hotelLabel;
    /**
     * Hotel selector and room number; both are shown in place of the code chooser when
     * isLangleyEnable() is true, and both build discountCode through HotelDelegate.
     */
    private HotelComboBox hotelComboBox;
    private CafeLabel roomLabel;
    private JSTextField roomTextField;

    private CafeLabel percentDiscountLabel;
    /**
     * Holds the discount in percent (0 to 100), while the document stores it as a fraction;
     * PercentDiscountDelegate divides by 100 and updateComponent multiplies by 100.
     */
    private CafeNumberSpinner percentDiscountNumberSpinner = new CafeNumberSpinner(0.0, 0);
    private CafeLabel percentDiscountPercentLabel;
    private CafeLabel afterDiscountLabel;
    private JDetailLabel afterDiscountDetailLabel = new JDetailLabel("", SwingConstants.RIGHT);
    private CafeLabel afterDiscountCurrencyLabel;
    private CafeLabel prepaidLabel;
    /**
     * Prepaid amount entered by the user; together with the deposit spinner it drives every
     * derived total through getPaymentCash.
     */
    private CafeNumberSpinner prepaidNumberSpinner = new CafeNumberSpinner();
    private CafeLabel prepaidCurrencyLabel;
    private CafeLabel restPaymentLabel;
    private JDetailLabel restPaymentDetailLabel = new JDetailLabel("", SwingConstants.RIGHT);
    private CafeLabel restPaymentCurrencyLabel;
    private CafeLabel cashDepositLabel;
    private CafeNumberSpinner cashDepositNumberSpinner = new CafeNumberSpinner();
    private CafeLabel cashDepositCurrencyLabel;
    private CafeLabel afterPaymentLabel;
    /**
     * Larger value labels for the totals the cashier must read: the sum paid, the amount to pay
     * and the change.
     */
    private CashBigDetailLabel afterPaymentDetailLabel = new CashBigDetailLabel();
    private CafeLabel afterPaymentCurrencyLabel;
    private GridBagPanel customerAcountPanel = new GridBagPanel();
    private CafeCheckBox useCustomerAcountCheckBox;
    private CafeLabel customerBeforeLabel;
    private JDetailLabel customerBeforeDetailLabel = new JDetailLabel("", SwingConstants.RIGHT);
    private CafeLabel customerBeforeCurrencyLabel;
    private CafeLabel customerCashLabel;
    private JDetailLabel customerCashDetailLabel = new JDetailLabel(" ", SwingConstants.RIGHT);
    private CafeLabel customerCashCurrencyLabel;
    private CafeLabel customerAfterLabel;
    private JDetailLabel customerAfterDetailLabel = new JDetailLabel("", SwingConstants.RIGHT);
    private CafeLabel customerAfterCurrencyLabel;
    private GridBagPanel restPanel = new GridBagPanel();
    private CafeCheckBox useMoneyCheckBox;
    private CafeLabel toPaidLabel;
    private CashBigDetailLabel toPaidDetailLabel = new CashBigDetailLabel();
    private CafeLabel toPaidCurrencyLabel;




    private CafeLabel paymentTypeLabel;
    private CashPaymentTypeComboBox paymentTypeComboBox;

    private CafeLabel moneyLabel;
    /**
     * Cash handed over by the customer; updateRest subtracts the amount due from it to show the
     * change, and it is the initial target of the numeric keyboard.
     */
    private CafeNumberSpinner moneyNumberSpinner = new CafeNumberSpinner();
    private CafeLabel moneyCurrencyLabel;
    private CafeLabel restLabel;
    private CashBigDetailLabel restDetailLabel = new CashBigDetailLabel();
    private CafeLabel restCurrencyLabel;
    /**
     * Holds the on-screen numeric keyboard above the description panel.
     */
    private JSPanel keyboardPanel = new JSPanel(new BorderLayout(5, 5));
    private NumericKeyboardPanel numericKeyboardPanel;
    private CashPaymentTypeTouchPanel cashPaymentTypeTouchPanel;
    private DescriptionPanel descriptionPanel;
    /**
     * One listener object per widget, kept in fields so updateComponent can remove and re-add the
     * same instances without duplicates.
     */
    private CashCreateDelegate cashCreateDelegate = new CashCreateDelegate();
    private CodeDiscountDelegate codeDiscountDelegate = new CodeDiscountDelegate();
    private HotelDelegate hotelDelegate = new HotelDelegate();
    private PrepaidDelegate prepaidDelegate = new PrepaidDelegate();
    private CashDepositDelegate cashDepositDelegate = new CashDepositDelegate();
    private PercentDiscountDelegate percentDiscountDelegate = new PercentDiscountDelegate();
    private PaymentTypeDelegate paymentTypeDelegate = new PaymentTypeDelegate();
    private MoneyDelegate moneyDelegate = new MoneyDelegate();
    private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();
    /**
     * Shared by the four spinner text fields so the numeric keyboard types into whichever field
     * has focus.
     */
    private FocusHandler focusHandler = new FocusHandler();
    /**
     * Obiekt biznesowy
     */
    private ICashableDocument document;
    /**
     * Formats amounts for the currency labels; percentFormat formats the customer discount as a
     * whole number.
     */
    private NumberFormat numberFormat = FormatUtil.getCurrencyFormat();
    private NumberFormat percentFormat = FormatUtil.getIntegerFormat();

    /**
     * Code accepted by CodeDiscountDelegate or built by HotelDelegate, or null when none applies;
     * read by callers through getDiscountCode.
     */
    private String discountCode = null;

    /***************************************************************************
     * Tworzy panel
     *
     * @throws Exception
     *         Jesli blad w pobieraniu danych
     */
    public BaseCashPrepaidDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        // The resource loader used by all labels below comes from the superclass, so it must be
        // constructed first.
        super(parentComponent, appMain);
        descriptionPanel = new DescriptionPanel(getResourceLoader());
        paymentTypeComboBox = new CashPaymentTypeComboBox(getResourceLoader());

        // Przycisk z boku
        cashCreateToggleButton = new AppTouchToggleButton(getResourceLoader(), "cashPrepaid.panel.cashCreate.checkBox", 5, true);

        // Each label reads its text from the resource loader under the given key; the overload
        // with a component links the label to that spinner or combo box.
        fromRaterLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.fromRater.label");

        customerDiscountLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.customerDiscount.label");
        prepaidLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.prepaid.label");
        percentDiscountLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.percentDiscount.label",
                percentDiscountNumberSpinner);
        afterDiscountLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.afterDiscount.label");
        restPaymentLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.restPayment.label");
        cashDepositLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.cashDeposit.label");
        afterPaymentLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.afterPayment.label");


        // Panel kodu rabatowego
        codeDiscountChooser = new CodeChooser(getParentComponent(), getAppMain(), false,
                "returnListCash.panel.codeDiscount.label", true);
        hotelLabel = new CafeLabel(getResourceLoader(), "cash.panel.hotel.label");
        hotelComboBox = new HotelComboBox();
        roomLabel = new CafeLabel(getResourceLoader(), "cash.panel.room.label");
        roomTextField = new JSTextField();
        roomTextField.setHorizontalAlignment(SwingConstants.RIGHT);

        // The two section check boxes are bold headers; the constructor later disables both, so
        // only updateCustomerCash and updateRest change their selection.
        useCustomerAcountCheckBox = new CafeCheckBox(getResourceLoader(),
                "cashPrepaid.panel.useCustomerAcount.checkBox", false);
        useCustomerAcountCheckBox.setFont(useCustomerAcountCheckBox.getFont().deriveFont(Font.BOLD));
        customerBeforeLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.customerBefore.label");
        customerCashLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.customerCash.label");
        customerAfterLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.customerAfter.label");



        useMoneyCheckBox = new CafeCheckBox(getResourceLoader(), "cashPrepaid.panel.useMoney.checkBox", false);
        useMoneyCheckBox.setFont(useMoneyCheckBox.getFont().deriveFont(Font.BOLD));
        toPaidLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.toPaid.label");
        paymentTypeLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.paymentType.label",
                paymentTypeComboBox);
        moneyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.money.label", moneyNumberSpinner);
        restLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.rest.label");

        fromRaterCurrencyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.currency.label");
        customerDiscountPercentLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.percent.label");
        prepaidCurrencyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.currency.label");
        percentDiscountPercentLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.percent.label");
        afterDiscountCurrencyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.currency.label");
        restPaymentCurrencyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.currency.label");
        cashDepositCurrencyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.currency.label");
        afterPaymentCurrencyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.currency.label");

        customerBeforeCurrencyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.currency.label");
        customerCashCurrencyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.currency.label");
        customerAfterCurrencyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.currency.label");

        toPaidCurrencyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.currency.label");
        moneyCurrencyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.currency.label");
        restCurrencyLabel = new CafeLabel(getResourceLoader(), "cashPrepaid.panel.currency.label");


        // centerPanel
        centerPanel.getConstraints().insets = new Insets(2, 5, 2, 5);
        // Each form line places a caption, a value and a unit label in three neighbouring cells,
        // with the cash-create toggle spanning the top line.
        centerPanel.addComponent(cashCreateToggleButton, 0, 3, 0.0, 0.0, 2, 1);

        centerPanel.addComponent(fromRaterLabel, 1, 3, 1.0, 0.0);
        centerPanel.addComponent(fromRaterDetailLabel, 1, 4, 1.0, 0.0);
        centerPanel.addComponent(fromRaterCurrencyLabel, 1, 5, 0.0, 0.0);
        centerPanel.addComponent(customerDiscountLabel, 2, 3, 1.0, 0.0);
        centerPanel.addComponent(customerDiscountDetailLabel, 2, 4, 1.0, 0.0);
        centerPanel.addComponent(customerDiscountPercentLabel, 2, 5, 0.0, 0.0);
        // Only one of the two variants is laid out: the discount code line, or the hotel and room
        // lines, which occupy the next line as well.
        if (!LocationManager.sharedInstance(getAppMain()).isLangleyEnable()) {
            centerPanel.addComponent(codeDiscountChooser.getCodeLabel(), 3, 3, 1.0, 0.0);
            centerPanel.addComponent(codeDiscountChooser.getCodePanel(), 3, 4, 1.0, 0.0);
        } else {
            centerPanel.addComponent(hotelLabel, 3, 3, 1.0, 0.0);
            centerPanel.addComponent(hotelComboBox, 3, 4, 1.0, 0.0);            
            centerPanel.addComponent(roomLabel, 4, 3, 1.0, 0.0);
            centerPanel.addComponent(roomTextField, 4, 4, 1.0, 0.0);
        }
        centerPanel.addComponent(percentDiscountLabel, 5, 3, 1.0, 0.0);
        centerPanel.addComponent(percentDiscountNumberSpinner, 5, 4, 1.0, 0.0);
        centerPanel.addComponent(percentDiscountPercentLabel, 5, 5, 0.0, 0.0);
        centerPanel.addComponent(afterDiscountLabel, 6, 3, 1.0, 0.0);
        centerPanel.addComponent(afterDiscountDetailLabel, 6, 4, 1.0, 0.0);
        centerPanel.addComponent(afterDiscountCurrencyLabel, 6, 5, 0.0, 0.0);
        centerPanel.addComponent(prepaidLabel, 7, 3, 1.0, 0.0);
        centerPanel.addComponent(prepaidNumberSpinner, 7, 4, 1.0, 0.0);
        centerPanel.addComponent(prepaidCurrencyLabel, 7, 5, 0.0, 0.0);
        centerPanel.addComponent(restPaymentLabel, 8, 3, 1.0, 0.0);
        centerPanel.addComponent(restPaymentDetailLabel, 8, 4, 1.0, 0.0);
        centerPanel.addComponent(restPaymentCurrencyLabel, 8, 5, 0.0, 0.0);
        centerPanel.addComponent(cashDepositLabel, 9, 3, 1.0, 0.0);
        centerPanel.addComponent(cashDepositNumberSpinner, 9, 4, 1.0, 0.0);
        centerPanel.addComponent(cashDepositCurrencyLabel, 9, 5, 0.0, 0.0);
        // The large value label is added before the anchor switches to SOUTH, so only the caption
        // and unit after it are bottom-aligned with that taller label.
        centerPanel.addComponent(afterPaymentDetailLabel, 10, 4, 1.0, 0.0);
        // The SOUTH anchor stays on the shared constraints for any component added to this panel
        // afterwards.
        centerPanel.getConstraints().anchor = GridBagConstraints.SOUTH;
        centerPanel.addComponent(afterPaymentLabel, 10, 3, 1.0, 0.0);
        centerPanel.addComponent(afterPaymentCurrencyLabel, 10, 5, 0.0, 0.0);
        // Focus on any of these spinner text fields retargets the numeric keyboard through
        // focusHandler.
        SpinnerUtil.getTextField(prepaidNumberSpinner).addFocusListener(focusHandler);
        SpinnerUtil.getTextField(percentDiscountNumberSpinner).addFocusListener(focusHandler);
        SpinnerUtil.getTextField(cashDepositNumberSpinner).addFocusListener(focusHandler);
        SpinnerUtil.getTextField(moneyNumberSpinner).addFocusListener(focusHandler);

        // customerAcountPanel
        customerAcountPanel.getConstraints().insets = new Insets(2, 5, 2, 5);
        // Customer account section: balance before, the amount booked to the account and the
        // balance after.
        customerAcountPanel.addComponent(useCustomerAcountCheckBox, 0, 1, 1.0, 0.0);
        customerAcountPanel.addComponent(customerBeforeLabel, 1, 1, 1.0, 0.0);
        customerAcountPanel.addComponent(customerBeforeDetailLabel, 1, 2, 1.0, 0.0);
        customerAcountPanel.addComponent(customerBeforeCurrencyLabel, 1, 3, 0.0, 0.0);
        customerAcountPanel.addComponent(customerCashLabel, 2, 1, 1.0, 0.0);
        customerAcountPanel.addComponent(customerCashDetailLabel, 2, 2, 1.0, 0.0);
        customerAcountPanel.addComponent(customerCashCurrencyLabel, 2, 3, 0.0, 0.0);
        // The same SOUTH trick as in the center panel: value label first, then caption and unit
        // with the bottom anchor.
        customerAcountPanel.addComponent(customerAfterDetailLabel, 3, 2, 1.0, 0.0);

        customerAcountPanel.getConstraints().anchor = GridBagConstraints.SOUTH;
        customerAcountPanel.addComponent(customerAfterLabel, 3, 1, 1.0, 0.0);
        customerAcountPanel.addComponent(customerAfterCurrencyLabel, 3, 3, 0.0, 0.0);

        // restPanel
        restPanel.getConstraints().insets = new Insets(2, 5, 2, 5);
        // Payment section: the amount due in red, the payment type, the cash received and the
        // change.
        restPanel.addComponent(useMoneyCheckBox, 0, 3, 1.0, 0.0);
        restPanel.addComponent(toPaidDetailLabel, 1, 4, 1.0, 0.0);
        restPanel.addComponent(paymentTypeLabel, 2, 3, 1.0, 0.0);
        restPanel.addComponent(paymentTypeComboBox, 2, 4, 1.0, 0.0);
        restPanel.addComponent(moneyLabel, 3, 3, 1.0, 0.0);
        restPanel.addComponent(moneyNumberSpinner, 3, 4, 1.0, 0.0);
        restPanel.addComponent(moneyCurrencyLabel, 3, 5, 0.0, 0.0);
        restPanel.addComponent(restDetailLabel, 4, 4, 1.0, 0.0);
        // Labels added after this line take the SOUTH anchor, which includes the amount-due
        // caption and unit added at the end.
        restPanel.getConstraints().anchor = GridBagConstraints.SOUTH;
        restPanel.addComponent(restLabel, 4, 3, 1.0, 0.0);
        restPanel.addComponent(restCurrencyLabel, 4, 5, 0.0, 0.0);
        restPanel.addComponent(toPaidLabel, 1, 3, 1.0, 0.0);
        restPanel.addComponent(toPaidCurrencyLabel, 1, 5, 0.0, 0.0);

        // keyboardPanel
        numericKeyboardPanel = new NumericKeyboardPanel();
        // The keyboard starts on the money spinner; FocusHandler moves it to other spinners later.
        numericKeyboardPanel.setComponent(moneyNumberSpinner);
        keyboardPanel.add(numericKeyboardPanel, BorderLayout.NORTH);
        keyboardPanel.add(descriptionPanel, BorderLayout.CENTER);
        // The touch panel is given this panel so it can read and change the payment type through
        // the IBaseCashDocumentPanel methods.
        cashPaymentTypeTouchPanel = new CashPaymentTypeTouchPanel(getParentComponent(), getAppMain());
        cashPaymentTypeTouchPanel.setCashDocumentPanel(this);
        descriptionPanel.setPreferredSize(new Dimension(200, 80));

        // Ustawienia
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("cashPrepaid.panel.informationPanel.title")));
        descriptionPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("cashPrepaid.panel.descriptionPanel.title")));

        // Panel glowny
        getConstraints().fill = GridBagConstraints.BOTH;
        // Main layout: center, account and payment sections stacked in the first column, the
        // keyboard panel and payment touch panel each spanning five rows in columns to the right.
        getConstraints().insets = new Insets(0, 5, 0, 5);
        // centerPanel takes the horizontal weight of the first column, while customerAcountPanel
        // and restPanel take no extra space.
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        addComponent(customerAcountPanel, 2, 0, 0.0, 0.0);
        // The keyboard column is the only section with vertical weight, so it stretches with the
        // window.
        addComponent(keyboardPanel, 0, 1, 1.0, 1.0, 1, 5);
        getConstraints().insets = new Insets(5, 5, 0, 10);
        addComponent(cashPaymentTypeTouchPanel, 0, 2, 1.0, 0.0, 1,
                5);
        getConstraints().insets = new Insets(0, 5, 0, 5);        
        addComponent(restPanel, 3, 0, 0.0, 0.0);        
        getConstraints().insets = new Insets(0, 0, 0, 0);
        // An empty label in the first cell with full weight takes up spare space.
        addComponent(new JLabel(), 0, 0, 1.0, 1.0);

        afterPaymentLabel.setFont(afterPaymentLabel.getFont().deriveFont(Font.BOLD));
        toPaidLabel.setFont(toPaidLabel.getFont().deriveFont(Font.BOLD));
        toPaidDetailLabel.setForeground(Color.red);
        restLabel.setFont(restLabel.getFont().deriveFont(Font.BOLD));
        // Each MaxWidthGroup gives its members a common width so the columns of the three sections
        // line up.
        new MaxWidthGroup().add(useCustomerAcountCheckBox).add(useMoneyCheckBox);
        new MaxWidthGroup().add(afterPaymentDetailLabel).add(customerCashDetailLabel).add(moneyNumberSpinner);

        new MaxWidthGroup().add(fromRaterCurrencyLabel).add(customerDiscountPercentLabel).add(prepaidCurrencyLabel).add(
                customerAfterCurrencyLabel).add(cashDepositCurrencyLabel).add(moneyCurrencyLabel);
        // The check boxes only display state; updateCustomerCash and updateRest set them from the
        // computed amounts.
        useCustomerAcountCheckBox.setEnabled(false);
        useCustomerAcountCheckBox.setSelected(true);
        useMoneyCheckBox.setEnabled(false);
        // The prepaid amount cannot go below zero, and the discount cannot exceed 100%;
        // updateComponent may lower the discount limit further from permissions.
        prepaidNumberSpinner.getSpinnerNumberModel().setMinimum(new Double(0));
        percentDiscountNumberSpinner.getSpinnerNumberModel().setMaximum(new Double(100.0));


        // The customer discount line stays hidden unless initForNew finds the customer has a
        // discount.
        customerDiscountLabel.setVisible(false);
        customerDiscountDetailLabel.setVisible(false);
        customerDiscountPercentLabel.setVisible(false);
    }

    /**
     * @see pl.norlato.application.gui.base.PENPanel#initForNew(java.lang.Object)
     */
    @Override
    protected void initForNew(Object object) {
        // The passed object must be an ICashableDocument; any other type makes the cast fail and
        // the exception is shown by the catch below.
        super.initForNew(object);
        informationPanel.setText(getResourceLoader().getText("cashPrepaid.panel.informationPanel.text"));
        try {
            ICashableDocument cashableDocument = (ICashableDocument) object;
            // A new cash document is created and dated only when the document has none, so
            // reopening keeps the existing one and its date.
            if (cashableDocument.getToDocumentCashDocument() == null) {
                IToDocumentCashDocument toDocumentCashDocument = DAOManager.sharedInstance(getAppMain()).getCashDAO()
                        .createToDocumentCashDocumentInstance(cashableDocument);
                toDocumentCashDocument.setDate(TM.sI().newDate());
                cashableDocument.setToDocumentCashDocument(toDocumentCashDocument);
            }
            // The customer is copied on every call, so the cash document follows any change of the
            // document customer.
            cashableDocument.getToDocumentCashDocument().setCustomer(cashableDocument.getCustomer());

            // setDocument triggers the first updateComponent, which reads both the document and
            // its cash document set up above.
            setDocument(cashableDocument);
            // The customer discount is a fraction: 0.15 is shown as "15" and written into the
            // document as 0.15.
            if (isCustomerDiscount(getDocument())) {
                customerDiscountLabel.setVisible(true);
                customerDiscountDetailLabel.setVisible(true);
                customerDiscountPercentLabel.setVisible(true);

                customerDiscountDetailLabel.setText(percentFormat.format(getCustomerDiscount(getDocument()).doubleValue() * 100));
                // rabat klienta ustawiam w dokumencie (rabat musi byc w dokumencie)
                getDocument().setPercentDiscount(getCustomerDiscount(getDocument()));

                // The discount was written after setDocument refreshed the widgets, so a second
                // refresh is needed for the spinner to show it.
                updateComponent();
            }

            if (isEnabled() && NumberUtil.isRoundZero(getDocument().getPercentDiscount())
                    && NumberUtil.isRoundZero(getDocument().getValueDiscount()) && isCustomerDiscount(getDocument())) {
            }
            // Applies the customer's default payment type, or cash when the location preselects
            // it, or no selection.
            paymentTypeComboBox.setPaymentType(getPreferredPaymentType());
        } catch (Exception exception) {
            // Any failure during setup, including a wrong object type, is reported to the user
            // instead of being thrown.
            getAppMain().showException(getParentComponent(), exception);
        }
    }

    /**
     * @see pl.norlato.application.gui.base.PENPanel#afterFirstShown()
     */
    @Override
    public void afterFirstShown() {
        // The check is deferred to the event queue so the warning and the focus request happen
        // after the panel is on screen.
        super.afterFirstShown();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Both a non-cashable customer and a cashable one with canCash false get the same
                // warning; only an allowed customer gets focus moved.
                ICustomer customer = getDocument().getCustomer();
                if (!(customer instanceof ICashableCustomer)) {
                    getAppMain().showWarning(BaseCashPrepaidDocumentPanel.this,
                            getResourceLoader().getText("cashPrepaid.panel.customer.canCash.warning"));
                } else if (!((ICashableCustomer) customer).canCash()) {
                    getAppMain().showWarning(BaseCashPrepaidDocumentPanel.this,
                            getResourceLoader().getText("cashPrepaid.panel.customer.canCash.warning"));
                } else {
                    // Ustawiam focus na wpisywaniu wyplaconej gotowki
                    if (useMoneyCheckBox.isSelected()) {
                        // The money field is focused only when useMoneyCheckBox is selected, which
                        // updateRest does only when the amount to pay is above zero.
                        SpinnerUtil.getTextField(moneyNumberSpinner).requestFocus();
                    }
                }
            }
        });
    }

    /***************************************************************************
     * Zwraca biznesowy obiekt dokumentu do edycji
     *
     * @return Biznesowy obiekt dokumentu do edycji
     */
    public ICashableDocument getDocument() {
        // Null until initForNew or setDocument runs; updateComponent and most calculations
        // dereference it without a check.
        return document;
    }

    /***************************************************************************
     * Ustawia biznesowy obiekt dokumentu do edycji
     *
     * @param cashableDocument
     *            Biznesowy obiekt dokumentu do edycji
     */
    public void setDocument(ICashableDocument cashableDocument) {
        // The document must be non-null, since updateComponent reads its customer immediately.
        this.document = cashableDocument;
        updateComponent();
    }

    /**
     * The cash document linked to the edited document, created in initForNew when missing;
     * description edits are written to it.
     */
    public IToDocumentCashDocument getCashDocument() {
        return getDocument().getToDocumentCashDocument();
    }

    @Override
    public void setEnabled(boolean b) {
        // Only the spinners and description panel follow this flag here; updateCashCreate controls
        // the remaining widgets, and updateComponent uses isEnabled() to decide whether to cap the
        // discount.
        super.setEnabled(b);
        prepaidNumberSpinner.setEnabled(b);
        moneyNumberSpinner.setEnabled(b);
        descriptionPanel.setEnabled(b);

    }

    /**
     * Reads the permissions on every updateComponent call, so a change in the user's permissions
     * takes effect on the next refresh.
     */
    protected void checkAllowDiscount() {
        allowDiscount = Permision.checkPermision(getAppMain(), "global.allowUseDiscountRent");
        // The maximum is a fraction; with 0.2 the discount spinner is capped at 20.001 percent in
        // updateComponent.
        allowDiscountMax = Permision.getPermisionDouble(getAppMain(), "global.allowChangeUseDiscountRentMax",
                0.0, 1.0);
        allowPaymentCard = Permision.checkPermision(getAppMain(), "global.allowPaymentCard");
        allowPaymentTransfer = Permision.checkPermision(getAppMain(), "global.allowPaymentTransfer");
        allowPaymentOther = Permision.checkPermision(getAppMain(), "global.allowPaymentOther");
    }

    /**
     * Sprawdza czy klient dokumentu ma zniżkę
     */
    protected abstract boolean isCustomerDiscount(ICustomerDocument document);

    /**
     * Zwraca zniżkę klienta dokumentu
     */
    protected abstract Double getCustomerDiscount(ICustomerDocument document);

    /***************************************************************************
     * Uaktualnia zawartosc komponentow
     */
    public void updateComponent() {
        // Listeners are removed first so the setValue and setText calls below do not fire the
        // delegates; otherwise PercentDiscountDelegate would call updateComponent again from
        // inside itself.
        cashCreateToggleButton.removeItemListener(cashCreateDelegate);
        if (codeDiscountChooser != null)
            codeDiscountChooser.removeActionListener(codeDiscountDelegate);
        if (hotelComboBox!=null)
            hotelComboBox.removeItemListener(hotelDelegate);
        if (roomTextField!=null)
            roomTextField.getDocument().removeDocumentListener(hotelDelegate);
        prepaidNumberSpinner.removeChangeListener(prepaidDelegate);
        percentDiscountNumberSpinner.removeChangeListener(percentDiscountDelegate);
        cashDepositNumberSpinner.removeChangeListener(cashDepositDelegate);
        paymentTypeComboBox.removeItemListener(paymentTypeDelegate);
        moneyNumberSpinner.removeChangeListener(moneyDelegate);
        descriptionPanel.removeDocumentListener(descriptionDelegate);
        // The toggle starts selected only for a cashable customer with canCash true.
        if (getDocument().getCustomer() instanceof ICashableCustomer) {
            cashCreateToggleButton.setSelected(((ICashableCustomer) getDocument().getCustomer()).canCash());
        } else {
            cashCreateToggleButton.setSelected(false);
        }
        // The rate amount is the gross value before discount, while the after-discount line shows
        // the gross value after it.
        fromRaterDetailLabel.setText(numberFormat.format(getFromRater()));
        // Each refresh resets the prepaid and deposit amounts to their defaults, including the
        // refresh caused by a discount change, so typed amounts are replaced.
        prepaidNumberSpinner.setValue(getDefaultPrepaid());
        cashDepositNumberSpinner.setValue(getDefaultDeposit());
        // Document fraction to spinner percent: 0.1 becomes 10.0; getPercentDiscount may first
        // reset the discount to zero when the positions disagree.
        percentDiscountNumberSpinner.setValue(getPercentDiscount() * 100.0);
        afterDiscountDetailLabel.setText(numberFormat.format(getDocument().getBrutto()));
        paymentTypeComboBox.setPaymentType(getPreferredPaymentType());
        descriptionPanel.setText(getCashDocument().getDescription());
        // Listeners are reattached only after all values are written, so the user's later edits
        // fire them again.
        cashCreateToggleButton.addItemListener(cashCreateDelegate);
        if (codeDiscountChooser != null)
            codeDiscountChooser.addActionListener(codeDiscountDelegate);
        if (hotelComboBox!=null)
            hotelComboBox.addItemListener(hotelDelegate);
        if (roomTextField!=null)
            roomTextField.getDocument().addDocumentListener(hotelDelegate);
        prepaidNumberSpinner.addChangeListener(prepaidDelegate);
        percentDiscountNumberSpinner.addChangeListener(percentDiscountDelegate);
        cashDepositNumberSpinner.addChangeListener(cashDepositDelegate);
        paymentTypeComboBox.addItemListener(paymentTypeDelegate);
        moneyNumberSpinner.addChangeListener(moneyDelegate);
        descriptionPanel.addDocumentListener(descriptionDelegate);
        // Derived labels are recomputed after the listeners are back, so value changes made inside
        // these calls can notify the delegates.
        updateFirstCustomer();
        updatePaymentType();
        // Switching off the cash creation needs its own permission; without it the toggle stays as
        // set above.
        cashCreateToggleButton.setEnabled(Permision.checkPermision(getAppMain(), "global.allowDisablePrepaid"));
        // Permission flags are refreshed here, after updateFirstCustomer and updatePaymentType
        // have already used the previous values.
        checkAllowDiscount();
        // With allowDiscountMax 0.1 the cap becomes 10.001, so a 10% discount is accepted despite
        // floating point rounding in the multiplication.
        if (isEnabled() && allowDiscount)
            percentDiscountNumberSpinner.setMaximum((allowDiscountMax * 100.0) + 0.001);
        // Enabling runs last so it reflects both the toggle state and the permissions just read.
        updateCashCreate();
    }

    /**
     * Toggling cash creation only re-evaluates which controls are enabled; no value is
     * recalculated.
     */
    private class CashCreateDelegate implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            updateCashCreate();

        }
    }

    /**
     * Maps an entered code to a discount by fixed prefix rules, each applied only if discounts are
     * allowed and the permitted maximum covers it.
     */
    private class CodeDiscountDelegate implements ActionListener {

        
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any earlier code is cleared first, so an unmatched or disallowed code leaves
            // discountCode null.
            discountCode = null;
            System.out.println("Sprawdzam kupon rabatowy: " + codeDiscountChooser.getCode());

            // Matches ignore case, while the prefix tests below are case-sensitive.
            if("RABAT10".equalsIgnoreCase(codeDiscountChooser.getCode())) {
                if (allowDiscount && allowDiscountMax >= 0.1) {
                    percentDiscountNumberSpinner.setValue(10.0);
                    discountCode = codeDiscountChooser.getCode();
                    descriptionPanel.setText("KUPON: RABAT 10%");
                }
            } else if (codeDiscountChooser.getCode().startsWith("UWA")) {
                // "UWA" is tested before "UW" because such codes also start with "UW"; for example
                // "UWA12" gives 20% and needs allowDiscountMax of at least 0.2.
                if (allowDiscount && allowDiscountMax >= 0.2) {
                    percentDiscountNumberSpinner.setValue(20.0);
                    discountCode = codeDiscountChooser.getCode();
                    descriptionPanel.setText("HOTEL: " + codeDiscountChooser.getCode());
                }
            } else if (codeDiscountChooser.getCode().startsWith("UW")) {
                if (allowDiscount && allowDiscountMax >= 0.1) {
                    percentDiscountNumberSpinner.setValue(10.0);
                    discountCode = codeDiscountChooser.getCode();
                    descriptionPanel.setText("HOTEL: " + codeDiscountChooser.getCode());
                }
            } else if (codeDiscountChooser.getCode().startsWith("H")) {
                if (allowDiscount && allowDiscountMax >= 0.1) {
                    percentDiscountNumberSpinner.setValue(10.0);
                    discountCode = codeDiscountChooser.getCode();
                    descriptionPanel.setText("HOTEL: " + codeDiscountChooser.getCode());
                }
            } else if (LocationManager.sharedInstance(getAppMain()).isWinterGroup() && codeDiscountChooser.getCode() != null
                    && WinterGroup.sharedInstance().isWinterGroupCode(codeDiscountChooser.getCode())) {
                // karta WinterGroup
                if (allowDiscount && allowDiscountMax >= WinterGroup.sharedInstance().getDefaultDiscount()) {
                    // The WinterGroup default discount is a fraction compared with
                    // allowDiscountMax and multiplied by 100 for the spinner.
                    percentDiscountNumberSpinner.setValue(WinterGroup.sharedInstance().getDefaultDiscount()*100);
                    discountCode = codeDiscountChooser.getCode();
                    descriptionPanel.setText("KARTA: WINTERGROUP: " + codeDiscountChooser.getCode() + " - 20%");
                }
            }
            // The input is emptied after each attempt, accepted or not.
            codeDiscountChooser.setCode("");
        }
    }

    /**
     * Listens to both the hotel combo box and the room text field, so changing either rebuilds the
     * hotel code.
     */
    private class HotelDelegate extends AbstractDocumentListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            // Selecting the "-" entry clears the code, while the description text set earlier
            // stays unchanged.
            discountCode = null;
            // Null for the "-" placeholder or no selection, otherwise the zero-based position in
            // the hotel list.
            Integer hotel = hotelComboBox.getSelectedHotelIndex();
            if (hotel != null) {                
                // For example the second listed hotel (index 1) with room " 12 " gives the code
                // "H1_12".
                discountCode = "H" + hotel + "_" + roomTextField.getText().trim();
                descriptionPanel.setText("HOTEL: " + discountCode);
            }

        }

        @Override
        public void changed(DocumentEvent e) {
            // Text edits reuse the combo box handler; the event argument is not read there, so
            // null is passed.
            itemStateChanged(null);
        }
    }


    /**
     * Setting the discount value causes a full updateComponent, which also resets the prepaid
     * amount to the new gross value.
     */
    private class PercentDiscountDelegate implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {

            // Converts the spinner percent to the document's fraction, e.g. 15 becomes 0.15,
            // rounded by NumberUtil.round.
            setPercentDiscount(NumberUtil.round(
                    percentDiscountNumberSpinner.getNumberValue().doubleValue()
                            / 100.0));
            // Notification follows the refresh so observers see the updated totals.
            fireValueObjectChanged();
        }
    }

    /**
     * Prepaid and deposit changes share the same recalculation because getPaymentCash sums both.
     */
    private class PrepaidDelegate implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            updateCustomerCash();
            fireValueObjectChanged();
        }
    }

    private class CashDepositDelegate implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            updateCustomerCash();
            fireValueObjectChanged();
        }
    }

    /**
     * A new payment type refreshes the touch panel and the change calculation, since cash is the
     * only type that uses the money field.
     */
    private class PaymentTypeDelegate implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            updatePaymentType();
            fireValueObjectChanged();
        }
    }

    /**
     * Only the change needs recomputing when the received cash changes.
     */
    private class MoneyDelegate implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            updateRest();
            fireValueObjectChanged();
        }
    }

    /**
     * Every keystroke in the description is written straight into the cash document.
     */
    private class DescriptionDelegate extends AbstractDocumentListener {

        @Override
        public void changed(DocumentEvent e) {
            // Values set through descriptionPanel.setText while this listener is attached are
            // stored too, such as the coupon and hotel notes.
            getCashDocument().setDescription(descriptionPanel.getText());
            fireValueObjectChanged();
        }
    }

    /**
     * Routes the numeric keyboard to the focused spinner and detaches it when focus leaves.
     */
    private class FocusHandler implements FocusListener {

        @Override
        public void focusGained(FocusEvent e) {
            // The source is one of the four spinner text fields registered in the constructor.
            numericKeyboardPanel.setComponent((JComponent)e.getComponent());
        }

        @Override
        public void focusLost(FocusEvent e) {
            numericKeyboardPanel.setComponent(null);
        }
    }

    /**
     * Zwraca preferencje sposobu platnosci dla klienta
     *
     */
    public Integer getPreferredPaymentType() {
        // A customer's own default wins; otherwise the location setting decides between cash and
        // no preselection.
        if (this.getDocument() != null && this.getDocument().getCustomer() != null) {
            ICustomer customer = this.getDocument().getCustomer();
            if (customer instanceof ICashableCustomer) {
                ICashableCustomer cashableCustomer = (ICashableCustomer) customer;
                if (cashableCustomer.getDefaultPaymentType() != null) {
                    return cashableCustomer.getDefaultPaymentType();
                }
            }
        }
        // Null means no payment type is preselected.
        if (LocationManager.sharedInstance(getAppMain()).isPaymentDefaultSelected()) {
            return ICashPosition.PAYMENT_CASH;
        }
        return null;
    }

    /**
     * Zwraca preferowany termin zaplaty dla klienta
     */
    public Long getPreferredPaymentTime() {
        // Returns the customer's default payment time only when the customer also has a default
        // payment type, else null.
        if (this.getDocument() != null && this.getDocument().getCustomer() != null) {
            ICustomer customer = this.getDocument().getCustomer();
            if (customer instanceof ICashableCustomer) {
                ICashableCustomer cashableCustomer = (ICashableCustomer) customer;
                if (cashableCustomer.getDefaultPaymentType() != null) {
                    return cashableCustomer.getDefaultPaymentTime();
                }
            }
        }
        return null;
    }

    /**
     * Kwota ze stawki
     *
     */
    public double getFromRater() {
        // Gross value before any discount, shown as the rate amount and used for the remaining
        // payment when cash creation is off.
        return getDocument().getBruttoBeforeDiscount();
    }

    /**
     * Sugerowana kwota zaliczki
     *
     */
    protected double getDefaultPrepaid() {
        // The suggested prepayment is the whole gross value, only for a customer who can cash; for
        // instance 300.00 due gives 300.00.
        if (getDocument().getCustomer() instanceof ICashableCustomer
                && ((ICashableCustomer) getDocument().getCustomer()).canCash()) {
            // Domyslnie wprowadzam taka sama kwote jak jest do zaplaty
            return getDocument().getBrutto();
        } else {
            return 0.0;
        }
    }

    /**
     * Sugerowana kwota depozytu
     *
     */
    protected double getDefaultDeposit() {
        // protected so a subclass can supply another default; updateComponent writes this into the
        // deposit spinner on every refresh.
        return 0.0;
    }

    /**
     * Oblicza kwote do zaplaty poniewaz jesli robi sie rozliczenie dla apartamentu z wczesniej
     * utworzonej to tylko to co zostaje musi byc doplacone.
     * I rowniez trzeba odjac wszystko co zostalo zaplacone a jest oplacone przez hotel
     *
     */
    public double getToPaid() {
        // Non-cashable customers owe nothing through this panel.
        if (getDocument().getCustomer() instanceof ICashableCustomer) {
            // The transient object, when it is a cashable document with cash positions, marks an
            // earlier settlement whose first position holds the amount already booked to the
            // customer account.
            if (getDocument().getTransientObject() instanceof ICashableDocument) {
                ICashableDocument cashableDocument = (ICashableDocument) getDocument().getTransientObject();

                if (cashableDocument.getToDocumentCashDocument() != null && cashableDocument.getToDocumentCashDocument().getPositionCount() > 0) {
                    IToDocumentCashDocument toDocumentCashDocument = cashableDocument.getToDocumentCashDocument();
                    System.out.println("Pozycja w cashDocument: " + toDocumentCashDocument.getNumber() + " pozycji: "+toDocumentCashDocument.getPositionCount());
                    // Gross 300 with 120 already booked leaves 180; with 400 booked the difference
                    // is negative and Math.max returns 0.
                    return Math.max(0.0, getDocument().getBrutto().doubleValue()
                            - toDocumentCashDocument.getCashPositionAt(0).getCustomerAcountCash());
                }
            }
            // Without an earlier settlement the full gross value is due, or nothing for a customer
            // who cannot cash.
            if (((ICashableCustomer) getDocument().getCustomer()).canCash()) {
                return getDocument().getBrutto().doubleValue();
            } else {
                return 0.0;
            }
        } else {
            return 0.0;
        }
    }

    /*
     * Uaktualnia zaleznosci dla klienta
     */
    public void updateFirstCustomer() {
        // Shows the account section only for a cashable customer allowed to cash, then recomputes
        // the amounts.
        ICustomer customer = getDocument().getCustomer();

        // Jesli klient moze cashowac
        if (getDocument().getCustomer() instanceof ICashableCustomer) {
            // The cast is reached only after the instanceof check on the same customer.
            customerAcountPanel.setVisible(((ICashableCustomer) customer).canCash());
        } else {
            customerAcountPanel.setVisible(false);
        }
        updateCustomerCash();
    }

    /**
     * Recomputes the remaining payment, the sum paid and the customer account figures, then the
     * change through updateRest.
     */
    public void updateCustomerCash() {
        ICustomer customer = getDocument().getCustomer();
        // With cash creation on, the remainder uses getToPaid; for example 300 due and 200 prepaid
        // shows 100. With it off, the rate amount before discount is used instead.
        if (cashCreateToggleButton.isSelected()) {
            restPaymentDetailLabel.setText(numberFormat.format(getToPaid() - getPrepaidCash()));
        } else {
            restPaymentDetailLabel.setText(numberFormat.format(getFromRater() - getPrepaidCash()));
        }
        // The sum paid is prepaid plus deposit.
        afterPaymentDetailLabel.setText(numberFormat.format(getPaymentCash()));

        // getCustomerCash reads the current check box state, and the check box is then set from
        // whether that amount is positive.
        customerCashDetailLabel.setText(numberFormat.format(getCustomerCash()));
        // The check box itself is disabled, so this line is the only place in the panel that
        // changes its selection after construction.
        useCustomerAcountCheckBox.setSelected(getCustomerCash() > 0.0);
        if (customer != null && customer instanceof ICashableCustomer) {
            customerBeforeDetailLabel.setText(numberFormat.format(((ICashableCustomer) customer).getCashBil()));
        }

        // With the account used, the balance after is the balance before plus the booked amount;
        // for example 50 plus 200 shows 250.
        if (useCustomerAcountCheckBox.isSelected() && customer != null) {
            customerAfterDetailLabel.setText(numberFormat.format(((ICashableCustomer)  customer).getCashBil()
                    + getCustomerCash()));
        } else {
            customerAfterDetailLabel.setText(customerBeforeDetailLabel.getText());
        }
        // The change depends on the sum paid, so it is refreshed last.
        updateRest();
    }

    /**
     * Uaktualnia aktywacje wprowadzania kasy
     */
    public void updateRest() {
        // The amount to pay in this section equals the sum paid, prepaid plus deposit.
        double cash = getMoneyCash();
        // A positive amount enables the payment section; zero or less clears it and shows zeros.
        if (cash > 0.0) {
            useMoneyCheckBox.setSelected(true);
            paymentTypeComboBox.setAllowPayment(allowPaymentCard, allowPaymentTransfer, allowPaymentOther);
            paymentTypeComboBox.setEnabled((allowPaymentCard || allowPaymentTransfer || allowPaymentOther));
            cashPaymentTypeTouchPanel.setAllowPayment(allowPaymentCard, allowPaymentTransfer, allowPaymentOther, true);
            cashPaymentTypeTouchPanel.setVisible((allowPaymentCard || allowPaymentTransfer || allowPaymentOther));
            toPaidDetailLabel.setText(numberFormat.format(cash));
            // A null or non-cash selection decides this branch; isSelectedPaymentCash treats no
            // selection as cash.
            if (isSelectedPaymentCash()) {
                Number money = moneyNumberSpinner.getNumberValue();
                if (money != null && money.doubleValue() > 0.0) {
                    // Change equals cash received minus amount due; 250 received for 200 due shows
                    // 50, and "#" stands in until a positive amount is typed.
                    restDetailLabel.setText(numberFormat.format(money.doubleValue() - cash));
                } else {
                    restDetailLabel.setText("#");
                }
            } else {
                // Card, transfer and other payments do not use received cash, so the field is
                // zeroed and the change shows "#".
                moneyNumberSpinner.setValue(0.0);
                restDetailLabel.setText("#");
            }
            // The money and change controls are usable only for cash payments.
            moneyLabel.setEnabled(isSelectedPaymentCash());
            moneyNumberSpinner.setEnabled(isSelectedPaymentCash());
            moneyCurrencyLabel.setEnabled(isSelectedPaymentCash());
            restLabel.setEnabled(isSelectedPaymentCash());
            restDetailLabel.setEnabled(isSelectedPaymentCash());
            restCurrencyLabel.setEnabled(isSelectedPaymentCash());
        } else {
            // With nothing to pay the money field is zeroed and both amounts show 0.
            useMoneyCheckBox.setSelected(false);
            paymentTypeComboBox.setEnabled(false);
            moneyNumberSpinner.setEnabled(false);
            toPaidDetailLabel.setText(numberFormat.format(0));
            moneyNumberSpinner.setValue(0.0);
            restDetailLabel.setText(numberFormat.format(0));
        }
    }

    /**
     * True for cash and also when no payment type is selected, because all three comparisons are
     * false for null.
     */
    public boolean isSelectedPaymentCash() {
        return !isSelectedPaymentCard() && !isSelectedPaymentTransfer() && !isSelectedPaymentOther();
    }

    /**
     * Compares the constant against the selection, so a null selection yields false instead of an
     * exception.
     */
    public boolean isSelectedPaymentCard() {
        return ICashPosition.PAYMENT_CARD.equals(paymentTypeComboBox.getSelectedPaymentType());
    }

    public boolean isSelectedPaymentTransfer() {
        return ICashPosition.PAYMENT_TRANSFER.equals(paymentTypeComboBox.getSelectedPaymentType());
    }

    public boolean isSelectedPaymentOther() {
        return ICashPosition.PAYMENT_OTHER.equals(paymentTypeComboBox.getSelectedPaymentType());
    }

    /**
     * Both methods delegate to the combo box, which the touch panel uses through the
     * IBaseCashDocumentPanel interface.
     */
    @Override
    public Integer getSelectedPaymentType() {
        return paymentTypeComboBox.getSelectedPaymentType();
    }

    @Override
    public void setPaymentType(Integer paymentType) {
        paymentTypeComboBox.setPaymentType(paymentType);
    }

    /**
     * The touch panel is refreshed before updateRest so both show the same selection.
     */
    public void updatePaymentType() {
        cashPaymentTypeTouchPanel.updatePaymentComponent();
        updateRest();
    }

    /**
     * The cash-create toggle decides which amount the remaining payment is computed from and
     * whether the form is editable.
     */
    public boolean isCashCreate() {
        return cashCreateToggleButton.isSelected();
    }

    /***************************************************************************
     * Uaktualnia aktywacje
     */
    public void updateCashCreate() {
        // Most controls follow the toggle alone; the deposit, discount and payment type controls
        // also need their permission flags.
        boolean create = isCashCreate();
        fromRaterLabel.setEnabled(create);
        fromRaterDetailLabel.setEnabled(create);
        fromRaterCurrencyLabel.setEnabled(create);
        customerDiscountLabel.setEnabled(create);
        customerDiscountDetailLabel.setEnabled(create);
        customerDiscountPercentLabel.setEnabled(create);
        codeDiscountChooser.setEnabled(create);
        percentDiscountLabel.setEnabled(create);
        percentDiscountNumberSpinner.setEnabled(create);
        percentDiscountPercentLabel.setEnabled(create);
        afterDiscountLabel.setEnabled(create);
        afterDiscountDetailLabel.setEnabled(create);
        afterDiscountCurrencyLabel.setEnabled(create);
        prepaidLabel.setEnabled(create);
        prepaidNumberSpinner.setEnabled(create);
        prepaidCurrencyLabel.setEnabled(create);
        restPaymentLabel.setEnabled(create);
        restPaymentDetailLabel.setEnabled(create);
        restPaymentCurrencyLabel.setEnabled(create);
        cashDepositLabel.setEnabled(create);
        // The deposit line is hidden when deposits are not allowed, and its spinner also needs the
        // toggle to be enabled.
        cashDepositNumberSpinner.setEnabled(allowCashDeposit && create);
        cashDepositCurrencyLabel.setEnabled(create);
        cashDepositLabel.setVisible(allowCashDeposit);
        cashDepositNumberSpinner.setVisible(allowCashDeposit);
        cashDepositCurrencyLabel.setVisible(allowCashDeposit);
        
        afterPaymentLabel.setEnabled(create);
        afterPaymentDetailLabel.setEnabled(create);
        afterPaymentCurrencyLabel.setEnabled(create);
        customerBeforeLabel.setEnabled(create);
        customerBeforeDetailLabel.setEnabled(create);
        customerBeforeCurrencyLabel.setEnabled(create);
        customerCashLabel.setEnabled(create);
        customerCashDetailLabel.setEnabled(create);
        customerCashCurrencyLabel.setEnabled(create);
        customerAfterLabel.setEnabled(create);
        customerAfterDetailLabel.setEnabled(create);
        customerAfterCurrencyLabel.setEnabled(create);
        // Set after the plain percentDiscountNumberSpinner.setEnabled(create) above, so this later
        // call decides the spinner's final state.
        percentDiscountNumberSpinner.setEnabled(allowDiscount && create);
        toPaidLabel.setEnabled(create);
        toPaidDetailLabel.setEnabled(create);
        toPaidCurrencyLabel.setEnabled(create);
        // The payment type can be chosen only if at least one non-cash payment is permitted.
        paymentTypeLabel.setEnabled((allowPaymentCard || allowPaymentTransfer || allowPaymentOther) && create);
        paymentTypeComboBox.setAllowPayment(allowPaymentCard, allowPaymentTransfer, allowPaymentOther);
        paymentTypeComboBox.setEnabled((allowPaymentCard || allowPaymentTransfer || allowPaymentOther) && create);

        // The touch panel receives the toggle state as its fourth argument, next to the three
        // permission flags.
        cashPaymentTypeTouchPanel.setAllowPayment(allowPaymentCard, allowPaymentTransfer, allowPaymentOther, create);
        cashPaymentTypeTouchPanel.setEnabled(create);
        // Money and change follow both the selected payment type and the toggle.
        moneyLabel.setEnabled(isSelectedPaymentCash() && create);
        moneyNumberSpinner.setEnabled(isSelectedPaymentCash() && create);
        moneyCurrencyLabel.setEnabled(isSelectedPaymentCash() && create);
        restLabel.setEnabled(isSelectedPaymentCash() && create);
        restDetailLabel.setEnabled(isSelectedPaymentCash() && create);
        restCurrencyLabel.setEnabled(isSelectedPaymentCash() && create);
        descriptionPanel.setEnabled(create);
    }

    /***************************************************************************
     * Zwraca rabat procentowy
     *
     * @return rabat procentowy
     */
    private double getPercentDiscount() {
        // All positions must share one discount; the check starts at index 1 and compares each
        // with the document's discount.
        double discount = getDocument().getPercentDiscount();
        for (int i = 1; i < getDocument().getPositionCount(); i++) {
            IFacturePosition facturePosition = (IFacturePosition) getDocument().getPositionAt(i);
            // Exact double comparison: any difference, however small, triggers the warning.
            if (discount != facturePosition.getPercentDiscount()) {
                getAppMain().showWarning(this,
                        getResourceLoader().getText("returnListCash.panel.discount.clear.warning"));
                getDocument().setPercentDiscount(0.0);
                break;
            }
        }
        // Returns the document value after the check, which is 0.0 if a mismatch was found.
        return getDocument().getPercentDiscount();
    }

    /***************************************************************************
     * Ustawia rabat procentowy
     *
     * @param discount rabat procentowy
     */
    private void setPercentDiscount(double discount) {
        // The stored fraction affects the document's gross value, so the full refresh shows the
        // new after-discount amount and resets the prepaid default.
        getDocument().setPercentDiscount(discount);
        // Runs with all delegates still attached, but updateComponent detaches them first, so it
        // does not call itself again.
        updateComponent();
    }

    /***************************************************************************
     * Czy brać z konta klienta
     *
     */
    public boolean isUseCustomerAcount() {
        // Mirrors the disabled check box that updateCustomerCash sets from the booked amount.
        return useCustomerAcountCheckBox.isSelected();
    }

    /***************************************************************************
     * Zwraca kwote zaplaty (zaliczka i depozyt)
     *
     */
    public double getPaymentCash() {
        // For example 200 prepaid and 50 deposit gives 250.
        return getPrepaidCash() + getDepositCash();
    }

    /***************************************************************************
     * Kwota zaliczki
     *
     */
    public double getPrepaidCash() {
        // Read directly from the spinner, so the value reflects the last edit or the last default
        // written by updateComponent.
        return prepaidNumberSpinner.getNumberValue().doubleValue();
    }

    /***************************************************************************
     * Kwota depozytu
     *
     */
    public double getDepositCash() {
        // Stays at the getDefaultDeposit value while deposits are not allowed, because the spinner
        // is then disabled and hidden.
        return cashDepositNumberSpinner.getNumberValue().doubleValue();
    }

    /***************************************************************************
     * Zwraca kwote ksiegowana na konto klienta
     */
    public double getCustomerCash() {
        // The whole sum paid goes to the customer account while the check box is selected,
        // otherwise nothing.
        if (useCustomerAcountCheckBox.isSelected()) {
            return getPaymentCash();
        } else {
            return 0.0;
        }
    }

    /*************************************************************************
     * Zwraca kwote gotowki zaplacona przez klienta
     */
    public double getMoneyCash() {
        // The amount to collect equals the sum paid; updateRest uses it as the amount due.
        return getPaymentCash();
    }

    /**
     * Null when no coupon or hotel code applies.
     */
    public String getDiscountCode() {
        return discountCode;
    }

    /***************************************************************************
     * Klasa reprezentuje combo z hotelami
     *
     */
    private class HotelComboBox extends AppComboBox {

        /**
         * The first entry "-" means no hotel; hotel names follow in the order the LocationManager
         * returns them.
         */
        private HotelComboBox() {
            DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
            // The placeholder shifts every hotel by one position, which getSelectedHotelIndex
            // reverses.
            comboBoxModel.addElement("-");
            List<String> hotels = LocationManager.sharedInstance(getAppMain()).getHotels();
            for (int i = 0; i < hotels.size(); i++) {
                String hotel = hotels.get(i);
                comboBoxModel.addElement(hotel);
            }
            setModel(comboBoxModel);
        }

        
        /**
         * Position 3 in the combo box is hotel index 2; position 0 or no selection (-1) gives
         * null.
         */
        private Integer getSelectedHotelIndex(){
            int position = getSelectedIndex();
            // Only positive positions are hotels, since position 0 holds the "-" placeholder.
            if (position>0)
                return position-1;
            else
                return null;
        }
    }

}
