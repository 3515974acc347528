package pl.norlato.application.gui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static pl.norlato.application.gui.document.DocumentJobSupport.closeDialog;
import static pl.norlato.application.gui.document.DocumentJobSupport.customer;
import static pl.norlato.application.gui.document.DocumentJobSupport.field;
import static pl.norlato.application.gui.document.DocumentJobSupport.later;
import static pl.norlato.application.gui.document.DocumentJobSupport.onEdt;
import static pl.norlato.application.gui.document.DocumentJobSupport.payInCash;
import static pl.norlato.application.gui.document.DocumentJobSupport.stock;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.comm.CommPortIdentifier;
import javax.swing.text.JTextComponent;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.facture.IBillDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionPosition;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.IFacturePosition;
import melrovel.pl.norlato.data.facture.IFromDocumentFactureDocument;
import melrovel.pl.norlato.data.facture.IStandardFactureDocument;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;

import org.junit.BeforeClass;
import org.junit.Test;

import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.dialog.CloseDialog;
import pl.norlato.application.gui.document.comp.FactureDocumentChooser;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigDialog;
import pl.norlato.application.gui.document.factureCorrectionDocument.FactureCorrectionDocumentPanel;
import pl.norlato.application.gui.document.saleDocument.SaleDocumentPanel;
import pl.norlato.application.gui.product.ProductContext;
import pl.norlato.application.gui.product.comp.ProductChooser;
import pl.norlato.application.util.ParagonPrinter;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.dao.IDocumentDAO;
import pl.norlato.fiscal.FiscalManagerData;

/**
 * The suite's sale, receipt, facture and sale order jobs (suite started behind its licence check,
 * under Xvfb): each document is stored through the DAO as its panel or dialog stores it, then read
 * back from its list as the list loads it, after the session, with its positions, sums and the
 * stock or cash it changes.
 */
public class SaleDocumentJobsTest extends SuiteJobsTestCase {

	private static IDocumentDAO documentDAO;

	@BeforeClass
	public static void readDocumentDAO() throws Exception {
		documentDAO = DAOManager.sharedInstance(main).getDocumentDAO();
	}

	private static IArticle article(String name, ITax tax, double brutto, double quantity) throws Exception {
		IArticleDAO articleDAO = DAOManager.sharedInstance(main).getArticleDAO();
		IArticle article = articleDAO.createArticleInstance(articleDAO.getArticleRoot());
		article.setName(name);
		article.setTax(tax);
		article.setDefaultSalePriceFromBrutto(brutto);
		article.setActualQuantity(quantity);
		return articleDAO.storeArticle(article);
	}

	/** A new sale with positions as the sale panel's product action adds them. */
	private static ISaleDocument sale(ICustomer customer, IAbstractProduct[] products, double[] quantities) throws Exception {
		ISaleDocument saleDocument = documentDAO.createSaleDocumentInstance();
		saleDocument.setDate(new Date());
		saleDocument.setCustomer(customer);
		for (int i = 0; i < products.length; i++) {
			saleDocument.addPosition(documentDAO.createSalePositionInstance(products[i], quantities[i]));
		}
		return saleDocument;
	}

	/** Pays the sale in cash in full and stores it, as the sale cash dialog does. */
	private static ISaleDocument paid(ISaleDocument saleDocument) throws Exception {
		payInCash(main, saleDocument, saleDocument.getBrutto().doubleValue());
		saleDocument.getToDocumentCashDocument().setDate(new Date());
		return documentDAO.storeSaleDocument(saleDocument);
	}

	/** The document with this number in its list, loaded as the list loads it. */
	private static IDocument reloaded(Class documentClass, String number) throws Exception {
		Iterator i = DAOManager.sharedInstance(main).getReportDAO().findCustomerDocument(documentClass, 0,
				System.currentTimeMillis() + 60000L, null, null, null, null).iterator();
		while (i.hasNext()) {
			IDocument document = (IDocument) i.next();
			if (number.equals(document.getNumber())) {
				return document;
			}
		}
		return null;
	}

	@Test
	public void saleIsPaidAndItsReceiptPrintedOnce() throws Exception {
		IArticle coffee = article("Kawa", ITax.VAT_23, 45.68, 10);
		IArticle tea = article("Herbata", ITax.VAT_8, 12.50, 20);
		IArticle cake = article("Ciastko", ITax.VAT_8, 11.03, 20);
		double cashBefore = DAOManager.sharedInstance(main).getCashDAO().getCashState();

		ISaleDocument saleDocument = paid(sale(null, new IAbstractProduct[] {coffee, tea, cake}, new double[] {1, 2, 3}));

		ISaleDocument listed = (ISaleDocument) reloaded(ISaleDocument.class, saleDocument.getNumber());
		assertEquals(3, listed.getPositionCount());
		assertEquals(103.77, listed.getBrutto().doubleValue(), 0.001);
		assertEquals(103.77, DAOManager.sharedInstance(main).getCashDAO().getCashState() - cashBefore, 0.001);
		assertEquals(18, stock(main, tea), 0.001);
		assertEquals(17, stock(main, cake), 0.001);

		// the receipt dialog's steps: no receipt yet, the receipt stored, then printed
		assertNull(documentDAO.findBillDocument(saleDocument));
		IBillDocument billDocument = documentDAO.storeBillDocument(documentDAO.createFromDocumentBillDocumentInstance(saleDocument));
		FiscalManagerData printer = new FiscalManagerData();
		printer.setActive(true);
		printer.setDriverName("POSNET Thermal/1.02");
		printer.setPortName("COM1");
		ParagonPrinter.print(printer, billDocument);
		List journal = CommPortIdentifier.getPortIdentifier("COM1").getPrinter().getJournal();
		String receipt = (String) journal.get(journal.size() - 1);
		assertTrue(receipt, receipt.contains(billDocument.getNumber()));
		assertTrue(receipt, receipt.contains("Kawa 1 x 45.68 = 45.68 A"));
		assertTrue(receipt, receipt.contains("Herbata 2 x 12.50 = 25.00 B"));
		assertTrue(receipt, receipt.contains("Ciastko 3 x 11.03 = 33.09 B"));
		assertTrue(receipt, receipt.contains("SUMA PLN 103.77"));

		// a second receipt for the same sale is what the dialog refuses
		assertEquals(billDocument.getNumber(), documentDAO.findBillDocument(saleDocument).getNumber());
		assertNotNull(reloaded(IBillDocument.class, billDocument.getNumber()));
	}

	@Test
	public void saleWithDiscountIsEditedFromItsList() throws Exception {
		IArticle milk = article("Mleko", ITax.VAT_8, 3.50, 50);
		IArticle bread = article("Chleb", ITax.VAT_8, 4.20, 50);
		IArticle mug = article("Kubek", ITax.VAT_23, 20.00, 10);
		double cashBefore = DAOManager.sharedInstance(main).getCashDAO().getCashState();
		ISaleDocument saleDocument = sale(null, new IAbstractProduct[] {milk, mug}, new double[] {4, 1});
		saleDocument.setPercentDiscount(0.1);
		saleDocument = paid(saleDocument);
		ISaleDocument listed = (ISaleDocument) reloaded(ISaleDocument.class, saleDocument.getNumber());
		assertEquals(30.60, listed.getBrutto().doubleValue(), 0.001);
		assertEquals(34.00, listed.getBruttoBeforeDiscount().doubleValue(), 0.001);

		// edit as the sale list does: its cash document removed, a copy edited and stored
		ISaleDocument edited = (ISaleDocument) documentDAO.removeSaleToDocumentCashDocument(
				(ISaleDocument) documentDAO.getActualDocument(listed, ISaleDocument.class)).createCopy();
		edited.addPosition(documentDAO.createSalePositionInstance(bread, 60));
		try {
			documentDAO.storeSaleDocument(edited);
			fail("more bread than in stock");
		} catch (AddDAOException e) {
			assertEquals(50, stock(main, bread), 0.001);
		}
		edited.getSalePositionAt(2).setQuantity(2);
		documentDAO.storeSaleDocument(edited);

		listed = (ISaleDocument) reloaded(ISaleDocument.class, saleDocument.getNumber());
		assertEquals(3, listed.getPositionCount());
		assertEquals("Chleb", listed.getSalePositionAt(2).getName());
		assertTrue(listed.isHibNotCashedYet());
		assertEquals(46, stock(main, milk), 0.001);
		assertEquals(48, stock(main, bread), 0.001);
		assertEquals(9, stock(main, mug), 0.001);
		assertEquals(0, DAOManager.sharedInstance(main).getCashDAO().getCashState() - cashBefore, 0.001);
	}

	@Test
	public void factureFromScratchSumsTwoVatRates() throws Exception {
		IStandardFactureDocument facture = documentDAO.createStandardFactureDocumentInstance();
		facture.setDate(new Date());
		facture.setSaleDate(facture.getDate());
		facture.addStandardFacturePosition(documentDAO.createStandardFacturePositionInstance(ITax.VAT_23, "Projekt strony", null, "szt.", 2, Boolean.TRUE, 100, 23, 123));
		facture.addStandardFacturePosition(documentDAO.createStandardFacturePositionInstance(ITax.VAT_8, "Szkolenie", null, "godz.", 1, Boolean.FALSE, 50, 4, 54));
		try {
			documentDAO.storeStandardFactureDocument(facture);
			fail("a facture without a customer");
		} catch (Exception e) {
			assertTrue(facture.isNullID());
		}
		facture.setCustomer(customer(main, "Firma Testowa"));
		facture = documentDAO.storeStandardFactureDocument(facture);

		IFactureDocument listed = (IFactureDocument) reloaded(IFactureDocument.class, facture.getNumber());
		assertEquals(2, listed.getPositionCount());
		assertEquals(250.00, listed.getNetto().doubleValue(), 0.001);
		assertEquals(50.00, listed.getVat().doubleValue(), 0.001);
		assertEquals(300.00, listed.getBrutto().doubleValue(), 0.001);
		// one sum a rate, then the total
		assertEquals(3, listed.getSumCount());
		for (int i = 0; i < 2; i++) {
			boolean vat23 = ITax.VAT_23.equals(listed.getSumAt(i).getTax());
			assertEquals(vat23 ? 246.00 : 54.00, listed.getSumAt(i).getBrutto().doubleValue(), 0.001);
			assertEquals(vat23 ? 46.00 : 4.00, listed.getSumAt(i).getVat().doubleValue(), 0.001);
		}
	}

	@Test
	public void factureFromSaleIsIssuedOnce() throws Exception {
		ICustomer customer = customer(main, "Sklep Nowak");
		IArticle milk = article("Mleko UHT", ITax.VAT_8, 3.50, 10);
		IArticle mug = article("Kubek duży", ITax.VAT_23, 24.60, 10);
		ISaleDocument saleDocument = paid(sale(customer, new IAbstractProduct[] {milk, mug}, new double[] {2, 1}));

		// the facture dialog's steps
		IFromDocumentFactureDocument facture = documentDAO.createFromDocumentFactureDocumentInstance(saleDocument);
		facture.setDate(new Date());
		facture = (IFromDocumentFactureDocument) documentDAO.storeFactureDocument(facture);

		IFactureDocument listed = (IFactureDocument) reloaded(IFactureDocument.class, facture.getNumber());
		assertEquals(2, listed.getPositionCount());
		assertEquals(31.60, listed.getBrutto().doubleValue(), 0.001);
		assertEquals(26.48, listed.getNetto().doubleValue(), 0.001);
		assertEquals(customer.getId(), listed.getCustomer().getId());
		ISaleDocument listedSale = (ISaleDocument) reloaded(ISaleDocument.class, saleDocument.getNumber());
		assertEquals(facture.getNumber(), listedSale.getFromDocumentFactureDocument().getNumber());

		IFromDocumentFactureDocument second = documentDAO.createFromDocumentFactureDocumentInstance(listedSale);
		second.setDate(new Date());
		try {
			documentDAO.storeFactureDocument(second);
			fail("a second facture of the same sale");
		} catch (AddDAOException e) {
			assertTrue(second.isNullID());
		}
	}

	@Test
	public void factureCorrectionTakesOnePositionBack() throws Exception {
		IStandardFactureDocument facture = documentDAO.createStandardFactureDocumentInstance();
		facture.setDate(new Date());
		facture.setCustomer(customer(main, "Hurtownia Kowalski"));
		facture.addStandardFacturePosition(documentDAO.createStandardFacturePositionInstance(ITax.VAT_23, "Montaż", null, "szt.", 1, Boolean.TRUE, 200, 46, 246));
		facture.addStandardFacturePosition(documentDAO.createStandardFacturePositionInstance(ITax.VAT_8, "Książka", null, "szt.", 3, Boolean.FALSE, 50, 4, 54));
		facture = documentDAO.storeStandardFactureDocument(facture);
		final IFactureDocument listedFacture = (IFactureDocument) reloaded(IFactureDocument.class, facture.getNumber());

		// the correction panel opened from the selected facture, as the facture list opens it
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				DocumentContext.documentGUI.factureCorrectionDocumentAction(main.getFrame(), main, listedFacture);
			}
		});
		FactureCorrectionDocumentPanel panel = (FactureCorrectionDocumentPanel) main.getAppCenterPanel().getAppPanel().getTabComponentAt(main.getAppCenterPanel().getAppPanel().getSelectedTabIndex());
		FactureDocumentChooser chooser = (FactureDocumentChooser) field(panel, "factureDocumentChooser");
		assertEquals(facture.getNumber(), ((JTextComponent) chooser.getFactureDocumentComboBox().getEditor().getEditorComponent()).getText());
		IFactureCorrectionDocument correction = panel.getFactureCorrectionDocument();
		try {
			documentDAO.storeFactureCorrectionDocument(correction);
			fail("a correction without positions");
		} catch (AddDAOException e) {
			assertTrue(correction.isNullID());
		}
		IFactureCorrectionPosition position = documentDAO.createFactureCorrectionPositionInstance(ITax.VAT_8, "Książka", null, "szt.", -1, Boolean.FALSE, 50, 4, 54);
		position.setFacturePosition((IFacturePosition) listedFacture.getPositionAt(1));
		correction.addFactureCorrectionPosition(position);
		correction = documentDAO.storeFactureCorrectionDocument(correction);

		IFactureCorrectionDocument listed = (IFactureCorrectionDocument) reloaded(IFactureDocument.class, correction.getNumber());
		assertEquals(facture.getNumber(), listed.getFactureDocument().getNumber());
		assertEquals(1, listed.getPositionCount());
		assertEquals("Książka", listed.getFactureCorrectionPositionAt(0).getFacturePosition().getName());
		assertEquals(-54.00, listed.getBrutto().doubleValue(), 0.001);
		assertEquals(-4.00, listed.getVat().doubleValue(), 0.001);
	}

	@Test
	public void saleOrderIsExecutedByOneSale() throws Exception {
		IArticle milk = article("Mleko 2%", ITax.VAT_8, 3.20, 10);
		IArticle cup = article("Filiżanka", ITax.VAT_23, 12.30, 10);
		ISaleOrderDocument order = documentDAO.createSaleOrderDocumentInstance();
		order.setDate(new Date());
		order.addPosition(documentDAO.createSaleOrderPositionInstance(milk, 3));
		order.addPosition(documentDAO.createSaleOrderPositionInstance(cup, 2));
		order = documentDAO.storeSaleOrderDocument(order);
		ISaleOrderDocument listedOrder = (ISaleOrderDocument) reloaded(ISaleOrderDocument.class, order.getNumber());
		assertEquals(2, listedOrder.getPositionCount());
		assertEquals(34.20, listedOrder.getBrutto().doubleValue(), 0.001);
		assertTrue(listedOrder.isActual());
		assertEquals(10, stock(main, cup), 0.001);

		// the sale panel filled from the order, as the order's execute action opens it
		ISaleDocument saleDocument = documentDAO.createSaleDocumentInstance();
		saleDocument.setDate(new Date());
		saleDocument.setTransientObject(listedOrder);
		for (int i = 0; i < listedOrder.getPositionCount(); i++) {
			saleDocument.addPosition(documentDAO.createSalePositionInstance(listedOrder.getSaleOrderPositionAt(i)));
		}
		saleDocument = paid(saleDocument);

		listedOrder = (ISaleOrderDocument) reloaded(ISaleOrderDocument.class, order.getNumber());
		assertFalse(listedOrder.isActual());
		assertEquals(saleDocument.getNumber(), listedOrder.getSaleDocument().getNumber());
		assertEquals(7, stock(main, milk), 0.001);
		assertEquals(8, stock(main, cup), 0.001);

		ISaleDocument again = documentDAO.createSaleDocumentInstance();
		again.setDate(new Date());
		again.setTransientObject(listedOrder);
		again.addPosition(documentDAO.createSalePositionInstance(listedOrder.getSaleOrderPositionAt(0)));
		try {
			documentDAO.storeSaleDocument(again);
			fail("an executed order executed again");
		} catch (DAOException e) {
			assertEquals(7, stock(main, milk), 0.001);
		}
	}

	@Test
	public void unknownProductCodeIsNotTakenAsApproved() throws Exception {
		final ProductChooser[] chooser = new ProductChooser[1];
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				// the sale panel's product chooser
				chooser[0] = ProductContext.productGUIProducer.createProductChooser(main.getFrame(), main, true, true, true, true);
			}
		});
		// a code that no product has, confirmed with Enter: a warning, and no approved choice
		// for the sale panel to add as a position when a product is next picked in the list
		later(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				chooser[0].getCodeChooser().setCode("BRAK" + System.currentTimeMillis());
				chooser[0].getCodeChooser().codeAction();
			}
		});
		closeDialog(CloseDialog.class);
		assertFalse(chooser[0].isApproved());
	}

	@Test
	public void saleOrderShortOfStockOpensAnEmptySale() throws Exception {
		IArticle milk = article("Mleko 3,2%", ITax.VAT_8, 3.40, 10);
		IArticle cup = article("Filiżanka duża", ITax.VAT_23, 14.00, 1);
		ISaleOrderDocument order = documentDAO.createSaleOrderDocumentInstance();
		order.setDate(new Date());
		order.addPosition(documentDAO.createSaleOrderPositionInstance(milk, 3));
		order.addPosition(documentDAO.createSaleOrderPositionInstance(cup, 2));
		order = documentDAO.storeSaleOrderDocument(order);
		final ISaleOrderDocument listedOrder = (ISaleOrderDocument) reloaded(ISaleOrderDocument.class, order.getNumber());

		// the order's execute action opens the sale panel from it; the cups are short of stock
		later(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				DocumentContext.documentGUI.saleDocumentAction(main.getFrame(), main, listedOrder);
			}
		});
		closeDialog(CloseDialog.class);
		SaleDocumentPanel panel = (SaleDocumentPanel) main.getAppCenterPanel().getAppPanel().getTabComponentAt(main.getAppCenterPanel().getAppPanel().getSelectedTabIndex());
		assertEquals(0, panel.getSaleDocument().getPositionCount());
		assertNull(panel.getSaleDocument().getTransientObject());
	}

	@Test
	public void billNumberingIsShownInPreview() throws Exception {
		final IDocumentNumberConfig config = DAOManager.sharedInstance(main).getNumberDAO().getDocumentNumberConfig(IBillDocument.class);
		later(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				DocumentNumberConfigDialog.createInstance(main.getFrame(), main).showDialogForPreview(config);
			}
		});
		DocumentNumberConfigDialog dialog = (DocumentNumberConfigDialog) closeDialog(DocumentNumberConfigDialog.class);
		assertEquals(config.getNumberPattern(), dialog.getDocumentNumberConfig().getNumberPattern());
	}
}
