/*
 * Declares the persistence operations for work schedule records: creating an instance, lookup by
 * id, storing, removing, and queries bounded by a from/to pair of long values.
 */
package pl.norlato.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.workSchedule.IWorkScheduleData;

public interface IWorkScheduleDAO extends IBaseDAO {
	IWorkScheduleData createWorkScheduleDataInstance() throws Exception;
	IWorkScheduleData getWorkScheduleDataByID(long id) throws Exception;
	IWorkScheduleData storeWorkScheduleData(IWorkScheduleData workScheduleData) throws Exception;
	void removeWorkScheduleData(IWorkScheduleData workScheduleData) throws Exception;
	Collection getAllWorkScheduleData(long from, long to) throws Exception;
	/**
	 * Removal is limited to one user within the from/to range, and the result is an int.
	 */
	int removeAllWorkScheduleData(IUser user, long from, long to) throws Exception;
}
