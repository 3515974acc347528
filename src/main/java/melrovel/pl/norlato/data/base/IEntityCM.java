/*
 * Adds audit data to an entity. It records the user, date and location string for the creation and
 * for the latest modification, each with a getter and setter.
 */
package melrovel.pl.norlato.data.base;

import java.util.Date;

public interface IEntityCM extends IEntity
{
    IUser getCreateUser();
    void setCreateUser(IUser user);
    
    IUser getModifyUser();
    void setModifyUser(IUser user);    
    
    Date getCreateDate();
    void setCreateDate(Date d);
    
    Date getModifyDate();
    void setModifyDate(Date d);
    
    String getCreateLocation();
    void setCreateLocation(String v);
    
    String getModifyLocation();
    void setModifyLocation(String v);    
}
