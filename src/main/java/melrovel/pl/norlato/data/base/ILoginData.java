/*
 * Audited record of one user session: the user, login and logout times, and an int status. It also
 * has a long session time that has only a getter.
 */
package melrovel.pl.norlato.data.base;

import java.util.Date;

public interface ILoginData extends IEntityCM
{
    static final int STATUS_FINISHED_OK = 1;
    
    public IUser getUser();
    public void setUser(IUser user);
    public Date getLoginTime();
    public void setLoginTime(Date v);
    public Date getLogoutTime();
    public void setLogoutTime(Date v);
    public int getStatus();
    public void setStatus(int v);
    public long getSessionTime();
}
