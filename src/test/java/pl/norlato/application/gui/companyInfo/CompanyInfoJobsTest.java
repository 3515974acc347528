package pl.norlato.application.gui.companyInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static pl.norlato.application.gui.document.DocumentJobSupport.field;
import static pl.norlato.application.gui.document.DocumentJobSupport.later;
import static pl.norlato.application.gui.document.DocumentJobSupport.onEdt;

import javax.swing.JComboBox;

import melrovel.pl.norlato.data.company.ICompanyInfo;

import org.junit.Test;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.document.DocumentJobSupport.Work;
import pl.norlato.dao.DAOManager;

/**
 * Company information edited in its dialog on the suite's window (built behind its licence check,
 * run under Xvfb): the name chosen in the dialog is stored by OK and read back from the database.
 */
public class CompanyInfoJobsTest extends SuiteJobsTestCase {

	@Test
	public void nameChosenInTheDialogIsStored() throws Exception {
		final ICompanyInfo companyInfo = DAOManager.sharedInstance(main).getCompanyInfoDAO().getCompanyInfo();
		assertNotNull(companyInfo);
		// An array, so the anonymous Work can hand back what the dialog returns.
		final ICompanyInfo[] result = new ICompanyInfo[1];

		// The dialog is modal: it is opened by a later event and the test waits until it shows.
		later(new Work() {
			public void run() throws Exception {
				result[0] = CompanyInfoDialog.createInstance(main.getFrame(), main).showDialogForEdit(companyInfo);
			}
		});
		final CompanyInfoDialog dialog = (CompanyInfoDialog) FrameTestSupport.waitFor(CompanyInfoDialog.class);
		onEdt(new Work() {
			public void run() throws Exception {
				((JComboBox) field(dialog.companyInfoPanel.getCompanyInfoStdPanel(), "nameComboBox")).setSelectedItem("  Firma Testowa Sp. z o.o. ");
				dialog.okAction();
			}
		});

		assertEquals("Firma Testowa Sp. z o.o.", result[0].getName());
		// Read again through the DAO, so the check covers the database as well as the returned
		// object.
		assertEquals("Firma Testowa Sp. z o.o.",
				DAOManager.sharedInstance(main).getCompanyInfoDAO().getCompanyInfo().getName());
	}
}
