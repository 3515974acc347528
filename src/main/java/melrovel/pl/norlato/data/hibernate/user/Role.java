package melrovel.pl.norlato.data.hibernate.user;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.hibernate.base.AbstractGroup;

/**
 * Role that holds its users and a map of permission names to text values; the admin flag grants
 * every permission in isPermisionOrAdmin.
 */
public class Role extends AbstractGroup implements IRole {

	protected boolean admin = false;
	protected Set users;
	protected Map permisionMap;

	//---------------------------------------- Static

	public static Role createInstance() {
		return new Role();
	}

	public static Role createCopyInstance(Role role) {
		return (new Role(role));
	}

	public Object createCopy() {
		return createCopyInstance(this);
	}

	//---------------------------------------- Constructors

	protected Role() {
		super();
	}

	/**
	 * The permission map is copied into a new Hashtable so changes to the copy do not reach the
	 * source; users are not copied.
	 */
	protected Role(Role role) {
		super(role);
		this.admin = role.admin;
		if (role.permisionMap != null)
			this.permisionMap = new Hashtable(role.permisionMap);
	}

	/**
	 * Unlike the copy constructor, update shares the other role's permission map, so later edits
	 * on either role show on both. The argument must be a Role.
	 */
	public void update(IRole role) {
		super.update(role);
		Role aRole = (Role)role;
		this.admin = aRole.admin;
		this.permisionMap = aRole.permisionMap;
	}

	public boolean find(IRole role) throws PatternSyntaxException {
		return super.find(role);
	}

	//---------------------------------------- Methods

	public boolean isAdmin() {
		return this.admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	private java.util.Set getUsers() {
		return this.users;
	}

	private void setUsers(java.util.Set users) {
		this.users = users;
	}

	private java.util.Map getPermisionMap() {
		return this.permisionMap;
	}

	private void setPermisionMap(java.util.Map permisionMap) {
		this.permisionMap = permisionMap;
	}

	//---------------------------------------- Methods - manage users

	protected Set getInnerUserSet() {
		if (users == null) users = new HashSet();
		return users;
	}

	public Iterator usersIterator() {
		return getInnerUserSet().iterator();
	}

	public int getUsersSize() {
		return getInnerUserSet().size();
	}

	public boolean containsUser(IUser user) {
		return getInnerUserSet().contains(user);
	}

	/**
	 * The user's role is set before the set insert, so the user is reassigned even when the set
	 * already holds it.
	 */
	public synchronized boolean addUser(IUser user) {
		user.setRole(this);
		return getInnerUserSet().add(user);
	}

	public synchronized boolean removeUser(IUser user) {
		user.setRole(null);
		return getInnerUserSet().remove(user);
	}

	public synchronized void removeAllUsers() {
		for (Iterator i = usersIterator(); i.hasNext();) {
			IUser user = (IUser)i.next();
			user.setRole(null);
		}
		getInnerUserSet().clear();
	}

	//---------------------------------------- Methods - permisions

	protected Map getInnerPermisionMap() {
		// Hashtable rejects null keys and values; setPermision(name, (String) null) throws
		// NullPointerException.
		if (permisionMap == null) permisionMap = new Hashtable();
		return permisionMap;
	}

	/**
	 * Zwraca kolekcj? wsyzstkich klucz?w uprawnie?.
	 * @return java.util.Iterator
	 */
	public Iterator permisionKeysIterator() {
		return getInnerPermisionMap().keySet().iterator();
	}

	/**
	 * Kasuje wyszystkie uprawnienia u?ytkownika.
	 */
	public void clearPermisions() {
		getInnerPermisionMap().clear();
	}

	public int permisionsSize() {
		return getInnerPermisionMap().size();
	}

	public boolean permisionsIsEmpty() {
		return getInnerPermisionMap().isEmpty();
	}

	/**
	 * Zwraca warto?? zadanego uprawnienia u?ytkownika w postaci tekstowej.
	 * Przygotowane pod u?ycie z testfield itp.
	 * @param permision String nazwa uprawnienia.
	 * @return String warto?? tekstowa uprawnienia.
	 */
	public String getPermision(String permision) {
		Object o = getInnerPermisionMap().get(permision);
		if (o != null)
			return o.toString();
		return null;
	}

	/**
	 * Ustawia warto?? zadanego uprawnienia u?ytkownika w postaci tekstowej.
	 * Przygotowane pod u?ycie z testfield itp.
	 * @param permision String nazwa uprawnienia.
	 * @param value String warto?? uprawnienia.
	 */
	public void setPermision(String permision, String value) {
		getInnerPermisionMap().put(permision, value);
	}

	/**
	 * Ustawia warto?? uprawnienia u?ytkownika w postaci boolean.
	 * @param permision String nazwa uprawnienia.
	 * @param value pbooleanowa warto?? uprawnienia.
	 */
	public void setPermision(String permision, boolean value) {
		// A false value removes the key instead of storing "false", because isPermision tests only
		// for presence of the key.
		if (value)
			getInnerPermisionMap().put(permision, "true");
		else
			getInnerPermisionMap().remove(permision);
	}

	/**
	 * Metoda sprawdza, czy zadane uprawnienie u?ytkownika jest spe?nione (ma jakiekolwiek ustawienie).
	 * @param permision String nazwa uprawnienia.
	 * @return boolean je?eli u?ytkownik ma uprawnienie zwraca true.
	 */
	public boolean isPermision(String permision) {
		// Any stored value counts, including "false" or "0" set through the String overload.
		return getInnerPermisionMap().containsKey(permision);
	}

	/**
	 * Metoda sprawdza, czy zadane uprawnienie u?ytkownika jest spe?nione (ma jakiekolwiek ustawienie).
	 * @param permision String nazwa uprawnienia.
	 * @return boolean je?eli u?ytkownik ma uprawnienie zwraca true.
	 */
	public boolean isPermisionOrAdmin(String permision) {
		return isAdmin() || isPermision(permision);
	}

	public boolean isPermisionAll(java.util.Collection values) {
		// True for an empty collection.
		return getInnerPermisionMap().keySet().containsAll(values);
	}

	/**
	 * A null value removes the permission, matching the boolean setter.
	 */
	public void setPermision(String permision, Double value) {
		if (value != null)
			getInnerPermisionMap().put(permision, value.toString());
		else
			getInnerPermisionMap().remove(permision);
	}

	/**
	 * A value that is not a number is reported on standard output and treated as absent, so
	 * callers get null rather than an exception.
	 */
	public Double getPermisionDouble(String permision) {
		Object o = getInnerPermisionMap().get(permision);
		if (o != null) {
			try {
				return new Double(o.toString());
			} catch (NumberFormatException e) {
				System.out.println("Incorrect permision value: " + permision + " -> " + o.toString());
			}
		}
		return null;
	}

	public java.lang.Double getPermisionDouble(String permision, Double defValue) {
		Double result = getPermisionDouble(permision);
		if (result == null) return defValue;
		return result;
	}
	
} // end class
