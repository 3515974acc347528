/*
 * Declares data access for rooms arranged in a tree of room groups, extending IAbstractObjectDAO
 * and IBaseDAO. Its shape matches the service contract in this package. It has factories under a
 * parent group, five root getters, lookups by id, code or name, and single-item store, remove and
 * move methods. Two batch stores return an int.
 */
package pl.norlato.dao;

import java.util.List;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

public interface IRoomDAO
        extends IAbstractObjectDAO, IBaseDAO
{
    public IRoomGroup createRoomGroupInstance(IRoomGroup parent)
            throws Exception;

    public IRoom createRoomInstance(IRoomGroup parent)
            throws Exception;

    /**
     * The copy factory takes an existing room instead of a parent group.
     */
    public IRoom createRoomNewCopyInstance(IRoom room)
            throws Exception;

    /**
     * All five root getters return IRoomGroup. Only their names separate them.
     */
    public IRoomGroup getRoomRoot()
            throws Exception;

    public IRoomGroup getRoomRootWithRooms()
            throws Exception;

    public IRoomGroup getRoomRootForTables()
            throws Exception;

    public IRoomGroup getRoomRootForCombos()
            throws Exception;

    public IRoomGroup getRoomRootWithGroupsOnly()
            throws Exception;

    public IRoom getRoomByID(long id)
            throws Exception;

    public IRoom getRoomByCode(String code)
            throws Exception;

    public IRoom getRoomByName(String name)
            throws Exception;

    public IRoomGroup getRoomGroupByID(long id)
            throws Exception;

    public IRoom storeRoom(IRoom room)
            throws Exception;

    public IRoomGroup storeRoomGroup(IRoomGroup group)
            throws Exception;

    public void removeRoom(IRoom room)
            throws Exception;

    public void removeRoomGroup(IRoomGroup group)
            throws Exception;

    /**
     * Moves take the target group as p_newGroup and return a value of the moved item's type.
     */
    public IRoom moveRoom(IRoom room, IRoomGroup p_newGroup)
            throws Exception;

    public IRoomGroup moveRoomGroup(IRoomGroup group, IRoomGroup p_newGroup)
            throws Exception;

    /**
     * Batch stores take either a raw List of rooms or one group carrying its rooms. Both report an
     * int.
     */
    public int storeManyRooms(List roomList)
            throws Exception;

    public int storeGroupWithRooms(IRoomGroup roomGroup)
            throws Exception;
}
