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
import javax.swing.JCheckBox;
import javax.swing.JTextArea;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IInventoryDocument;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;

import org.junit.Test;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.common.CommonMenuBar;
import pl.norlato.application.gui.comp.NumberChooser;
import pl.norlato.application.gui.comp.QuantityChooser;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.dialog.CloseDialog;
import pl.norlato.application.gui.dialog.YesNoDialog;
import pl.norlato.application.gui.document.inventoryDocument.InventoryDocumentPanel;
import pl.norlato.application.gui.document.purchaseDocument.PurchaseDocumentPanel;
import pl.norlato.application.gui.document.purchaseOrderDocument.PurchaseOrderDocumentPanel;
import pl.norlato.application.gui.product.comp.ProductChooser;

/**
 * Stock documents through their panels from the suite's Shop menu (built behind its licence
 * check, run under Xvfb): articles chosen in the panel, a mistake the panel checks for, OK, and
 * the document read back from its list with the stock it changed.
 */
public class StockDocumentJobsTest extends SuiteJobsTestCase {

	private static CommonMenuBar menu() {
		return main.getCommonMenuBar();
	}

	/**
	 * Chooses the quantity, then the article in the panel's product chooser (as Enter on it does).
	 */
	private static void add(final Object panel, final double quantity, final IArticle article) throws Exception {
		// The quantity is set first, because choosing the article adds the position at whatever
		// quantity the chooser holds at that moment.
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				((QuantityChooser) field(panel, "quantityChooser")).setQuantity(quantity);
				((ProductChooser) field(panel, "productChooser")).setSelectedProductAndFire(article);
			}
		});
	}

	@Test
	public void purchaseAddsItsPositionsToStock() throws Exception {
		// The last argument is the starting stock, 0 here, so after the purchase the stock equals
		// the purchased quantities.
		IArticle flour = DocumentJobSupport.article(main, "Mąka", 2.50, 4.00, 0);
		IArticle sugar = DocumentJobSupport.article(main, "Cukier", 3.00, 5.00, 0);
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
		closeDialog(YesNoDialog.class);
		assertTrue(isOpen(main, panel));
		// A null ID means the document was never stored.
		assertTrue(panel.getPurchaseDocument().isNullID());

		// The time makes the facture number differ from every earlier run's in the kept database.
		final String factureNumber = "FV " + System.nanoTime();
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				((NumberChooser) field(panel, "factureNumberChooser")).setNumber(factureNumber);
				((JDateChooser) field(panel, "factureDateChooser")).setDate(new Date());
			}
		});
		press(panel.getOKAction());
		// With the facture number and date filled, OK closes the panel without asking.
		assertFalse(isOpen(main, panel));

		// The stored copy is looked up in its list by the number the panel gave the document.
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
		// Both articles started at 0, so their stock is exactly what was bought: 10 and 20.
		assertEquals(10.0, stock(main, flour), 0.0);
		assertEquals(20.0, stock(main, sugar), 0.0);
	}

	@Test
	public void purchaseOrderIsStoredWithoutTouchingStock() throws Exception {
		IArticle flour = DocumentJobSupport.article(main, "Mąka", 2.50, 4.00, 0);
		IArticle sugar = DocumentJobSupport.article(main, "Cukier", 3.00, 5.00, 0);
		final PurchaseOrderDocumentPanel panel = (PurchaseOrderDocumentPanel) open(main, menu().getNewPurchaseOrderDocumentMenuItemAction());

		// the add button before any article is chosen: a warning, no position
		press((Action) field(panel, "productAction"));
		closeDialog(CloseDialog.class);
		// The warning added nothing, so the count is still 0.
		assertEquals(0, panel.getPurchaseOrderDocument().getPositionCount());

		add(panel, 3, flour);
		add(panel, 4, sugar);
		press(panel.getOKAction());
		assertFalse(isOpen(main, panel));

		IPurchaseOrderDocument stored = (IPurchaseOrderDocument) find(list(main, menu().getPurchaseOrderDocumentViewMenuItemAction()),
				panel.getPurchaseOrderDocument().getNumber());
		assertNotNull(stored);
		assertEquals(2, stored.getPositionCount());
		assertEquals(flour.getId(), stored.getPurchaseOrderPositionAt(0).getAbstractProduct().getId());
		assertEquals(4.0, stored.getPurchaseOrderPositionAt(1).getQuantity(), 0.0);
		// 3 x 2.50 + 4 x 3.00 netto
		assertEquals(19.5, stored.getNetto().doubleValue(), 0.001);
		// Flour started at 0 and stays there, though 3 were ordered.
		assertEquals(0.0, stock(main, flour), 0.0);
	}

	@Test
	public void inventoryReplacesStockWithTheCountedQuantities() throws Exception {
		// Starting stock is 7 for flour and 3 for sugar; the counts of 5 and 2 must replace it,
		// not give 12 and 5.
		final IArticle flour = DocumentJobSupport.article(main, "Mąka", 2.50, 4.00, 7);
		final IArticle sugar = DocumentJobSupport.article(main, "Cukier", 3.00, 5.00, 3);
		final InventoryDocumentPanel panel = (InventoryDocumentPanel) open(main, menu().getNewInventoryDocumentMenuItemAction());

		// a list of codes read by the collector, one of them unknown: a warning names it
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				((JTextArea) field(panel, "codeTextArea")).setText(flour.getCode() + ",4\nNIEZNANY,1\n" + sugar.getCode() + ",2");
			}
		});
		press((Action) field(panel, "codeInventoryAction"));
		closeDialog(CloseDialog.class);
		FrameTestSupport.flush();
		// The unknown code is skipped, so three lines give two positions: flour 4 and sugar 2.
		assertEquals(2, panel.getInventoryDocument().getPositionCount());

		// one more counted by hand goes to the same position; the counts replace the stock
		add(panel, 1, flour);
		// Unticked, the counts replace the stock instead of adding to it; the stored document
		// keeps this flag.
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				((JCheckBox) field(panel, "appendQuantityCheckBox")).setSelected(false);
			}
		});
		press(panel.getOKAction());
		assertFalse(isOpen(main, panel));

		IInventoryDocument stored = (IInventoryDocument) find(list(main, menu().getInventoryDocumentViewMenuItemAction()),
				panel.getInventoryDocument().getNumber());
		assertNotNull(stored);
		assertFalse(stored.isAppendQuantity());
		assertEquals(2, stored.getPositionCount());
		// 4 from the collector plus 1 by hand; 7 is the stock the article had before the count.
		assertEquals(5.0, stored.getInventoryPositionAt(0).getQuantity(), 0.0);
		assertEquals(7.0, stored.getInventoryPositionAt(0).getBeforeQuantity(), 0.0);
		assertEquals(2.0, stored.getInventoryPositionAt(1).getQuantity(), 0.0);
		// 5, not 7 + 5 = 12, because the counted quantities replace the stock.
		assertEquals(5.0, stock(main, flour), 0.0);
		assertEquals(2.0, stock(main, sugar), 0.0);
	}
}
