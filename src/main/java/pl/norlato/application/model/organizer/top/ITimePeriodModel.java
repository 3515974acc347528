package pl.norlato.application.model.organizer.top;

import melrovel.com.solu.common.date.ITimePeriod;

/**
 * The Interface ITimePeriodModel.
 */
public interface ITimePeriodModel extends ITimePeriodSubModel {
	
	/**
	 * Gets the time period.
	 *
	 * @return the time period
	 */
	ITimePeriod getTimePeriod();
	
	/**
	 * Sets the time period.
	 *
	 * @param timePeriod the new time period
	 * @throws Exception the exception
	 */
	void setTimePeriod(ITimePeriod timePeriod) throws Exception;
	
	/* (non-Javadoc)
	 * @see pl.norlato.application.model.organizer.top.ITimePeriodSubModel#getTimePeriodCount()
	 */
	@Override
	int getTimePeriodCount();
	
	/* (non-Javadoc)
	 * @see pl.norlato.application.model.organizer.top.ITimePeriodSubModel#getTimePeriodAt(int)
	 */
	@Override
	ITimePeriod getTimePeriodAt(int index);
	
	/**
	 * Gets the time period sub model count.
	 *
	 * @return the time period sub model count
	 */
	int getTimePeriodSubModelCount();
	
	/**
	 * Gets the time period sub model at.
	 *
	 * @param index the index
	 * @return the time period sub model at
	 */
	ITimePeriodSubModel getTimePeriodSubModelAt(int index);
	
 /**
 	 * Gets the user object at.
 	 *
 	 * @param index the index
 	 * @return the user object at
 	 */
 public Object getUserObjectAt(int index);
}
