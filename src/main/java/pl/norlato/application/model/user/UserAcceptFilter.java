/*
 * Decides which roles and users a tree shows. Roles pass on their active state, and users pass on
 * visibility, active state and an optional match against a chosen user. The two Boolean settings
 * use null to mean no filtering, and both start as TRUE, which keeps active items only. The copy
 * constructor and the factory give a separate filter with the same settings.
 */
package pl.norlato.application.model.user;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class UserAcceptFilter implements EmptyGroupAcceptFilter, AcceptFilter
{
    protected IUser user;

    /**
     * A null value accepts roles in any state; TRUE or FALSE keeps only roles whose active flag
     * equals it.
     */
    protected Boolean roleActiveOnly = Boolean.TRUE;
    protected Boolean activeOnly = Boolean.TRUE;
    protected boolean showUsers = true;
    /**
     * The models read this after filtering a role's users, to drop roles that are left with no
     * children.
     */
    protected boolean showEmptyGroups = true;

    /**
     * copy
     */
    public static Object createCopyInstance(UserAcceptFilter userAcceptFilter)
    {
        return new UserAcceptFilter(userAcceptFilter);
    }

    // /////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    // /////////////////////////////////////////////////////////////
    public UserAcceptFilter()
    {
    }

    public UserAcceptFilter(UserAcceptFilter userAcceptFilter)
    {
        // Copies each setting in turn; the user field is copied as a reference, so both filters
        // point to the same user.
        this.user = userAcceptFilter.user;
        this.activeOnly = userAcceptFilter.activeOnly;
        this.roleActiveOnly = userAcceptFilter.roleActiveOnly;
        this.showUsers = userAcceptFilter.showUsers;
        this.showEmptyGroups = userAcceptFilter.showEmptyGroups;
    }

    public UserAcceptFilter(IUser user)
    {
        this.user = user;
    }

    public IUser getUser()
    {
        return this.user;
    }

    public void setUser(IUser user)
    {
        this.user = user;
    }

    public Boolean getRoleActiveOnly()
    {
        return roleActiveOnly;
    }

    public void setRoleActiveOnly(Boolean roleActiveOnly)
    {
        this.roleActiveOnly = roleActiveOnly;
    }

    public Boolean getActiveOnly()
    {
        return activeOnly;
    }

    public void setActiveOnly(Boolean activeOnly)
    {
        this.activeOnly = activeOnly;
    }

    public boolean isShowUsers()
    {
        return showUsers;
    }

    public void setShowUsers(boolean showUsers)
    {
        this.showUsers = showUsers;
    }

    public boolean isShowEmptyGroups()
    {
        return showEmptyGroups;
    }

    public void setShowEmptyGroups(boolean showEmptyGroups)
    {
        this.showEmptyGroups = showEmptyGroups;
    }

    // /////////////////////////////////////////////////////////////
    // AcceptFilter
    // /////////////////////////////////////////////////////////////

    public boolean accept(Object item)
    {
        // Items that are neither roles nor users are always accepted.
        if (item instanceof IRole)
            return accept((IRole) item);
        if (item instanceof IUser)
            return accept((IUser) item);
        return true;
    }

    public boolean accept(IRole role)
    {
        if (getRoleActiveOnly() != null)
            if (getRoleActiveOnly().booleanValue() != role.isActive())
                return false;
        return true;
    }

    public boolean accept(IUser user)
    {
        // When users are hidden, every user is rejected before any other test runs.
        if (!isShowUsers())
            return false;
        if (getActiveOnly() != null)
            if (getActiveOnly().booleanValue() != user.isActive())
                return false;
        // When a target user is set, a user passes only if its find method matches that target.
        if (getUser() != null)
            return user.find(getUser());
        return true;
    }
}
