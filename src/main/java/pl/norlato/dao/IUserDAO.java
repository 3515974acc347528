/*
 * Declares access to users, roles and login records. Factories build a role, a user under a role,
 * a copy of a user, and login data for a user. Two methods check a login and log out the current
 * user. The remaining methods list, look up by id, store and remove users and roles.
 */
package pl.norlato.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.data.base.ILoginData;
import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.login.LoginException;

public interface IUserDAO
        extends IBaseDAO
{
    public IRole createRoleInstance()
            throws Exception;

    public IUser createUserInstance(IRole role)
            throws Exception;

    public IUser createUserNewCopyInstance(IUser user)
            throws Exception;

    public ILoginData createLoginData(IUser user)
            throws Exception;

    /**
     * Takes the login and password as plain Strings and names LoginException in its throws clause,
     * so callers can see that type may be raised.
     */
    public IUser checkLoginUser(String login, String password)
            throws LoginException, Exception;

    /**
     * Returns an ILoginData, the same type that createLoginData builds.
     */
    public ILoginData logoutActualUser(IUser user)
            throws LoginException, Exception;

    public Collection getAllUsers()
            throws Exception;

    public Collection getAllRoles()
            throws Exception;

    /**
     * Unlike getAllRoles, the name suggests each role comes with its users, but the return type is
     * the same raw Collection.
     */
    public Collection getAllRoleWithUsers()
            throws Exception;

    public IUser getUserByID(long id)
            throws Exception;

    public IRole getRoleByID(long id)
            throws Exception;

    public IUser storeUser(IUser user)
            throws Exception;

    public IRole storeRole(IRole role)
            throws Exception;

    /**
     * Removal returns a boolean and may also throw RemoveDAOException, so callers need to handle
     * both a false result and that exception.
     */
    public boolean removeUser(IUser user)
            throws RemoveDAOException, Exception;

    public boolean removeRole(IRole role)
            throws RemoveDAOException, Exception;
}
