/*
 * Orders users by name ignoring case and uses the id as a tie-breaker when both ids are set.
 * Arguments that are not users sort after users and compare equal to one another.
 */
package pl.norlato.application.model.user;

import java.util.Comparator;

import melrovel.pl.norlato.data.base.IUser;

public class UserComparator implements Comparator
{
    public int compare(Object o1, Object o2)
    {
        try
        {
            IUser user1 = (IUser) o1;
            try
            {
                IUser user2 = (IUser) o2;
                int result = user1.getName().compareToIgnoreCase(user2.getName());
                // When the names match but either id is null, the two users compare as 0.
                if (result == 0)
                    if (!user1.isNullID() && !user2.isNullID())
                        result = user1.getId().compareTo(user2.getId());
                return result;
            } catch (ClassCastException e2)
            {
            } // try - catch
            return -1;
        } catch (ClassCastException e1)
        {
            try
            {
                IUser user2 = (IUser) o2;
                // Only o2 is a user here, so the non-user o1 sorts after it.
                return 1;
            } catch (ClassCastException e2)
            {
            }
            return 0;
        }
    }
}
