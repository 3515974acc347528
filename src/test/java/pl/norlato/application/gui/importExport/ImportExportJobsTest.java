package pl.norlato.application.gui.importExport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.rater.IRaterExt;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import org.junit.Test;

import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.dialog.WaitDialog;
import pl.norlato.application.gui.rater.asia.CSVImport;
import pl.norlato.application.xml.XMLExport;
import pl.norlato.application.xml.XMLExportContext;
import pl.norlato.application.xml.XMLImport;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.dao.ICustomerDAO;

/**
 * The XML export and import (Plik › Eksport…, Import…) on the suite built behind its licence check,
 * through their selection panels as the dialogs call them: what was exported comes back after it
 * was removed.
 */
public class ImportExportJobsTest extends SuiteJobsTestCase {

	@Test
	public void removedCustomerAndArticleComeBackFromTheExport() throws Exception {
		// the suite's database is kept between runs: the names of this run are its own
		String customerName = "Zieliński Marek " + System.currentTimeMillis();
		String articleName = "Kawa ziarnista " + System.currentTimeMillis();
		ICustomerDAO customerDAO = DAOManager.sharedInstance(main).getCustomerDAO();
		ICustomerGroup customerGroup = customerDAO.createCustomerGroupInstance(customerDAO.getCustomerRoot());
		customerGroup.setName("Kontrahenci z eksportu");
		ICustomer customer = customerDAO.createCustomerInstance(customerDAO.storeCustomerGroup(customerGroup));
		customer.setName(customerName);
		customer.setCity("Zakopane");
		customer = customerDAO.storeCustomer(customer);
		IArticleDAO articleDAO = DAOManager.sharedInstance(main).getArticleDAO();
		IArticleGroup articleGroup = articleDAO.createArticleGroupInstance(articleDAO.getArticleRoot());
		articleGroup.setName("Towary z eksportu");
		IArticle article = articleDAO.createArticleInstance(articleDAO.storeArticleGroup(articleGroup));
		article.setName(articleName);
		article.setDefaultSalePriceFromBrutto(39.90);
		article = articleDAO.storeArticle(article);

		File directory = temp.newFolder("eksport");
		ExportSelectPanel exportSelectPanel = new ExportSelectPanel(main.getFrame(), main);
		exportSelectPanel.setDirectory(directory);
		exportSelectPanel.okAction();
		assertTrue(new File(directory, XMLExport.XML_FILE).length() > 0);

		customerDAO.removeCustomer(customer);
		articleDAO.removeArticle(article);
		assertNull(customerDAO.getCustomerByName(customerName));

		// ImportPanel reads the folder, ImportSelectPanel imports its sections (all ticked) behind its wait dialog
		XMLImport xmlImport = XMLExportContext.xmlExportProducer.createXMLImport(main.getFrame(), main);
		xmlImport.importAll(directory);
		ImportSelectPanel importSelectPanel = new ImportSelectPanel(main.getFrame(), main);
		importSelectPanel.setXmlImport(xmlImport);
		final WaitDialog waitDialog = new WaitDialog(main.getFrame(), main);
		waitDialog.initProgress(8);
		waitDialog.showWaitDialog("Importowanie ...");
		while (!waitDialog.isVisible()) {
			Thread.sleep(50);
		}
		try {
			importSelectPanel.okActionDoInBackground(waitDialog);
		} finally {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					waitDialog.dispose();
				}
			});
		}

		ICustomer imported = customerDAO.getCustomerByName(customerName);
		assertEquals("Zakopane", imported.getCity());
		assertEquals("Kontrahenci z eksportu", imported.getCustomerGroup().getName());
		IArticle importedArticle = articleDAO.getArticleByName(articleName);
		assertEquals(39.90, importedArticle.getDefaultSaleBruttoPrice(), 0.001);
		assertEquals("Towary z eksportu", importedArticle.getArticleGroup().getName());
	}

	@Test
	public void raterCsvRowWithBlankBaseRateKeepsItsLastStep() throws Exception {
		File file = temp.newFile("taryfikatory.csv");
		FileWriter writer = new FileWriter(file);
		writer.write("Nazwa;0:1:0;0:2:0;*0:1:0\nKarnet;10;18;\n");
		writer.close();

		IRaterExt rater = (IRaterExt) new CSVImport(main, file.getPath()).buildRaters().get(0);

		assertArrayEquals(new double[] {10.0, 18.0}, rater.getRates(), 0.001);
		assertArrayEquals(new long[] {3600000L, 7200000L}, rater.getTimeUnits());
	}
}
