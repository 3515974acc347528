/*
 * Holds the organizer entries of one day and exposes them both as table rows and as list elements.
 * setOrganizerDataCollection narrows its own filter to the given day, copies the matching entries
 * in input order and notifies table listeners. The row, list and lookup methods then all read that
 * single list. OrganizerModel builds these per day from its already sorted list, so there the rows
 * keep begin-date order.
 */
package pl.norlato.application.model.organizer;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.HourTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.event.ListDataListener;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.AbstractAppTableModel;

//OrganizerDayModel - model zdarzen organizera dla jednego dnia
public class OrganizerDayModel extends AbstractAppTableModel implements IOrganizerDayModel  
{
	/**
	 * Reset to the requested day on every load, so a range set on a replacement filter lasts only
	 * until the next setOrganizerDataCollection.
	 */
	private OrganizerAcceptFilter acceptFilter;
	private List organizerList;

	public OrganizerDayModel(AppMain appMain)
	{
		super(appMain);
		this.acceptFilter = new OrganizerAcceptFilter();
		this.organizerList = new ArrayList();

		// Seven columns, matched by position with columnNames and with the cases in getValueAt.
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

	public int getOrganizerDataCount()
	{
		return this.organizerList.size();
	}
	
	public IOrganizerData getOrganizerDataAt(int index)
	{
		return (IOrganizerData)this.organizerList.get(index);
	}
	
	//=== LADOWANIE DANYCH : z przekazanej kolekcji zostaja tylko wpisy z wybranego dnia
	public synchronized void setOrganizerDataCollection(Collection organizerDataCollection, Date day)
	{
		// Cleared first, so a null collection leaves the day empty but still fires a change.
		this.organizerList.clear();

		acceptFilter.setDay(day);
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
		}
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		return getOrganizerDataCount();
	}

	/**
	 * Column 4 shows only the first customer, or null when the entry has none. NODE_COLUMN returns
	 * the entry itself, and any other index gives null.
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
	public void setAcceptFilter(OrganizerAcceptFilter acceptFilter) throws Exception 
	{
		this.acceptFilter = acceptFilter;
	}
                                                                          

	//--- ACTION
	public int findOrganizerData(IOrganizerData organizerData) throws PatternSyntaxException
	{
		// Linear scan that returns the first row whose entry's find accepts the argument, or -1
		// when none does.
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

	//=== LIST MODEL
	public int getSize()
	{
		// List size and table row count both read the same list, so a row index and a list index
		// name the same entry.
		return getOrganizerDataCount();
	}
	
	public Object getElementAt(int index)
	{
		return getOrganizerDataAt(index);
	}
	
	public void addListDataListener(ListDataListener l)
	{
	}
	
	public void removeListDataListener(ListDataListener l)
	{
	}
}
