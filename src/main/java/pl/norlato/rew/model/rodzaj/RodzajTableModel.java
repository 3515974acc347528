/*
 * Backs a four-column table of IRodzaj rows: name, description, plan and euro plan. The plan
 * columns are looked up by the row's id in a map of IPlanData loaded for the okres currently
 * selected in the tool bar. initData loads every IRodzaj through the DAO. setRodzajCollection
 * filters them with the AcceptFilter, sorts them by name, then reloads the plan map before firing
 * a data-change event. type accepts only two values, and both load the same data.
 */
package pl.norlato.rew.model.rodzaj;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.rew.data.IPlanData;
import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.Main;
import pl.norlato.rew.dao.IRodzajDAO;

public class RodzajTableModel
	extends JSTableModel
{
    public static final int TYPE_CONFIG = 0;
    public static final int TYPE_CHOOSE_RODZAJ = 1;

    private int type = TYPE_CONFIG;
    
	/** Holds value of property acceptFilter. */
	private AcceptFilter acceptFilter = new RodzajAcceptFilter();
	
	/** Holds value of property rodzajList. */
	private java.util.List rodzajList = new ArrayList();
	
    /** Holds value of property planData . */
    private Map<Long,IPlanData> planDataMap = new HashMap<Long,IPlanData>();
	
    private AppMain main;
    
    /** Creates a new instance of RodzajTableModel */
    public RodzajTableModel(AppMain main)
    {
        this.main = main;
        // Renderer classes per column, in the same order as columnNames: two string columns, then
        // two currency columns.
        cTypes = new Class[]
        {
            StringTableCellRenderer.class,
            StringTableCellRenderer.class,
            CurrencyTableCellRenderer.class,
            CurrencyTableCellRenderer.class
        };

        columnNames = new String[]
        {
            this.getResourceLoader().getText("rodzajTableModel.name.column"),
            this.getResourceLoader().getText("rodzajTableModel.description.column"),
            this.getResourceLoader().getText("rodzajTableModel.plan.column"),
            this.getResourceLoader().getText("rodzajTableModel.planEuro.column")
        };
    }
    
    public AppMain getAppMain()
    {
        return main;
    }
    
    public ResourceLoader getResourceLoader()
    {
        return getAppMain().getResourceLoader();
    }

    public int getType() 
    {
        return type;
    }

    public void setType(int type) 
        throws Exception
    {
        // Any value other than the two constants is rejected before assignment, so type always
        // holds one of them.
        if(type != TYPE_CONFIG
            && type != TYPE_CHOOSE_RODZAJ)
        {
            throw new IllegalArgumentException("Incorrect Type : " + type);
        }
        this.type = type;
    }
	
	public void clearData()
        throws Exception
	{
		this.setRodzajCollection(null);
	}
	
	public void initData()
        throws Exception
	{
        IRodzajDAO rodzajDAO = Main.getMain(getAppMain()).getDAO().getRodzajDAO();
        switch(getType())
        {
            case TYPE_CONFIG:
				this.setRodzajCollection(rodzajDAO.getAllRodzaj());
				break;
            case TYPE_CHOOSE_RODZAJ:
				this.setRodzajCollection(rodzajDAO.getAllRodzaj());
				break;
        }
	}
	
    /** Setter for property rodzajCollection.
     * @param rodzajCollection New value of property rodzajCollection.
     */
    public synchronized void setRodzajCollection(Collection rodzajCollection)
		throws Exception
    {
		// Rows are cleared first so a null collection leaves zero rows; the plan map is reloaded
		// below in every case.
		rodzajList.clear();
        planDataMap.clear();
		if(rodzajCollection != null)
        {
			Iterator i = rodzajCollection.iterator();
			while(i.hasNext())
			{
				IRodzaj rodzaj = (IRodzaj)i.next();
				if(this.getAcceptFilter().accept(rodzaj))
					rodzajList.add(rodzaj);
			}
			// RodzajComparator sorts by name case-sensitively, unlike the case-insensitive order
			// in RodzajComboBoxModel.
			Collections.sort(rodzajList, new RodzajComparator());
        }
        // The plan map is rebuilt before the event so that cells read after fireTableDataChanged
        // find the plan values.
        initPlanMap();
		this.fireTableDataChanged();
    }
    
    public synchronized void initPlanMap()
        throws Exception
    {
        planDataMap.clear();
        // Gets the DAO through DAOManager and asks for plan data with null as the first argument
        // and the selected okres as the second. Each entry is keyed by its IRodzaj id, so a later
        // entry with the same id replaces an earlier one.
        IRodzajDAO rodzajDAO = (IRodzajDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRodzajDAO.class);
        
        Collection result = rodzajDAO.findPlanData(
            null, Main.getMain(getAppMain()).getToolBar().getSelectedOkres());
        Iterator i = result.iterator();
        while(i.hasNext())
        {
            IPlanData planData = (IPlanData)i.next();
            planDataMap.put(planData.getRodzaj().getId(),planData);
        }
    }
    
	public IRodzaj getRodzaj(int rowIndex)
	{
		// Throws IndexOutOfBoundsException for rows outside 0 to getRowCount() - 1.
		return (IRodzaj)rodzajList.get(rowIndex);
	}
	
    public int getRowCount()
    {
		return rodzajList.size();
    }
    
	public Object getValueAt(int rowIndex, int columnIndex)
        
	{
		IRodzaj rodzaj = getRodzaj(rowIndex);
        switch (columnIndex)
		{
            // Column NODE_COLUMN is not displayed; it returns the whole IRodzaj for callers.
            case NODE_COLUMN:
				return rodzaj;
			case 0:
				return rodzaj.getName();
			case 1:
				return rodzaj.getDescription();
			// A row whose id has no IPlanData in the map shows null in both plan columns.
			case 2:
                {
                    IPlanData planData = planDataMap.get(rodzaj.getId());
                    if(planData != null)
                        return planData.getPlan();
                    else
                        return null;
                }
			case 3:
                {
                    IPlanData planDataE = planDataMap.get(rodzaj.getId());
                    if(planDataE != null)
                        return planDataE.getPlanEuro();
                    else
                        return null;
                }
		}
		return null;
    }
	
	/** Getter for property acceptFilter.
	 * @return Value of property acceptFilter.
	 */
	public AcceptFilter getAcceptFilter()
	{
		return acceptFilter;
	}
	
	/** Setter for property acceptFilter.
	 * @param acceptFilter New value of property acceptFilter.
	 */
	public void setAcceptFilter(AcceptFilter acceptFilter)
		throws Exception
	{
		// Unlike RodzajComboBoxModel, this does not reload; the new filter applies at the next
		// setRodzajCollection or initData call.
		this.acceptFilter = acceptFilter;
	}
    	
	/**
	 * Returns the index of the first row whose IRodzaj find call returns true for the given one,
	 * or -1 when no row matches.
	 */
	public int findRodzaj(IRodzaj rodzaj)
		throws PatternSyntaxException
	{
		for(int i = 0; i < getRowCount(); i++)
		{
			IRodzaj findRodzaj = getRodzaj(i);
			if(findRodzaj.find(rodzaj))
				return i;
		}
		return -1;
	}
}
