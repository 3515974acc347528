package pl.norlato.application.login;

import java.util.EventObject;

/**
 * Event fired by a login manager after connect, disconnect, login, logout or a failure.
 */
public class LoginEvent extends EventObject
{
	public static final int CONNECT = 1;
	public static final int DISCONNECT = 2;
	public static final int LOGIN = 3;
	public static final int LOGOUT = 4;
	public static final int EXCEPTION = 5;

	/**
	 * One of the constants above; it is not checked against them.
	 */
	protected int type;

	public LoginEvent(AbstractLoginManager source, int type)
	{
		super(source);
		this.type = type;
	}

	public AbstractLoginManager getLoginManager()
	{
		// The cast holds because the constructor accepts only an AbstractLoginManager.
		return (AbstractLoginManager) getSource();
	}

	public int getType()
	{
		return type;
	}
}
