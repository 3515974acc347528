/*
 * Holds a Hibernate session factory and one session opened at connect time, and closes both on
 * disconnect. login and logout always throw here. connect chooses the factory from a String
 * argument, and getSession hands out the factory's current session or a newly opened one.
 */
package pl.norlato.dao.hibernate;

import java.util.Date;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

import pl.norlato.application.login.AbstractLoginManager;
import pl.norlato.application.login.LoginException;

public class HibernateLoginManager extends AbstractLoginManager {

    protected SessionFactory sessionFactory;
    protected Session session = null;

    public Session getSession() {
        if (sessionFactory != null) {
            // When the current session is closed, a new session is opened and returned without
            // being kept, so its caller must close it. Null is returned whenever no factory is
            // held.
            Session cs = sessionFactory.getCurrentSession();
            if (cs.isOpen()) {
                return cs;
            } else {
                return sessionFactory.openSession();
            }
        }
        return null;
    }

    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    @Override
    public Object getConnectObject() {
        return getSession(); // wyciagamy menadzer dostępu do tabel na podstawie hibernate managerPersystencji
    }

    @Override
    public Object getLoginObject() {
        return null;
    }

    @Override
    public void connect(Object obj) throws LoginException {
        // Connecting twice is refused; the existing session and factory are kept.
        if (isConnected()) {
            this.firePostException();
            throw new LoginException("LoginManager is already connected!");
        }
        try {
            System.out.println("Before Obtain Factory: " + new Date());
            // argument typu String przekazujemy do fabryki sesji
            if (obj instanceof String) {
                sessionFactory = HibernateUtil.getSessionFactory((String) obj);
            } else {
                sessionFactory = HibernateUtil.getSessionFactory(null);
            }
            System.out.println("After Obtain Factory: " + new Date());
            // Success needs both a factory and a session. Otherwise, or on any exception, the
            // post-exception event fires and LoginException is thrown.
            if (sessionFactory != null) {
                session = sessionFactory.openSession();
                System.out.println("After Obtain Manager: " + new Date());
                if (session != null) {
                    this.firePostConnect();
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            session = null;
            sessionFactory = null;
        }
        this.firePostException();
        throw new LoginException("Connect Exception");
    }

    @Override
    public void disconnect(Object obj) throws LoginException {
        if (isConnected()) {
            // logout in this class always throws, so disconnect while logged in stops here unless
            // a subclass overrides logout. The session is closed before its factory.
            if (isLogged()) {
                logout(getLoginObject());
            }
            session.close();
            sessionFactory.close();

            session = null;
            sessionFactory = null;
            this.firePostDisconnect();
            return;
        }
        this.firePostException();
        throw new LoginException("Disconnect Exception");
    }

    @Override
    public void login(Object obj) throws LoginException {
        throw new LoginException("Login not implemented!");
    }

    @Override
    public void logout(Object obj) throws LoginException {
        throw new LoginException("Logout not implemented!");
    }
}
