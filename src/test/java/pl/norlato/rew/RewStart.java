package pl.norlato.rew;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import java.util.Date;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.currency.ICurrencyData;

import org.objenesis.ObjenesisStd;

import com.cylera.swing.LoadingWindow;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.login.LMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICurrencyDAO;
import pl.norlato.dao.hibernate.UserDAO;

/**
 * Builds REW behind its licence check, for tests: the Main is made without its constructor
 * (which runs the check), then the steps that AppMain's constructor runs before the check, then
 * startApp and startApp2, as the constructor would after the check. Connects to a fresh
 * in-memory database and logs in.
 */
public final class RewStart {

    /** The resource files Main.start names after the shared ones. */
    static final String REW_RESOURCES =
            "REW_Rodzaj_pl.properties;REW_Zamowienia_pl.properties;REW_Wydatki_pl.properties;"
            + "REW_Okres_pl.properties;REW_Report_pl.properties;REW_pl.properties;REW_Override_pl.properties";

    private static Main main;

    private RewStart() {
    }

    public static synchronized Main main() throws Exception {
        if (main == null) {
            main = start();
        }
        return main;
    }

    private static Main start() throws Exception {
        LMain.LOGIN_USE_TOUCH_PANEL = false;
        Main.initAppContext();

        final Main m = new ObjenesisStd().newInstance(Main.class);
        call(m, "loadSystemProperties");
        call(m, "loadStringProperties", Main.getAppResourcesString("pl") + REW_RESOURCES);
        call(m, "setSystemProperties");
        call(m, "setInitialLookAndFeel");
        set(m, "loadingWindow", new LoadingWindow(
                ClassLoader.getSystemClassLoader().getResource(m.getResourceLoader().getResourcePrefix()
                        + m.getResourceLoader().getText("loadingWindow.splash")),
                m.getResourceLoader().getIcon("loadingWindow.logo"), true, true, 7));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                m.startApp();
                m.startApp2();
            }
        });

        m.getLoginManager().connect("jdbc:hsqldb:mem:rew" + System.nanoTime());
        waitForEvents();
        // The database update after connecting (the REW DAOs' updateDataBase) has run; a new
        // database then has its default period and its administrator.
        m.login(UserDAO.ADMIN_USER_NAME, UserDAO.ADMIN_DEFAULT_PASSWORD.toCharArray());
        waitForEvents();
        return m;
    }

    /** An EUR rate (4.00 PLN) from two days ago, stored once through the currency job's DAO. */
    public static synchronized ICurrencyData eur() throws Exception {
        ICurrencyDAO currencyDAO = DAOManager.sharedInstance(main()).getCurrencyDAO();
        ICurrencyData eur = currencyDAO.findCurrencyData(new Date(), ICurrencyData.EUR);
        if (eur == null) {
            eur = currencyDAO.createCurrencyDataInstance();
            eur.setSymbol(ICurrencyData.EUR);
            eur.setCurrencyQuantity(1);
            eur.setRate(4.0);
            eur.setDate(new Date(System.currentTimeMillis() - 2L * 24 * 3600 * 1000));
            currencyDAO.storeCurrencyData(eur);
            eur = currencyDAO.findCurrencyData(new Date(), ICurrencyData.EUR);
        }
        return eur;
    }

    /** Lets the events posted by the login manager run. */
    public static void waitForEvents() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    private static void call(Object target, String name, Object... args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    method.invoke(target, args);
                    return;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = AppMain.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
