package pl.norlato.dao.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cylera.swing.ResourceLoader;

import java.util.Collection;
import java.util.Date;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.currency.ICurrencyData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.objenesis.ObjenesisStd;

import pl.norlato.application.connect.CMain;
import pl.norlato.application.dao.PasswordUtil;
import pl.norlato.application.login.AbstractLoginManager;
import pl.norlato.application.login.LoginException;
import pl.norlato.application.login.LoginVO;
import pl.norlato.dao.DAOManager;

/**
 * The DAOs reach a fresh in-memory HSQLDB database through the login manager of the program, as
 * BaseMainDAO does: a new database gets its Admin user, logging in checks the stored password
 * digest, and a currency rate is stored, read back, looked up by date and removed.
 */
public class UserAndCurrencyDAOTest {

	/** The program object without its constructor (no window, no licence check). */
	public static class TestMain extends CMain {
		public TestMain() {
			super(null);
		}

		protected Object createConnectionObject() {
			return null;
		}

		protected AbstractLoginManager createLoginManager() {
			return loginManager;
		}

		void init(AbstractLoginManager manager, ResourceLoader loader) {
			loginManager = manager;
			resourceLoader = loader;
		}
	}

	private static TestMain main;
	private static LoginManager loginManager;
	private static UserDAO userDAO;
	private static CurrencyDAO currencyDAO;
	private static boolean seeded;

	@BeforeClass
	public static void connect() throws Exception {
		main = new ObjenesisStd().newInstance(TestMain.class);
		loginManager = new LoginManager(main);
		main.init(loginManager, new ResourceLoader("resources/AppDAO_pl.properties"));
		userDAO = new UserDAO(main);
		currencyDAO = new CurrencyDAO(main);
		DAOManager.sharedInstance(main).registerUserDAO(userDAO);
		DAOManager.sharedInstance(main).registerCurrencyDAO(currencyDAO);
		loginManager.connect("jdbc:hsqldb:mem:p2dao");
		seeded = userDAO.updateDataBase();
	}

	@AfterClass
	public static void disconnect() throws Exception {
		loginManager.getSessionFactory().close();
	}

	@Test
	public void newDatabaseGetsAdminWhoLogsInWithDigestOfHisPassword() throws Exception {
		assertTrue(seeded);
		// a later run finds the role and adds nothing
		assertEquals(false, userDAO.updateDataBase());

		try {
			userDAO.checkLoginUser("Admin", PasswordUtil.encrypt("2".getBytes()));
			fail("a wrong password must be refused");
		} catch (LoginException e) {
			assertEquals("Niepoprawny użytkownik lub hasło.", e.getMessage());
		}
		IUser admin = userDAO.checkLoginUser("Admin", PasswordUtil.encrypt("1".getBytes()));
		assertEquals("Admin", admin.getName());
		assertTrue(admin.getRole().isAdmin());
	}

	@Test
	public void currencyRateIsStoredFoundByDateAndRemoved() throws Exception {
		if (loginManager.getLoginUser() == null) {
			loginManager.login(new LoginVO("Admin", PasswordUtil.encrypt("1".getBytes())));
		}
		Date day1 = new Date(System.currentTimeMillis() - 2 * 86400000L);
		Date day2 = new Date(System.currentTimeMillis() - 86400000L);
		ICurrencyData first = currencyDAO.createCurrencyDataInstance();
		first.setSymbol(ICurrencyData.EUR);
		first.setRate(4.30);
		first.setDate(day1);
		first = currencyDAO.storeCurrencyData(first);
		ICurrencyData second = currencyDAO.createCurrencyDataInstance();
		second.setSymbol(ICurrencyData.EUR);
		second.setRate(4.40);
		second.setDate(day2);
		second = currencyDAO.storeCurrencyData(second);
		assertNotNull(first.getId());
		assertEquals("Admin", first.getCreateUser().getName());

		assertEquals(4.30, currencyDAO.getCurrencyDataByID(first.getId()).getRate(), 1e-9);
		// the newest rate not later than the date
		assertEquals(4.30, currencyDAO.findCurrencyData(new Date(day1.getTime() + 1000), "EUR").getRate(), 1e-9);
		assertEquals(4.40, currencyDAO.findCurrencyData(new Date(), "EUR").getRate(), 1e-9);
		assertNull(currencyDAO.findCurrencyData(new Date(), "USD"));

		currencyDAO.removeCurrencyData(first);
		Collection all = currencyDAO.getAllCurrencyData();
		assertEquals(1, all.size());
		assertEquals(second.getId(), ((ICurrencyData) all.iterator().next()).getId());
	}

	@Test
	public void storingWithoutLoginIsRefusedWithMessageForTheUser() throws Exception {
		if (loginManager.isLogged())
			loginManager.logout(loginManager.getLoginObject());
		try {
			currencyDAO.storeCurrencyData(currencyDAO.createCurrencyDataInstance());
			fail("nobody is logged in");
		} catch (DAOException e) {
			assertEquals("Brak uprawnień: zaloguj się, aby pracować z kursami walut.", e.getMessage());
		}
	}
}
