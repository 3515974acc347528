/*
 * A person that also carries a role and an admin flag. Copies share the role object. find matches
 * on id, or on the inherited criteria plus a role comparison by id.
 */
package melrovel.pl.norlato.data.hibernate.user;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.hibernate.base.Person;

public class User extends Person implements IUser {

	protected Role roleHib;
	protected boolean admin = false;
	
	//---------------------------------------- Static

	public static User createInstance(Role role) {
		return new User(role);
	}

	public static User createCopyInstance(User user) {
		return (new User(user));
	}

	public static User createCopyNewInstance(User user) {
		User newUser = new User(user);
		// Resets the inherited dataFileCount and dataFiles, so the new copy starts without them.
		newUser.dataFileCount = 0;
		newUser.dataFiles = null;
		return(newUser);
	}

	public Object createCopy() {
		return createCopyInstance(this);
	}

	//---------------------------------------- Constructors

	protected User() {
		super();
	}

	protected User(Role role) {
		super();
		// Only this user's role link is set; Role.addUser sets this link and also adds the user to
		// the role's set.
		this.roleHib = role;
	}

	protected User(User user) {
		super(user);
		this.admin = user.admin;
		this.roleHib = user.roleHib;
	}


	public void update(IUser user) {
		super.update(user);
		// The role link is left as it was; only the admin flag is taken from the argument.
		this.admin = user.isAdmin();
	}

	public boolean find(IUser user) throws PatternSyntaxException {
		// A matching id returns true at once, before any other criteria are checked.
		if (findID(user)) return true;
		if (!super.find(user)) return false;
		if (user.getRole() != null) {
			// When the criteria name a role, this user must also have a role, or it does not
			// match.
			if (this.getRole() == null) return false;
			return (user.getRole().getId().longValue() == this.getRole().getId().longValue());
		}
		return true;
	}

	//---------------------------------------- Methods
	private Role getRoleHib() {
		return roleHib;
	}

	private void setRoleHib(Role roleHib) {
		this.roleHib = roleHib;
	}

	public IRole getRole() {
		return this.roleHib;
	}

	public void setRole(IRole role) {
		// A non-null role that is not a Role fails the cast.
		if (role != null)
			this.roleHib = (Role)role;
		else
			this.roleHib = null;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

} // end class
