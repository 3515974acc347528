package pl.norlato.application.action.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.button;
import static pl.norlato.application.base.FrameTestSupport.label;
import static pl.norlato.application.base.FrameTestSupport.menuAction;
import static pl.norlato.application.base.FrameTestSupport.waitFor;
import static pl.norlato.application.base.FrameTestSupport.waitGone;
import static pl.norlato.application.gui.document.DocumentJobSupport.press;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import melrovel.pl.norlato.dao.tax.ITaxConfigData;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.smtp.ISmtpConfigData;
import melrovel.pl.norlato.data.util.TaxUtil;

import org.junit.Test;

import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.crd.dao.CrdConfigDAO;
import pl.norlato.application.gui.smtp.config.SmtpConfigDataDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.ITaxConfigDAO;
import pl.norlato.dao.crd.CrdConfigData;

/**
 * The Konfiguracja items that store values (VAT rates, SMTP, ID scanner) on the suite built behind
 * its licence check: what the item's dialog stores through its DAO is read back by a new read, as
 * the item reads it when opened again.
 */
public class ConfigItemsJobsTest extends SuiteJobsTestCase {

	@Test
	public void defaultVatRateIsStoredAndProductsMoveToANewRate() throws Exception {
		ITaxConfigDAO dao = DAOManager.sharedInstance(main).getTaxConfigDAO();
		ITaxConfigData taxConfigData = dao.getTaxConfigData();
		ITax previous = taxConfigData.getDefaultTax();
		taxConfigData.setDefaultTax(ITax.VAT_8);
		dao.storeTaxConfigData(taxConfigData);
		try {
			assertEquals(ITax.VAT_8, dao.getTaxConfigData().getDefaultTax());
			// After the store, TaxUtil.VAT_DEFAULT holds the stored default as well.
			assertEquals(ITax.VAT_8, TaxUtil.VAT_DEFAULT);
		} finally {
			// the database is shared with the other suite tests
			taxConfigData.setDefaultTax(previous);
			dao.storeTaxConfigData(taxConfigData);
		}

		// the rate transfer of the same dialog (TaxConfigPanel's TransferAction)
		IArticleDAO articleDAO = DAOManager.sharedInstance(main).getArticleDAO();
		// A new article under the root, stored at 22% so the transfer has at least this one
		// product to move.
		IArticle article = articleDAO.createArticleInstance(articleDAO.getArticleRoot());
		article.setName("Książka");
		article.setTax(ITax.VAT_22);
		article = articleDAO.storeArticle(article);
		// transferTax returns how many products moved. Other suite data may add more, so the check
		// is at least 1.
		assertTrue(main.transferTax(ITax.VAT_22, ITax.VAT_23) >= 1);
		assertEquals(ITax.VAT_23, articleDAO.getArticleByID(article.getId()).getTax());
	}

	@Test
	public void smtpSettingsEnteredInTheirDialogAreStored() throws Exception {
		// Opens the SMTP dialog through its menu item, as a user would.
		press(menuAction(main.getCommonMenuBar(), SmtpConfigMenuItemAction.class));
		final Window dialog = waitFor(SmtpConfigDataDialog.class);
		// All edits and the OK click run on the event thread, and this thread waits until they
		// finish.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				type(dialog, "smtpConfig.panel.smptServer.label", "localhost");
				((JSpinner) label(dialog, text("smtpConfig.panel.smptPort.label")).getLabelFor()).setValue(Double.valueOf(2525));
				button(dialog, text("smtpConfig.panel.useTLS.checkBox")).setSelected(true);
				type(dialog, "smtpConfig.panel.email.label", "biuro@firma.example");
				button(dialog, text("smtpConfig.panel.authentication.checkBox")).setSelected(true);
				type(dialog, "smtpConfig.panel.user.label", "biuro");
				type(dialog, "smtpConfig.panel.password.label", "haslo");
				button(dialog, text("ok.action.name")).doClick();
			}
		});
		// The settings are stored on OK. The read below waits until the dialog has closed.
		waitGone(SmtpConfigDataDialog.class);

		ISmtpConfigData stored = DAOManager.sharedInstance(main).getSmtpConfigDAO().getSmtpConfigData();
		assertEquals("localhost", stored.getSmtpServer());
		assertEquals(Integer.valueOf(2525), stored.getSmtpPort());
		assertTrue(stored.isUseTLS());
		assertEquals("biuro@firma.example", stored.getEmail());
		assertEquals("biuro", stored.getUser());
		assertEquals("haslo", stored.getPassword());
	}

	/**
	 * Labels are matched by their shown text, so keys are turned into texts from the program's
	 * loaded resources.
	 */
	private static String text(String key) {
		return main.getResourceLoader().getText(key);
	}

	/** Types the text into the dialog's field that the key's label names. */
	private static void type(Container dialog, String labelKey, String text) {
		((JTextComponent) label(dialog, text(labelKey)).getLabelFor()).setText(text);
	}

	@Test
	public void idScannerSettingsAreStoredAndReadBack() throws Exception {
		CrdConfigData crdConfigData = DAOManager.sharedInstance(main).getCrdConfigDAO().getCrdConfigData();
		// previous is built from the read settings before they change, and the finally block
		// stores it back.
		CrdConfigData previous = new CrdConfigData(crdConfigData);
		crdConfigData.setActive(true);
		crdConfigData.setDriverName(CrdConfigData.IDSCAN_CARD_READER);
		crdConfigData.setGrayScale(false);
		crdConfigData.setIdScanDirectory(temp.getRoot().getPath());
		DAOManager.sharedInstance(main).getCrdConfigDAO().storeCrdConfigData(crdConfigData);

		try {
			// A new CrdConfigDAO reads the settings again, as the item does when it is opened
			// again.
			CrdConfigData stored = new CrdConfigDAO(main).getCrdConfigData();
			assertTrue(stored.isActive());
			// The IDSCAN driver name reads back as isIdScan.
			assertTrue(stored.isIdScan());
			assertEquals(false, stored.isGrayScale());
			assertEquals(temp.getRoot().getPath(), stored.getIdScanDirectory());
		} finally {
			DAOManager.sharedInstance(main).getCrdConfigDAO().storeCrdConfigData(previous);
		}
	}

	@Test
	public void settingReadAndStoredInOneSessionIsStored() throws Exception {
		IConfigDAO dao = DAOManager.sharedInstance(main).getConfigDAO();
		String key = "test.configItems.readAndStored";
		// A fresh value, so the last check can pass only if this session's store was committed.
		String value = String.valueOf(System.currentTimeMillis());
		dao.storeConfigEntry(key, "0");

		// the entry is read, then stored again under its name, before the session ends
		Object session = dao.openSession();
		boolean commit = false;
		try {
			assertEquals("0", dao.getConfigEntry(session, key, null).getValue());
			dao.storeConfigEntry(session, key, value);
			// closeSession's result marks the commit. On false or an exception, the session is
			// closed again with false.
			commit = dao.closeSession(session, true);
		} finally {
			if (!commit) {
				dao.closeSession(session, false);
			}
		}
		// This read is outside the session, so it sees only what the session committed.
		assertEquals(value, dao.getConfigEntry(key).getValue());
	}
}
