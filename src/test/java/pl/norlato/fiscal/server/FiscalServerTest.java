package pl.norlato.fiscal.server;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.comm.CommPortIdentifier;
import javax.comm.PrinterEnd;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.fiscal.DefaultFiscalPosition;
import melrovel.pl.norlato.fiscal.FiscalManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.dao.DAOManager;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.FiscalManagerFactory;
import pl.norlato.fiscal.dao.FiscalDAO;

/**
 * The fiscal server's window, built behind its licence check (run under Xvfb), serving the
 * printer on a javax.comm stand-in port to a client that reaches it through RMI.
 */
public class FiscalServerTest {

	private static Main main;

	@BeforeClass
	public static void startServer() throws Exception {
		String lang = "pl";
		// The window is built behind the licence check, so the test itself does below what the
		// constructor would do.
		main = FrameTestSupport.startBehindLicence(Main.class, AppMain.getAppResourcesString(lang)
				+ "resources/Rent_Images.properties;resources/Rent_Accelerator.properties;resources/Rent_ActionCode.properties;"
				+ "resources/Rent_Print_pl.properties;resources/Rent_Menu_pl.properties;resources/Rent_Only_pl.properties;"
				+ "resources/Rent_Only_O_pl.properties;resources/Fiscal_pl.properties;FireSnowOverride_pl.properties");
		// the field values that the constructor sets before the licence check
		for (String[] field : new String[][] {{"registryHost", "localhost"}, {"registryName", "FireFiscal Server 1.0"}}) {
			Field f = Main.class.getDeclaredField(field[0]);
			f.setAccessible(true);
			f.set(main, field[1]);
		}
		Field port = Main.class.getDeclaredField("registryPort");
		port.setAccessible(true);
		// The client reads the port and the name back from main, so they are set only here.
		port.setInt(main, 5789);

		// connectAction opens the printer from the stored settings, so the settings are written
		// before it runs.
		FiscalManagerData local = FiscalDAO.sharedInstance(main).getFiscalManagerData();
		local.setActive(true);
		local.setDriverName("POSNET Thermal/1.02");
		local.setPortName("COM1");
		FiscalDAO.sharedInstance(main).storeFiscalManagerData(local);
		// what the constructor does after the licence check, on the event thread, as it writes to
		// the window's log
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DAOManager.sharedInstance(main).registerFiscalDAO(FiscalDAO.sharedInstance(main));
				main.connectAction();
			}
		});
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (main != null) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					main.onCloseApplication();
				}
			});
			// Stored as inactive again after closing, so the settings written at start are not
			// left active.
			FiscalManagerData off = FiscalDAO.sharedInstance(main).getFiscalManagerData();
			off.setActive(false);
			FiscalDAO.sharedInstance(main).storeFiscalManagerData(off);
			main.getFrame().dispose();
		}
	}

	@Test
	public void remoteReceiptIsPrintedOnTheServersPrinter() throws Exception {
		FiscalManagerData remote = new FiscalManagerData();
		remote.setActive(true);
		remote.setRemote(true);
		remote.setRemoteHost("localhost");
		// A remote client gives the server's registry name as its protocol.
		remote.setRemoteProtocol(main.getRegistryName());
		remote.setRemotePort(main.getRegistryPort());
		FiscalManager fm = FiscalManagerFactory.getFiscalManager(remote);

		// COM1 is the port the server opened, so its journal shows what the remote call printed.
		PrinterEnd printer = CommPortIdentifier.getPortIdentifier("COM1").getPrinter();
		List positions = new ArrayList();
		positions.add(new DefaultFiscalPosition("Karnet", 0.23, 1, 120.0));
		fm.storeFiscalPositions(positions, null);

		List journal = printer.getJournal();
		String receipt = (String) journal.get(journal.size() - 1);
		assertTrue(receipt, receipt.contains("PARAGON FISKALNY") && receipt.contains("Karnet 1 x 120.00 = 120.00 A"));
	}
}
