package pl.norlato.application.login;

/**
 * Login parameter passed to AbstractLoginManager.login: the user name and the password already
 * encrypted with PasswordUtil, as stored for the user.
 */
public class LoginVO
{
	protected String user;

	protected String password;

	public LoginVO(String user, String password)
	{
		this.user = user;
		// The password arrives already encrypted, as LMain.login builds it.
		this.password = password;
	}

	public String getUser()
	{
		return user;
	}

	public String getPassword()
	{
		return password;
	}
}
