/*
 * Loads every organizer entry from the DAO, keeps those whose begin date falls inside the accept
 * filter's range, sorts them by begin date and shows them as table rows. The same list feeds
 * per-day models, which are created on demand and cached under the day's midnight. Every reload
 * clears that cache, so new day models are built from fresh data. initData(long,long) sets the
 * range and reloads, while initData() reloads with whatever range the filter already has.
 */
package pl.norlato.application.model.organizer;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.HourTableCellRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.AbstractAppTableModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IOrganizerDAO;

public class OrganizerModel extends AbstractAppTableModel implements IOrganizerModel
{
	private OrganizerAcceptFilter acceptFilter;
	//Oryginalna lista, jest tworzona tylko raz
	protected List organizerList;
	//cache dni
	protected Map dayModelMap;

	public OrganizerModel(AppMain appMain)
	{
		super(appMain);
		this.acceptFilter = new OrganizerAcceptFilter();
		this.organizerList = new ArrayList();
		this.dayModelMap = new Hashtable();

		cTypes =
			new Class[]
			{
				HourTableCellRenderer.class,
				HourTableCellRenderer.class,
				CenterTableCellRenderer.class,
				DateTimeTableCellRenderer.class,
				CenterTableCellRenderer.class,
				CenterTableCellRenderer.class,
				String.class };
		columnNames = new String[] 
			{ "Godzina",
			  "Koniec",
			  "Status",
			  "Przypomnienie",
			  "Klient",
			  "Uzytkownik",
			  "Notatka" };
	}

	public List getOrganizerList()
	{
		return this.organizerList;
	}
	
	public Map getDayModelMap()
	{
		return this.dayModelMap;
	}

	/**
	 * Times on the same day reduce to the same midnight Date, and Date equality compares
	 * milliseconds, so they hit one cache entry.
	 */
	public Object getKey(Date date)
	{
		return DateUtil.withoutTime(date);
	}  
	
	public IOrganizerDayModel getOrganizerDayModel(Date day)
	{
		Object key = getKey(day);
		Object object = dayModelMap.get(key);
		if (object != null)
			return (IOrganizerDayModel)object;
		// A day outside the loaded range gets an empty model, since the new model filters only
		// organizerList and not the DAO.
		OrganizerDayModel model = new OrganizerDayModel(getAppMain());
		model.setOrganizerDataCollection(organizerList, day);
		dayModelMap.put(key, model);

		return model;
	}

	public synchronized void clearData()
	{
		this.setOrganizerDataCollection(null);
	}

	/**
	 * The default range starts at the midnight of TM.sI().fastNewDate() and ends 1 ms before
	 * DateUtil.addDay of that midnight. The initializer below runs before the constructor body.
	 * These fields reach the filter only through initData(long,long), so until then the filter has
	 * no bounds and accepts every entry.
	 */
	protected long fromDate;
	protected long toDate;
	
	{
		this.fromDate = DateUtil.withoutTime( TM.sI().fastNewDate() ).getTime();
		this.toDate   = DateUtil.addDay( new Date(this.fromDate) ).getTime() -1;
	}
              
	/**
	 * Records the range, gives it to the accept filter and then reloads the entries from the DAO;
	 * only those beginning inside the range are kept.
	 */
	public void initData(long fromDate, long toDate) throws Exception
	{
		this.fromDate = fromDate;
		this.toDate = toDate;
		getAcceptFilter().setFromDate(new Date(fromDate));
		getAcceptFilter().setToDate(new Date(toDate));
		
		// Logs the range in local time, to the second.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		System.out.println("USTAWIAM DATE POCZATKOWA : " + sdf.format(new Date(fromDate) ) );
		System.out.println("USTAWIAM DATE KONCOWA    : " + sdf.format(new Date(toDate) ) );
		
		this.initData();
	}


//--- Odczyt danych
	public synchronized void initData() throws Exception
	{
		IOrganizerDAO organizerDAO = DAOManager.sharedInstance(getAppMain()).getOrganizerDAO();
		setOrganizerDataCollection(organizerDAO.getAllOrganizerData());
	}

	public synchronized void setOrganizerDataCollection(Collection organizerDataCollection)
	{
		this.organizerList.clear();
		// Dropping cached day models here makes getOrganizerDayModel rebuild them from the new
		// list, while models obtained earlier keep their old entries.
		this.dayModelMap.clear();
		
		if (organizerDataCollection != null)
		{
			Iterator i = organizerDataCollection.iterator();
			while (i.hasNext())
			{
				IOrganizerData organizerData = (IOrganizerData) i.next();
				// Every entry is printed, including those the filter rejects.
				System.out.println("\tOrganizer: " + organizerData);
				if (getAcceptFilter().accept(organizerData))
				{
					organizerList.add(organizerData);
				}
			}
			// Sorting happens only for a non-null collection. The day models rely on this order,
			// since they copy entries without sorting.
			Collections.sort(this.organizerList, new OrganizerComparator());
		}
		fireTableDataChanged();
	}

	public IOrganizerData getOrganizerDataAt(int index)
	{
		return (IOrganizerData)this.organizerList.get(index);
	}

	public int getRowCount()
	{
		if (this.organizerList != null)
		{
			return this.organizerList.size();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Uses the same column mapping as OrganizerDayModel: NODE_COLUMN returns the entry, and column
	 * 4 returns the first customer or null.
	 */
	public Object getValueAt(int fromRow, int row_col)
	{
		IOrganizerData organizerData = getOrganizerDataAt(fromRow);
		switch (row_col)
		{
			case NODE_COLUMN :
			            return organizerData;
			case 0 : return organizerData.getBeginDate();
			case 1 : return organizerData.getEndDate();
			case 2 : return OrganizerStatusComboBoxModel.getStatusString(organizerData.getStatus());
			case 3 : return organizerData.getAlarmData().getAlarmDate();
			case 4 : if (organizerData.getCustomerCount() > 0)
			         {
			         	return organizerData.getCustomerAt(0);
			         }
			         else
			         {
			         	return null;
			         }                                  
			case 5 : return organizerData.getUser();
			case 6 : return organizerData.getDescription();
		}
		return null;
	}

	//=== FILTROWANIE LISTY - POMOCNICZE
	public OrganizerAcceptFilter getAcceptFilter()
	{
		return this.acceptFilter;
	}
	
	/**
	 * Replacing the filter drops any range set earlier, and the new filter takes effect only on
	 * the next reload.
	 */
	public void setAcceptFilter(OrganizerAcceptFilter acceptFilter) throws Exception 
	{
		this.acceptFilter = acceptFilter;
	}
                                                                          

	//--- ACTION
	public int findOrganizerData(IOrganizerData organizerData) throws PatternSyntaxException
	{
		// Returns the first matching row by a linear scan through find, or -1.
		for ( int r = 0; r < this.getRowCount(); r++)
		{
			IOrganizerData it = this.getOrganizerDataAt(r);
			if (it.find(organizerData))
			{
				return r;
			}
		}
		return -1;
	}
}
