package pl.norlato.application.login;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the login managers: connects to and disconnects from the database, logs users in and
 * out, and tells the registered listeners about each of these.
 */
public abstract class AbstractLoginManager
{
	/**
	 * Guarded by synchronizing on the list itself. Both add and the copy in getLoginListeners do
	 * this.
	 */
	protected List<LoginAdapter> loginListeners = new ArrayList<LoginAdapter>();

	/**
	 * Object of the open connection (for Hibernate the session), or null while not connected.
	 */
	public abstract Object getConnectObject();

	/**
	 * Logged-in user, or null while nobody is logged in.
	 */
	public abstract Object getLoginObject();

	public abstract void connect(Object connectParam) throws LoginException;

	public abstract void disconnect(Object disconnectParam) throws LoginException;

	public abstract void login(Object loginParam) throws LoginException;

	public abstract void logout(Object logoutParam) throws LoginException;

	public boolean isConnected()
	{
		// Connection state is derived only from getConnectObject, so subclasses control it through
		// what that method returns.
		return getConnectObject() != null;
	}

	public boolean isLogged()
	{
		return getLoginObject() != null;
	}

	public String getLoginUserString()
	{
		Object loginObject = getLoginObject();
		return loginObject == null ? null : loginObject.toString();
	}

	/**
	 * Names of the users that may log in; none by default.
	 */
	public String[] getUserArray()
	{
		return new String[0];
	}

	public void addLoginListener(LoginAdapter listener)
	{
		synchronized (loginListeners)
		{
			// Adding the same listener twice makes it receive every event twice.
			loginListeners.add(listener);
		}
	}

	protected LoginAdapter[] getLoginListeners()
	{
		synchronized (loginListeners)
		{
			// The listeners are copied under the lock, so the fire methods call them without
			// holding it. A listener added during firing does not disturb the loop.
			return loginListeners.toArray(new LoginAdapter[loginListeners.size()]);
		}
	}

	protected void firePostConnect()
	{
		// Each fire method builds one event and hands the same object to every listener in the
		// order they were added.
		LoginEvent e = new LoginEvent(this, LoginEvent.CONNECT);
		for (LoginAdapter listener : getLoginListeners())
		{
			listener.postConnect(e);
		}
	}

	protected void firePostDisconnect()
	{
		LoginEvent e = new LoginEvent(this, LoginEvent.DISCONNECT);
		for (LoginAdapter listener : getLoginListeners())
		{
			listener.postDisconnect(e);
		}
	}

	protected void firePostLogin()
	{
		LoginEvent e = new LoginEvent(this, LoginEvent.LOGIN);
		for (LoginAdapter listener : getLoginListeners())
		{
			listener.postLogin(e);
		}
	}

	protected void firePostLogout()
	{
		LoginEvent e = new LoginEvent(this, LoginEvent.LOGOUT);
		for (LoginAdapter listener : getLoginListeners())
		{
			listener.postLogout(e);
		}
	}

	protected void firePostException()
	{
		LoginEvent e = new LoginEvent(this, LoginEvent.EXCEPTION);
		for (LoginAdapter listener : getLoginListeners())
		{
			listener.postException(e);
		}
	}
}
