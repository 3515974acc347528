/*
 * Declares an alarm entity with a settable date and a read-only link to its organizer entry.
 */
package melrovel.pl.norlato.data.organizer;

import java.util.Date;

import melrovel.pl.norlato.data.base.IEntityCM;

public interface IAlarmData extends IEntityCM
{
	public Date getAlarmDate();

	public void setAlarmDate(Date alarmDate);

	public IOrganizerData getOrganizerData();
}
