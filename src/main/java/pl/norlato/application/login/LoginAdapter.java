package pl.norlato.application.login;

/**
 * Target of the login events. Every event also goes to postLoginAll, so a listener that only
 * refreshes its state overrides that one method.
 */
public class LoginAdapter
{

	public void postConnect(LoginEvent e)
	{
		postLoginAll(e);
	}

	public void postDisconnect(LoginEvent e)
	{
		postLoginAll(e);
	}

	public void postLogin(LoginEvent e)
	{
		postLoginAll(e);
	}

	public void postLogout(LoginEvent e)
	{
		postLoginAll(e);
	}

	public void postException(LoginEvent e)
	{
		postLoginAll(e);
	}

	/**
	 * Empty by default, so an event with no override is ignored.
	 */
	public void postLoginAll(LoginEvent e)
	{
	}
}
