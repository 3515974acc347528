/*
 * Shows one room-group hierarchy as a tree table under a fixed global root, with a name column, a
 * code column and ten parameter columns for room rows. initData fetches the hierarchy through the
 * room DAO, and setRoomRoot swaps it in as the single child of the global root, building the nodes
 * through the model's accept filter. getValueAt sends room rows to getRoomValueAt and leaves group
 * rows and the special columns to the superclass. The findRoomGroup and findRoom overloads search
 * depth-first from the global root and return the first match, or null when the tree is empty.
 */
package pl.norlato.application.model.room;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRoomDAO;

public class RoomTreeTableModel extends JSXTreeTableModel {

    /**
     * Allowed values for type; setType accepts only these four (0, 1, 2 and 6) and rejects
     * anything else.
     */
    public final static int TYPE_CONFIG = 0;
    public final static int TYPE_CHOOSE_ROOM = 1;
    public final static int TYPE_CHOOSE_ROOM_GROUP = 2;
    public final static int TYPE_RESERVATION_CALENDAR = 6;

    /**
     * Starts as TYPE_CONFIG, so initData works before setType is ever called.
     */
    private int type = TYPE_CONFIG;

    /**
     * Passed to RoomGroupTreeTableNode.createInstanceWithChildrean each time setRoomRoot builds
     * the tree, so it decides which children are built.
     */
    private AcceptFilter acceptFilter = new RoomAcceptFilter();

    private AppMain main;

    public RoomTreeTableModel(AppMain main) {
        super(RoomGlobalTreeTableNode.createInstance());
        // Must be assigned before the column names are read, because getResourceLoader goes
        // through getAppMain and a null main would throw there.
        this.main = main;
        // The inherited cTypes and columnNames arrays line up index by index, 12 entries each: 0
        // is the tree column, which has a null entry here, 1 is the code and 2 to 11 are param1 to
        // param10. getRoomValueAt uses the same numbering, so a column added here needs a matching
        // case there.
        cTypes = new Class[]{
                null,
                CenterTableCellRenderer.class,
                StringTableCellRenderer.class,
                StringTableCellRenderer.class,
                StringTableCellRenderer.class,
                StringTableCellRenderer.class,
                StringTableCellRenderer.class,
                StringTableCellRenderer.class,
                StringTableCellRenderer.class,
                StringTableCellRenderer.class,
                StringTableCellRenderer.class,
                StringTableCellRenderer.class
        };
        columnNames = new String[]{
                getResourceLoader().getText("roomTree.room.column"),
                getResourceLoader().getText("roomTree.code.column"),
                getResourceLoader().getText("parameter.table.param1.column"),
                getResourceLoader().getText("parameter.table.param2.column"),
                getResourceLoader().getText("parameter.table.param3.column"),
                getResourceLoader().getText("parameter.table.param4.column"),
                getResourceLoader().getText("parameter.table.param5.column"),
                getResourceLoader().getText("parameter.table.param6.column"),
                getResourceLoader().getText("parameter.table.param7.column"),
                getResourceLoader().getText("parameter.table.param8.column"),
                getResourceLoader().getText("parameter.table.param9.column"),
                getResourceLoader().getText("parameter.table.param10.column")
        };
    }


    /**
     * Maps a column index to a field of the node's room, for example column 5 returns getParam4
     * and column 11 returns getParam10. Column 0 and any index outside 1 to 11 give null.
     */
    public Object getRoomValueAt(RoomTreeTableNode roomTreeTableNode, int column) {
        switch (column) {
            case 1: {
                return roomTreeTableNode.getRoom().getCode();
            }
            case 2: {
                return roomTreeTableNode.getRoom().getParam1();
            }
            case 3: {
                return roomTreeTableNode.getRoom().getParam2();
            }
            case 4: {
                return roomTreeTableNode.getRoom().getParam3();
            }
            case 5: {
                return roomTreeTableNode.getRoom().getParam4();
            }
            case 6: {
                return roomTreeTableNode.getRoom().getParam5();
            }
            case 7: {
                return roomTreeTableNode.getRoom().getParam6();
            }
            case 8: {
                return roomTreeTableNode.getRoom().getParam7();
            }
            case 9: {
                return roomTreeTableNode.getRoom().getParam8();
            }
            case 10: {
                return roomTreeTableNode.getRoom().getParam9();
            }
            case 11: {
                return roomTreeTableNode.getRoom().getParam10();
            }
        }
        return null;
    }


    /**
     * Only RoomTreeTableNode rows take the switch. Columns 0, NODE_COLUMN and USER_OBJECT_COLUMN
     * break out to the superclass, and every other column is read from the room. Java rejects
     * duplicate case labels, so the two inherited constants differ from 0 and from each other.
     */
    public Object getValueAt(Object node, int column) {
        //		 Pobranie wlasciwosci node
        if (node instanceof RoomTreeTableNode) {
            switch (column) {
                case 0: {
                    break;
                }
                case NODE_COLUMN: {
                    break;
                }
                case USER_OBJECT_COLUMN: {
                    break;
                }
                default: {
                    return getRoomValueAt((RoomTreeTableNode) node, column);
                }
            }
        }
        // Reached by group and global rows for every column and by room rows for the three special
        // columns.
        return super.getValueAt(node, column);
    }


    public AppMain getAppMain() {
        return main;
    }

    public ResourceLoader getResourceLoader() {
        return getAppMain().getResourceLoader();
    }


    public int getType() {
        return this.type;
    }


    /**
     * An invalid value throws before assignment, so the old type is kept. The tree is not reloaded
     * here, so call initData afterwards to apply the new type.
     */
    public void setType(int type) throws Exception {
        if (type != TYPE_CONFIG && type != TYPE_CHOOSE_ROOM && type != TYPE_CHOOSE_ROOM_GROUP &&
                type != TYPE_RESERVATION_CALENDAR)
            throw new IllegalArgumentException("Incorrect Type : " + type);
        this.type = type;
    }


    /**
     * Passing null removes the current group node and inserts nothing, which leaves only the empty
     * global root.
     */
    public void clearData() {
        setRoomRoot(null);
    }

    /**
     * Looks up the DAO on each call. Every type that setType accepts reaches a case here, and all
     * four load the same root from getRoomRootForTables.
     */
    public void initData() throws Exception {
        IRoomDAO roomDAO = (IRoomDAO)
                DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class);
        switch (getType()) {
            case TYPE_CONFIG: {
                setRoomRoot(roomDAO.getRoomRootForTables());
                break;
            }
            case TYPE_CHOOSE_ROOM: {
                setRoomRoot(roomDAO.getRoomRootForTables());
                break;
            }
            case TYPE_CHOOSE_ROOM_GROUP: {
                setRoomRoot(roomDAO.getRoomRootForTables());
                break;
            }
            case TYPE_RESERVATION_CALENDAR: {
                setRoomRoot(roomDAO.getRoomRootForTables());
                break;
            }
        }
    }


    public RoomGlobalTreeTableNode getRoomGlobalTreeTableNode() {
        return (RoomGlobalTreeTableNode) getRoot();
    }


    /**
     * When a child exists, only child 0 is removed, through removeNodeFromParent so the model
     * fires the removal. This method only ever inserts at index 0, so the root holds at most one
     * group node. With no children the else branch runs removeAllChildren on the empty root.
     */
    protected synchronized void setRoomRoot(IRoomGroup roomGroup) {
        if (getRoomGlobalTreeTableNode().getChildCount() > 0) {
            removeNodeFromParent((MutableTreeTableNode) getRoomGlobalTreeTableNode().getChildAt(0));
        } else
            getRoomGlobalTreeTableNode().removeAllChildren();
        if (roomGroup != null) {
            // Builds the group node with its descendants, filtered by the current accept filter,
            // and inserts it as the root's first child. A null group leaves the tree empty.
            RoomGroupTreeTableNode roomGroupTreeTableNode = RoomGroupTreeTableNode.createInstanceWithChildrean(roomGroup,
                    getAcceptFilter());
            insertNodeInto(roomGroupTreeTableNode, getRoomGlobalTreeTableNode(), 0);
        }
    }

    public AcceptFilter getAcceptFilter() {
        return acceptFilter;
    }


    /**
     * Only stores the filter. The displayed tree changes at the next setRoomRoot, for example
     * through initData.
     */
    public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
        this.acceptFilter = acceptFilter;
    }


    /**
     * Tests the node itself with IRoomGroup.find first, then recurses into group children in child
     * order and returns the first hit. Room children are skipped, so a match can only be a group
     * node.
     */
    protected RoomGroupTreeTableNode findRoomGroup(RoomGroupTreeTableNode roomGroupTreeTableNode,
                                                   IRoomGroup roomGroup)
            throws java.util.regex.PatternSyntaxException {
        if (roomGroupTreeTableNode.getRoomGroup().find(roomGroup))
            return roomGroupTreeTableNode;
        for (int i = 0; i < roomGroupTreeTableNode.getChildCount(); i++) {
            if (roomGroupTreeTableNode.getChildAt(i) instanceof RoomGroupTreeTableNode) {
                RoomGroupTreeTableNode childRoomGroupTreeTableNode = (RoomGroupTreeTableNode) roomGroupTreeTableNode.getChildAt(i);
                RoomGroupTreeTableNode resultRoomGroupTreeTableNode = findRoomGroup(childRoomGroupTreeTableNode,
                        roomGroup);
                if (resultRoomGroupTreeTableNode != null)
                    return resultRoomGroupTreeTableNode;
            }
        }
        return null;
    }

    /**
     * The global root itself holds no group to compare, so the search starts at its group
     * children. Children of any other type are ignored.
     */
    protected RoomGroupTreeTableNode findRoomGroup(RoomGlobalTreeTableNode roomGlobalTreeTableNode,
                                                   IRoomGroup roomGroup)
            throws java.util.regex.PatternSyntaxException {

        for (int i = 0; i < roomGlobalTreeTableNode.getChildCount(); i++) {
            if (roomGlobalTreeTableNode.getChildAt(i) instanceof RoomGroupTreeTableNode) {
                RoomGroupTreeTableNode childRoomGroupTreeTableNode = (
                        RoomGroupTreeTableNode) roomGlobalTreeTableNode.getChildAt(i);
                RoomGroupTreeTableNode resultRoomGroupTreeTableNode = findRoomGroup(childRoomGroupTreeTableNode,
                        roomGroup);
                if (resultRoomGroupTreeTableNode != null)
                    return resultRoomGroupTreeTableNode;
            }
        }
        return null;
    }


    /**
     * Compares only this one room through IRoom.find. A room node is a leaf in this search.
     */
    protected RoomTreeTableNode findRoom(RoomTreeTableNode roomTreeTableNode, IRoom room)
            throws java.util.regex.PatternSyntaxException {
        if (roomTreeTableNode.getRoom().find(room))
            return roomTreeTableNode;
        return null;
    }

    /**
     * Walks the children in order, recursing into subgroups and testing room leaves. The first
     * match in this depth-first order wins, so a duplicate room deeper in an earlier subgroup
     * hides a later sibling.
     */
    protected RoomTreeTableNode findRoom(RoomGroupTreeTableNode roomGroupTreeTableNode, IRoom room)
            throws java.util.regex.PatternSyntaxException {
        for (int i = 0; i < roomGroupTreeTableNode.getChildCount(); i++) {
            if (roomGroupTreeTableNode.getChildAt(i) instanceof RoomGroupTreeTableNode) {
                RoomGroupTreeTableNode childRoomGroupTreeTableNode = (RoomGroupTreeTableNode) roomGroupTreeTableNode.getChildAt(i);
                RoomTreeTableNode resultRoomTreeTableNode = findRoom(childRoomGroupTreeTableNode, room);
                if (resultRoomTreeTableNode != null)
                    return resultRoomTreeTableNode;
            } else if (roomGroupTreeTableNode.getChildAt(i) instanceof RoomTreeTableNode) {
                RoomTreeTableNode childRoomTreeTableNode = (RoomTreeTableNode) roomGroupTreeTableNode.getChildAt(i);
                RoomTreeTableNode resultRoomTreeTableNode = findRoom(childRoomTreeTableNode, room);
                if (resultRoomTreeTableNode != null)
                    return resultRoomTreeTableNode;
            }
        }
        return null;
    }

    /**
     * Applies the same walk to the global root, so rooms placed directly under it are also found.
     */
    protected RoomTreeTableNode findRoom(RoomGlobalTreeTableNode roomGlobalTreeTableNode, IRoom room)
            throws java.util.regex.PatternSyntaxException {
        for (int i = 0; i < roomGlobalTreeTableNode.getChildCount(); i++) {
            if (roomGlobalTreeTableNode.getChildAt(i) instanceof RoomGroupTreeTableNode) {
                RoomGroupTreeTableNode childRoomGroupTreeTableNode = (
                        RoomGroupTreeTableNode) roomGlobalTreeTableNode.getChildAt(i);
                RoomTreeTableNode resultRoomTreeTableNode = findRoom(childRoomGroupTreeTableNode, room);
                if (resultRoomTreeTableNode != null)
                    return resultRoomTreeTableNode;
            } else if (roomGlobalTreeTableNode.getChildAt(i) instanceof RoomTreeTableNode) {
                RoomTreeTableNode childRoomTreeTableNode = (
                        RoomTreeTableNode) roomGlobalTreeTableNode.getChildAt(i);
                RoomTreeTableNode resultRoomTreeTableNode = findRoom(childRoomTreeTableNode, room);
                if (resultRoomTreeTableNode != null)
                    return resultRoomTreeTableNode;
            }
        }
        return null;
    }


    /**
     * An empty tree, for example after clearData, returns null without searching.
     */
    public RoomGroupTreeTableNode findRoomGroup(IRoomGroup roomGroup) throws java.util.regex.PatternSyntaxException {
        if (getRoomGlobalTreeTableNode().getChildCount() > 0)
            return findRoomGroup(getRoomGlobalTreeTableNode(), roomGroup);
        return null;
    }

    public RoomTreeTableNode findRoom(IRoom room) throws java.util.regex.PatternSyntaxException {
        if (getRoomGlobalTreeTableNode().getChildCount() > 0)
            return findRoom(getRoomGlobalTreeTableNode(), room);
        return null;
    }


}
