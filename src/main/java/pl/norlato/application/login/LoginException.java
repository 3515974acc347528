package pl.norlato.application.login;

/**
 * Error of connecting, disconnecting, logging in or out, raised by the login managers.
 */
public class LoginException extends Exception
{

	public LoginException(String message)
	{
		super(message);
	}

	public LoginException(Exception cause)
	{
		// The message is copied from the cause, so it can be shown directly.
		super(cause.getMessage(), cause);
	}
}
