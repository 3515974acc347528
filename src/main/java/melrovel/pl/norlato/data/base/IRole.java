/*
 * Role group holding member users and a string-keyed permission map whose values can be set and
 * read as strings, booleans or Doubles. An admin switch sits beside the map. The find method
 * declares PatternSyntaxException, which is the error thrown for an invalid regular expression.
 */
package melrovel.pl.norlato.data.base;

import java.util.Collection;
import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

public interface IRole extends IAbstractGroup
{
    String PARAM_NAME = "role.name";
    
    void update(IRole role);
    boolean find(IRole role) throws PatternSyntaxException;    
    boolean isAdmin();
    void setAdmin(boolean v);
    Iterator usersIterator();
    int getUsersSize();
    boolean containsUser(IUser user);
    boolean addUser(IUser user);
    boolean removeUser(IUser user);
    void removeAllUsers();
    Iterator permisionKeysIterator();
    void clearPermisions();
    int permisionsSize();
    boolean permisionsIsEmpty();
    /**
     * Raw string form of a permission value; the setPermision overloads store String, boolean and
     * Double values under the same keys.
     */
    String getPermision(String key);
    void setPermision(String key, String value);
    void setPermision(String key, boolean value);
    boolean isPermision(String key);
    boolean isPermisionOrAdmin(String key);
    boolean isPermisionAll(Collection keys);
    void setPermision(String key, Double value);
    Double getPermisionDouble(String key);
    Double getPermisionDouble(String key, Double defaultValue);
}
