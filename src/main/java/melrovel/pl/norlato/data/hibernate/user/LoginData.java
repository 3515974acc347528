/*
 * Holds one login record for a user: the user, login and logout times, and an integer status. The
 * copy constructor copies all four fields. getSessionTime computes the session length from the two
 * times.
 */
package melrovel.pl.norlato.data.hibernate.user;

import java.util.Date;

import melrovel.pl.norlato.data.base.ILoginData;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.hibernate.base.EntityCM;

public class LoginData extends EntityCM implements ILoginData {

	protected User userHib;
	protected Date loginTime;
	protected Date logoutTime;
	/**
	 * Starts at 0 for a new record.
	 */
	protected int status = 0;

	//---------------------------------------- Static

	public static LoginData createInstance(IUser user) {
		LoginData loginData = new LoginData();
		// setUser casts to User, so a different IUser implementation throws ClassCastException.
		loginData.setUser(user);
		return loginData;
	}

	public static LoginData createCopyInstance(LoginData loginData) {
		return (new LoginData(loginData));
	}

	public Object createCopy() {
		return (new LoginData(this));
	}

	//---------------------------------------- Constructors

	public LoginData() {
		super();
	}

	public LoginData(LoginData loginData) {
		super(loginData);
		// References are copied, so the copy shares the same User and Date objects, and a Date
		// changed through one record changes in the other as well.
		this.userHib = loginData.getUserHib();
		this.loginTime = loginData.getLoginTime();
		this.logoutTime = loginData.getLogoutTime();
		this.status = loginData.getStatus();
	}

	//---------------------------------------- Methods

	public IUser getUser() {
		return this.userHib;
	}

	public void setUser(IUser user) {
		if (user != null)
			this.userHib = (User)user;
		else
			this.userHib = null;
	}

	public java.util.Date getLoginTime() {
		return this.loginTime;
	}

	public void setLoginTime(java.util.Date loginTime) {
		this.loginTime = loginTime;
	}

	public java.util.Date getLogoutTime() {
		return this.logoutTime;
	}

	public void setLogoutTime(java.util.Date logoutTime) {
		this.logoutTime = logoutTime;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getSessionTime() {
		// Milliseconds from login to logout, e.g. a login at 10:00:00 and a logout at 10:05:00
		// give 300000. While no logout time is set the result is 0; a logout time without a login
		// time throws NullPointerException.
		if (getLogoutTime() != null)
			return getLogoutTime().getTime() - getLoginTime().getTime();
		return 0;
	}

	//---------------------------------------- Hibernate methods

	private User getUserHib() {
		return userHib;
	}
	private void setUserHib(User userHib) {
		this.userHib = userHib;
	}

	public String toString() {
		// Throws NullPointerException when no user is set.
		return getUser().toString();
	}

}
