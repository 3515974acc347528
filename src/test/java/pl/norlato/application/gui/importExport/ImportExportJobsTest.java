package pl.norlato.application.gui.importExport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.data.rater.IRaterExt;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.remote.dao.DataFileSer;
import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import org.jdom.Element;
import org.junit.Test;

import com.cylera.swing2.JSStatusBar;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.dialog.WaitDialog;
import pl.norlato.application.gui.rater.asia.CSVImport;
import pl.norlato.application.xml.XMLCustomerExport;
import pl.norlato.application.xml.XMLCustomerImport;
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
	public void importRunEndsOnTheEventThread() throws Exception {
		final ImportSelectDialog dialog = ImportSelectDialog.createInstance(main.getFrame(), main);
		Field field = ImportSelectDialog.class.getDeclaredField("importSelectPanel");
		field.setAccessible(true);
		// an import that read nothing: every section unticked
		((ImportSelectPanel) field.get(dialog)).setXmlImport(XMLExportContext.xmlExportProducer.createXMLImport(main.getFrame(), main));
		field = JSStatusBar.class.getDeclaredField("statusLabel");
		field.setAccessible(true);
		JLabel status = (JLabel) field.get(main.getAppStatusBar());
		boolean[] offEventThread = FrameTestSupport.offEventThread(status);
		// OK of the dialog, on the event thread
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					dialog.okAction();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		for (int i = 0; i < 100 && status.getText().length() > 0; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(100);
		assertEquals("", status.getText());
		assertFalse(offEventThread[0]);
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

	@Test
	public void customerOtherInvoiceDataComesBackFromTheExport() throws Exception {
		ICustomerDAO customerDAO = DAOManager.sharedInstance(main).getCustomerDAO();
		ICustomerGroup customerGroup = customerDAO.createCustomerGroupInstance(customerDAO.getCustomerRoot());
		customerGroup.setName("Hotele " + System.currentTimeMillis());
		customerGroup = customerDAO.storeCustomerGroup(customerGroup);
		ICashableCustomer customer = (ICashableCustomer) customerDAO.createCustomerInstance(customerGroup);
		customer.setName("Hotel Giewont");
		customer.setFactureOtherDataOK(true);
		customer.setFactureOtherName("Giewont sp. z o.o.");
		customer.setFactureOtherNIP("7361234567");
		customer.setFactureOtherCity("Kraków");
		customer.setFactureOtherStreet("Floriańska");
		// the group as the screens hold it: with its stored customer
		customerGroup.addCustomer(customerDAO.storeCustomer(customer));

		File directory = temp.newFolder("faktura");
		Element element = XMLCustomerExport.sharedInstance(main).export(customerGroup, directory);
		ICustomerGroup imported = XMLCustomerImport.sharedInstance(main).import2(element, directory);

		ICashableCustomer importedCustomer = (ICashableCustomer) imported.customersIterator().next();
		assertEquals("Giewont sp. z o.o.", importedCustomer.getFactureOtherName());
		assertEquals("7361234567", importedCustomer.getFactureOtherNIP());
		assertEquals("Kraków", importedCustomer.getFactureOtherCity());
		assertEquals("Floriańska", importedCustomer.getFactureOtherStreet());
	}

	private static IDataFile picture(IDataFileDAO dataFileDAO, String name, int content) throws Exception {
		File file = temp.newFile(name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] {(byte) content});
		out.close();
		IDataFile dataFile = dataFileDAO.createDataFileInstance();
		dataFile.paramFromFile(file);
		dataFile.loadDataFromFile(file);
		return dataFile;
	}

	@Test
	public void storedArticleTakesThePictureOfTheImportOnAClient() throws Exception {
		IArticleDAO articleDAO = DAOManager.sharedInstance(main).getArticleDAO();
		IArticle article = articleDAO.createArticleInstance(articleDAO.getArticleRoot());
		article.setName("Herbata owocowa " + System.currentTimeMillis());
		article.setDefaultSalePriceFromBrutto(6.50);
		article = articleDAO.storeArticle(article);
		final IDataFileDAO localDataFileDAO = DAOManager.sharedInstance(main).getDataFileDAO();
		localDataFileDAO.setImageDataFiles(article.getId(),
				Collections.singletonList(DataFileSer.convertToDataFileSer(picture(localDataFileDAO, "stara.png", 1))));

		// the imported copy of the article, with a new picture
		IArticleGroup importedRoot = articleDAO.createArticleGroupInstance(null);
		IArticle imported = articleDAO.createArticleInstance(importedRoot);
		imported.setId(article.getId());
		imported.setName(article.getName());
		imported.addDataFile(picture(localDataFileDAO, "nowa.png", 2));
		importedRoot.addArticle(imported);

		// a client reaches the server's data files through a remote handle, not a LocalDataFileDAO
		DAOManager.sharedInstance(main).registerDataFileDAO((IDataFileDAO) Proxy.newProxyInstance(
				IDataFileDAO.class.getClassLoader(), new Class[] {IDataFileDAO.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						return method.invoke(localDataFileDAO, args);
					}
				}));
		final WaitDialog waitDialog = new WaitDialog(main.getFrame(), main);
		waitDialog.initProgress(1);
		waitDialog.showWaitDialog("Importowanie ...");
		while (!waitDialog.isVisible()) {
			Thread.sleep(50);
		}
		try {
			DAOManager.sharedInstance(main).getImportDAO().importArticles(waitDialog, importedRoot);
		} finally {
			DAOManager.sharedInstance(main).registerDataFileDAO(localDataFileDAO);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					waitDialog.dispose();
				}
			});
		}

		assertEquals(1, localDataFileDAO.getImageDataFileCount(article.getId()));
		assertArrayEquals(new byte[] {2}, localDataFileDAO.getImageDataFile(article.getId(), 0).getData());
	}
}
