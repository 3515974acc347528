/*
 * Orders roles by name ignoring case and breaks name ties by id when both roles have one. Any
 * argument that is not a role sorts after roles and compares equal to other non-roles.
 */
package pl.norlato.application.model.user;

import java.util.Comparator;

import melrovel.pl.norlato.data.base.IRole;

public class RoleComparator implements Comparator
{
    public int compare(Object o1, Object o2)
    {
        try
        {
            IRole role1 = (IRole) o1;
            try
            {
                IRole role2 = (IRole) o2;
                int result = role1.getName().compareToIgnoreCase(role2.getName());
                // When names match, such as "Admin" and "admin", the ids decide the order only if
                // neither id is null; otherwise the two roles compare as 0.
                if (result == 0)
                    if (!role1.isNullID() && !role2.isNullID())
                        result = role1.getId().compareTo(role2.getId());
                return result;
            } catch (ClassCastException e2)
            {
            }
            return -1;
        } catch (ClassCastException e1)
        {
            try
            {
                IRole role2 = (IRole) o2;
                return 1;
            } catch (ClassCastException e2)
            {
            }
            return 0;
        }
    }
}
