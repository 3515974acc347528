/*
 * User as a person with one role and an admin switch. The find method declares
 * PatternSyntaxException, thrown for invalid regular expressions.
 */
package melrovel.pl.norlato.data.base;

import java.util.regex.PatternSyntaxException;

public interface IUser extends IPerson
{
    static String PARAM_NAME = "user.name";
    
    void update(IUser user);
    boolean find(IUser user) throws PatternSyntaxException;
    IRole getRole();
    void setRole(IRole role);
    boolean isAdmin();
    void setAdmin(boolean v);
}
