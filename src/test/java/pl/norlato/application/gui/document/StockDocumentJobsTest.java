package pl.norlato.application.gui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static pl.norlato.application.gui.document.DocumentJobSupport.closeDialog;
import static pl.norlato.application.gui.document.DocumentJobSupport.field;
import static pl.norlato.application.gui.document.DocumentJobSupport.find;
import static pl.norlato.application.gui.document.DocumentJobSupport.isOpen;
import static pl.norlato.application.gui.document.DocumentJobSupport.list;
import static pl.norlato.application.gui.document.DocumentJobSupport.onEdt;
import static pl.norlato.application.gui.document.DocumentJobSupport.open;
import static pl.norlato.application.gui.document.DocumentJobSupport.press;
import static pl.norlato.application.gui.document.DocumentJobSupport.stock;

import com.toedter.calendar.JDateChooser;

import java.util.Date;

import javax.swing.Action;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.CommonMenuBar;
import pl.norlato.application.common.SuiteMain;
import pl.norlato.application.gui.comp.NumberChooser;
import pl.norlato.application.gui.comp.QuantityChooser;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.dialog.YesNoDialog;
import pl.norlato.application.gui.document.purchaseDocument.PurchaseDocumentPanel;
import pl.norlato.application.gui.product.comp.ProductChooser;

/**
 * Stock documents through their panels from the suite's Shop menu (built behind its licence
 * check, run under Xvfb): articles chosen in the panel, a mistake the panel checks for, OK, and
 * the document read back from its list with the stock it changed.
 */
public class StockDocumentJobsTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static SuiteMain main;

	@BeforeClass
	public static void startSuite() throws Exception {
		main = FrameTestSupport.startSuite(temp);
	}

	@AfterClass
	public static void close() throws Exception {
		FrameTestSupport.closeSuite(main);
	}

	private static CommonMenuBar menu() {
		return main.getCommonMenuBar();
	}

	/**
	 * Chooses the quantity, then the article in the panel's product chooser (as Enter on it does).
	 */
	private static void add(final Object panel, final double quantity, final IArticle article) throws Exception {
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				((QuantityChooser) field(panel, "quantityChooser")).setQuantity(quantity);
				((ProductChooser) field(panel, "productChooser")).setSelectedProductAndFire(article);
			}
		});
	}

	@Test
	public void purchaseAddsItsPositionsToStock() throws Exception {
		IArticle flour = DocumentJobSupport.article(main, "Mąka", 2.50, 4.00);
		IArticle sugar = DocumentJobSupport.article(main, "Cukier", 3.00, 5.00);
		final ICustomer supplier = DocumentJobSupport.customer(main, "Hurtownia");
		final PurchaseDocumentPanel panel = (PurchaseDocumentPanel) open(main, menu().getNewPurchaseDocumentMenuItemAction());

		add(panel, 10, flour);
		add(panel, 20, sugar);
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				((CustomerChooser) field(panel, "customerChooser")).setCustomerById(supplier.getId());
			}
		});
		assertEquals(2, panel.getPurchaseDocument().getPositionCount());

		// OK without the supplier's facture number: the panel asks, "no" keeps it open unsaved
		press(panel.getOKAction());
		assertNotNull(closeDialog(YesNoDialog.class));
		assertTrue(isOpen(main, panel));
		assertTrue(panel.getPurchaseDocument().isNullID());

		final String factureNumber = "FV " + System.nanoTime();
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				((NumberChooser) field(panel, "factureNumberChooser")).setNumber(factureNumber);
				((JDateChooser) field(panel, "factureDateChooser")).setDate(new Date());
			}
		});
		press(panel.getOKAction());
		assertFalse(isOpen(main, panel));

		IPurchaseDocument stored = (IPurchaseDocument) find(list(main, menu().getPurchaseDocumentViewMenuItemAction()),
				panel.getPurchaseDocument().getNumber());
		assertNotNull(stored);
		assertEquals(factureNumber, stored.getFactureNumber());
		assertEquals(supplier.getId(), stored.getCustomer().getId());
		assertEquals(2, stored.getPositionCount());
		assertEquals(10.0, stored.getPurchasePositionAt(0).getQuantity(), 0.0);
		assertEquals(20.0, stored.getPurchasePositionAt(1).getQuantity(), 0.0);
		// 10 x 2.50 + 20 x 3.00 netto
		assertEquals(85.0, stored.getNetto().doubleValue(), 0.001);
		assertEquals(10.0, stock(main, flour), 0.0);
		assertEquals(20.0, stock(main, sugar), 0.0);
	}
}
