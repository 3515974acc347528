package pl.norlato.application.gui.document.cashDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static pl.norlato.application.base.FrameTestSupport.waitFor;
import static pl.norlato.application.gui.document.DocumentJobSupport.closeDialog;
import static pl.norlato.application.gui.document.DocumentJobSupport.field;
import static pl.norlato.application.gui.document.DocumentJobSupport.find;
import static pl.norlato.application.gui.document.DocumentJobSupport.isOpen;
import static pl.norlato.application.gui.document.DocumentJobSupport.list;
import static pl.norlato.application.gui.document.DocumentJobSupport.onEdt;
import static pl.norlato.application.gui.document.DocumentJobSupport.open;
import static pl.norlato.application.gui.document.DocumentJobSupport.press;

import java.util.Calendar;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.shop.IService;

import org.junit.Test;

import com.cylera.common.date.DateUtil;

import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.common.CommonMenuBar;
import pl.norlato.application.gui.base.AppDateChooser;
import pl.norlato.application.gui.cash.CashTable;
import pl.norlato.application.gui.cash.CashTablePanel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.comp.QuantityChooser;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.dialog.CloseDialog;
import pl.norlato.application.gui.dialog.YesNoDialog;
import pl.norlato.application.gui.document.DocumentJobSupport;
import pl.norlato.application.gui.document.localFeeDocument.LocalFeeDocumentPanel;
import pl.norlato.application.gui.service.comp.ServiceChooser;
import pl.norlato.application.gui.report.base.ArticleParameterReportPanel;
import pl.norlato.application.gui.report.base.CashParameterReportPanel;
import pl.norlato.application.gui.report.base.InstructorParameterReportDialog;
import pl.norlato.application.gui.report.base.ParameterPanel;
import pl.norlato.application.gui.report.base.ProductParameterReportPanel;
import pl.norlato.application.gui.report.base.ServiceParameterReportPanel;
import pl.norlato.application.gui.report.cash.CashReportTablePanel;
import pl.norlato.application.model.cash.CashTableModel;
import pl.norlato.application.model.report.cash.BaseCashReportTableModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICashDAO;
import pl.norlato.dao.IServiceDAO;
import pl.norlato.dao.report.IReportFilterData;
import pl.norlato.dao.report.IReportFilterDateData;

/**
 * Cash documents and local fees through their panels from the suite's Cash menu (built behind its
 * licence check, run under Xvfb): the amount, services and customer chosen in the panel, a
 * mistake the panel checks for, OK (and the payment for a local fee), and the document read back
 * from its list with the cash state it changed.
 */
public class CashDocumentJobsTest extends SuiteJobsTestCase {

	private static CommonMenuBar menu() {
		return main.getCommonMenuBar();
	}

	private static ICashDAO cashDAO() {
		return DAOManager.sharedInstance(main).getCashDAO();
	}

	/**
	 * Chooses the customer (as picking them in the chooser does) and types the amount.
	 */
	private static void fill(final AbstractCashDocumentPanel panel, final ICustomer customer, final double amount) throws Exception {
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				if (customer != null) {
					panel.customerChooser.setCustomerById(customer.getId());
				}
				panel.cashNumberSpinner.setValue(Double.valueOf(amount));
			}
		});
	}

	/**
	 * Presses OK on a filled cash document: the panel closes, and a printable one asks whether to
	 * print it, answered no (the printouts are not part of these jobs).
	 */
	private static void ok(AbstractCashDocumentPanel panel) throws Exception {
		press(panel.getOKAction());
		assertFalse(isOpen(main, panel));
		if (panel.getPrintableDocumentWindowConfigData() != null) {
			closeDialog(YesNoDialog.class);
		}
	}

	/**
	 * Opens a new cash document from the menu, fills it and presses OK; the stored document.
	 */
	private static ICashDocument store(Action menuItem, ICustomer customer, double amount) throws Exception {
		AbstractCashDocumentPanel panel = (AbstractCashDocumentPanel) open(main, menuItem);
		fill(panel, customer, amount);
		ok(panel);
		return panel.getCashDocument();
	}

	@Test
	public void cashIncomeAndOutcomeChangeTheCashStateAndTheCashReport() throws Exception {
		ICustomer customer = DocumentJobSupport.customer(main, "Kasjer");
		double before = cashDAO().getCashState();

		// KP without an amount: a warning, nothing stored
		AbstractCashDocumentPanel income = (AbstractCashDocumentPanel) open(main, menu().getCashIncomeMenuItemAction());
		fill(income, customer, 0);
		press(income.getOKAction());
		closeDialog(CloseDialog.class);
		assertTrue(isOpen(main, income));
		fill(income, null, 100);
		ok(income);

		ICashDocument outcome = store(menu().getCashOutcomeMenuItemAction(), customer, 30);
		assertEquals(before + 70, cashDAO().getCashState(), 0.001);

		ICashDocument storedIncome = (ICashDocument) find(list(main, menu().getCashIncomeDocumentViewMenuItemAction()),
				income.getCashDocument().getNumber());
		assertEquals(100.0, storedIncome.getCashPositionAt(0).getCashAcountCash(), 0.001);
		ICashDocument storedOutcome = (ICashDocument) find(list(main, menu().getCashOutcomeDocumentViewMenuItemAction()),
				outcome.getNumber());
		assertEquals(1, storedOutcome.getPositionCount());
		assertEquals(customer.getId(), storedOutcome.getCustomer().getId());
		assertEquals(-30.0, storedOutcome.getCashPositionAt(0).getCashAcountCash(), 0.001);

		// Reports > Cash > Cash report lists the KW as a payment out
		BaseCashReportTableModel report = ((CashReportTablePanel) open(main, menu().getReportCashMenuItemAction()))
				.getBaseCashReportTable().getBaseCashReportTableModel();
		int row = -1;
		for (int i = 8; i < report.getRowCount(); i++) {
			if (outcome.getNumber().equals(report.getValueAt(i, 1))) {
				row = i;
			}
		}
		assertTrue(row >= 8);
		assertEquals(-30.0, ((Double) report.getValueAt(row, 10)).doubleValue(), 0.001);
		assertTrue(((Double) report.getValueAt(2, 10)).doubleValue() <= -30.0);
	}

	@Test
	public void customerCashInAndOutChangeTheCustomersBalance() throws Exception {
		ICustomer customer = DocumentJobSupport.customer(main, "Klient");
		double before = cashDAO().getCashState();

		// a payment in without choosing the customer: a warning, nothing stored
		AbstractCashDocumentPanel income = (AbstractCashDocumentPanel) open(main, menu().getCustomerCashIncomeMenuItemAction());
		fill(income, null, 50);
		press(income.getOKAction());
		closeDialog(CloseDialog.class);
		assertTrue(isOpen(main, income));
		fill(income, customer, 50);
		ok(income);

		ICashDocument outcome = store(menu().getCustomerCashOutcomeMenuItemAction(), customer, 20);

		ICashDocument stored = (ICashDocument) find(list(main, menu().getCustomerCashOutcomeDocumentViewMenuItemAction()),
				outcome.getNumber());
		assertEquals(customer.getId(), stored.getCustomer().getId());
		assertEquals(-20.0, stored.getCashPositionAt(0).getCashNormalized(), 0.001);
		assertEquals(30.0, ((ICashableCustomer) DAOManager.sharedInstance(main).getCustomerDAO().getCustomerByID(customer.getId())).getCashBil(), 0.001);
		assertEquals(before + 30, cashDAO().getCashState(), 0.001);
	}

	@Test
	public void cardTransferAndOtherOutcomesLowerTheirOwnStates() throws Exception {
		ICustomer customer = DocumentJobSupport.customer(main, "Bank");
		double cash = cashDAO().getCashState();
		double card = cashDAO().getCardState();
		double transfer = cashDAO().getTransferState();
		double other = cashDAO().getOtherState();

		ICashDocument cardOutcome = store(menu().getCardOutcomeMenuItemAction(), customer, 40);
		ICashDocument transferOutcome = store(menu().getTransferOutcomeMenuItemAction(), customer, 25);
		ICashDocument otherOutcome = store(menu().getOtherOutcomeMenuItemAction(), customer, 15);

		assertEquals(card - 40, cashDAO().getCardState(), 0.001);
		assertEquals(transfer - 25, cashDAO().getTransferState(), 0.001);
		assertEquals(other - 15, cashDAO().getOtherState(), 0.001);
		assertEquals(cash, cashDAO().getCashState(), 0.001);
		assertNotNull(find(list(main, menu().getCardOutcomeDocumentViewMenuItemAction()), cardOutcome.getNumber()));
		assertNotNull(find(list(main, menu().getTransferOutcomeDocumentViewMenuItemAction()), transferOutcome.getNumber()));
		assertNotNull(find(list(main, menu().getOtherOutcomeDocumentViewMenuItemAction()), otherOutcome.getNumber()));
	}

	private static IService service(String name, double brutto) throws Exception {
		IServiceDAO serviceDAO = DAOManager.sharedInstance(main).getServiceDAO();
		IService service = serviceDAO.createServiceInstance(serviceDAO.getServiceRoot());
		service.setName(name + " " + System.nanoTime());
		service.setCode(String.valueOf(System.nanoTime()));
		service.setDefaultSalePriceFromBrutto(brutto);
		return serviceDAO.storeService(service);
	}

	/**
	 * Types the quantity, then the service's code and Enter in the panel's service chooser.
	 */
	private static void type(final Object panel, final double quantity, final String code) throws Exception {
		DocumentJobSupport.later(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				((QuantityChooser) field(panel, "quantityChooser")).setQuantity(quantity);
				CodeChooser codeChooser = ((ServiceChooser) field(panel, "serviceChooser")).getCodeChooser();
				codeChooser.setCode(code);
				codeChooser.codeAction();
			}
		});
	}

	@Test
	public void localFeeIsPaidInCash() throws Exception {
		IService stay = service("Opłata miejscowa", 2.00);
		IService child = service("Opłata miejscowa ulgowa", 5.50);
		final ICustomer guest = DocumentJobSupport.customer(main, "Gość");
		double before = cashDAO().getCashState();
		final LocalFeeDocumentPanel panel = (LocalFeeDocumentPanel) open(main, (Action) field(menu(), "newLocalFeeDocumentMenuItemAction"));

		// a code that no service has: a warning names it, no position
		type(panel, 1, "BRAK" + System.nanoTime());
		closeDialog(CloseDialog.class);
		type(panel, 3, stay.getCode());
		type(panel, 2, child.getCode());
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				((CustomerChooser) field(panel, "customerChooser")).setCustomerById(guest.getId());
			}
		});
		assertEquals(2, panel.getLocalFeeDocument().getPositionCount());

		// OK asks for the payment: cash, 20 given for 17.00
		press(panel.getOKAction());
		final LocalFeeCashDocumentDialog payment = (LocalFeeCashDocumentDialog) waitFor(LocalFeeCashDocumentDialog.class);
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				payment.cashDocumentPanel.paymentTypeComboBox.setPaymentType(ICashPosition.PAYMENT_CASH);
				((JSpinner) field(payment.cashDocumentPanel, "moneyNumberSpinner")).setValue(Double.valueOf(20));
			}
		});
		press((Action) field(payment, "okAction"));
		assertFalse(isOpen(main, panel));
		closeDialog(YesNoDialog.class);

		ILocalFeeDocument stored = (ILocalFeeDocument) find(list(main, (Action) field(menu(), "localFeeDocumentViewMenuItemAction")),
				panel.getLocalFeeDocument().getNumber());
		assertNotNull(stored);
		assertEquals(guest.getId(), stored.getCustomer().getId());
		assertEquals(2, stored.getPositionCount());
		assertEquals(3.0, stored.getLocalFeePositionAt(0).getQuantity(), 0.0);
		assertEquals(17.0, stored.getBrutto().doubleValue(), 0.001);
		assertEquals(before + 17, cashDAO().getCashState(), 0.001);
	}

	@Test
	public void aDollarSignAloneIsNoServiceCode() throws Exception {
		final LocalFeeDocumentPanel panel = (LocalFeeDocumentPanel) open(main, (Action) field(menu(), "newLocalFeeDocumentMenuItemAction"));

		// "$" starts an action code; alone and with Enter it names no action and adds no position
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				CodeChooser codeChooser = ((ServiceChooser) field(panel, "serviceChooser")).getCodeChooser();
				codeChooser.setCode("$");
				codeChooser.codeAction();
			}
		});
		assertTrue(isOpen(main, panel));
		assertEquals(0, panel.getLocalFeeDocument().getPositionCount());
	}

	@Test
	public void theDaysAllCashPanelListsTheDaysCardOutcome() throws Exception {
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		final long from = day.getTimeInMillis();
		ICashDocument outcome = store(menu().getCardOutcomeMenuItemAction(), DocumentJobSupport.customer(main, "Terminal"), 40);
		final long to = System.currentTimeMillis();
		final CashTablePanel[] panel = new CashTablePanel[1];
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				panel[0] = new CashTablePanel(main.getFrame(), main);
				panel[0].initDayCashAllPanel(from, to);
			}
		});

		CashTableModel model = ((CashTable) panel[0].getTable()).getCashTableModel();
		int row = -1;
		for (int i = 8; i < model.getRowCount(); i++) {
			if (outcome.getNumber().equals(model.getValueAt(i, 1))) {
				row = i;
			}
		}
		assertTrue(row >= 8);
		assertEquals(-40.0, ((Double) model.getValueAt(row, 9)).doubleValue(), 0.001);
	}

	@Test
	public void aReportFilterMadeWithoutAHeldOneKeepsTheChosenPeriod() throws Exception {
		long day = 24L * 3600 * 1000;
		final Date from = new Date(System.currentTimeMillis() - 10 * day);
		final Date to = new Date(System.currentTimeMillis() - 5 * day);
		final IReportFilterData[] filters = new IReportFilterData[6];
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				ParameterPanel[] panels = { new ParameterPanel(main.getFrame(), main), new CashParameterReportPanel(main.getFrame(), main),
						new ProductParameterReportPanel(main.getFrame(), main, true, true, true, true),
						new ServiceParameterReportPanel(main.getFrame(), main), new ArticleParameterReportPanel(main.getFrame(), main),
						new InstructorParameterReportDialog.InstructorParameterReportPanel(main.getFrame(), main, true) };
				for (int i = 0; i < panels.length; i++) {
					// a period (the fourth range type) from and to the dates chosen
					Object dates = field(panels[i], "dateParameterPanel");
					((JComboBox) field(dates, "typeComboBox")).setSelectedIndex(3);
					((AppDateChooser) field(dates, "fromDateChooser")).setDate(from);
					((AppDateChooser) field(dates, "toDateChooser")).setDate(to);
					filters[i] = panels[i].getReportFilterData();
				}
			}
		});
		for (int i = 0; i < filters.length; i++) {
			assertEquals(IReportFilterDateData.TYPE_PERIOD, filters[i].getType());
			assertEquals(DateUtil.withoutTime(from).getTime(), filters[i].getFrom());
			assertEquals(DateUtil.endOffDay(to).getTime(), filters[i].getTo());
		}
	}
}
