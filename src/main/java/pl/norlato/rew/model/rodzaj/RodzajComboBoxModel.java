/*
 * Fills a tree-combo model with root RodzajNode entries built from a collection of IRodzaj. Only
 * those the current AcceptFilter accepts are kept, and they are ordered by name, ignoring case.
 * The last collection passed to initData is stored so that setAcceptFilter can rebuild the entries
 * through reinit. The selection helpers convert between the selected item and its IRodzaj, or
 * select a root node by id.
 */
package pl.norlato.rew.model.rodzaj;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import melrovel.pl.norlato.rew.data.IRodzaj;

public class RodzajComboBoxModel 
	extends JTreeComboBoxModel
{
    
	/**
	 * The default RodzajAcceptFilter has no reference IRodzaj, so it accepts every IRodzaj until
	 * it is replaced.
	 */
	private AcceptFilter acceptFilter = new RodzajAcceptFilter();
	
	/** Holds value of property rodzajCollection. */
	private Collection rodzajCollection = null;
	
	public RodzajComboBoxModel()
	{
	}
    
	public RodzajComboBoxModel(AcceptFilter acceptFilter)
	{
		super();
		this.acceptFilter = acceptFilter;
	}
    
	protected void reinit()
		throws Exception
	{
		initData(rodzajCollection);
	}
    
	public void initData(Collection rodzajCollection) 
		throws Exception
	{
		super.removeAllElements();
		this.rodzajCollection = rodzajCollection;
        
		setRodzajCollection(rodzajCollection);
	}

	/** Setter for property rodzajCollection.
	 * @param rodzajCollection New value of property rodzajCollection.
	 */
	private synchronized void setRodzajCollection(Collection rodzajCollection)
	{
		List rodzajList = new ArrayList();
		// A null collection adds no root nodes, but the contents-changed event below is still
		// fired.
		if(rodzajCollection != null)
		{
			Iterator i = rodzajCollection.iterator();
			while (i.hasNext())
			{
				IRodzaj rodzaj = (IRodzaj)i.next();
				if (this.getAcceptFilter().accept(rodzaj))
					rodzajList.add(new RodzajNode(rodzaj));
			}
			Collections.sort(rodzajList, new RodzajNodeComparator());
			addRootNodes(new Vector(rodzajList));
        }
        
		fireContentsChanged(this, -1, -1);
	}

    public IRodzaj getSelectedRodzaj()
    {
        if (getSelectedItem() instanceof IRodzaj)
            return (IRodzaj) getSelectedItem();
        if (getSelectedItem() instanceof RodzajNode)
        {
            RodzajNode rodzajNode = (RodzajNode)getSelectedItem();
            return rodzajNode.getRodzaj();
        }
        return null;
    }

    /**
     * Scans only when id is non-negative and checks only RodzajNode elements, each of whose getId
     * must be non-null. On a match it selects the node and returns its IRodzaj; otherwise it
     * returns null.
     */
    public IRodzaj setSelectedRodzajById(long id)
    {
        if(id >= 0)
        {
            int count = this.getSize();
            for(int i = 0; i < count; i++)
            {
                if (getElementAt(i) instanceof RodzajNode)
                {
                    RodzajNode rodzajNode = (RodzajNode) getElementAt(i);
                    IRodzaj rodzaj = rodzajNode.getRodzaj();
                    if(id == rodzaj.getId().longValue())
                    {
                        this.setSelectedItem(rodzajNode);
                        return rodzaj;
                    }
                }
            }
        }
        return null;
    }

	public AcceptFilter getAcceptFilter()
	{
		return acceptFilter;
	}

	/**
	 * Rebuilds at once from the stored collection so the new filter takes effect; before any
	 * initData call that collection is null and no nodes are added.
	 */
	public void setAcceptFilter(AcceptFilter acceptFilter)
		throws Exception
	{
		this.acceptFilter = acceptFilter;
        
		reinit();
	}
}
