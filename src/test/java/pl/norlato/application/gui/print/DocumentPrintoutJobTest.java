package pl.norlato.application.gui.print;

import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.SuiteMain;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.dao.IDocumentDAO;

/**
 * The printout of a document behind the suite's licence check: a stored sale, printed the way a
 * document's print button prints it (its print settings name the compiled template), fills the
 * template with its positions and sums.
 */
public class DocumentPrintoutJobTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void aStoredSalePrintsItsPositionsAndSum() throws Exception {
		SuiteMain main = FrameTestSupport.startSuite(temp);
		try {
			DAOManager daoManager = DAOManager.sharedInstance(main);
			IArticleDAO articleDAO = daoManager.getArticleDAO();
			IDocumentDAO documentDAO = daoManager.getDocumentDAO();
			ISaleDocument sale = documentDAO.createSaleDocumentInstance();
			sale.addPosition(documentDAO.createSalePositionInstance(storeArticle(articleDAO, "Narty", "N1", ITax.VAT_23, 123.0), 2));
			sale.addPosition(documentDAO.createSalePositionInstance(storeArticle(articleDAO, "Kijki", "K1", ITax.VAT_8, 54.0), 1));
			sale = (ISaleDocument) documentDAO.getActualDocument(documentDAO.storeSaleDocument(sale), ISaleDocument.class);

			JRBaseDocumentPanel panel = DocumentContext.documentGUIProducer.createJRDocumentPanel(main.getFrame(), main, sale, null, false);

			String text = texts(panel.jasperPrint);
			assertTrue(text, text.contains(sale.getNumber()));
			assertTrue(text, text.contains("|1.|Narty|N1|2.000|123.00|246.00|2.|Kijki|K1|1.000|54.00|54.00|"));
			assertTrue(text, text.contains("|Razem:|300.00|Netto:|250.00|VAT:|50.00|"));
		} finally {
			FrameTestSupport.closeSuite(main);
		}
	}

	private static IArticle storeArticle(IArticleDAO articleDAO, String name, String code, ITax tax, double brutto) throws Exception {
		IArticle article = articleDAO.createArticleInstance(articleDAO.getArticleRoot());
		article.setName(name);
		article.setCode(code);
		article.setTax(tax);
		article.setDefaultSalePriceFromBrutto(brutto);
		article.setActualQuantity(10);
		return articleDAO.storeArticle(article);
	}

	/**
	 * The texts of the printout in their order on its pages, each closed by "|".
	 */
	private static String texts(JasperPrint jasperPrint) {
		StringBuffer text = new StringBuffer("|");
		for (Iterator pages = jasperPrint.getPages().iterator(); pages.hasNext();) {
			for (Iterator elements = ((JRPrintPage) pages.next()).getElements().iterator(); elements.hasNext();) {
				Object element = elements.next();
				if (element instanceof JRPrintText) {
					text.append(((JRPrintText) element).getFullText()).append('|');
				}
			}
		}
		return text.toString();
	}
}
