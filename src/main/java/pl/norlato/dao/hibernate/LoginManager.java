/*
 * Tracks the logged-in user. login checks credentials through the user DAO, keeps the returned
 * user, then on the Swing event thread starts the logout timer and notifies listeners; logout
 * reverses these steps. When the location settings enable auto-logout, the constructor creates a
 * one-shot Swing Timer with this object as its listener. When it fires, actionPerformed logs out
 * if fewer than two tabs are open, and otherwise restarts the countdown.
 */
package pl.norlato.dao.hibernate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import melrovel.pl.norlato.data.base.ILoginData;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.remote.RemoteServerHandler;

import pl.norlato.application.connect.CMain;
import pl.norlato.application.login.LoginException;
import pl.norlato.application.login.LoginVO;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.location.LocationManager;

/**
 * Zarządza logowaniem uzytkownikow.
 *
 */
public class LoginManager extends HibernateLoginManager implements ActionListener {

    /**
     * Set by login and set to null by logout.
     */
    protected IUser loginUser;
    protected ILoginData loginData;
    private CMain main;
    protected RemoteServerHandler serverHandler;
    /**
     * Null when auto-logout is off; every use checks for null first.
     */
    protected Timer logoutTimer;


    public LoginManager(CMain main) {
        this.main = main;
        if (LocationManager.sharedInstance(main).isAutoLogout()) {
            System.out.println("Tworze timer automatycznego wylogowania.");
            // javax.swing.Timer takes this value as a delay in milliseconds.
            logoutTimer = new Timer(LocationManager.sharedInstance(main).getAutoLogoutTime(), this);
            logoutTimer.setRepeats(false);
        }


    }

    public CMain getMain() {
        return main;
    }

    /**
     * Zwraca obiekt zarejestrowanego usera
     *
     * @return Object
     */
    @Override
    public Object getLoginObject() {
        return loginUser;
    }

    /**
     * Zwraca dane do logowania.
     *
     * @return ILoginData
     */
    public ILoginData getLoginData() {
        return loginData;
    }

    /**
     * Zwraca zalogowanego uzytkownika, jesli nikt nie jest zalogowany zwraca null.
     *
     * @return IUser
     */
    public IUser getLoginUser() {
        // Returns null unless isLogged reports a logged-in user.
        if (isLogged())
            return (IUser) getLoginObject();
        return null;
    }

    @Override
    public String getLoginUserString() {
        if (isLogged()) {
            return getLoginUser().getName();
        }
        return null;
    }

    public RemoteServerHandler getServerHandler() {
        return serverHandler;
    }

    /**
     * Loguje uzytkownika na podstawie obiektu LoginVO przekazanego w loginParam.
     *
     * @param loginParam Object
     * @throws LoginException
     *
     */
    @Override
    public void login(Object loginParam) throws LoginException {
        // Stopping the timer first keeps it from firing during a login attempt, and a failed
        // attempt leaves it stopped.
        if (logoutTimer != null)
            logoutTimer.stop();
        
        if (isConnected()) {
            // Each failure path calls firePostException before throwing, so listeners hear about
            // rejected logins too. Exceptions other than LoginException are wrapped in one.
            if (loginParam != null && loginParam instanceof LoginVO) {
                LoginVO loginVO = (LoginVO) loginParam;
                try {
                    loginUser = DAOManager.sharedInstance(getMain()).getUserDAO().checkLoginUser(loginVO.getUser(), loginVO.getPassword());
                }
                catch (LoginException exc) {
                    firePostException();
                    throw exc;
                }
                catch (Exception e) {
                    firePostException();
                    e.printStackTrace();
                    throw new LoginException(e);
                }
                // The timer start and firePostLogin run later on the event thread, so login
                // returns before listeners are told.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (logoutTimer != null)
                            logoutTimer.start();
                        firePostLogin();
                    }

                });
                return;
            }
            else {
                firePostException();
                throw new LoginException("Incorrect loginParam");
            }
        }
        firePostException();
        throw new LoginException("Not connected!");
    }

    /**
     * Wylogowuje aktualnego uzytkownika.
     *
     * @param logoutParam Object
     * @throws LoginException
     *
     */
    @Override
    public void logout(Object logoutParam) throws LoginException {
        // A failure in the server-side logout is shown to the user but does not stop the local
        // logout. Calling this when nobody is logged in throws LoginException.
        if (isLogged()) {

            if (logoutTimer != null)
                logoutTimer.stop();
            try {
               
                DAOManager.sharedInstance(getMain()).getUserDAO().logoutActualUser(loginUser);
            }
            catch (Exception e) {
                e.printStackTrace();
                getMain().showException(null, e);
            }
            loginUser = null;
            firePostLogout();
            return;
        }
        throw new LoginException("Not logged!");
    }


    @Override
    public String[] getUserArray() {
        try {
            Collection result = DAOManager.sharedInstance(getMain()).getUserDAO().getAllUsers();
            List userList = new ArrayList();
            int i = 0;
            for (Iterator iterator = result.iterator(); iterator.hasNext();) {
                IUser user = (IUser) iterator.next();
                if(user.isActive()) {
                    userList.add(user.getName());
                    i++;
                }
            }
            Collections.sort(userList);
            String[] userArray = new String[userList.size()];
            for (i = 0; i < userArray.length; i++) {
                userArray[i] = (String) userList.get(i);
            }
            return userArray;
        }
        catch (Exception e) {
            main.showException(null,e);
            return super.getUserArray();
        }
    }

    /**
     * Lists all users, inactive ones included, unsorted and in the collection's iteration order.
     */
    public String[] getUserArrayOld() {
        try {
            Collection result = DAOManager.sharedInstance(getMain()).getUserDAO().getAllUsers();
            String[] userArray = new String[result.size()];
            int i = 0;
            for (Iterator iterator = result.iterator(); iterator.hasNext();) {
                IUser user = (IUser) iterator.next();
                userArray[i] = user.getName();
                i++;
            }
            return userArray;
        }
        catch (Exception e) {
            main.showException(null,e);
            return super.getUserArray();
        }
    }

    public void resetLogoutTime() {
        // restart counts the full delay again from now. Nothing happens when logged out, so the
        // timer is not started again after a logout.
        if(logoutTimer != null && isLogged()) {
            System.out.println("Reset logout time!");
            logoutTimer.restart();
        }

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A Swing Timer calls this on the event thread. A LoginException here is only printed.
        try {
            if (isLogged()) {
                // wyloguj tylko gdy nie ma otwartych dodatkowych zakladek
                if(main.getAppCenterPanel().getAppPanel().getTabCount()<2)
                    logout(getLoginObject());
                else
                    resetLogoutTime();

            }
        }
        catch (LoginException e1) {
            e1.printStackTrace();
        }
    }


}
