/*
 * Runs the application in server mode: connect starts an embedded HSQLDB server, publishes an RMI
 * servant for remote clients and opens a Hibernate session through a JDBC URL that points at that
 * local server. Login checks credentials through the shared DAOManager's user DAO and keeps the
 * result in loginUser, which getLoginUser and getLoginUserString read only while isLogged is true.
 * The expected order is connect, login, logout, disconnect; connect refuses a second call while
 * connected and login refuses calls before connect. Most failures notify listeners through
 * firePostException before a LoginException is thrown.
 */
package pl.norlato.dao.hibernate;

import com.cylera.common.rmi.RMIUtility;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.remote.IServer;
import melrovel.pl.norlato.remote.impl.ServerServant;

import org.hsqldb.Server;

import pl.norlato.application.connect.CMain;
import pl.norlato.application.login.LoginException;
import pl.norlato.application.login.LoginVO;
import pl.norlato.dao.DAOManager;

public class ServerHibernateLoginManager extends HibernateLoginManager {

	protected IUser loginUser;
	protected CMain main;

	protected IServer server;
	protected Server hsqlServer;
	protected ServerServant serverServant;

	public ServerHibernateLoginManager(CMain main, IServer server) {
		super();

		this.main = main;

		this.server = server;
	}

	public CMain getMain() {
		return main;
	}

	@Override
	public Object getLoginObject() {
		return loginUser;
	}

	public IUser getLoginUser() {
		if (isLogged()) {
			return (IUser) getLoginObject();
		} else {
			return null;
		}
	}

	@Override
	public String getLoginUserString() {
		if (isLogged()) {
			return getLoginUser().getName();
		}
		return null;
	}

	// Server methods...

	protected void registerServer() throws RemoteException {
		// The field also records whether a binding was made, which unregisterServer checks.
		serverServant = new ServerServant(server);

		RMIUtility.bind(serverServant, server.getRegistryHost(), server.getRegistryName(), server.getRegistryPort());

		// Test
		System.out.println("Registry Name: " + server.getRegistryName());
		System.out.println("Registry Host: " + server.getRegistryHost());
		System.out.println("Registry Port: " + server.getRegistryPort());

		// The lookup right after binding only verifies the registration; its failures are printed,
		// not thrown, so connect goes on.
		try {
			Object obj = RMIUtility.lookup(server.getRegistryHost(), server.getRegistryName(), server.getRegistryPort());
			if (obj != null) {
				System.out.println("Server OK");
			}

		} catch (RemoteException exc) {
			System.out.println("Server Not Found");
		} catch (NotBoundException exc) {
			System.out.println("Server Not Found");
		}

		System.out.println("Bind ServerServant.");
	}

	protected void unregisterServer() throws NotBoundException, RemoteException {
		// Does nothing when no servant was bound, so the connect failure path can call it after a
		// partial start.
		if (serverServant != null) {
			RMIUtility.unbind(getMain().getRegistryName());
			serverServant = null;
			System.out.println("Unbind ServerServant.");
		}
	}

	// Update Connection methods...

	@Override
	public void connect(Object param) throws LoginException {
		if (isConnected()) {
			firePostException();
			throw new LoginException("LoginManager is already connected!");
		}

		try {
			// Database slot 0 is served under the name from server.getConnection(null); the port
			// is changed only when CMain.DATABASE_PORT is set.
			hsqlServer = new Server();
			hsqlServer.setDatabasePath(0, server.getDatabaseConnection());
			hsqlServer.setDatabaseName(0, server.getConnection(null));
			hsqlServer.setSilent(true);

			if (CMain.DATABASE_PORT != null) {
				hsqlServer.setPort(Integer.parseInt(CMain.DATABASE_PORT));
			}

			hsqlServer.start();

			// After Start HSQL Server register ServerServant...

			registerServer();

			String connectionURL = "jdbc:hsqldb:hsql://localhost/" + server.getConnection(null);

			if (CMain.DATABASE_PORT != null) {
				connectionURL = "jdbc:hsqldb:hsql://localhost:" + CMain.DATABASE_PORT + "/" + server.getConnection(null);
			}

			System.out.println("CONNECTION URL: " + connectionURL);
			sessionFactory = HibernateUtil.getSessionFactory(connectionURL);// Utworzenie
																			// factory.
			System.out.println("After Obtain Factory: " + new Date());

			if (sessionFactory != null) {

				session = sessionFactory.openSession();// Otwarcie sesji.
																									// bazy
																									// danych.
				System.out.println("After Obtain Manager: " + new Date());

				if (session != null) {
					firePostConnect();
					return;
				}
			}
			// Reached when the factory or session is null; the catch below also takes this
			// exception, so it goes through the same cleanup.
			throw new LoginException("Connect Exception");
		} catch (Exception exc) {
			// Cleanup drops the session references, stops the HSQL server and removes the RMI
			// binding, so a later connect can start from scratch.
			exc.printStackTrace();
			session = null;
			sessionFactory = null;

			if (hsqlServer != null) {
				hsqlServer.shutdown();
			}
			hsqlServer = null;

			if (serverServant != null) {
				try {
					unregisterServer();
				} catch (NotBoundException e) {
					e.printStackTrace();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		firePostException();
		throw new LoginException("Connect Exception");
	}

	@Override
	public void disconnect(Object param) throws LoginException {
		// The base disconnect runs before the database server it uses is shut down.
		super.disconnect(param);// Pierwsze wywolanie metody bazowej...

		try {
			// Unregister ServerServant and shutdown HSQL Server...

			unregisterServer();

			hsqlServer.shutdown();

			return;
		} catch (NotBoundException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		firePostException();
		throw new LoginException("Disconnect Exception");
	}

	@Override
	public void login(Object param) throws LoginException {
		if (!isConnected()) {
			firePostException();
			throw new LoginException("Not connected!");
		}

		if (param == null || !(param instanceof LoginVO)) {
			firePostException();
			throw new LoginException("Incorrect loginParam");
		}

		final LoginVO loginVO = (LoginVO) param;

		try {
			loginUser = DAOManager.sharedInstance(getMain()).getUserDAO().checkLoginUser(loginVO.getUser(), loginVO.getPassword());
			// Listeners are notified later on the AWT event thread, so login can return before
			// firePostLogin runs.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					firePostLogin();// Robimy przekierowanie do AWT event Thread...
				}
			});
		} catch (LoginException exc) {
			// A LoginException from checkLoginUser is passed on unchanged; any other exception is
			// wrapped in one.
			firePostException();
			throw exc;
		} catch (Exception exc) {
			firePostException();
			throw new LoginException(exc);
		}
	}

	@Override
	public void logout(Object param) throws LoginException {
		if (!isLogged()) {
			throw new LoginException("Not logged!");
		}

		loginUser = null;
		firePostLogout();
	}

	@Override
	public String[] getUserArray() {
		try {
			// Only active users' names are kept, sorted in natural String order, e.g. active Zoe
			// and Adam with inactive Bob give [Adam, Zoe].
			final Collection result = DAOManager.sharedInstance(getMain()).getUserDAO().getAllUsers();

			final List userList = new ArrayList();
			int i = 0;
			for (final Iterator iterator = result.iterator(); iterator.hasNext();) {
				final IUser user = (IUser) iterator.next();
				if (user.isActive()) {
					userList.add(user.getName());
					i++;
				}
			}
			Collections.sort(userList);

			final String[] userArray = new String[userList.size()];

			for (i = 0; i < userArray.length; i++) {
				userArray[i] = (String) userList.get(i);
			}

			return userArray;

		} catch (Exception e) {
			// On any failure the error is shown and the base class's array is returned instead.
			main.showException(null, e);
		}

		return super.getUserArray();
	}
}
