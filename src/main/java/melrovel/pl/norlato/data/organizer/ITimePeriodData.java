/*
 * Attaches an arbitrary object to a time period; it is typed as Object, so callers must cast it.
 */
package melrovel.pl.norlato.data.organizer;

import melrovel.com.solu.common.date.ITimePeriod;

public interface ITimePeriodData extends ITimePeriod
{
	public Object getUserObject();

	public void setUserObject(Object userObject);
}
