package pl.norlato.application.base;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.common.SuiteMain;

/**
 * The suite started behind its licence check, connected to a new database and with the
 * administrator logged in, once a test class; closed after the class.
 */
public abstract class SuiteJobsTestCase {

	/**
	 * A class rule, so the folder exists before startSuite runs and is deleted only after close.
	 */
	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Shared by all tests of the class, which therefore share one database and each other's stored
	 * rows.
	 */
	protected static SuiteMain main;

	@BeforeClass
	public static void startSuite() throws Exception {
		main = FrameTestSupport.startSuite(temp);
	}

	@AfterClass
	public static void close() throws Exception {
		FrameTestSupport.closeSuite(main);
	}
}
