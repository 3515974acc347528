package pl.norlato.rew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.button;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import org.junit.Test;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dao.PasswordUtil;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.user.role.RolePanel;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;
import pl.norlato.dao.IUserDAO;
import pl.norlato.dao.hibernate.UserDAO;
import pl.norlato.rew.gui.user.REWPermision;
import pl.norlato.rew.gui.user.role.MainRolePanel;

/**
 * REW's administration jobs from its menu: roles with REW's permissions (the role editor REW
 * installs, stored as the role dialog stores it) and its customers (through REW's customer DAO).
 */
public class RewAdminJobsTest {

    @Test
    public void roleWithRewPermisionKeepsItAndItsUserHasIt() throws Exception {
        final Main main = RewStart.main();
        IUserDAO userDAO = DAOManager.sharedInstance(main).getUserDAO();
        final IRole role = userDAO.createRoleInstance();
        role.setName("Ksi\u0119gowo\u015b\u0107 R");
        final RolePanel[] panel = new RolePanel[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    // The role editor REW installs; the dialog opens it for a new role, then the
                    // Wydatki box of the Konfiguracja page is ticked.
                    panel[0] = RolePanel.createInstance(main.getFrame(), main);
                    Method initForNew = PENPanel.class.getDeclaredMethod("initForNew", Object.class);
                    initForNew.setAccessible(true);
                    initForNew.invoke(panel[0], role);
                    button(panel[0], main.getResourceLoader().getText("wydatkiConfigItem.action.name")).doClick();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertTrue(panel[0] instanceof MainRolePanel);
        // As the role dialog's OK stores it.
        IRole stored = userDAO.storeRole(panel[0].getRole());

        // Read back as the user tree reads its roles.
        IRole reloaded = null;
        for (Iterator i = userDAO.getAllRoleWithUsers().iterator(); i.hasNext();) {
            IRole r = (IRole) i.next();
            if (r.getId().equals(stored.getId())) {
                reloaded = r;
            }
        }
        assertNotNull(reloaded);
        assertTrue(reloaded.isPermision(REWPermision.PERMISION_ACTION_CONFIG_WYDATKI));
        assertFalse(reloaded.isPermision(REWPermision.PERMISION_ACTION_CONFIG_ZAMOWIENIA));

        IUser user = userDAO.createUserInstance(reloaded);
        user.setName("Kowalska R");
        user.setPassword(PasswordUtil.encrypt("haslo1".getBytes()));
        userDAO.storeUser(user);
        try {
            main.logoutAction(false);
            main.login("Kowalska R", "haslo1".toCharArray());
            RewStart.waitForEvents();
            assertTrue(Permision.checkPermision(main, REWPermision.PERMISION_ACTION_CONFIG_WYDATKI));
            assertFalse(Permision.checkPermision(main, REWPermision.PERMISION_ACTION_CONFIG_ZAMOWIENIA));
        } finally {
            main.logoutAction(false);
            main.login(UserDAO.ADMIN_USER_NAME, UserDAO.ADMIN_DEFAULT_PASSWORD.toCharArray());
            RewStart.waitForEvents();
        }
    }

    @Test
    public void customersStoredAreReadBack() throws Exception {
        AppMain main = RewStart.main();
        ICustomerDAO dao = DAOManager.sharedInstance(main).getCustomerDAO();
        ICustomerGroup root = dao.getCustomerRoot();

        ICustomer papier = dao.createCustomerInstance(root);
        papier.setName("Hurtownia Papieru R");
        papier.setCity("Krak\u00f3w");
        papier.setNIP("6762465982");
        dao.storeCustomer(papier);
        ICustomer paliwa = dao.createCustomerInstance(root);
        paliwa.setName("Stacja Paliw R");
        paliwa.setCity("Tarn\u00f3w");
        dao.storeCustomer(paliwa);

        // REW's own fast read for the customer tables.
        List<String> names = new ArrayList<String>();
        ICustomer readPapier = null;
        for (Iterator i = dao.getCustomerRootForTables().customersIterator(); i.hasNext();) {
            ICustomer c = (ICustomer) i.next();
            names.add(c.getName());
            if ("Hurtownia Papieru R".equals(c.getName())) {
                readPapier = c;
            }
        }
        assertTrue(names.contains("Stacja Paliw R"));
        assertNotNull(readPapier);
        assertEquals("Krak\u00f3w", readPapier.getCity());
        assertEquals("6762465982", readPapier.getNIP());
        assertEquals("Tarn\u00f3w", dao.getCustomerByName("Stacja Paliw R").getCity());
    }
}
