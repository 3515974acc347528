package pl.norlato.application.gui.companyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.company.ICompanyInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.SuiteMain;
import pl.norlato.dao.DAOManager;

/**
 * Company information edited in its dialog on the suite's window (built behind its licence check,
 * run under Xvfb): the name chosen in the dialog is stored by OK and read back from the database.
 */
public class CompanyInfoJobsTest {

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
	public void nameChosenInTheDialogIsStored() throws Exception {
		final ICompanyInfo companyInfo = DAOManager.sharedInstance(main).getCompanyInfoDAO().getCompanyInfo();
		assertNotNull(companyInfo);
		final CompanyInfoDialog[] dialog = new CompanyInfoDialog[1];
		final ICompanyInfo[] result = new ICompanyInfo[1];

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					dialog[0] = CompanyInfoDialog.createInstance(main.getFrame(), main);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// The dialog is modal: it is opened by a later event and the test waits until it shows.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				result[0] = dialog[0].showDialogForEdit(companyInfo);
			}
		});
		for (int i = 0; i < 100 && !dialog[0].isShowing(); i++) {
			Thread.sleep(100);
		}

		Field field = CompanyInfoStdPanel.class.getDeclaredField("nameComboBox");
		field.setAccessible(true);
		final JComboBox nameComboBox = (JComboBox) field.get(dialog[0].companyInfoPanel.getCompanyInfoStdPanel());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					nameComboBox.setSelectedItem("  Firma Testowa Sp. z o.o. ");
					dialog[0].okAction();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		FrameTestSupport.flush();

		assertEquals("Firma Testowa Sp. z o.o.", result[0].getName());
		assertEquals("Firma Testowa Sp. z o.o.",
				DAOManager.sharedInstance(main).getCompanyInfoDAO().getCompanyInfo().getName());
	}
}
