package pl.norlato.application.action.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import melrovel.pl.norlato.dao.tax.ITaxConfigData;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.ftp.IFtpConfigData;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.smtp.ISmtpConfigData;
import melrovel.pl.norlato.data.util.TaxUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.SuiteMain;
import pl.norlato.application.gui.collector.dao.CollectorConfigDAO;
import pl.norlato.application.gui.crd.dao.CrdConfigDAO;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.dao.ITaxConfigDAO;
import pl.norlato.dao.collector.CollectorConfigData;
import pl.norlato.dao.crd.CrdConfigData;

/**
 * The Konfiguracja items that store values (VAT rates, SMTP, FTP, collector, ID scanner) on the suite
 * built behind its licence check: what the item's dialog stores through its DAO is read back by a
 * new read, as the item reads it when opened again.
 */
public class ConfigItemsJobsTest {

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

	@Test
	public void defaultVatRateIsStoredAndProductsMoveToANewRate() throws Exception {
		ITaxConfigDAO dao = DAOManager.sharedInstance(main).getTaxConfigDAO();
		ITaxConfigData taxConfigData = dao.getTaxConfigData();
		ITax previous = taxConfigData.getDefaultTax();
		taxConfigData.setDefaultTax(ITax.VAT_8);
		dao.storeTaxConfigData(taxConfigData);
		try {
			assertEquals(ITax.VAT_8, dao.getTaxConfigData().getDefaultTax());
			assertEquals(ITax.VAT_8, TaxUtil.VAT_DEFAULT);
		} finally {
			// the database is shared with the other suite tests
			taxConfigData.setDefaultTax(previous);
			dao.storeTaxConfigData(taxConfigData);
		}

		// the rate transfer of the same dialog (TaxConfigPanel's TransferAction)
		IArticleDAO articleDAO = DAOManager.sharedInstance(main).getArticleDAO();
		IArticle article = articleDAO.createArticleInstance(articleDAO.getArticleRoot());
		article.setName("Książka");
		article.setTax(ITax.VAT_22);
		article = articleDAO.storeArticle(article);
		assertTrue(main.transferTax(ITax.VAT_22, ITax.VAT_23) >= 1);
		assertEquals(ITax.VAT_23, articleDAO.getArticleByID(article.getId()).getTax());
	}

	@Test
	public void smtpSettingsAreStoredAndReadBack() throws Exception {
		ISmtpConfigData smtpConfigData = DAOManager.sharedInstance(main).getSmtpConfigDAO().getSmtpConfigData();
		smtpConfigData.setSmtpServer("localhost");
		smtpConfigData.setSmtpPort(Integer.valueOf(2525));
		smtpConfigData.setUseTLS(true);
		smtpConfigData.setEmail("biuro@firma.example");
		smtpConfigData.setUser("biuro");
		smtpConfigData.setPassword("haslo");
		DAOManager.sharedInstance(main).getSmtpConfigDAO().storeSmtpConfigData(smtpConfigData);

		ISmtpConfigData stored = DAOManager.sharedInstance(main).getSmtpConfigDAO().getSmtpConfigData();
		assertEquals("localhost", stored.getSmtpServer());
		assertEquals(Integer.valueOf(2525), stored.getSmtpPort());
		assertTrue(stored.isUseTLS());
		assertEquals("biuro@firma.example", stored.getEmail());
		assertEquals("biuro", stored.getUser());
		assertEquals("haslo", stored.getPassword());
	}

	@Test
	public void ftpSettingsAreStoredAndReadBack() throws Exception {
		IFtpConfigData ftpConfigData = DAOManager.sharedInstance(main).getFtpConfigDAO().getFtpConfigData();
		ftpConfigData.setFtpServer("localhost");
		ftpConfigData.setFtpPort(Integer.valueOf(2121));
		ftpConfigData.setUser("kopie");
		ftpConfigData.setPassword("tajne");
		ftpConfigData.setWorkingDirectory("kopie/firma");
		DAOManager.sharedInstance(main).getFtpConfigDAO().storeFtpConfigData(ftpConfigData);

		IFtpConfigData stored = DAOManager.sharedInstance(main).getFtpConfigDAO().getFtpConfigData();
		assertEquals("localhost", stored.getFtpServer());
		assertEquals(Integer.valueOf(2121), stored.getFtpPort());
		assertEquals("kopie", stored.getUser());
		assertEquals("tajne", stored.getPassword());
		assertEquals("kopie/firma", stored.getWorkingDirectory());
	}

	@Test
	public void collectorSettingsAreStoredAndReadBack() throws Exception {
		CollectorConfigData collectorConfigData = DAOManager.sharedInstance(main).getCollectorConfigDAO().getCollectorConfigData();
		CollectorConfigData previous = new CollectorConfigData(collectorConfigData);
		collectorConfigData.setActive(true);
		collectorConfigData.setDriverName(CollectorConfigData.FIRE_COLLECTOR);
		collectorConfigData.setPort(Integer.valueOf(45700));
		DAOManager.sharedInstance(main).getCollectorConfigDAO().storeCollectorConfigData(collectorConfigData);

		try {
			CollectorConfigData stored = new CollectorConfigDAO(main).getCollectorConfigData();
			assertTrue(stored.isActive());
			assertTrue(stored.isFireCollector());
			assertEquals(Integer.valueOf(45700), stored.getPort());
		} finally {
			// the preferences are shared with the other suite tests
			DAOManager.sharedInstance(main).getCollectorConfigDAO().storeCollectorConfigData(previous);
		}
	}

	@Test
	public void idScannerSettingsAreStoredAndReadBack() throws Exception {
		CrdConfigData crdConfigData = DAOManager.sharedInstance(main).getCrdConfigDAO().getCrdConfigData();
		CrdConfigData previous = new CrdConfigData(crdConfigData);
		crdConfigData.setActive(true);
		crdConfigData.setDriverName(CrdConfigData.IDSCAN_CARD_READER);
		crdConfigData.setGrayScale(false);
		crdConfigData.setIdScanDirectory(temp.getRoot().getPath());
		DAOManager.sharedInstance(main).getCrdConfigDAO().storeCrdConfigData(crdConfigData);

		try {
			CrdConfigData stored = new CrdConfigDAO(main).getCrdConfigData();
			assertTrue(stored.isActive());
			assertTrue(stored.isIdScan());
			assertEquals(false, stored.isGrayScale());
			assertEquals(temp.getRoot().getPath(), stored.getIdScanDirectory());
		} finally {
			DAOManager.sharedInstance(main).getCrdConfigDAO().storeCrdConfigData(previous);
		}
	}
}
