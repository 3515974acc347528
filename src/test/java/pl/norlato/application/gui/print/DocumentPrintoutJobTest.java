package pl.norlato.application.gui.print;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.button;

import java.util.Iterator;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.DocumentJobSupport;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;

/**
 * The printout of a document behind the suite's licence check: a stored sale, printed the way a
 * document's print button prints it (its print settings name the compiled template), fills the
 * template with its positions and sums; a stored lesson prints as its dialog and the calendar
 * print it.
 */
public class DocumentPrintoutJobTest extends SuiteJobsTestCase {

	@Test
	public void aStoredSalePrintsItsPositionsAndSum() throws Exception {
		IDocumentDAO documentDAO = DAOManager.sharedInstance(main).getDocumentDAO();
		IArticle narty = DocumentJobSupport.article(main, "Narty", 0, 123.0, 10);
		IArticle kijki = DocumentJobSupport.article(main, "Kijki", 0, 54.0, 10);
		// the helper's articles take the default rate (23 %)
		kijki.setTax(ITax.VAT_8);
		ISaleDocument sale = documentDAO.createSaleDocumentInstance();
		sale.addPosition(documentDAO.createSalePositionInstance(narty, 2));
		sale.addPosition(documentDAO.createSalePositionInstance(kijki, 1));
		// The sale is read back after it is stored, so the printout shows the document as stored,
		// with its number.
		sale = (ISaleDocument) documentDAO.getActualDocument(documentDAO.storeSaleDocument(sale), ISaleDocument.class);

		JRBaseDocumentPanel panel = DocumentContext.documentGUIProducer.createJRDocumentPanel(main.getFrame(), main, sale, null, false);
		assertNotNull(button(panel, "Wy\u015Blij e-mail"));

		// The texts are joined in page order and framed by "|". The checks below therefore match
		// fields that follow one another.
		String text = texts(panel.jasperPrint);
		assertTrue(text, text.contains(sale.getNumber()));
		// Quantities are printed with three decimals; prices and values with two.
		assertTrue(text, text.contains("|1.|" + narty.getName() + "|" + narty.getCode() + "|2.000|123.00|246.00|2.|"
				+ kijki.getName() + "|" + kijki.getCode() + "|1.000|54.00|54.00|"));
		assertTrue(text, text.contains("|Razem:|300.00|Netto:|250.00|VAT:|50.00|"));
	}

	@Test
	public void aStoredLessonPrintsItsCustomerInstructorPlaceAndPrice() throws Exception {
		DAOManager daoManager = DAOManager.sharedInstance(main);
		// A code that changes on every run, so the instructor does not clash with those of earlier
		// runs.
		IInstructor instructor = DocumentJobSupport.instructor(main, "IN" + System.nanoTime(), "Nowak");
		ICustomer customer = DocumentJobSupport.customer(main, "Anna");
		IDocumentDAO documentDAO = daoManager.getDocumentDAO();
		ISchoolSessionInfo draft = documentDAO.createSchoolSessionInfoInstance();
		draft.setInstructor(instructor);
		draft.setCustomer(customer);
		draft.setStopTime(draft.getStartTime() + 3600000L);
		draft.setPrice(150);
		draft.setPlace("Stok A");
		final ISchoolSessionInfo lesson = documentDAO.storeSchoolSessionInfo(draft);

		// as the lesson's dialog and the school calendar print it
		DocumentJobSupport.onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				DocumentContext.documentGUI.documentPrintAction(main.getFrame(), main, lesson, false);
			}
		});
		// The print action opens the printout as the selected tab of the suite's window.
		JRBaseDocumentPanel panel = (JRBaseDocumentPanel) main.getAppCenterPanel().getAppPanel().getTabComponentAt(
				main.getAppCenterPanel().getAppPanel().getSelectedTabIndex());

		String text = texts(panel.jasperPrint);
		assertTrue(text, text.contains("|Lekcja|<style isBold=\"true\">Nr " + lesson.getNumber() + "</style>|Data: <style isBold=\"true\">"
				+ panel.getDataSource().getDateFormat().format(lesson.getBeginDate())));
		assertTrue(text, text.contains("|Nabywca|" + customer.getName() + "|"));
		// the lesson's own heading names its place, where the shared one reads "Cena"
		assertTrue(text, text.contains("|Lp.|Nazwa|Kod|Rezerwacja|Taryfikator|Miejsce|P\u0142atno\u015B\u0107|1.|Nowak|"));
		// The row follows the heading's order: number, name, code, reservation, tariff, place and
		// price, then the sum.
		assertTrue(text, text.contains("|1.|Nowak|" + instructor.getCode() + "|0 d 00:00|-|Stok A|150.00|Razem:|150.00|"));
	}

	@Test
	public void aSaleDescriptionWithQuotesAndBracesPrintsAsTyped() throws Exception {
		IDocumentDAO documentDAO = DAOManager.sharedInstance(main).getDocumentDAO();
		ISaleDocument sale = documentDAO.createSaleDocumentInstance();
		sale.addPosition(documentDAO.createSalePositionInstance(DocumentJobSupport.article(main, "Kask", 0, 80.0, 10), 1));
		// Quotes and braces must reach the printout exactly as typed.
		sale.setDescription("Rabat 'VIP' {sezon}");
		sale = (ISaleDocument) documentDAO.getActualDocument(documentDAO.storeSaleDocument(sale), ISaleDocument.class);

		JRBaseDocumentPanel panel = DocumentContext.documentGUIProducer.createJRDocumentPanel(main.getFrame(), main, sale, null, false);

		String text = texts(panel.jasperPrint);
		assertTrue(text, text.contains("Rabat 'VIP' {sezon}"));
	}

	/**
	 * The texts of the printout in their order on its pages, each closed by "|".
	 */
	private static String texts(JasperPrint jasperPrint) {
		// Starts with "|" so that the first text is framed on both sides like the rest.
		StringBuffer text = new StringBuffer("|");
		for (Iterator pages = jasperPrint.getPages().iterator(); pages.hasNext();) {
			for (Iterator elements = ((JRPrintPage) pages.next()).getElements().iterator(); elements.hasNext();) {
				Object element = elements.next();
				// Only text elements count; images, lines and other elements are skipped. The text
				// keeps its style markup, as the lesson check shows.
				if (element instanceof JRPrintText) {
					text.append(((JRPrintText) element).getFullText()).append('|');
				}
			}
		}
		return text.toString();
	}
}
