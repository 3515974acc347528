/*
 * Describes a schedule entry that is also a described time period, tied to one user, flaggable as
 * a break, and updatable from another entry.
 */
package melrovel.pl.norlato.data.workSchedule;

import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.base.IDescriptable;
import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.base.IUser;

public interface IWorkScheduleData extends IEntityCM, IDescriptable, ITimePeriod
{
    public void update(IWorkScheduleData workSchedule);

    public IUser getUser();

    public void setUser(IUser user);

    public boolean isBreak();

    public void setBreak(boolean aBreak);
}
