package pl.norlato.dao.hibernate;

import com.cylera.common.date.TM;
import com.cylera.common.string.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.data.base.ILoginData;
import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.hibernate.user.LoginData;
import melrovel.pl.norlato.data.hibernate.user.Role;
import melrovel.pl.norlato.data.hibernate.user.User;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.connect.CMain;
import pl.norlato.application.dao.PasswordUtil;
import pl.norlato.application.login.LoginException;
import pl.norlato.dao.IUserDAO;

/**
 * Users and their roles, the login check and the login records (LoginData) of the sessions. A new
 * database gets the role of administrators with the user "Admin", password "1".
 */
public class UserDAO extends BaseMainDAO implements IUserDAO {

    public static final String ADMIN_USER_NAME = "Admin";
    public static final String ADMIN_DEFAULT_PASSWORD = "1";

    /**
     * Login record of the session opened by the last successful checkLoginUser.
     */
    private ILoginData actualLoginData;

    public UserDAO(CMain main) {
        super(main);
    }

    /**
     * Seeds an empty database (no role at all) with the administrators' role and its Admin user.
     */
    @Override
    public boolean updateDataBase() throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            // Seeding runs only when there is no role at all; a database with any role but no
            // Admin user is left as it is. Returning here commits nothing.
            if (countObjects(session, IRole.class) > 0)
                return false;
            Role role = Role.createInstance();
            role.setName(getResourceLoader().getText("userDAO.admin.role.name"));
            role.setAdmin(true);
            setCreateByDAOData(session, role);
            // The role is saved before the user is created from it; the user is added to the
            // role's collection at the end so both sides agree before commit.
            session.save(role);
            User user = User.createInstance(role);
            user.setName(ADMIN_USER_NAME);
            user.setAdmin(true);
            // The stored password is the encrypted form, the same form checkLoginUser compares
            // against.
            user.setPassword(PasswordUtil.encrypt(ADMIN_DEFAULT_PASSWORD.getBytes()));
            setCreateByDAOData(session, user);
            session.save(user);
            role.addUser(user);
            transaction.commit();
            return true;
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public IRole createRoleInstance() throws Exception {
        return Role.createInstance();
    }

    @Override
    public IUser createUserInstance(IRole role) throws Exception {
        return User.createInstance((Role) role);
    }

    @Override
    public IUser createUserNewCopyInstance(IUser user) throws Exception {
        return User.createCopyNewInstance((User) user);
    }

    @Override
    public ILoginData createLoginData(IUser user) throws Exception {
        LoginData loginData = LoginData.createInstance(user);
        loginData.setLoginTime(TM.sI().newDate());
        return loginData;
    }

    /**
     * The password is given encrypted (PasswordUtil), as it is stored; it may match the user's
     * password or second password. Only an active user that is not removed may log in. The login is
     * recorded as a LoginData.
     */
    @Override
    public IUser checkLoginUser(String login, String password) throws LoginException, Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            IUser loginUser = null;
            // The name lookup returns a list; the first active, not removed user whose password
            // matches wins and ends the loop.
            List users = findAllObjectsByParameter(session, IUser.class, "name", login);
            for (Iterator i = users.iterator(); i.hasNext() && loginUser == null;) {
                IUser user = (IUser) i.next();
                if (!user.isActive() || user.isRemoved())
                    continue;
                // A null password never matches; the comparison is exact equality of the encrypted
                // strings.
                if (password != null && (password.equals(user.getPassword()) || password.equals(user.getPassword2())))
                    loginUser = user;
            }
            // Unknown name, wrong password, inactive and removed users all get the same message.
            if (loginUser == null) {
                throw new LoginException(getResourceLoader().getText("userDAO.login.incorrect"));
            }
            // the role and its permissions are read after the session is closed
            if (loginUser.getRole() != null) {
                loginUser.getRole().getName();
                loginUser.getRole().permisionsSize();
            }
            // The login record is saved in the same transaction as the check; actualLoginData is
            // set only after commit.
            ILoginData loginData = createLoginData(loginUser);
            setCreateByDAOData(session, loginData);
            session.save(loginData);
            transaction.commit();
            actualLoginData = loginData;
            return loginUser;
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Closes the login record of the user's session; null when this DAO opened none for the user.
     */
    @Override
    public ILoginData logoutActualUser(IUser user) throws LoginException, Exception {
        // Returns null without touching the database unless the user's id matches the user of the
        // held login record.
        if (actualLoginData == null || user == null || actualLoginData.getUser() == null
                || actualLoginData.getUser().getId().longValue() != user.getId().longValue()) {
            return null;
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            ILoginData loginData = (ILoginData) getObject(session, actualLoginData);
            loginData.setLogoutTime(TM.sI().newDate());
            loginData.setStatus(ILoginData.STATUS_FINISHED_OK);
            setCreateByDAOData(session, loginData);
            // Set after setCreateByDAOData, so the create date held since login is the one saved.
            loginData.setCreateDate(actualLoginData.getCreateDate());
            session.saveOrUpdate(loginData);
            transaction.commit();
            // Cleared only after commit, so after a failure the record is still held and the
            // logout can be repeated.
            actualLoginData = null;
            return loginData;
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public Collection getAllUsers() throws Exception {
        return getAllObjects(IUser.class);
    }

    @Override
    public Collection getAllRoles() throws Exception {
        return getAllObjects(IRole.class);
    }

    /**
     * The roles with their users loaded, for the user tree.
     */
    @Override
    public Collection getAllRoleWithUsers() throws Exception {
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            List roles = getAllObjects(session, IRole.class);
            for (Iterator i = roles.iterator(); i.hasNext();) {
                IRole role = (IRole) i.next();
                // Called only to load users and permissions while the session is open; the counts
                // are not used.
                role.getUsersSize();
                role.permisionsSize();
            }
            transaction.commit();
            return roles;
        } finally {
            releaseSession(session, transaction);
        }
    }

    @Override
    public IUser getUserByID(long id) throws Exception {
        return (IUser) findByID(IUser.class, id);
    }

    @Override
    public IRole getRoleByID(long id) throws Exception {
        return (IRole) findByID(IRole.class, id);
    }

    /**
     * The name is required and no other user may have it. An existing user is edited on the copy
     * loaded in this session (role included), which is returned.
     */
    @Override
    public IUser storeUser(IUser user) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("userDAO.permision.denied"));
        }
        // Checked before a session is opened; a null or empty name stores nothing.
        if (StringUtil.isEmpty(user.getName())) {
            throw new AddDAOException(getResourceLoader().getText("userDAO.add.user.empty"));
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            List sameName = findAllObjectsByParameter(session, IUser.class, "name", user.getName());
            for (Iterator i = sameName.iterator(); i.hasNext();) {
                IUser other = (IUser) i.next();
                // A new user is refused when any user has the name; an existing user only when
                // another id has it. Example: user 5 renamed to the name of user 7 is refused,
                // user 5 saved under its own name passes.
                if (user.isNullID() || other.getId().longValue() != user.getId().longValue()) {
                    throw new AddDAOException(getResourceLoader().getText("userDAO.add.user.exists"));
                }
            }
            if (!user.isNullID()) {
                IUser databaseUser = (IUser) getObject(session, user);
                databaseUser.update(user);
                // The role is set explicitly after update.
                databaseUser.setRole(user.getRole());
                user = databaseUser;
            }
            setCreateModifyData(session, user);
            session.saveOrUpdate(user);
            transaction.commit();
            return user;
        } catch (Exception e) {
            // DAOExceptions keep their own message; any other failure is wrapped with the store
            // message and its cause.
            if (e instanceof DAOException) {
                throw (DAOException) e;
            }
            throw new AddDAOException(getResourceLoader().getText("userDAO.store.user.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * The name is required and no other role may have it.
     */
    @Override
    public IRole storeRole(IRole role) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("userDAO.permision.denied"));
        }
        if (StringUtil.isEmpty(role.getName())) {
            throw new AddDAOException(getResourceLoader().getText("userDAO.add.role.empty"));
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            List sameName = findAllObjectsByParameter(session, IRole.class, "name", role.getName());
            for (Iterator i = sameName.iterator(); i.hasNext();) {
                IRole other = (IRole) i.next();
                // A new role is refused when any role has the name; an existing role only when
                // another id has it.
                if (role.isNullID() || other.getId().longValue() != role.getId().longValue()) {
                    throw new AddDAOException(getResourceLoader().getText("userDAO.add.role.exists"));
                }
            }
            if (!role.isNullID()) {
                IRole databaseRole = (IRole) getObject(session, role);
                databaseRole.update(role);
                role = databaseRole;
            }
            setCreateModifyData(session, role);
            session.saveOrUpdate(role);
            transaction.commit();
            return role;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw (DAOException) e;
            }
            throw new AddDAOException(getResourceLoader().getText("userDAO.store.role.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * The logged-in user cannot remove himself. A user whose name stands on stored records cannot
     * be removed either: the database refuses it and a RemoveDAOException says so.
     */
    @Override
    public boolean removeUser(IUser user) throws RemoveDAOException, Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("userDAO.permision.denied"));
        }
        if (user.isNullID()) {
            throw new Exception("Null User id.");
        }
        // Compared by id, before any session is opened.
        if (getLoginUser().getId().longValue() == user.getId().longValue()) {
            throw new RemoveDAOException(getResourceLoader().getText("userDAO.remove.user.logged"));
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            IUser databaseUser = (IUser) getObject(session, user);
            if (databaseUser.getRole() != null) {
                // The user is taken out of the role's collection before the delete, so the role
                // loaded in this session no longer holds it.
                databaseUser.getRole().removeUser(databaseUser);
            }
            session.delete(databaseUser);
            transaction.commit();
            return true;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw (DAOException) e;
            }
            throw new RemoveDAOException(getResourceLoader().getText("userDAO.remove.user.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }

    /**
     * Only a role without users can be removed.
     */
    @Override
    public boolean removeRole(IRole role) throws RemoveDAOException, Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("userDAO.permision.denied"));
        }
        if (role.isNullID()) {
            throw new Exception("Null Role id.");
        }
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            IRole databaseRole = (IRole) getObject(session, role);
            // The count is read from the role loaded in this session, not from the caller's
            // object.
            if (databaseRole.getUsersSize() > 0) {
                throw new RemoveDAOException(getResourceLoader().getText("userDAO.remove.role.notEmpty"));
            }
            session.delete(databaseRole);
            transaction.commit();
            return true;
        } catch (Exception e) {
            if (e instanceof DAOException) {
                throw (DAOException) e;
            }
            throw new RemoveDAOException(getResourceLoader().getText("userDAO.remove.role.exception"), e);
        } finally {
            releaseSession(session, transaction);
        }
    }
}
