package pl.norlato.application.model.organizer.top;

import melrovel.com.solu.common.date.ITimePeriod;

/**
 * The Interface ITimePeriodSubModel.
 */
public interface ITimePeriodSubModel {
	
	/**
	 * Gets the time period count.
	 *
	 * @return the time period count
	 */
	int getTimePeriodCount();
	
	/**
	 * Gets the time period at.
	 *
	 * @param index the index
	 * @return the time period at
	 */
	ITimePeriod getTimePeriodAt(int index);
}
