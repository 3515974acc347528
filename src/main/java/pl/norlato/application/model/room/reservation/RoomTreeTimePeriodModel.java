/*
 * Extends the room tree model to give a calendar view the reservation periods of each room.
 * setTimePeriod triggers initData, which forces TYPE_CONFIG, reloads the tree, rebuilds a flat
 * preorder list of nodes and one sub-model per room id, then fetches reservations for the period
 * and files each one under its room's sub-model. nodeList, subModelMap and timePeriodList are
 * rebuilt together, and row index i in the index-based accessors is the i-th non-root node in
 * preorder. Reservations whose room is not in the tree are dropped.
 */
package pl.norlato.application.model.room.reservation;

import com.cylera.common.date.DateUtil;
import com.cylera.common.swing.TreeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.tree.TreeNode;

import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomReservationPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.organizer.hour.ITreeTimePeriodModel;
import pl.norlato.application.model.organizer.top.DefaultTimePeriodModel;
import pl.norlato.application.model.organizer.top.ITimePeriodSubModel;
import pl.norlato.application.model.room.RoomGroupTreeTableNode;
import pl.norlato.application.model.room.RoomTreeTableModel;
import pl.norlato.application.model.room.RoomTreeTableNode;
import pl.norlato.dao.DAOManager;

public class RoomTreeTimePeriodModel extends RoomTreeTableModel implements ITreeTimePeriodModel {

    /**
     * initData reads both dates from this period, so it must be set before initData is called
     * directly.
     */
    protected ITimePeriod timePeriod;

    protected List<ITimePeriod> timePeriodList = new ArrayList<ITimePeriod>();
    private List<TreeNode> nodeList = new LinkedList<TreeNode>();

    private Map<Long, ITimePeriodSubModel> subModelMap = new HashMap<Long, ITimePeriodSubModel>();


    public RoomTreeTimePeriodModel(AppMain main) {
        super(main);
    }


    /**
     * The order matters: the tree must be loaded before initSubData walks it, and the sub-models
     * must exist before reservations arrive, or addTimePeriodIfExistsRoom finds no room ids and
     * drops every reservation. The period dates are passed as millisecond values.
     */
    public void initData() throws Exception {
        setType(TYPE_CONFIG);
        super.initData();
        initSubData();
        Date fromDate = getTimePeriod().getFromDate();
        Date toDate = getTimePeriod().getToDate();
        Collection resultReservations = DAOManager.sharedInstance(getAppMain()).getReportDAO().findRoomReservationPositionsForCalendar(fromDate.getTime(),
                toDate.getTime(), null, null, null, null, null, null);
        initDataForRooms(resultReservations);
    }

    /**
     * Clears all three collections so that stale rows and periods from an earlier load never mix
     * with new ones. The first element of the preorder enumeration is the root, which is skipped.
     * Group nodes enter nodeList but get no sub-model.
     */
    protected synchronized void initSubData() throws Exception {
        // Wyczysc dane
        nodeList.clear();
        subModelMap.clear();
        timePeriodList.clear();

        //-->Wypelnij wszystkie z map nowymi danymi
        TreeNode rootNode = (TreeNode) this.getRoot();
        Enumeration e = TreeUtil.preorderEnumeration(rootNode);
        // skip the root node itself
        e.nextElement();
        while (e.hasMoreElements()) {
            TreeNode childNode = (TreeNode) e.nextElement();
            nodeList.add(childNode);
            if (childNode instanceof RoomTreeTableNode) {
                // Keyed by room id. If two nodes carry the same id, the later put replaces the
                // sub-model, and both rows then look up the same one.
                subModelMap.put(((RoomTreeTableNode) childNode).getRoom().getId(),
                        new DefaultTimePeriodModel.DefaultTimePeriodSubModel());
            }
        }
        //<--Wypelnij wszystkie z map nowymi danymi
    }

    protected synchronized void initDataForRooms(Collection reservations) throws Exception {
        addReservations(reservations);
    }


    /**
     * A null collection adds nothing. A reservation enters timePeriodList only when its room has a
     * sub-model, so that list holds only periods attached to a room row.
     */
    protected synchronized void addReservations(Collection reservations) {
        if (reservations != null) {
            Iterator i = reservations.iterator();
            while (i.hasNext()) {
                IRoomReservationPosition reservationPosition = (IRoomReservationPosition) i.next();
                if (addTimePeriodIfExistsRoom(reservationPosition, reservationPosition.getRoom()))
                    timePeriodList.add(reservationPosition);
            }
        }
    }

    protected boolean addTimePeriodIfExistsRoom(ITimePeriod timePeriod, IRoom room) {
        if (subModelMap.containsKey(room.getId())) {
            DefaultTimePeriodModel.DefaultTimePeriodSubModel timePeriodSubModel =
                    (DefaultTimePeriodModel.DefaultTimePeriodSubModel) subModelMap.get(room.getId());
            timePeriodSubModel.addTimePeriod(timePeriod);
            return true;
        }
        return false;
    }


    public ITimePeriod getTimePeriod() {
        return timePeriod;
    }

    /**
     * Null clears the period without reloading. If DateUtil.isInside reports the new period inside
     * the loaded one, the stored period is left unchanged and only a console message is printed.
     * Otherwise, and always on the first non-null period, the period is stored and initData
     * reloads everything.
     */
    public void setTimePeriod(ITimePeriod timePeriod) throws Exception {
        if (timePeriod == null) {
            this.timePeriod = timePeriod;
            return;
        }
        if (this.timePeriod != null) {
            if (!DateUtil.isInside(this.timePeriod, timePeriod)) {
                this.timePeriod = timePeriod;
                initData();
            } else {
                System.out.println("\n\n\n\nNie trzeba przeladowywac modelu bo mamy juz ten okres wczytany!\n\n\n\n");
            }
        } else {
            this.timePeriod = timePeriod;
            initData();
        }
    }

    public int getTimePeriodCount() {
        return this.timePeriodList.size();
    }


    public ITimePeriod getTimePeriodAt(int index) {
        return timePeriodList.get(index);
    }

    /**
     * Counts group rows too, for which getTimePeriodSubModelAt returns null.
     */
    public int getTimePeriodSubModelCount() {
        return nodeList.size();
    }

    /**
     * getUserObjectAt returns the TreeNode from nodeList, so the node-type dispatch below decides
     * the result.
     */
    public ITimePeriodSubModel getTimePeriodSubModelAt(int index) {
        return getTimePeriodSubModelAt(getUserObjectAt(index));
    }

    public ITimePeriodSubModel getTimePeriodSubModelAt(Object node) {
        if (node instanceof RoomTreeTableNode) {
            return subModelMap.get(((RoomTreeTableNode) node).getRoom().getId());
        } else if (node instanceof RoomGroupTreeTableNode) {
            // Only room ids are put in the map, so group rows get null.
            return null;
        }
        // Any other object is used directly as the map key.
        return subModelMap.get(node);
    }

    public Object getUserObjectAt(int index) {
        return nodeList.get(index);
    }
}
