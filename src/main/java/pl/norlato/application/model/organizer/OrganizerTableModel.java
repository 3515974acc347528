/*
 * Table of organizer entries restricted to one day, set at construction from
 * TM.sI().fastNewDate(). initData pulls every entry from the DAO, and setOrganizerDataCollection
 * keeps those passing the filter, sorts them by begin date and fires a table change. The cell and
 * lookup methods read that list by row index. Changing the day means adjusting or replacing the
 * filter and then reloading.
 */
package pl.norlato.application.model.organizer;

import com.cylera.common.date.TM;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.HourTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.AbstractAppTableModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IOrganizerDAO;

public class OrganizerTableModel extends AbstractAppTableModel
{
	private OrganizerAcceptFilter acceptFilter;
	private List organizerList;

	public OrganizerTableModel(AppMain appMain)
	{
		super(appMain);
		this.acceptFilter = new OrganizerAcceptFilter();
		// The day is fixed here and changes only when the filter is changed or replaced.
		this.acceptFilter.setDay(TM.sI().fastNewDate());
		this.organizerList = new ArrayList();
		// These columns match OrganizerModel, and their order must agree with columnNames and
		// getValueAt.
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

	public synchronized void clearData()
	{
		// Passing null empties the list and still notifies listeners.
		this.setOrganizerDataCollection(null);
	}

	public synchronized void initData() throws Exception
	{
		IOrganizerDAO organizerDAO = DAOManager.sharedInstance(getAppMain()).getOrganizerDAO();
		this.setOrganizerDataCollection( organizerDAO.getAllOrganizerData() );
	}

	public synchronized void setOrganizerDataCollection(Collection organizerDataCollection)
	{
		this.organizerList.clear();
		if (organizerDataCollection != null)
		{
			Iterator i = organizerDataCollection.iterator();
			while (i.hasNext())
			{
				IOrganizerData organizerData = (IOrganizerData) i.next();
				if (getAcceptFilter().accept(organizerData))
				{
					organizerList.add(organizerData);
				}
			}
			// Sorted by begin date, so row 0 is the earliest entry that passed the filter.
			Collections.sort(this.organizerList, new OrganizerComparator());
		}
		fireTableDataChanged();
	}

	public IOrganizerData getOrganizerData(int index)
	{
		// Throws IndexOutOfBoundsException for a row outside 0 to getRowCount()-1.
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
	 * NODE_COLUMN yields the entry itself. Column 2 goes through
	 * OrganizerStatusComboBoxModel.getStatusString, and column 4 shows only the first customer or
	 * null.
	 */
	public Object getValueAt(int fromRow, int row_col)
	{
		IOrganizerData organizerData = getOrganizerData(fromRow);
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
	public void setAcceptFilter(OrganizerAcceptFilter acceptFilter) throws Exception 
	{
		// The new filter applies on the next setOrganizerDataCollection, and the current rows stay
		// as they are.
		this.acceptFilter = acceptFilter;
	}
                                                                          

	//--- ACTION
	public int findOrganizerData(IOrganizerData organizerData) throws PatternSyntaxException
	{
		// Linear scan delegating to each entry's find, where the first match wins and -1 means
		// none.
		for ( int r = 0; r < this.getRowCount(); r++)
		{
			IOrganizerData it = this.getOrganizerData(r);
			if (it.find(organizerData))
			{
				return r;
			}
		}
		return -1;
	}
}
