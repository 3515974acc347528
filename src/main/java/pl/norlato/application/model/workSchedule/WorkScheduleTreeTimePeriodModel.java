/*
 * Keeps, for each user shown in the inherited user tree, the work-schedule time periods that fall
 * in a loaded date range. setTimePeriod triggers initData, which rebuilds the tree through the
 * superclass. initSubData then walks the tree in preorder, records every node below the root and
 * creates an empty sub model per user id. Finally the schedules for the range are fetched from the
 * DAO and each one is added to its user's sub model and to a flat list. Index-based getters read
 * nodeList, so tree row i maps to sub model i; the helpers that rebuild the three collections are
 * synchronized.
 */
package pl.norlato.application.model.workSchedule;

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
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.workSchedule.IWorkScheduleData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.organizer.hour.ITreeTimePeriodModel;
import pl.norlato.application.model.organizer.top.DefaultTimePeriodModel;
import pl.norlato.application.model.organizer.top.ITimePeriodSubModel;
import pl.norlato.application.model.user.RoleTreeTableNode;
import pl.norlato.application.model.user.UserTreeTableModel;
import pl.norlato.application.model.user.UserTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IWorkScheduleDAO;

public class WorkScheduleTreeTimePeriodModel extends UserTreeTableModel implements ITreeTimePeriodModel
{
	protected ITimePeriod timePeriod;
	/**
	 * Flat list of every loaded schedule whose user has a node in the tree; emptied on each
	 * reload.
	 */
	protected List<ITimePeriod> timePeriodList = new ArrayList<ITimePeriod>();
	/**
	 * Nodes below the root in preorder order, role nodes included; its indices are the indices
	 * used by the sub model getters.
	 */
	private List<TreeNode> nodeList = new LinkedList<TreeNode>();
	/**
	 * Keyed by user id; only user nodes get an entry, so role nodes have none.
	 */
	private Map<Long, ITimePeriodSubModel> subModelMap = new HashMap<Long, ITimePeriodSubModel>();

	public WorkScheduleTreeTimePeriodModel(AppMain main)
	{
		super(main);
	}

	public void initData() throws Exception
	{
		// The type is set before the superclass builds the tree.
		setType(TYPE_CONFIG);
		super.initData();
		// Must follow super.initData because it walks the tree just built, and must precede the
		// schedule load because addTimePeriodIfExistsUser drops every schedule whose user has no
		// map entry yet.
		initSubData();
		// Relies on timePeriod being set already; setTimePeriod assigns it before calling
		// initData, and a null period here throws NullPointerException.
		Date fromDate = getTimePeriod().getFromDate();
		Date toDate = getTimePeriod().getToDate();
		// The range bounds are passed to the DAO as epoch milliseconds.
		Collection resultSchedule = ((IWorkScheduleDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IWorkScheduleDAO.class)).getAllWorkScheduleData(fromDate.getTime(), toDate.getTime());
		initDataForUsers(resultSchedule);
	}

	protected synchronized void initSubData() throws Exception
	{
		// All three collections are cleared so nodes and periods from a previous load cannot
		// linger beside the new ones.
		nodeList.clear();
		subModelMap.clear();
		timePeriodList.clear();
		TreeNode rootNode = getRoot();
		Enumeration e = TreeUtil.preorderEnumeration(rootNode);
		// skip the root node itself
		e.nextElement();
		while (e.hasMoreElements())
		{
			TreeNode childNode = (TreeNode) e.nextElement();
			nodeList.add(childNode);
			// Role nodes are still added to nodeList above but get no sub model.
			if (childNode instanceof UserTreeTableNode)
				subModelMap.put(((UserTreeTableNode) childNode).getUser().getId(), new DefaultTimePeriodModel.DefaultTimePeriodSubModel());
		}
	}

	protected synchronized void initDataForUsers(Collection workSchedules) throws Exception
	{
		addWorkSchedules(workSchedules);
	}

	protected synchronized void addWorkSchedules(Collection workSchedules)
	{
		if (workSchedules != null)
		{
			Iterator i = workSchedules.iterator();
			while (i.hasNext())
			{
				IWorkScheduleData workScheduleData = (IWorkScheduleData) i.next();
				// A schedule is listed only when its user has a node; others are silently skipped.
				if (addTimePeriodIfExistsUser(workScheduleData, workScheduleData.getUser()))
					timePeriodList.add(workScheduleData);
			}

		}
	}

	protected boolean addTimePeriodIfExistsUser(ITimePeriod timePeriod, IUser user)
	{
		// A user with a null id or a null user throws here rather than returning false.
		if (subModelMap.containsKey(user.getId()))
		{
			DefaultTimePeriodModel.DefaultTimePeriodSubModel timePeriodSubModel = (DefaultTimePeriodModel.DefaultTimePeriodSubModel) subModelMap.get(user.getId());
			timePeriodSubModel.addTimePeriod(timePeriod);
			return true;
		}
		return false;
	}

	public ITimePeriod getTimePeriod()
	{
		return timePeriod;
	}

	public void setTimePeriod(ITimePeriod timePeriod) throws Exception
	{
		// A null period clears the field without reloading, so the old data stays in the
		// collections.
		if (timePeriod == null)
		{
			this.timePeriod = timePeriod;
			return;
		}
		if (this.timePeriod != null)
		{
			// When DateUtil.isInside reports the new period as inside the loaded one, the field
			// keeps the old, wider period and nothing is reloaded.
			if (DateUtil.isInside(this.timePeriod, timePeriod) == false)
			{
				this.timePeriod = timePeriod;
				initData();
			}
			else
				System.out.println("\n\n\n\nNie trzeba przeladowywac modelu bo mamy juz ten okres wczytany!\n\n\n\n");
		}
		else
		{
			this.timePeriod = timePeriod;
			initData();
		}
	}

	public int getTimePeriodCount()
	{
		return timePeriodList.size();
	}

	public ITimePeriod getTimePeriodAt(int index)
	{
		return timePeriodList.get(index);
	}

	public int getTimePeriodSubModelCount()
	{
		// Counts role nodes too, for which getTimePeriodSubModelAt returns null.
		return nodeList.size();
	}

	public ITimePeriodSubModel getTimePeriodSubModelAt(int index)
	{
		return getTimePeriodSubModelAt(getUserObjectAt(index));
	}

	public ITimePeriodSubModel getTimePeriodSubModelAt(Object node)
	{
		// User nodes are looked up by user id, role nodes give null, and any other object is used
		// directly as the map key, so a Long user id also works.
		if (node instanceof UserTreeTableNode)
			return subModelMap.get(((UserTreeTableNode) node).getUser().getId());
		else if (node instanceof RoleTreeTableNode)
			return null;
		return subModelMap.get(node);
	}

	public Object getUserObjectAt(int index)
	{
		return (Object) nodeList.get(index);
	}
}
