/*
 * Builds and drives a Swing form for settling a cashable document: gross value, percent or value
 * discount, a discount code or hotel and room, a customer account draw, an amount from another
 * document, the payment type and the cash handed over with its change. setDocument stores the
 * document, and updateComponent refills every control from it while all delegate listeners are
 * detached. User edits reach the delegates, which write discounts or the description back into the
 * document, re-run updateComponent or one of the update methods, and call fireValueObjectChanged.
 * The update methods form a chain: updateFirstCustomer calls updateUseCustomerAcount,
 * updateUseOtherDocument calls updateCustomerCash, and updateCustomerCash and updatePaymentType
 * both end in updateRest. Subclasses supply the discount permissions and the customer discount
 * through the abstract methods.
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
import javax.swing.JTextField;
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
import pl.norlato.application.gui.document.comp.CashBigNumberSpinner;
import pl.norlato.application.gui.document.comp.CashPaymentTypeTouchPanel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.location.LocationManager;
import pl.norlato.wintergroup.WinterGroup;

/**
 * Abstract base for the cash settlement panels. The allow* fields are protected so that
 * checkAllowDiscount in a subclass can set them before updateComponent reads them.
 */
public abstract class BaseCashDocumentPanel extends PENPanel implements IBaseCashDocumentPanel {

    private InformationPanel informationPanel;
    private GridBagPanel centerPanel;
    private AppTouchToggleButton cashCreateToggleButton;
    /**
     * When false, updateComponent sets the percent spinner maximum to 0, and updateCashCreate
     * disables both discount spinners and the amount-to-pay spinner.
     */
    protected boolean allowDiscount = true;
    /**
     * Largest discount as a fraction of the gross before discount. With 0.2 the percent spinner is
     * capped at 20.001, and on a gross of 200 the value spinner is capped at 40.
     */
    protected double allowDiscountMax = 1.00D; // 100%
    /**
     * These three flags are passed to the combo box and the touch panel. If all three are false,
     * the payment type controls are disabled or hidden.
     */
    protected boolean allowPaymentCard = true;
    protected boolean allowPaymentTransfer = true;
    protected boolean allowPaymentOther = true;
    private CafeLabel fromRaterLabel;
    private JDetailLabel fromRaterDetailLabel;
    private CafeLabel fromRaterCurrencyLabel;
    private CafeLabel customerDiscountLabel;
    private JDetailLabel customerDiscountDetailLabel;
    private CafeLabel customerDiscountPercentLabel;
    private CodeChooser codeDiscountChooser;
    private CafeLabel hotelLabel;
    private HotelComboBox hotelComboBox;
    private CafeLabel roomLabel;
    private JSTextField roomTextField;
    private CafeLabel percentDiscountLabel;
    private CafeNumberSpinner percentDiscountNumberSpinner;
    private CafeLabel percentDiscountPercentLabel;
    private CafeLabel valueDiscountLabel;
    private CafeNumberSpinner valueDiscountNumberSpinner;
    private CafeLabel valueDiscountCurrencyLabel;
    private CafeLabel afterDiscountLabel;
    private JDetailLabel afterDiscountDetailLabel;
    private CafeLabel afterDiscountCurrencyLabel;
    private CafeLabel paymentLabel;
    private JDetailLabel paymentDetailLabel;
    private CafeLabel paymentCurrencyLabel;
    private CafeLabel afterPaymentLabel;
    private CashBigNumberSpinner afterPaymentNumberSpinner;
    private CafeLabel afterPaymentCurrencyLabel;
    /**
     * The other-document panel and its controls are protected so subclasses can reach them. The
     * panel stays hidden unless isOtherDocumentPayment returns true.
     */
    protected GridBagPanel otherDocumentPanel;
    protected CafeCheckBox useOtherDocumentCheckBox;
    protected CafeLabel otherDocumentLabel;
    protected CashBigDetailLabel otherDocumentDetailLabel;
    protected CafeLabel otherDocumentCurrencyLabel;
    private GridBagPanel customerAcountPanel;
    private CafeCheckBox useCustomerAcountCheckBox;
    private CafeLabel customerBeforeLabel;
    private JDetailLabel customerBeforeDetailLabel;
    private CafeLabel customerBeforeCurrencyLabel;
    private CafeLabel customerCashLabel;
    private CafeNumberSpinner customerCashNumberSpinner;
    private CafeLabel customerCashCurrencyLabel;
    private CafeLabel customerAfterLabel;
    private JDetailLabel customerAfterDetailLabel;
    private CafeLabel customerAfterCurrencyLabel;
    private GridBagPanel restPanel;
    private CafeCheckBox useMoneyCheckBox;
    private CafeLabel toPaidLabel;
    private CashBigDetailLabel toPaidDetailLabel;
    private CafeLabel toPaidCurrencyLabel;
    private CafeLabel paymentTypeLabel;
    public CashPaymentTypeComboBox paymentTypeComboBox;
    private CafeLabel moneyLabel;
    private CafeNumberSpinner moneyNumberSpinner;
    private CafeLabel moneyCurrencyLabel;
    private CafeLabel restLabel;
    private CashBigDetailLabel restDetailLabel;
    private CafeLabel restCurrencyLabel;
    /**
     * Holds the numeric keypad above the description panel. The keypad types into whichever
     * spinner text field FocusHandler last gave it.
     */
    private JSPanel keyboardPanel;
    private NumericKeyboardPanel numericKeyboardPanel;
    private CashPaymentTypeTouchPanel cashPaymentTypeTouchPanel;
    private DescriptionPanel descriptionPanel;

    /**
     * Each delegate is a single shared instance, so updateComponent can remove exactly the
     * listener it added and later add it back.
     */
    private CashCreateDelegate cashCreateDelegate = new CashCreateDelegate();
    private CodeDiscountDelegate codeDiscountDelegate = new CodeDiscountDelegate();
    private HotelDelegate hotelDelegate = new HotelDelegate();
    private PercentDiscountDelegate percentDiscountDelegate = new PercentDiscountDelegate();
    private ValueDiscountDelegate valueDiscountDelegate = new ValueDiscountDelegate();
    private AfterPaymentDelegate afterPaymentDelegate = new AfterPaymentDelegate();
    private UseOtherDocumentDelegate useOtherDocumentDelegate = new UseOtherDocumentDelegate();
    private UseCustomerAcountDelegate useCustomerAcountDelegate = new UseCustomerAcountDelegate();
    private CustomerCashDelegate customerCashDelegate = new CustomerCashDelegate();
    private PaymentTypeDelegate paymentTypeDelegate = new PaymentTypeDelegate();
    private MoneyDelegate moneyDelegate = new MoneyDelegate();
    private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();
    private FocusHandler focusHandler = new FocusHandler();

    /**
     * Set only through setDocument. Most getters dereference it without a null check, so
     * updateComponent must not run before a document is set.
     */
    private ICashableDocument document;
    /**
     * Currency format for the amount labels. percentFormat is an integer format used for the
     * customer discount shown as a whole percent.
     */
    private NumberFormat numberFormat = FormatUtil.getCurrencyFormat();
    private NumberFormat percentFormat = FormatUtil.getIntegerFormat();

    /**
     * Set by the code-discount and hotel delegates and cleared at the start of each of their
     * handlers. It stays null when no code or hotel applies.
     */
    private String discountCode = null;

    /**
     * Builds every control first and lays them out afterwards, because the layout calls reference
     * controls that must already exist. It also adds the focus handler to each editable spinner
     * text field and hides the rows that stay hidden by default.
     */
    public BaseCashDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        informationPanel = new InformationPanel();
        centerPanel = new GridBagPanel();
        centerPanel.getConstraints().insets = new Insets(2, 5, 2, 5);

        descriptionPanel = new DescriptionPanel(getResourceLoader());
        paymentTypeComboBox = new CashPaymentTypeComboBox(getResourceLoader());

        // The toggle that decides whether a cash document is created. updateCashCreate enables or
        // disables almost every other control based on its state.
        cashCreateToggleButton = new AppTouchToggleButton(getResourceLoader(), "returnListCash.panel.cashCreate.checkBox", 5, true);
        fromRaterLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.fromRater.label");
        fromRaterDetailLabel = new JDetailLabel("", SwingConstants.RIGHT);
        customerDiscountLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.customerDiscount.label");
        customerDiscountDetailLabel = new JDetailLabel("", SwingConstants.RIGHT);
        // The percent spinner displays hundreds of a fraction, so a stored discount of 0.15 shows
        // as 15. Its maximum is set to 100 further down and narrowed again in updateComponent.
        percentDiscountNumberSpinner = new CafeNumberSpinner(0.0, 0);
        percentDiscountLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.percentDiscount.label", percentDiscountNumberSpinner);
        valueDiscountNumberSpinner = new CafeNumberSpinner();
        valueDiscountLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.valueDiscount.label", valueDiscountNumberSpinner);
        afterDiscountLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.afterDiscount.label");
        afterDiscountDetailLabel = new JDetailLabel("", SwingConstants.RIGHT);
        paymentLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.payment.label");
        paymentDetailLabel = new JDetailLabel("", SwingConstants.RIGHT);
        afterPaymentNumberSpinner = new CashBigNumberSpinner();
        afterPaymentLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.afterPayment.label", afterPaymentNumberSpinner);

        codeDiscountChooser = new CodeChooser(getParentComponent(), getAppMain(), false, "returnListCash.panel.codeDiscount.label", true);
        hotelLabel = new CafeLabel(getResourceLoader(), "cash.panel.hotel.label");
        hotelComboBox = new HotelComboBox();
        roomLabel = new CafeLabel(getResourceLoader(), "cash.panel.room.label");
        roomTextField = new JSTextField();
        roomTextField.setHorizontalAlignment(JTextField.RIGHT);

        useCustomerAcountCheckBox = new CafeCheckBox(getResourceLoader(), "returnListCash.panel.useCustomerAcount.checkBox", false);
        useCustomerAcountCheckBox.setFont(useCustomerAcountCheckBox.getFont().deriveFont(Font.BOLD));
        customerBeforeLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.customerBefore.label");
        customerBeforeDetailLabel = new JDetailLabel("", SwingConstants.RIGHT);
        customerCashNumberSpinner = new CafeNumberSpinner();
        customerCashLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.customerCash.label", customerCashNumberSpinner);
        customerAfterLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.customerAfter.label");
        customerAfterDetailLabel = new JDetailLabel("", SwingConstants.RIGHT);

        useOtherDocumentCheckBox = new CafeCheckBox(getResourceLoader(), "cashDocument.panel.useOtherDocument.checkBox", false);
        useOtherDocumentCheckBox.setFont(useOtherDocumentCheckBox.getFont().deriveFont(Font.BOLD));
        otherDocumentLabel = new CafeLabel(getResourceLoader(), "cashDocument.panel.otherDocument.label");

        useMoneyCheckBox = new CafeCheckBox(getResourceLoader(), "returnListCash.panel.useMoney.checkBox", false);
        useMoneyCheckBox.setFont(useMoneyCheckBox.getFont().deriveFont(Font.BOLD));
        toPaidLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.toPaid.label");
        toPaidDetailLabel = new CashBigDetailLabel();
        paymentTypeLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.paymentType.label", paymentTypeComboBox);
        moneyNumberSpinner = new CafeNumberSpinner();
        moneyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.money.label", moneyNumberSpinner);
        restLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.rest.label");
        restDetailLabel = new CashBigDetailLabel();

        fromRaterCurrencyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.currency.label");
        customerDiscountPercentLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.percent.label");
        percentDiscountPercentLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.percent.label");
        valueDiscountCurrencyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.currency.label");
        afterDiscountCurrencyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.currency.label");
        paymentCurrencyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.currency.label");
        afterPaymentCurrencyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.currency.label");
        otherDocumentCurrencyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.currency.label");
        customerBeforeCurrencyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.currency.label");
        customerCashCurrencyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.currency.label");
        customerAfterCurrencyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.currency.label");
        toPaidCurrencyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.currency.label");
        moneyCurrencyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.currency.label");
        restCurrencyLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.currency.label");

        centerPanel.addComponent(cashCreateToggleButton, 0, 3, 0, 0, 2, 1);

        // The first two numbers of addComponent place each control. A label, its value and its
        // unit share the first number and take consecutive values of the second, starting at row.
        int row = 3;
        // Wartość brutto bez rabatu
        centerPanel.addComponent(fromRaterLabel, 1, row, 1, 0);
        centerPanel.addComponent(fromRaterDetailLabel, 1, row + 1, 1, 0);
        centerPanel.addComponent(fromRaterCurrencyLabel, 1, row + 2, 0, 0);

        // Rabat kontrahenta
        centerPanel.addComponent(customerDiscountLabel, 2, row, 1, 0);
        centerPanel.addComponent(customerDiscountDetailLabel, 2, row + 1, 1, 0);
        centerPanel.addComponent(customerDiscountPercentLabel, 2, row + 2, 0, 0);

        // Kod rabatowy albo hotel i pokój
        if (!LocationManager.sharedInstance(getAppMain()).isLangleyEnable()) {
            centerPanel.addComponent(codeDiscountChooser.getCodeLabel(), 3, row, 1, 0);
            centerPanel.addComponent(codeDiscountChooser.getCodePanel(), 3, row + 1, 1, 0);
        } else {
            centerPanel.addComponent(hotelLabel, 3, row, 1, 0);
            centerPanel.addComponent(hotelComboBox, 3, row + 1, 1, 0);
            centerPanel.addComponent(roomLabel, 4, row, 1, 0);
            centerPanel.addComponent(roomTextField, 4, row + 1, 1, 0);
        }

        // Rabat % / Kwota
        centerPanel.addComponent(percentDiscountLabel, 5, row, 1, 0);
        centerPanel.addComponent(percentDiscountNumberSpinner, 5, row + 1, 1, 0);
        centerPanel.addComponent(percentDiscountPercentLabel, 5, row + 2, 0, 0);

        centerPanel.addComponent(valueDiscountLabel, 6, row, 1, 0);
        centerPanel.addComponent(valueDiscountNumberSpinner, 6, row + 1, 1, 0);
        centerPanel.addComponent(valueDiscountCurrencyLabel, 6, row + 2, 0, 0);

        // Do zapłaty po rabacie (wartość brutto po rabacie)
        centerPanel.addComponent(afterDiscountLabel, 7, row, 1, 0);
        centerPanel.addComponent(afterDiscountDetailLabel, 7, row + 1, 1, 0);
        centerPanel.addComponent(afterDiscountCurrencyLabel, 7, row + 2, 0, 0);

        // Wpłata (przez klienta)
        centerPanel.addComponent(paymentLabel, 8, row, 1, 0);
        centerPanel.addComponent(paymentDetailLabel, 8, row + 1, 1, 0);
        centerPanel.addComponent(paymentCurrencyLabel, 8, row + 2, 0, 0);

        // Po wpłacie do zapłaty / Wartość brutto dokumentu do zapłaty
        centerPanel.addComponent(afterPaymentNumberSpinner, 9, row + 1, 1, 0);
        centerPanel.getConstraints().anchor = GridBagConstraints.SOUTH;
        centerPanel.addComponent(afterPaymentLabel, 9, row, 1, 0);
        centerPanel.addComponent(afterPaymentCurrencyLabel, 9, row + 2, 0, 0);

        // Each editable spinner gets the same focus handler, so the on-screen keypad follows the
        // field that has focus.
        SpinnerUtil.getTextField(percentDiscountNumberSpinner).addFocusListener(focusHandler);
        SpinnerUtil.getTextField(valueDiscountNumberSpinner).addFocusListener(focusHandler);
        SpinnerUtil.getTextField(afterPaymentNumberSpinner).addFocusListener(focusHandler);
        SpinnerUtil.getTextField(customerCashNumberSpinner).addFocusListener(focusHandler);
        SpinnerUtil.getTextField(moneyNumberSpinner).addFocusListener(focusHandler);

        // Inny dokument
        otherDocumentPanel = new GridBagPanel();
        otherDocumentPanel.getConstraints().insets = new Insets(2, 5, 2, 5);
        otherDocumentDetailLabel = new CashBigDetailLabel();
        otherDocumentPanel.addComponent(useOtherDocumentCheckBox, 0, 1, 1, 0);
        otherDocumentPanel.getConstraints().anchor = GridBagConstraints.SOUTH;
        otherDocumentPanel.addComponent(otherDocumentLabel, 1, 1, 1, 0);
        otherDocumentPanel.addComponent(otherDocumentDetailLabel, 1, 2, 1, 0);
        otherDocumentPanel.addComponent(otherDocumentCurrencyLabel, 1, 3, 0, 0);

        // Konto klienta
        customerAcountPanel = new GridBagPanel();
        customerAcountPanel.getConstraints().insets = new Insets(2, 5, 2, 5);
        customerAcountPanel.addComponent(useCustomerAcountCheckBox, 0, 1, 1, 0);

        customerAcountPanel.addComponent(customerBeforeLabel, 1, 1, 1, 0);
        customerAcountPanel.addComponent(customerBeforeDetailLabel, 1, 2, 1, 0);
        customerAcountPanel.addComponent(customerBeforeCurrencyLabel, 1, 3, 0, 0);

        customerAcountPanel.addComponent(customerCashLabel, 2, 1, 1, 0);
        customerAcountPanel.addComponent(customerCashNumberSpinner, 2, 2, 1, 0);
        customerAcountPanel.addComponent(customerCashCurrencyLabel, 2, 3, 0, 0);

        customerAcountPanel.addComponent(customerAfterDetailLabel, 3, 2, 1, 0);

        customerAcountPanel.getConstraints().anchor = GridBagConstraints.SOUTH;
        customerAcountPanel.addComponent(customerAfterLabel, 3, 1, 1, 0);
        customerAcountPanel.addComponent(customerAfterCurrencyLabel, 3, 3, 0, 0);

        // Rest
        restPanel = new GridBagPanel();
        restPanel.getConstraints().insets = new Insets(2, 5, 2, 5);
        restPanel.addComponent(useMoneyCheckBox, 0, 3, 1, 0);

        restPanel.addComponent(toPaidDetailLabel, 1, 4, 1, 0);

        restPanel.addComponent(paymentTypeLabel, 2, 3, 1, 0);
        restPanel.addComponent(paymentTypeComboBox, 2, 4, 1, 0);

        restPanel.addComponent(moneyLabel, 3, 3, 1, 0);
        restPanel.addComponent(moneyNumberSpinner, 3, 4, 1, 0);
        restPanel.addComponent(moneyCurrencyLabel, 3, 5, 0, 0);

        restPanel.addComponent(restDetailLabel, 4, 4, 1, 0);
        restPanel.getConstraints().anchor = GridBagConstraints.SOUTH;
        restPanel.addComponent(restLabel, 4, 3, 1, 0);
        restPanel.addComponent(restCurrencyLabel, 4, 5, 0, 0);

        restPanel.addComponent(toPaidLabel, 1, 3, 1, 0);
        restPanel.addComponent(toPaidCurrencyLabel, 1, 5, 0, 0);

        numericKeyboardPanel = new NumericKeyboardPanel();
        // Sets the keypad's first target. FocusHandler replaces it on focus gain and clears it on
        // focus loss.
        numericKeyboardPanel.setComponent(moneyNumberSpinner);

        keyboardPanel = new JSPanel(new BorderLayout(5, 5));
        keyboardPanel.add(numericKeyboardPanel, BorderLayout.NORTH);
        keyboardPanel.add(descriptionPanel, BorderLayout.CENTER);

        cashPaymentTypeTouchPanel = new CashPaymentTypeTouchPanel(getParentComponent(), getAppMain());

        // Passes this panel to the touch panel, which uses it as its settlement panel.
        cashPaymentTypeTouchPanel.setCashDocumentPanel(this);

        descriptionPanel.setPreferredSize(new Dimension(200, 80));
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("returnListCash.panel.informationPanel.title")));
        descriptionPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("returnListCash.panel.descriptionPanel.title")));

        // The main grid stacks the center, other-document, customer-account and rest panels. The
        // keyboard and the touch payment panel sit beside them and span several of those slots.
        // The empty label added last, with weights 1 and 1, takes the spare space.
        getConstraints().insets = new Insets(0, 5, 0, 5);
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(centerPanel, 1, 0, 1, 0);
        addComponent(otherDocumentPanel, 2, 0, 0, 0);
        addComponent(customerAcountPanel, 3, 0, 0, 0);

        addComponent(keyboardPanel, 0, 1, 1, 1, 1, 5);
        getConstraints().insets = new Insets(5, 5, 0, 10);
        addComponent(cashPaymentTypeTouchPanel, 0, 2, 1, 0, 1, 5);
        getConstraints().insets = new Insets(0, 5, 0, 5);
        addComponent(restPanel, 4, 0, 0, 0);

        getConstraints().insets = new Insets(0, 0, 0, 0);
        addComponent(new JLabel(), 0, 0, 1, 1);

        afterPaymentLabel.setFont(afterPaymentLabel.getFont().deriveFont(Font.BOLD));
        toPaidLabel.setFont(toPaidLabel.getFont().deriveFont(Font.BOLD));
        toPaidDetailLabel.setForeground(Color.red);
        restLabel.setFont(restLabel.getFont().deriveFont(Font.BOLD));

        new MaxWidthGroup()
                .add(useOtherDocumentCheckBox)
                .add(useCustomerAcountCheckBox)
                .add(useMoneyCheckBox);

        new MaxWidthGroup()
                .add(afterPaymentNumberSpinner)
                .add(otherDocumentDetailLabel)
                .add(customerCashNumberSpinner)
                .add(moneyNumberSpinner);

        new MaxWidthGroup()
                .add(fromRaterCurrencyLabel)
                .add(otherDocumentCurrencyLabel)
                .add(customerDiscountPercentLabel)
                .add(percentDiscountPercentLabel)
                .add(customerAfterCurrencyLabel)
                .add(moneyCurrencyLabel);

        // This checkbox is always disabled. updateRest selects it only to show whether any amount
        // remains to be paid outside the customer account.
        useMoneyCheckBox.setEnabled(false);

        // A hard upper bound of 100 percent. updateComponent lowers it to 0 or to the allowed
        // maximum each time it runs.
        percentDiscountNumberSpinner.getSpinnerNumberModel().setMaximum(new Double(100.0D));

        // The payment row and the customer discount row start hidden. initForNew shows the
        // customer discount row only when the subclass reports a customer discount.
        paymentLabel.setVisible(false);
        paymentDetailLabel.setVisible(false);
        paymentCurrencyLabel.setVisible(false);

        customerDiscountLabel.setVisible(false);
        customerDiscountDetailLabel.setVisible(false);
        customerDiscountPercentLabel.setVisible(false);

        otherDocumentPanel.setVisible(false);
    }

    /**
     * Prepares the panel for a new document. It makes sure the document has its attached cash
     * document, copies the customer onto it, and installs the document through setDocument, which
     * refreshes every control. Any exception is reported through showException and does not
     * propagate.
     */
    protected void initForNew(Object object) {
        super.initForNew(object);

        informationPanel.setText(getResourceLoader().getText("returnListCash.panel.informationPanel.text"));
        try {
            ICashableDocument cashableDocument = (ICashableDocument) object;

            // Creates the attached cash document only when none exists, dated now, so calling this
            // again keeps an earlier cash document and its description.
            if (cashableDocument.getToDocumentCashDocument() == null) {
                IToDocumentCashDocument document = DAOManager.sharedInstance(getAppMain()).getCashDAO().createToDocumentCashDocumentInstance(cashableDocument);
                document.setDate(TM.sI().newDate());
                cashableDocument.setToDocumentCashDocument(document);
            }

            // The customer is copied every time, so the cash document follows the customer the
            // document has now.
            cashableDocument.getToDocumentCashDocument().setCustomer(cashableDocument.getCustomer());

            setDocument(cashableDocument);

            if (isCustomerDiscount(getDocument())) {
                customerDiscountLabel.setVisible(true);
                customerDiscountDetailLabel.setVisible(true);
                customerDiscountPercentLabel.setVisible(true);
                // The subclass returns the customer discount as a fraction, so 0.05 is formatted
                // as 5 in the percent column.
                customerDiscountDetailLabel.setText(percentFormat.format(getCustomerDiscount(getDocument()).doubleValue() * 100.0));
            }

            // Fills in the customer discount only when the panel is enabled and the document has
            // no percent or value discount yet. Because setDocument has already attached the
            // listeners, this setValue reaches PercentDiscountDelegate and writes the discount
            // into the document.
            if (isEnabled() && NumberUtil.isRoundZero(getDocument().getPercentDiscount()) && NumberUtil.isRoundZero(getDocument().getValueDiscount())) {
                if (isCustomerDiscount(getDocument())) {
                    percentDiscountNumberSpinner.setValue(getCustomerDiscount(getDocument()).doubleValue() * 100.0);
                }
            }
            // The payment type is set again after setDocument, using the customer's default or the
            // location default.
            paymentTypeComboBox.setPaymentType(getPreferredPaymentType());

        } catch (Exception ex) {
            getAppMain().showException(getParentComponent(), ex);
        }
    }

    public void afterFirstShown() {
        super.afterFirstShown();

        // Deferred with invokeLater so the focus request runs after the current showing work on
        // the event thread. The money field only gets focus when some amount remains to be paid in
        // cash.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (useMoneyCheckBox.isSelected()) {
                    SpinnerUtil.getTextField(moneyNumberSpinner).requestFocus();
                }
            }
        });
    }

    public ICashableDocument getDocument() {
        return document;
    }

    /**
     * Assigning a document refreshes every control at once through updateComponent.
     */
    public void setDocument(ICashableDocument document) {
        this.document = document;
        updateComponent();
    }

    public IToDocumentCashDocument getToDocumentCashDocument() {
        return getDocument().getToDocumentCashDocument();
    }

    /**
     * Also switches the money spinner and description panel directly, in addition to the super
     * call.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        moneyNumberSpinner.setEnabled(enabled);
        descriptionPanel.setEnabled(enabled);
    }

    /**
     * Subclasses set allowDiscount, allowDiscountMax and the payment flags here. updateComponent
     * calls it right before applying the discount limits.
     */
    protected abstract void checkAllowDiscount();

    /**
     * Together with getCustomerDiscount, this is used only in initForNew to show the customer
     * discount and prefill the percent spinner. getCustomerDiscount is expected to return a
     * fraction.
     */
    protected abstract boolean isCustomerDiscount(ICustomerDocument customerDocument);

    protected abstract Double getCustomerDiscount(ICustomerDocument customerDocument);


    /**
     * Refreshes all controls from the document. Every delegate is detached first, because setting
     * a spinner would otherwise fire a delegate, which writes to the document and calls
     * updateComponent again. Listeners are re-attached before the update chain runs, so checkbox
     * changes made there do reach their delegates.
     */
    public void updateComponent() {
        cashCreateToggleButton.removeItemListener(cashCreateDelegate);
        if (codeDiscountChooser != null) {
            codeDiscountChooser.removeActionListener(codeDiscountDelegate);
        }

        if (hotelComboBox != null) {
            hotelComboBox.removeItemListener(hotelDelegate);
        }
        if (roomTextField != null) {
            roomTextField.getDocument().removeDocumentListener(hotelDelegate);
        }

        percentDiscountNumberSpinner.removeChangeListener(percentDiscountDelegate);
        valueDiscountNumberSpinner.removeChangeListener(valueDiscountDelegate);
        afterPaymentNumberSpinner.removeChangeListener(afterPaymentDelegate);
        useOtherDocumentCheckBox.removeItemListener(useOtherDocumentDelegate);
        useCustomerAcountCheckBox.removeItemListener(useCustomerAcountDelegate);
        customerCashNumberSpinner.removeChangeListener(customerCashDelegate);
        paymentTypeComboBox.removeItemListener(paymentTypeDelegate);
        moneyNumberSpinner.removeChangeListener(moneyDelegate);
        descriptionPanel.removeDocumentListener(descriptionDelegate);

        // The value discount maximum is the whole gross before discount. The amount-to-pay spinner
        // starts at the discounted gross less the payment and cannot go below 0 until the limits
        // further down adjust it.
        fromRaterDetailLabel.setText(numberFormat.format(getDocument().getBruttoBeforeDiscount()));
        // getPercentDiscount and getValueDiscount may show a warning and reset the document's
        // discount when the positions disagree, so reading them here can change the document.
        percentDiscountNumberSpinner.setValue(getPercentDiscount() * 100.0);

        valueDiscountNumberSpinner.setValue(getValueDiscount());
        valueDiscountNumberSpinner.setMaximum(getDocument().getBruttoBeforeDiscount());

        afterDiscountDetailLabel.setText(numberFormat.format(getDocument().getBrutto()));

        paymentDetailLabel.setText(numberFormat.format(getPayment()));

        afterPaymentNumberSpinner.setValue(getToPaidThis());
        afterPaymentNumberSpinner.setMinimum(0);

        paymentTypeComboBox.setPaymentType(getPreferredPaymentType());

        descriptionPanel.setText(getToDocumentCashDocument().getDescription());

        cashCreateToggleButton.addItemListener(cashCreateDelegate);
        if (codeDiscountChooser != null) {
            codeDiscountChooser.addActionListener(codeDiscountDelegate);
        }

        if (hotelComboBox != null) {
            hotelComboBox.addItemListener(hotelDelegate);
        }
        if (roomTextField != null) {
            roomTextField.getDocument().addDocumentListener(hotelDelegate);
        }

        percentDiscountNumberSpinner.addChangeListener(percentDiscountDelegate);
        valueDiscountNumberSpinner.addChangeListener(valueDiscountDelegate);
        afterPaymentNumberSpinner.addChangeListener(afterPaymentDelegate);
        useOtherDocumentCheckBox.addItemListener(useOtherDocumentDelegate);
        useCustomerAcountCheckBox.addItemListener(useCustomerAcountDelegate);
        customerCashNumberSpinner.addChangeListener(customerCashDelegate);
        paymentTypeComboBox.addItemListener(paymentTypeDelegate);
        moneyNumberSpinner.addChangeListener(moneyDelegate);
        descriptionPanel.addDocumentListener(descriptionDelegate);


        // The order matters. updateFirstCustomer sets the other-document and customer-account
        // state that getMoneyCash depends on, and updatePaymentType and updateRest then compute
        // the remaining cash from it.
        updateFirstCustomer();
        updatePaymentType();
        updateRest();

        // Enabled only if a subclass overrides isCashCreateDisableAllow to return true; this base
        // class returns false.
        cashCreateToggleButton.setEnabled(isCashCreateDisableAllow());

        checkAllowDiscount();
        // A disabled panel or a disallowed discount caps the percent spinner at 0. Otherwise every
        // limit is derived from allowDiscountMax, and the 0.001 margins keep an exactly allowed
        // value inside the bounds.
        if (!isEnabled() || !allowDiscount) {
            percentDiscountNumberSpinner.setMaximum(0.0D);
        } else {
            percentDiscountNumberSpinner.setMaximum(allowDiscountMax * 100.0D + 0.001D);
            // The value and amount-to-pay delegates are detached while their bounds change, so any
            // change event raised by a bound adjustment does not write a value discount back into
            // the document.
            valueDiscountNumberSpinner.removeChangeListener(valueDiscountDelegate);
            afterPaymentNumberSpinner.removeChangeListener(afterPaymentDelegate);
            valueDiscountNumberSpinner.setMaximum(allowDiscountMax * getDocument().getBruttoBeforeDiscount());
            // With allowDiscountMax 1.0 the minimum is -0.001, so any amount down to 0 is
            // accepted. With 0.2 and a gross of 200 the minimum is 159.999.
            afterPaymentNumberSpinner.setMinimum(getDocument().getBruttoBeforeDiscount() - allowDiscountMax * getDocument().getBruttoBeforeDiscount() - 0.001D);
            valueDiscountNumberSpinner.addChangeListener(valueDiscountDelegate);
            afterPaymentNumberSpinner.addChangeListener(afterPaymentDelegate);
        }
        updateCashCreate();


    }

    /**
     * Returns the customer's default payment type when the customer is cashable and has one.
     * Otherwise it returns cash if the location selects a default, or null to leave the choice
     * open.
     */
    public Integer getPreferredPaymentType() {
        if (getDocument() != null && getDocument().getCustomer() != null) {
            ICustomer customer = getDocument().getCustomer();

            if (customer instanceof ICashableCustomer) {
                ICashableCustomer cashableCustomer = (ICashableCustomer) customer;

                if (cashableCustomer.getDefaultPaymentType() != null) {
                    return cashableCustomer.getDefaultPaymentType();
                }
            }
        }

        if (LocationManager.sharedInstance(getAppMain()).isPaymentDefaultSelected()) {
            return ICashPosition.PAYMENT_CASH;
        } else {
            return null;
        }
    }

    /**
     * Returns the customer's default payment time only when a default payment type is also set. In
     * every other case it returns null.
     */
    public Long getPreferredPaymentTime() {
        if (getDocument() != null && getDocument().getCustomer() != null) {
            ICustomer customer = getDocument().getCustomer();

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
     * Returns false here, so the cash-create toggle is disabled. isOtherDocumentDisableAllow
     * follows this value unless it is overridden itself.
     */
    public boolean isCashCreateDisableAllow() {
        return false;
    }

    public boolean isOtherDocumentDisableAllow() {
        return this.isCashCreateDisableAllow();
    }

    /**
     * Returns 0 in this class, so getOtherDocumentPayment adds nothing unless a subclass supplies
     * an amount.
     */
    public double getOtherDocumentToPaid() {
        return 0;
    }

    /**
     * Counts the other document's amount only while its checkbox is selected. getAfterPayment adds
     * this value to the amount to settle.
     */
    public double getOtherDocumentPayment() {
        if (this.useOtherDocumentCheckBox.isSelected()) {
            return this.getOtherDocumentToPaid();
        } else {
            return 0;
        }
    }

    public boolean isOtherDocumentPayment() {
        return false;
    }

    /**
     * When a subclass reports an other-document payment, this shows the panel with the amount in
     * red, selects the checkbox and lets isOtherDocumentDisableAllow decide whether it can be
     * unticked. Otherwise it hides the panel and clears the checkbox.
     */
    public void setUpOtherDocument() {
        System.out.println("SETUP OTHERDOCUMENT");
        if (isOtherDocumentPayment()) {
            System.out.println("TRUE");
            otherDocumentDetailLabel.setText(FormatUtil.getCurrencyFormat().format(getOtherDocumentPayment()));
            otherDocumentDetailLabel.setForeground(Color.red);
            useOtherDocumentCheckBox.setSelected(true);
            otherDocumentPanel.setVisible(true);

            useOtherDocumentCheckBox.setEnabled(isOtherDocumentDisableAllow());
        } else {
            otherDocumentPanel.setVisible(false);
            useOtherDocumentCheckBox.setSelected(false);
        }


    }


    /**
     * Applies customer-dependent state: the other-document panel, the customer-account panel's
     * visibility, and whether the account checkbox is enabled and preselected. It then recomputes
     * the amount drawn from the account.
     */
    public void updateFirstCustomer() {
        ICustomer customer = getDocument().getCustomer();
        setUpOtherDocument();

        customerAcountPanel.setVisible(customer != null && customer instanceof ICashableCustomer && ((ICashableCustomer) customer).canCash());

        // The cast below depends on isCustomerAcountAllowed having already checked that the
        // customer is cashable. The checkbox starts ticked only when the account balance is
        // positive.
        if (isCustomerAcountAllowed()) {
            useCustomerAcountCheckBox.setEnabled(true);

            if (((ICashableCustomer) customer).getCashBil() > 0) {
                useCustomerAcountCheckBox.setSelected(true);
            } else {
                useCustomerAcountCheckBox.setSelected(false);
            }
        } else {
            useCustomerAcountCheckBox.setEnabled(false);
            useCustomerAcountCheckBox.setSelected(false);
        }

        updateUseCustomerAcount();
    }

    /**
     * Greys out the other-document row while its checkbox is clear. Because getAfterPayment
     * depends on that checkbox, the account draw and the remaining cash are then recomputed.
     */
    public void updateUseOtherDocument() {
        if (useOtherDocumentCheckBox.isSelected()) {
            otherDocumentLabel.setEnabled(true);
            otherDocumentDetailLabel.setEnabled(true);
            otherDocumentCurrencyLabel.setEnabled(true);
        } else {
            otherDocumentLabel.setEnabled(false);
            otherDocumentDetailLabel.setEnabled(false);
            otherDocumentCurrencyLabel.setEnabled(false);
        }

        updateUseCustomerAcount();
        updateCustomerCash();
    }


    /**
     * Sets the account draw and its bounds. With a balance of 50, a minimum of 10 and 30 left to
     * pay, maxCash is min(30, 40) = 30, so the spinner shows 30 and accepts 0.01 to 30. With the
     * checkbox clear, it is set to 0 with a minimum of 0.
     */
    public void updateUseCustomerAcount() {
        if (useCustomerAcountCheckBox.isSelected()) {
            ICashableCustomer customer = (ICashableCustomer) getDocument().getCustomer();

            // The draw may use only the part of the balance above the customer's minimum, and
            // never more than is left to pay.
            double maxCash = Math.min(getAfterPayment(), customer.getCashBil() - customer.getCashMinimum());

            if (customer.getCashBil() > 0) {

                customerCashNumberSpinner.setValue(Math.min(maxCash, customer.getCashBil()));
            } else {
                customerCashNumberSpinner.setValue(maxCash);
            }

            // The minimum of 0.01 keeps a selected account draw above zero. The unselected branch
            // lowers it back to 0 before setting the value to 0.
            customerCashNumberSpinner.getSpinnerNumberModel().setMinimum(new Double(0.01D));
            customerCashNumberSpinner.getSpinnerNumberModel().setMaximum(new Double(maxCash));
        } else {
            customerCashNumberSpinner.getSpinnerNumberModel().setMinimum(new Double(0.0D));
            customerCashNumberSpinner.setValue(0.0D);
        }

        customerCashNumberSpinner.setEnabled(useCustomerAcountCheckBox.isSelected());
    }

    /**
     * Shows the balance before and after the draw. With a balance of 50 and a draw of 30, the
     * after label reads 20. Without a draw, the after label copies the before text. It then
     * recomputes the remaining cash.
     */
    public void updateCustomerCash() {
        ICustomer customer = getDocument().getCustomer();

        if (customer != null && customer instanceof ICashableCustomer) {
            customerBeforeDetailLabel.setText(numberFormat.format(((ICashableCustomer) customer).getCashBil()));
        }

        if (useCustomerAcountCheckBox.isSelected() && customer != null) {
            customerAfterDetailLabel.setText(numberFormat.format(((ICashableCustomer) customer).getCashBil() - customerCashNumberSpinner.getNumberValue().doubleValue()));
        } else {
            customerAfterDetailLabel.setText(customerBeforeDetailLabel.getText());
        }

        updateRest();
    }


    /**
     * Computes the amount left after the account draw. If any is left, the payment controls are
     * enabled according to the allow flags. For cash, the change is the money handed over minus
     * that amount, or "#" while no money has been entered. Other payment types reset the money to
     * 0.
     */
    public void updateRest() {
        double cash = getMoneyCash();
        System.out.println("Money Cash: " + cash);

        if (cash > 0.0D) {
            useMoneyCheckBox.setSelected(true);

            paymentTypeComboBox.setAllowPayment(allowPaymentCard, allowPaymentTransfer, allowPaymentOther);
            paymentTypeComboBox.setEnabled(allowPaymentCard || allowPaymentTransfer || allowPaymentOther);

            cashPaymentTypeTouchPanel.setAllowPayment(allowPaymentCard, allowPaymentTransfer, allowPaymentOther, true);
            cashPaymentTypeTouchPanel.setVisible(allowPaymentCard || allowPaymentTransfer || allowPaymentOther);

            toPaidDetailLabel.setText(numberFormat.format(cash));

            if (isSelectedPaymentCash()) {
                Number moneyNumber = moneyNumberSpinner.getNumberValue();

                if ((moneyNumber != null) && (moneyNumber.doubleValue() > 0.0D)) {
                    // For example, 100 handed over against 70 left shows change of 30. A smaller
                    // sum shows a negative value.
                    restDetailLabel.setText(numberFormat.format(moneyNumber.doubleValue() - cash));
                } else {
                    restDetailLabel.setText("#");
                }
            } else {
                moneyNumberSpinner.setValue(0.0D);
                restDetailLabel.setText("#");
            }

            moneyLabel.setEnabled(isSelectedPaymentCash());
            moneyNumberSpinner.setEnabled(isSelectedPaymentCash());
            moneyCurrencyLabel.setEnabled(isSelectedPaymentCash());
            restLabel.setEnabled(isSelectedPaymentCash());
            restDetailLabel.setEnabled(isSelectedPaymentCash());
            restCurrencyLabel.setEnabled(isSelectedPaymentCash());
        } else {
            useMoneyCheckBox.setSelected(false);
            paymentTypeComboBox.setEnabled(false);
            moneyNumberSpinner.setEnabled(false);
            toPaidDetailLabel.setText(numberFormat.format(0L));
            moneyNumberSpinner.setValue(0.0D);
            restDetailLabel.setText(numberFormat.format(0L));
        }
    }

    /**
     * Any selection other than card, transfer or other counts as cash, including no selection at
     * all.
     */
    public boolean isSelectedPaymentCash() {
        return !isSelectedPaymentCard() && !isSelectedPaymentTransfer() && !isSelectedPaymentOther();
    }

    public boolean isSelectedPaymentCard() {
        return ICashPosition.PAYMENT_CARD.equals(paymentTypeComboBox.getSelectedPaymentType());
    }

    public boolean isSelectedPaymentTransfer() {
        return ICashPosition.PAYMENT_TRANSFER.equals(paymentTypeComboBox.getSelectedPaymentType());
    }

    public boolean isSelectedPaymentOther() {
        return ICashPosition.PAYMENT_OTHER.equals(paymentTypeComboBox.getSelectedPaymentType());
    }

    public Integer getSelectedPaymentType() {
        return paymentTypeComboBox.getSelectedPaymentType();
    }

    public void setPaymentType(Integer paymentType) {
        paymentTypeComboBox.setPaymentType(paymentType);
    }

    /**
     * Lets the touch panel reflect the combo selection, then recomputes the money and change rows,
     * since whether the payment is cash controls them.
     */
    public void updatePaymentType() {
        cashPaymentTypeTouchPanel.updatePaymentComponent();

        updateRest();
    }

    public boolean isCashCreate() {
        return cashCreateToggleButton.isSelected();
    }

    /**
     * Switches every settlement control on the cash-create toggle. The discount spinners also need
     * allowDiscount, the other-document and account rows also need their checkboxes, and the money
     * and change rows also need a cash payment type.
     */
    public void updateCashCreate() {
        boolean create = isCashCreate();

        fromRaterLabel.setEnabled(create);
        fromRaterDetailLabel.setEnabled(create);
        fromRaterCurrencyLabel.setEnabled(create);

        customerDiscountLabel.setEnabled(create);
        customerDiscountDetailLabel.setEnabled(create);
        customerDiscountPercentLabel.setEnabled(create);

        // The code chooser is enabled here even on locations that lay out the hotel controls
        // instead; the hotel controls themselves are not switched by this method.
        codeDiscountChooser.setEnabled(create);

        percentDiscountLabel.setEnabled(create);
        percentDiscountNumberSpinner.setEnabled(create);
        percentDiscountPercentLabel.setEnabled(create);
        valueDiscountLabel.setEnabled(create);
        valueDiscountNumberSpinner.setEnabled(create);
        valueDiscountCurrencyLabel.setEnabled(create);

        afterDiscountLabel.setEnabled(create);
        afterDiscountDetailLabel.setEnabled(create);
        afterDiscountCurrencyLabel.setEnabled(create);

        paymentLabel.setEnabled(create);
        paymentDetailLabel.setEnabled(create);
        paymentCurrencyLabel.setEnabled(create);

        valueDiscountNumberSpinner.setEnabled(allowDiscount && create);
        percentDiscountNumberSpinner.setEnabled(allowDiscount && create);
        afterPaymentNumberSpinner.setEnabled(allowDiscount && create);

        afterPaymentLabel.setEnabled(create);
        afterPaymentCurrencyLabel.setEnabled(create);

        useOtherDocumentCheckBox.setEnabled(create && isOtherDocumentDisableAllow());
        otherDocumentLabel.setEnabled(create && useOtherDocumentCheckBox.isSelected());
        otherDocumentDetailLabel.setEnabled(create && useOtherDocumentCheckBox.isSelected());
        otherDocumentCurrencyLabel.setEnabled(create && useOtherDocumentCheckBox.isSelected());

        useCustomerAcountCheckBox.setEnabled(create && isCustomerAcountAllowed());
        customerBeforeLabel.setEnabled(create && useCustomerAcountCheckBox.isSelected());
        customerBeforeDetailLabel.setEnabled(create && useCustomerAcountCheckBox.isSelected());
        customerBeforeCurrencyLabel.setEnabled(create && useCustomerAcountCheckBox.isSelected());

        customerCashLabel.setEnabled(create && useCustomerAcountCheckBox.isSelected());
        customerCashNumberSpinner.setEnabled(create && useCustomerAcountCheckBox.isSelected());
        customerCashCurrencyLabel.setEnabled(create && useCustomerAcountCheckBox.isSelected());

        customerAfterLabel.setEnabled(create && useCustomerAcountCheckBox.isSelected());
        customerAfterDetailLabel.setEnabled(create && useCustomerAcountCheckBox.isSelected());
        customerAfterCurrencyLabel.setEnabled(create && useCustomerAcountCheckBox.isSelected());
        toPaidLabel.setEnabled(create);
        toPaidDetailLabel.setEnabled(create);
        toPaidCurrencyLabel.setEnabled(create);

        paymentTypeLabel.setEnabled((allowPaymentCard || allowPaymentTransfer || allowPaymentOther) && create);
        paymentTypeComboBox.setAllowPayment(allowPaymentCard, allowPaymentTransfer, allowPaymentOther);
        paymentTypeComboBox.setEnabled((allowPaymentCard || allowPaymentTransfer || allowPaymentOther) && create);
        cashPaymentTypeTouchPanel.setAllowPayment(allowPaymentCard, allowPaymentTransfer, allowPaymentOther, create);

        cashPaymentTypeTouchPanel.setEnabled(create);

        moneyLabel.setEnabled(isSelectedPaymentCash() && create);
        moneyNumberSpinner.setEnabled(isSelectedPaymentCash() && create);
        moneyCurrencyLabel.setEnabled(isSelectedPaymentCash() && create);
        restLabel.setEnabled(isSelectedPaymentCash() && create);
        restDetailLabel.setEnabled(isSelectedPaymentCash() && create);
        restCurrencyLabel.setEnabled(isSelectedPaymentCash() && create);

        descriptionPanel.setEnabled(create);

    }

    /**
     * The account may be used only when something remains to pay and the customer is cashable,
     * allowed to use the account and has a balance above its minimum.
     */
    private boolean isCustomerAcountAllowed() {
        ICustomer customer = getDocument().getCustomer();
        return getAfterPayment() > 0 && customer instanceof ICashableCustomer && ((ICashableCustomer) customer).canCash()
                && ((ICashableCustomer) customer).getCashBil() > ((ICashableCustomer) customer).getCashMinimum();
    }

    /**
     * Checks the document's percent discount against its positions. If the document has none, the
     * first position's percent is used as the reference. When any later position differs from the
     * reference, a warning is shown and the document's percent is reset to 0. The method always
     * returns the document's value, not the reference.
     */
    private double getPercentDiscount() {
        double discount = getDocument().getPercentDiscount();

        // Example: document 0 with positions at 0.1 and 0.1 passes the check and returns 0.
        // Positions at 0.1 and 0.2 trigger the warning and the reset.
        if (getDocument().getPositionCount() > 0 && NumberUtil.isRoundZero(discount)) {
            IFacturePosition facturePosition = (IFacturePosition) getDocument().getPositionAt(0);
            discount = facturePosition.getPercentDiscount();
        }

        for (int i = 1; i < getDocument().getPositionCount(); i++) {
            IFacturePosition facturePosition = (IFacturePosition) getDocument().getPositionAt(i);
            if (discount != facturePosition.getPercentDiscount()) {
                getAppMain().showWarning(this, getResourceLoader().getText("returnListCash.panel.discount.clear.warning"));
                getDocument().setPercentDiscount(0.0);
                break;
            }
        }

        return getDocument().getPercentDiscount();
    }

    public static void printDiscount(ICashableDocument document) {

        for (int i = 0; i < document.getPositionCount(); i++) {
            IFacturePosition facturePosition = (IFacturePosition) document.getPositionAt(i);
        }
    }

    /**
     * Writing the discount and refreshing the whole panel keeps the value discount, gross and
     * payment rows consistent with it.
     */
    private void setPercentDiscount(double discount) {
        getDocument().setPercentDiscount(discount);

        updateComponent();
    }

    /**
     * Compares the document's value discount with the sum of the position discounts. If they
     * differ by more than 0.001, for example 10 against 9.5, a warning is shown and the document's
     * value discount is reset to 0 before it is returned.
     */
    private double getValueDiscount() {
        double discount = getDocument().getValueDiscount();
        System.out.println("\nGlobal Value Discount: " + discount);

        double discountInPositions = 0.0D;

        for (int i = 0; i < getDocument().getPositionCount(); i++) {
            IFacturePosition facturePosition = (IFacturePosition) getDocument().getPositionAt(i);
            discountInPositions += facturePosition.getValueDiscount();
            System.out.println("Value Discount: (" + i + ")" + facturePosition.getValueDiscount() + " po rabacie: " + facturePosition.getBrutto());
        }

        if (Math.abs(discount - discountInPositions) > 0.001D) {
            getAppMain().showWarning(this, getResourceLoader().getText("returnListCash.panel.discount.clear.warning"));
            getDocument().setValueDiscount(0.0);
        }

        return getDocument().getValueDiscount();
    }

    private void setValueDiscount(double discount) {
        getDocument().setValueDiscount(discount);

        updateComponent();
    }

    private double getPayment() {
        return 0.0D;
    }

    /**
     * Discounted gross less the payment. getPayment returns 0 here, so this equals the rounded
     * gross.
     */
    public double getToPaidThis() {
        return NumberUtil.round(getDocument().getBrutto().doubleValue() - getPayment());
    }

    /**
     * The amount to settle through the account and money rows: the gross less the payment, plus
     * any selected other-document amount. getMoneyCash and the account draw limit both start from
     * it.
     */
    public double getAfterPayment() {
        return NumberUtil.round(getDocument().getBrutto().doubleValue() - getPayment() + getOtherDocumentPayment());
    }

    public boolean isUseOtherDocument() {
        return useOtherDocumentCheckBox.isSelected();
    }

    public boolean isUseCustomerAcount() {
        return useCustomerAcountCheckBox.isSelected();
    }

    public double getCustomerCash() {
        if (useCustomerAcountCheckBox.isSelected()) {
            return customerCashNumberSpinner.getNumberValue().doubleValue();
        } else {
            return 0.0D;
        }

    }

    /**
     * Example: 100 to settle with 30 drawn from the account leaves 70 to pay by the selected
     * payment type.
     */
    public double getMoneyCash() {
        return getAfterPayment() - getCustomerCash();
    }

    public String getDiscountCode() {
        return discountCode;
    }

    /**
     * Each delegate does the refresh its control needs and, except for this one, the code and
     * hotel handlers and FocusHandler, calls fireValueObjectChanged.
     */
    private class CashCreateDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            updateCashCreate();
        }
    }

    /**
     * Applies a discount code to the percent spinner, which reaches PercentDiscountDelegate and
     * the document. The code is kept in discountCode only when the discount is allowed and fits
     * within allowDiscountMax. The "UWA" check must stay before "UW", or those codes would get 10
     * percent instead of 20. The chooser is cleared afterwards, and the field was reset first, so
     * a rejected code leaves no code stored.
     */
    private class CodeDiscountDelegate implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            discountCode = null;
            System.out.println("Sprawdzam kupon rabatowy: " + codeDiscountChooser.getCode());
            if ("RABAT10".equalsIgnoreCase(codeDiscountChooser.getCode())) {
                if (allowDiscount && allowDiscountMax >= 0.1D) {
                    percentDiscountNumberSpinner.setValue(10.0D);
                    discountCode = codeDiscountChooser.getCode();
                    descriptionPanel.setText("KUPON: RABAT 10%");
                }
            } else if (codeDiscountChooser.getCode().startsWith("UWA")) {
                if (allowDiscount && allowDiscountMax >= 0.2D) {
                    percentDiscountNumberSpinner.setValue(20.0D);
                    discountCode = codeDiscountChooser.getCode();
                    descriptionPanel.setText("HOTEL: " + codeDiscountChooser.getCode());
                }
            } else if (codeDiscountChooser.getCode().startsWith("UW")) {
                if (allowDiscount && allowDiscountMax >= 0.1D) {
                    percentDiscountNumberSpinner.setValue(10.0D);
                    discountCode = codeDiscountChooser.getCode();
                    descriptionPanel.setText("HOTEL: " + codeDiscountChooser.getCode());
                }

            } else if (codeDiscountChooser.getCode().startsWith("H")) {
                if (allowDiscount && allowDiscountMax >= 0.1D) {
                    percentDiscountNumberSpinner.setValue(10.0D);
                    discountCode = codeDiscountChooser.getCode();
                    descriptionPanel.setText("HOTEL: " + codeDiscountChooser.getCode());
                }
            } else if (LocationManager.sharedInstance(getAppMain()).isWinterGroup()) {
                // Group card codes get the shared default discount, which is a fraction checked
                // against allowDiscountMax and multiplied by 100 for the spinner.
                if (codeDiscountChooser.getCode() != null && WinterGroup.sharedInstance().isWinterGroupCode(codeDiscountChooser.getCode())) {
                    if (allowDiscount && allowDiscountMax >= WinterGroup.sharedInstance().getDefaultDiscount()) {
                        percentDiscountNumberSpinner.setValue(WinterGroup.sharedInstance().getDefaultDiscount() * 100.0D);
                        discountCode = codeDiscountChooser.getCode();
                        descriptionPanel.setText("KARTA: WINTERGROUP: " + codeDiscountChooser.getCode() + " - " + WinterGroup.sharedInstance().getDefaultDiscount() + "%");
                    }
                }
            }
            codeDiscountChooser.setCode("");
        }
    }

    /**
     * Converts the displayed percent back to a fraction, so 15 is stored as 0.15.
     * setPercentDiscount refreshes the panel before listeners are notified.
     */
    private class PercentDiscountDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            setPercentDiscount(NumberUtil.round(percentDiscountNumberSpinner.getNumberValue().doubleValue() / 100.0D));
            fireValueObjectChanged();
        }
    }

    private class ValueDiscountDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            setValueDiscount(NumberUtil.round(valueDiscountNumberSpinner.getNumberValue().doubleValue()));
            fireValueObjectChanged();
        }
    }


    /**
     * The user types the amount to pay and the difference becomes a value discount. With a gross
     * of 200 and 170 entered, the value discount is 30.
     */
    private class AfterPaymentDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            setValueDiscount(NumberUtil.round(getDocument().getBruttoBeforeDiscount().doubleValue() - afterPaymentNumberSpinner.getNumberValue().doubleValue()));
            fireValueObjectChanged();
        }
    }

    private class UseOtherDocumentDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            updateUseOtherDocument();
            fireValueObjectChanged();
        }
    }

    private class UseCustomerAcountDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            updateUseCustomerAcount();
            fireValueObjectChanged();
        }
    }

    private class CustomerCashDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            updateCustomerCash();
            fireValueObjectChanged();
        }
    }


    private class PaymentTypeDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            updatePaymentType();
            fireValueObjectChanged();
        }
    }


    private class MoneyDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            updateRest();
            fireValueObjectChanged();
        }
    }

    /**
     * Copies each description edit into the attached cash document, so the text is kept with the
     * document.
     */
    private class DescriptionDelegate extends AbstractDocumentListener {
        public void changed(DocumentEvent e) {
            getToDocumentCashDocument().setDescription(descriptionPanel.getText());
            fireValueObjectChanged();
        }
    }

    /**
     * Points the on-screen keypad at the spinner field that gains focus and detaches it on focus
     * loss, so keypad presses never reach a field that lost focus.
     */
    private class FocusHandler implements FocusListener {
        public void focusGained(FocusEvent e) {
            numericKeyboardPanel.setComponent((JComponent) e.getComponent());
        }

        public void focusLost(FocusEvent e) {
            numericKeyboardPanel.setComponent(null);
        }
    }

    /**
     * Distributes a final price of 34.58 over prices totalling 180 by the ratio 34.58 / 180, about
     * 0.1921. The first two prices are scaled and rounded, and the third takes the remainder, so
     * the three add up to the final price despite rounding.
     */
    public static void main(String[] args) {
        double price1 = 100.0;
        double price2 = 50.0;
        double price3 = 30.0;

        double suma = (price1 + price2 + price3);
        double cenaOstateczne = NumberUtil.round(34.58);
        double percent = cenaOstateczne / suma;

        price1 = NumberUtil.round(price1 * percent);
        price2 = NumberUtil.round(price2 * percent);
        price3 = NumberUtil.round(cenaOstateczne - price1 - price2);

        System.out.println("suma: " + suma);
        System.out.println("rabat % : " + (1.0 - percent));
        System.out.println("price1: " + price1);
        System.out.println("price2: " + price2);
        System.out.println("price3: " + price3);
        System.out.println("cenaOstateczna: " + cenaOstateczne);
    }

    /**
     * Entry 0 is the "-" placeholder and each location hotel follows in list order, so combo index
     * 2 is hotel 1.
     */
    private class HotelComboBox extends AppComboBox {

        private HotelComboBox() {
            DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
            comboBoxModel.addElement("-");

            List<String> hotels = LocationManager.sharedInstance(getAppMain()).getHotels();
            for (int i = 0; i < hotels.size(); i++) {
                String s = hotels.get(i);
                comboBoxModel.addElement(s);
            }

            setModel(comboBoxModel);
        }

        /**
         * Returns the hotel's position in the location list, or null when the placeholder or
         * nothing is selected.
         */
        private Integer getSelectedHotelIndex() {
            int index = getSelectedIndex();

            if (index > 0) {
                return index - 1;
            } else {
                return null;
            }
        }
    }

    /**
     * Rebuilds the hotel code whenever the hotel selection or the room text changes. Hotel 1 with
     * room "12" gives discountCode "H1_12", which is also written to the description. The
     * placeholder leaves discountCode null.
     */
    private class HotelDelegate extends AbstractDocumentListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            discountCode = null;

            Integer hotel = hotelComboBox.getSelectedHotelIndex();
            if (hotel != null) {
                discountCode = "H" + hotel + "_" + roomTextField.getText().trim();
                descriptionPanel.setText("HOTEL: " + discountCode);
            }


        }

        /**
         * Room edits reuse the item handler. The null event is never read there.
         */
        public void changed(DocumentEvent e) {
            itemStateChanged(null);
        }
    }
}
