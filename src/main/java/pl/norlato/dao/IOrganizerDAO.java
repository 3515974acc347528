/*
 * Declares access to organizer entries. It creates a new instance, lists all entries or only
 * active alarms as raw collections, looks one up by a long id, and stores or removes an entry.
 */
package pl.norlato.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.organizer.IOrganizerData;

public interface IOrganizerDAO
        extends IBaseDAO
{
    public IOrganizerData createOrganizerDataInstance()
            throws Exception;

    public Collection getAllOrganizerData()
            throws Exception;

    public Collection getAllActiveAlarmData()
            throws Exception;

    public IOrganizerData getOrganizerDataByID(long id)
            throws Exception;

    public IOrganizerData storeOrganizerData(IOrganizerData organizerData)
            throws Exception;

    public void removeOrganizerData(IOrganizerData organizerData)
            throws Exception;
}
