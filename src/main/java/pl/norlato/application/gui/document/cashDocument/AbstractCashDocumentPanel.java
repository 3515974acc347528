/*
 * Builds a Swing form for entering a cash document: a customer chooser, a grid of amount rows
 * (balance before, cash amount, balance after, amount to pay, money tendered, change) and a
 * numeric touch keyboard. Subclasses supply the document through getCashDocument and move spinner
 * values into it through the abstract update methods. updateComponent reloads every field from the
 * document with the listeners detached, so that loading values does not write them straight back.
 * Spinner edits then chain through the delegates: a cash edit stores the cash, refreshes the after
 * spinner and recomputes the to-pay and change labels. okAction validates, confirms and stores the
 * document, then queues optional printing and the afterOkAction hook on the event thread.
 */
package pl.norlato.application.gui.document.cashDocument;

import com.cylera.common.format.FormatUtil;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.border.SBorderFactory;
import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;
import com.cylera.swing2.util.SpinnerUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.document.BaseDocumentPanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.comp.CashBigDetailLabel;
import pl.norlato.application.gui.document.comp.CashBigNumberSpinner;
import pl.norlato.application.gui.document.dnd.ToBaseDocumentCustomerTransferHandler;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.location.LocationManager;

/**
 * Komponent panelu dokumentu.
 *
 */
public abstract class AbstractCashDocumentPanel extends BaseDocumentPanel {

	protected GridBagPanel centerPanel = new GridBagPanel();
	protected GridBagPanel customerPanel = new GridBagPanel();
	protected CustomerChooser customerChooser;
	protected JLabel customerBlankLabel = new JLabel();

	protected GridBagPanel cashPanel = new GridBagPanel();
	protected GridBagPanel restPanel = new GridBagPanel();

	protected CafeCheckBox useMoneyCheckBox;
	protected CafeLabel locationLabel;
	protected JDetailLabel locationDetailLabel = new JDetailLabel();

	/**
	 * Known balance before this document, or null; while null, setBefore and setEnabled keep the
	 * after spinner disabled.
	 */
	protected Double before;
	protected CafeLabel beforeLabel;
	protected CashBigDetailLabel beforeDetailLabel = new CashBigDetailLabel();
	protected CafeLabel beforeCurrencyLabel;

	protected CafeLabel cashLabel;
	protected CashBigNumberSpinner cashNumberSpinner = new CashBigNumberSpinner();
	protected CafeLabel cashCurrencyLabel;

	protected CafeLabel afterLabel;
	protected CashBigNumberSpinner afterNumberSpinner = new CashBigNumberSpinner();
	protected CafeLabel afterCurrencyLabel;

	protected CafeLabel toPaidLabel;
	protected CashBigDetailLabel toPaidDetailLabel = new CashBigDetailLabel();
	protected CafeLabel toPaidCurrencyLabel;

	protected CafeLabel moneyLabel;
	protected CafeNumberSpinner moneyNumberSpinner = new CafeNumberSpinner();
	protected CafeLabel moneyCurrencyLabel;

	protected CafeLabel restLabel;
	protected CashBigDetailLabel restDetailLabel = new CashBigDetailLabel();
	protected CafeLabel restCurrencyLabel;

	/**
	 * Hidden whenever the panel is disabled, so a read-only view shows no keyboard.
	 */
	protected JSPanel keyboardPanel = new JSPanel(new BorderLayout(5, 5));
	/**
	 * Its target component follows focus through FocusHandler; it starts on the money spinner.
	 */
	protected NumericKeyboardPanel numericKeyboardPanel;

	protected CustomerDelegate customerDelegate = new CustomerDelegate();

	protected CashDelegate cashDelegate = new CashDelegate();
	protected AfterDelegate afterDelegate = new AfterDelegate();
	protected MoneyDelegate moneyDelegate = new MoneyDelegate();
	protected FocusHandler focusHandler = new FocusHandler();

	/**
	 * Shared currency format for every amount label in the grid.
	 */
	protected NumberFormat numberFormat = FormatUtil.getCurrencyFormat();

	/**
	 * Prefix for the resource keys, so one panel serves several document kinds, for example
	 * location + ".panel.cash.label".
	 */
	protected String location;

	public AbstractCashDocumentPanel(Component parentComponent, AppMain appMain, String location)
			throws Exception {
		super(parentComponent, appMain);

		this.location = location;

		customerChooser = new CustomerChooser(getParentComponent(), getAppMain(), true);
		customerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		customerPanel.addComponent(customerChooser, 0, 0, 1.0, 1.0);
		customerPanel.addComponent(customerBlankLabel, 0, 1, 0.0, 0.0);

		// The check box gets a grid cell in row 5, but it starts selected, disabled and hidden,
		// and nothing in this class changes that.
		useMoneyCheckBox = new CafeCheckBox(getResourceLoader(), location + ".panel.useMoney.checkBox", false);
		useMoneyCheckBox.setFont(useMoneyCheckBox.getFont().deriveFont(Font.BOLD));
		useMoneyCheckBox.setSelected(true);
		useMoneyCheckBox.setEnabled(false);
		useMoneyCheckBox.setVisible(false);

		locationLabel = new CafeLabel(getResourceLoader(), "cash.panel.location.label");
		beforeLabel = new CafeLabel(getResourceLoader(), "cash.panel.before.label");
		afterLabel = new CafeLabel(getResourceLoader(), "cash.panel.after.label");
		cashLabel = new CafeLabel(getResourceLoader(), location + ".panel.cash.label");
		cashLabel.setFont(cashLabel.getFont().deriveFont(Font.BOLD));
		toPaidLabel = new CafeLabel(getResourceLoader(), location + ".panel.toPaid.label");
		moneyLabel = new CafeLabel(getResourceLoader(), location + ".panel.money.label", moneyNumberSpinner);
		restLabel = new CafeLabel(getResourceLoader(), location + ".panel.rest.label");

		beforeCurrencyLabel = new CafeLabel(getResourceLoader(), location + ".panel.currency.label");
		cashCurrencyLabel = new CafeLabel(getResourceLoader(), location + ".panel.currency.label");
		afterCurrencyLabel = new CafeLabel(getResourceLoader(), location + ".panel.currency.label");
		toPaidCurrencyLabel = new CafeLabel(getResourceLoader(), location + ".panel.currency.label");
		moneyCurrencyLabel = new CafeLabel(getResourceLoader(), location + ".panel.currency.label");
		restCurrencyLabel = new CafeLabel(getResourceLoader(), location + ".panel.currency.label");

		restPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		// An empty label with full weights takes up the spare space, so the amount rows keep their
		// natural size.
		restPanel.addComponent(new JLabel(), 0, 3, 1.0, 1.0);
		// Insets are set after the filler, so only the filler has zero margins.
		restPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
		// The location row is added only when the location feature is on; otherwise locationLabel
		// and locationDetailLabel are built but never shown.
		if(LocationManager.sharedInstance(getAppMain()).isLocationEnabled()) {
			restPanel.addComponent(locationLabel, 1, 3, 1.0, 0.0);
			restPanel.addComponent(locationDetailLabel, 1, 4, 1.0, 0.0);
		}

		// kto ziadasz
		restPanel.addComponent(beforeDetailLabel, 2, 4, 1.0, 0.0);
		// co chcesz
		restPanel.addComponent(cashNumberSpinner, 3, 4, 1.0, 0.0);
		// co ci dalem
		restPanel.addComponent(afterNumberSpinner, 4, 4, 1.0, 0.0);
		restPanel.addComponent(useMoneyCheckBox, 5, 3, 1.0, 0.0);
		// co do zaplaty
		restPanel.addComponent(toPaidDetailLabel, 6, 4, 1.0, 0.0);
		// ile mam dac
		restPanel.addComponent(moneyLabel, 7, 3, 1.0, 0.0);
		restPanel.addComponent(moneyNumberSpinner, 7, 4, 1.0, 0.0);
		restPanel.addComponent(moneyCurrencyLabel, 7, 5, 0.0, 0.0);
		// co wydac
		restPanel.addComponent(restDetailLabel, 8, 4, 1.0, 0.0);

		// Labels and currency signs are added with a SOUTH anchor so they line up with the bottom
		// of the taller amount fields. The amount fields were added earlier and keep CENTER.
		restPanel.getConstraints().anchor = GridBagConstraints.SOUTH;
		// kto ziadasz
		restPanel.addComponent(beforeLabel, 2, 3, 1.0, 0.0);
		restPanel.addComponent(beforeCurrencyLabel, 2, 5, 0.0, 0.0);
		// co chcesz
		restPanel.addComponent(cashLabel, 3, 3, 1.0, 0.0);
		restPanel.addComponent(cashCurrencyLabel, 3, 5, 0.0, 0.0);
		// co ci dalem
		restPanel.addComponent(afterLabel, 4, 3, 1.0, 0.0);
		restPanel.addComponent(afterCurrencyLabel, 4, 5, 0.0, 0.0);
		// co wydac
		restPanel.addComponent(restLabel, 8, 3, 1.0, 0.0);
		restPanel.addComponent(restCurrencyLabel, 8, 5, 0.0, 0.0);
		// co do zaplaty
		restPanel.addComponent(toPaidLabel, 6, 3, 1.0, 0.0);
		restPanel.addComponent(toPaidCurrencyLabel, 6, 5, 0.0, 0.0);
		// The anchor is reset to CENTER so that later additions to restPanel are not affected.
		restPanel.getConstraints().anchor = GridBagConstraints.CENTER;

		// A zero minimum keeps the cash amount from going negative; updateRest treats zero as
		// nothing to pay.
		cashNumberSpinner.getSpinnerNumberModel().setMinimum(new Double(0));

		toPaidDetailLabel.setForeground(Color.red);
		toPaidLabel.setFont(toPaidLabel.getFont().deriveFont(Font.BOLD));
		restLabel.setFont(restLabel.getFont().deriveFont(Font.BOLD));

		// Each editable amount field reports focus so the touch keyboard types into whichever
		// field the user is in.
		SpinnerUtil.getTextField(cashNumberSpinner).addFocusListener(focusHandler);
		SpinnerUtil.getTextField(afterNumberSpinner).addFocusListener(focusHandler);
		SpinnerUtil.getTextField(moneyNumberSpinner).addFocusListener(focusHandler);

		numericKeyboardPanel = new NumericKeyboardPanel();
		numericKeyboardPanel.setComponent(moneyNumberSpinner);
		keyboardPanel.add(numericKeyboardPanel, BorderLayout.SOUTH);

		customerPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText(
				location + ".panel.customerPanel.title")));
		cashPanel.getConstraints().fill = GridBagConstraints.BOTH;
		cashPanel.addComponent(new JLabel(), 0, 0, 1.0, 0.0);
		cashPanel.addComponent(restPanel, 0, 1, 0.0, 1.0);

		cashPanel.getConstraints().insets = new Insets(0, 5, 5, 0);
		cashPanel.addComponent(keyboardPanel, 0, 2, 0.0, 1.0);

		// Puts the customer code label in the footer's width group so the labels line up.
		footerDocumentPanel.getMaxWidthGroup().add(customerChooser.getCodeChooser().getCodeLabel());

		centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
		centerPanel.getConstraints().insets = new Insets(0, 0, 5, 0);

		// The grid has three columns: the amount panel spans them all in row 1, the customer panel
		// in row 2, and the buttons and footer share row 4.
		centerPanel.addComponent(cashPanel, 1, 0, 1.0, 1.0, 3, 1);

		centerPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
		centerPanel.addComponent(customerPanel, 2, 0, 1.0, 0.0, 3, 1);
		centerPanel.addComponent(buttonPanelCancel, 4, 0, 0.0, 0.0);
		centerPanel.addComponent(footerDocumentPanel, 4, 1, 1.0, 0.0);
		centerPanel.addComponent(buttonPanel, 4, 2, 0.0, 0.0);

		centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		initDocumentPanel(centerPanel, location, null);
		// Starts with no known balance, which disables the after spinner until a subclass supplies
		// one.
		setBefore(null);
	}

	/**
	 * setEnabled must come before updateComponent: updateComponentLocation fills in the current
	 * location only when the panel is enabled. The transfer handler lets a customer be dropped
	 * onto the panel and routes it through customerDelegate.
	 */
	protected void initForNew() throws Exception {
		setEnabled(true);
		updateComponent();
		setTransferHandler(new ToBaseDocumentCustomerTransferHandler(this, customerChooser, customerDelegate));
	}

	@Override
	public void updateComponent() {
		customerChooser.removeValueObjectListener(customerDelegate);
		moneyNumberSpinner.removeChangeListener(moneyDelegate);
		cashNumberSpinner.removeChangeListener(cashDelegate);
		afterNumberSpinner.removeChangeListener(afterDelegate);
		updateComponentLocation();
		customerChooser.setCustomer(getCashDocument().getCustomer());
		updateComponetCash();
		updateComponetAfter();
		customerChooser.addValueObjectListener(customerDelegate);
		moneyNumberSpinner.addChangeListener(moneyDelegate);
		cashNumberSpinner.addChangeListener(cashDelegate);
		afterNumberSpinner.addChangeListener(afterDelegate);
		updateRest();
		super.updateComponent();
	}

	/**
	 * A stored location always wins. A document with no location shows the current location only
	 * while editable, so a disabled view leaves the label unchanged.
	 */
	protected void updateComponentLocation() {
		ICashDocument cashDocument = getCashDocument();
		if(StringUtil.isEmpty(cashDocument.getCreateLocation())) {
			if(isEnabled()) {
				locationDetailLabel.setText(LocationManager.sharedInstance(getAppMain()).getActualLocation());
			}
		} else {
			locationDetailLabel.setText(cashDocument.getCreateLocation());
		}
	}

	@Override
	public void refreshAction() throws Exception {
		customerChooser.initData();
		super.refreshAction();
	}

	protected abstract void updateComponetCash();

	protected abstract void updateComponetAfter();

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		customerChooser.setEnabled(enabled);	
		keyboardPanel.setVisible(enabled);	
		cashNumberSpinner.setEnabled(enabled);	
		afterNumberSpinner.setEnabled(enabled && before != null);		
		moneyNumberSpinner.setEnabled(enabled);		
		beforeLabel.setVisible(enabled);
		beforeDetailLabel.setVisible(enabled);
		beforeCurrencyLabel.setVisible(enabled);
		afterLabel.setVisible(enabled);
		afterNumberSpinner.setVisible(enabled);
		afterCurrencyLabel.setVisible(enabled);
	}

	@Override
	public void setInitialFocus() {
		// Focus goes to the cash field's text field, not the spinner itself, so typing starts
		// there.
		if (isEnabled())
			SpinnerUtil.getTextField(cashNumberSpinner).requestFocus();
	}

	/**
	 * With cash 12.50 and money 20, to-pay shows 12.50 and change shows 7.50; with money 10,
	 * change shows -2.50. With no money value, change shows "#". A cash of zero or less resets
	 * money to 0 and both labels to a formatted 0.
	 */
	public void updateRest() {
		double cash = getCash();
		if (cash > 0) {
			toPaidDetailLabel.setText(numberFormat.format(cash));
			Number moneyNumber = moneyNumberSpinner.getNumberValue();
			if (moneyNumber != null)
				restDetailLabel.setText(numberFormat.format(moneyNumber.doubleValue() - cash));
			else
				restDetailLabel.setText("#");
		}
		else {
			toPaidDetailLabel.setText(numberFormat.format(0));
			moneyNumberSpinner.setValue(new Double(0));
			restDetailLabel.setText(numberFormat.format(0));
		}
	}

	/**
	 * Besides storing the value, this enables the after spinner only when a balance exists and the
	 * panel is enabled, mirroring setEnabled.
	 */
	public void setBefore(Double before) {
		this.before = before;
		if (before != null) {
			beforeDetailLabel.setText(numberFormat.format(before));
			afterNumberSpinner.setEnabled(isEnabled());
		}
		else {
			beforeDetailLabel.setText(null);
			afterNumberSpinner.setEnabled(false);
		}
	}

	/**
	 * Package-private; gives updateRest the entered cash amount as a double.
	 */
	double getCash() {
		return cashNumberSpinner.getNumberValue().doubleValue();
	}

	/**
	 * Pobranie klienta z jego karty i ustawienie w dokumencie.
	 */
	protected void updateCustomerData() {
		ICustomer customer = customerChooser.getSelectedCustomer();
		if (customer != null)
			try {
				customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO()
						.getCustomerByID(customer.getId());
			}
			catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(null, e);
			}
		getCashDocument().setCustomer(customer);
		updateTitleAtTab();
	}
	
	protected abstract void updateCashData();

	protected abstract void updateAfterData();

	protected class CustomerDelegate implements ValueObjectListener {

		/**
		 * The focus move is deferred to a later event-queue turn. The approved flag is cleared so
		 * focus jumps to the cash field only once per approval.
		 */
		public void objectChanged(ValueObjectEvent e) {
			updateCustomerData();
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					if (customerChooser.isApproved()) {
						customerChooser.clearApproved();
						SpinnerUtil.getTextField(
								cashNumberSpinner).requestFocus();
					}
				}
			});
		}
	}

	/**
	 * Set false only while AfterDelegate stores the after value. If updateAfterData changes the
	 * cash spinner, the resulting CashDelegate call then skips refreshing the after spinner the
	 * user is editing.
	 */
	protected boolean updateAfter = true;

	private class CashDelegate implements ChangeListener {

		public synchronized void stateChanged(ChangeEvent e) {
			updateCashData();
			if (updateAfter) {
				// The after listener is detached while the after spinner is refreshed, so the
				// refresh is not stored back as a user edit.
				afterNumberSpinner.removeChangeListener(afterDelegate);
				updateComponetAfter();
				afterNumberSpinner.addChangeListener(afterDelegate);
			}
			updateRest();
		}
	}

	private class AfterDelegate implements ChangeListener {

		public synchronized void stateChanged(ChangeEvent e) {
			updateAfter = false;
			updateAfterData();
			updateAfter = true;
		}
	}

	private class MoneyDelegate implements ChangeListener {

		/**
		 * The tendered money is never stored in the document; it only drives the change label.
		 */
		public void stateChanged(ChangeEvent e) {
			updateRest();
		}
	}

	public IDocument getDocument() {
		return getCashDocument();
	}
	
	protected abstract ICashDocument getCashDocument();

	private class FocusHandler implements FocusListener {

		/**
		 * Focus events come from the spinner text fields registered in the constructor, so the
		 * cast gives the keyboard the text field itself.
		 */
		public void focusGained(FocusEvent e) {
			numericKeyboardPanel.setComponent((JComponent) e.getComponent());
		}

		public void focusLost(FocusEvent e) {
			numericKeyboardPanel.setComponent(null);
		}
	}

	/**
	 * Returning null makes okAction skip printing unless a subclass supplies a configuration.
	 */
	protected IPrintableDocumentWindowConfigData getPrintableDocumentWindowConfigData()
			throws Exception {
		return null;
	}
	
	@Override
	protected boolean okAction() throws Exception {		
		ICashDocument cashDocument = getCashDocument();
		
		boolean acceptable = cashDocument != null && cashDocument.getPositionCount() > 0 && 
			cashDocument.getCashPositionAt(0).getCashNormalized() != 0 && 
			cashNumberSpinner.getNumberValue().doubleValue() > 0.0005;
		
		if(!acceptable) {
			getAppMain().showWarning(AbstractCashDocumentPanel.this, getResourceLoader().getText(location + ".cash.warning"));
			return false;
		}
		
		if (cashDocument.getCustomer() == null) {
			getAppMain().showWarning(AbstractCashDocumentPanel.this,
					getResourceLoader().getText(location + ".customer.warning"));
			return false;
		}
		if (!askBeforeSaving())
			return false;

		final ICashDocument resultCashDocument = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().storeCashDocument(cashDocument);
		final IPrintableDocumentWindowConfigData documentWindowConfigData = getPrintableDocumentWindowConfigData();
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				if (documentWindowConfigData != null) {
					// Prints when the configuration says to ask and the user agrees, or when it
					// says always print.
					if ((documentWindowConfigData.isDocumentAskPrint() && getAppMain().showConfirm(
							null, getResourceLoader().getText("loanList.dialog.print.confirm")))
							|| documentWindowConfigData.isDocumentAlwaysPrint())
						try {
							DocumentContext.documentGUI.documentPrintAction(
								getParentComponent(), getAppMain(),
								resultCashDocument, true);
						}
						catch (Exception e) {
							e.printStackTrace();
							getAppMain().showException(null, e);
						}
				}
				// Queued once more so afterOkAction runs after the print step has finished on the
				// event thread.
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						try {
							afterOkAction(resultCashDocument,
									documentWindowConfigData);
						}
						catch (Exception e) {
							e.printStackTrace();
							getAppMain().showException(getParentComponent(),
									e);
						}
					}
				});
			}
		});

		return true;
	}

	/**
	 * Empty hook for subclasses, called with the stored document returned by the DAO.
	 */
	protected void afterOkAction(ICashDocument cashDocument,
			IPrintableDocumentWindowConfigData documentWindowConfigData) throws Exception {
	}
}
