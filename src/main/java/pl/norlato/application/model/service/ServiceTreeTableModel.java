/*
 * Tree-table model for services: a global node holds one subtree built from the service root group
 * read through the DAO. The columns are four fixed ones (tree, flags, code, default sale brutto
 * price) followed by one per active service parameter. The constructor reads the parameter
 * configuration once to fix these columns. initData loads the root and setServiceRoot replaces the
 * subtree, building it with the accept filter set at that moment, so setAcceptFilter must come
 * before initData. Only the flags column is editable, and edits are written back through the
 * service DAO; the find methods walk the tree depth-first.
 */
package pl.norlato.application.model.service;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.parameters.IParameterConfigDataSet;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.renderers.CodeTableCellRenderer;
import pl.norlato.application.gui.renderers.FlagsTableCellRenderer;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IServiceDAO;

public class ServiceTreeTableModel extends JSXTreeTableModel
{
	/**
	 * These are the allowed values for type, checked by setType; initData loads the same root for
	 * each of them.
	 */
	public static final int TYPE_CONFIG=0;
	public static final int TYPE_CHOOSE_SERVICE=1;
	public static final int TYPE_CHOOSE_SERVICE_GROUP=2;
	
	private int type=TYPE_CONFIG;
	/**
	 * setServiceRoot reads this filter when it builds the subtree, and building casts it to
	 * EmptyGroupAcceptFilter.
	 */
	private AcceptFilter acceptFilter=new ServiceAcceptFilter();

	private AppMain main;

	public static final int COLUMN_FLAGS=1;
	/**
	 * Index of the first parameter column; columns 0 to 3 are fixed.
	 */
	int startParamIndex=4;
	/**
	 * Only the first activeParamCount entries of columnParamIndexes are filled; the rest stay 0.
	 */
	int activeParamCount=0;
	/**
	 * Maps a parameter column's offset from startParamIndex to its index in the "service"
	 * parameter configuration set.
	 */
	public int[] columnParamIndexes;
    public ServiceTreeTableModel(AppMain main) throws Exception
    {
        super(ServiceGlobalTreeTableNode.createInstance());
		this.main=main;

		// main must be assigned before this line, because getAppMain supplies the DAO manager.
		IParameterConfigDataSet parameterConfigDataSet= DAOManager.sharedInstance (getAppMain()).getParameterConfigDAO().getParameterConfigDataSet("service");
		columnParamIndexes=new int[parameterConfigDataSet.getParameterConfigDataCount()];
		// Compacts active entries to the front. For example, with five configs of which indices 1
		// and 3 are active, columnParamIndexes becomes {1,3,0,0,0} and activeParamCount becomes 2.
		for(int i=0;i<columnParamIndexes.length;i++)
		{
			if(parameterConfigDataSet.getParameterConfigDataAt(i).isActive())
			{
				columnParamIndexes[activeParamCount]=i;
				activeParamCount++;
			}
		}

        // Four fixed columns plus one per active parameter; the example above gives six columns,
        // where 4 and 5 show configs 1 and 3.
        cTypes = new Class[startParamIndex+activeParamCount];

		cTypes[0]=null;
		cTypes[1]= FlagsTableCellRenderer.class;
		cTypes[2]=CodeTableCellRenderer.class;
		cTypes[3]= CurrencyTableCellRenderer.class;

        columnNames = new String[cTypes.length];
		columnNames[0]=getResourceLoader().getText("serviceTree.article.column");
		columnNames[1]=getResourceLoader().getText("table.flags.column");
		columnNames[2]=getResourceLoader().getText("serviceTree.code.column");
		columnNames[3]=getResourceLoader().getText("serviceTree.saleBrutto.column");

		// Parameter columns take their headers from the configuration names, in configuration
		// order.
		int j=startParamIndex;
		for(int i=0;i<this.activeParamCount;i++)
		{
			cTypes[j] = StringTableCellRenderer.class;
			columnNames[j] = parameterConfigDataSet.getParameterConfigDataAt(columnParamIndexes[i]).getName();
			j++;
		}
    }

	/**
	 * Gives the value of a service row by column; columns outside the known range give null.
	 */
	public Object getServiceValueAt(ServiceTreeTableNode serviceTreeTableNode,int column)
	{
		Object returnValue=null;
		switch(column)
		{
			case 1:
				returnValue=serviceTreeTableNode.getService();
				break;
			case 2:
				returnValue=serviceTreeTableNode.getService().getCode();
				break;
			case 3:
				returnValue=serviceTreeTableNode.getService().getDefaultSaleBruttoPrice();
				break;
			default:
				if(column>=this.startParamIndex && column<(startParamIndex+this.activeParamCount))
				{
					// Translates the column to its configuration index and passes that index plus
					// one to getParam. In the example, column 5 gives config 3 and calls
					// getParam(4).
					returnValue=serviceTreeTableNode.getService().getParam(columnParamIndexes[column-startParamIndex]+1);
				}
				break;
		}
		
		return returnValue;
	}
	public Object getValueAt(Object o, int column)
	{
		Object returnValue=null;

		// For service rows, column 0, NODE_COLUMN and USER_OBJECT_COLUMN go to the superclass and
		// every other column goes to getServiceValueAt. Group and global rows go entirely to the
		// superclass.
		if(o instanceof ServiceTreeTableNode)
		{
			switch(column)
			{
				case 0:
				case NODE_COLUMN:
				case USER_OBJECT_COLUMN:
					returnValue=super.getValueAt(o,column);
					break;
				default:
					returnValue=getServiceValueAt((ServiceTreeTableNode)o,column);
					break;
			}
		}else
		{
			returnValue=super.getValueAt(o,column);
		}

		return returnValue;
	}

	/**
	 * Stores new flags of a service or service group and saves them.
	 *
	 * @param aValue   new flags
	 * @param o        node of the edited row
	 * @param columnIndex  column of cell
	 */
	public void setValueAt(Object aValue, Object o, int columnIndex)
	{
		// aValue must be an Integer. The flags are set in memory before the DAO call, and a DAO
		// failure is printed and shown through AppMain. Nodes of other types are ignored.
		if(columnIndex==COLUMN_FLAGS)
		{
			if(o instanceof ServiceTreeTableNode)
			{
				ServiceTreeTableNode serviceTreeTableNode=(ServiceTreeTableNode)o;
				serviceTreeTableNode.getService().setFlags((Integer)aValue);
				try {
					DAOManager.sharedInstance (getAppMain()).getServiceDAO().setFlags(serviceTreeTableNode.getService());
				} catch (Exception e) {
					e.printStackTrace();
					getAppMain().showException(null,e);
				}
			}else if(o instanceof ServiceGroupTreeTableNode)
			{
				ServiceGroupTreeTableNode serviceGroupTreeTableNode=(ServiceGroupTreeTableNode)o;
				serviceGroupTreeTableNode.getServiceGroup().setFlags((Integer)aValue);
				try {
					DAOManager.sharedInstance (getAppMain()).getServiceDAO().setFlags(serviceGroupTreeTableNode.getServiceGroup());
				} catch (Exception e) {
					e.printStackTrace();
					getAppMain().showException(null,e);
				}
			}
		}
	}

	public boolean isCellEditable(Object o, int columnIndex)
	{
		return columnIndex==COLUMN_FLAGS;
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

	public void setType(int type) throws Exception
	{
		// Any value other than the three TYPE constants throws IllegalArgumentException and leaves
		// the current type unchanged.
		if (type!=TYPE_CONFIG && type!=TYPE_CHOOSE_SERVICE && type!=TYPE_CHOOSE_SERVICE_GROUP)
		{
			throw new IllegalArgumentException("Incorrect Type : "+type);
		}
		this.type=type;
	}

	public void clearData()
	{
		// Passing null leaves the global node with no subtree.
		setServiceRoot(null);
	}

	public void initData() throws Exception
	{
		IServiceDAO serviceDAO= DAOManager.sharedInstance (getAppMain()).getServiceDAO();
		switch(getType())
		{
			case TYPE_CONFIG:
				setServiceRoot(serviceDAO.getServiceRootForTables());
				break;
			case TYPE_CHOOSE_SERVICE:
				setServiceRoot(serviceDAO.getServiceRootForTables());
				break;
			case TYPE_CHOOSE_SERVICE_GROUP:
				setServiceRoot(serviceDAO.getServiceRootForTables());
				break;
		}
    }

	public ServiceGlobalTreeTableNode getServiceGlobalTreeTableNode()
	{
		return (ServiceGlobalTreeTableNode)getRoot();
	}

	/**
	 * Synchronized on the model, so two calls cannot interleave their remove and insert steps.
	 */
	protected synchronized void setServiceRoot(IServiceGroup serviceGroup)
	{
		// This method keeps the global node at no more than one child: it removes the existing
		// subtree through the model and then inserts the new one at index 0. With no children,
		// removeAllChildren acts directly on the empty node.
		if(getServiceGlobalTreeTableNode().getChildCount()>0)
		{
			removeNodeFromParent((MutableTreeTableNode)getServiceGlobalTreeTableNode().getChildAt(0));
		}else
		{
			getServiceGlobalTreeTableNode().removeAllChildren();
		}

		if(serviceGroup!=null)
		{
			// The subtree is built with whatever filter is set at the time of this call.
			ServiceGroupTreeTableNode serviceGroupTreeTableNode=ServiceGroupTreeTableNode.createInstanceWithChildrean(serviceGroup,getAcceptFilter());
			insertNodeInto(serviceGroupTreeTableNode,getServiceGlobalTreeTableNode(),0);
		}
	}

	public AcceptFilter getAcceptFilter()
	{
		return acceptFilter;
	}

	public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception
	{
		// The new filter takes effect only when setServiceRoot next rebuilds the subtree; the
		// current tree is not refiltered.
		this.acceptFilter = acceptFilter;
	}

	/**
	 * Searches depth-first in pre-order. It tests this node with find, then recurses into group
	 * children in order, and returns the first match or null.
	 */
	protected ServiceGroupTreeTableNode findServiceGroup(ServiceGroupTreeTableNode serviceGroupTreeTableNode,IServiceGroup serviceGroup) throws PatternSyntaxException
	{
		if(serviceGroupTreeTableNode.getServiceGroup().find(serviceGroup))
		{
			return serviceGroupTreeTableNode;
		}
		for(int i=0;i<serviceGroupTreeTableNode.getChildCount();i++)
		{
			if(serviceGroupTreeTableNode.getChildAt(i) instanceof ServiceGroupTreeTableNode)
			{
				ServiceGroupTreeTableNode childServiceGroupTreeTableNode=(ServiceGroupTreeTableNode)serviceGroupTreeTableNode.getChildAt(i);
				ServiceGroupTreeTableNode resultServiceGroupTreeTableNode=findServiceGroup(childServiceGroupTreeTableNode,serviceGroup);
				if(resultServiceGroupTreeTableNode!=null)
				{
					return resultServiceGroupTreeTableNode;
				}
			}
		}
		return null;
	}

	/**
	 * Searches each group child of the global node in turn; children that are not group nodes are
	 * skipped.
	 */
	protected ServiceGroupTreeTableNode findServiceGroup(ServiceGlobalTreeTableNode serviceGlobalTreeTableNode,IServiceGroup serviceGroup) throws PatternSyntaxException
	{
		for(int i=0;i<serviceGlobalTreeTableNode.getChildCount();i++)
		{
			if(serviceGlobalTreeTableNode.getChildAt(i) instanceof ServiceGroupTreeTableNode)
			{
				ServiceGroupTreeTableNode childServiceGroupTreeTableNode=(ServiceGroupTreeTableNode)serviceGlobalTreeTableNode.getChildAt(i);
				ServiceGroupTreeTableNode resultServiceGroupTreeTableNode=findServiceGroup(childServiceGroupTreeTableNode,serviceGroup);
				if(resultServiceGroupTreeTableNode!=null)
				{
					return resultServiceGroupTreeTableNode;
				}
			}
		}
		return null;
	}

	/**
	 * Tests a single service node; service nodes are not descended into.
	 */
	protected ServiceTreeTableNode findService(ServiceTreeTableNode serviceTreeTableNode,IService service) throws PatternSyntaxException
	{
		if(serviceTreeTableNode.getService().find(service))
		{
			return serviceTreeTableNode;
		}
		return null;
	}
	
	/**
	 * Walks a group's children in their sorted order, recursing into subgroups and testing
	 * services, and returns the first match or null. The group node itself is never tested.
	 */
	protected ServiceTreeTableNode findService(ServiceGroupTreeTableNode serviceGroupTreeTableNode,IService service) throws PatternSyntaxException
	{
		for(int i=0;i<serviceGroupTreeTableNode.getChildCount();i++)
		{
			if(serviceGroupTreeTableNode.getChildAt(i) instanceof ServiceGroupTreeTableNode)
			{
				ServiceGroupTreeTableNode childServiceGroupTreeTableNode=(ServiceGroupTreeTableNode)serviceGroupTreeTableNode.getChildAt(i);
				ServiceTreeTableNode resultServiceTreeTableNode=findService(childServiceGroupTreeTableNode,service);
				if(resultServiceTreeTableNode!=null)
				{
					return resultServiceTreeTableNode;
				}
			}else if(serviceGroupTreeTableNode.getChildAt(i) instanceof ServiceTreeTableNode)
			{
				ServiceTreeTableNode childServiceTreeTableNode=(ServiceTreeTableNode)serviceGroupTreeTableNode.getChildAt(i);
				ServiceTreeTableNode resultServiceTreeTableNode=findService(childServiceTreeTableNode,service);
				if(resultServiceTreeTableNode!=null)
				{
					return resultServiceTreeTableNode;
				}
			}
		}
		return null;
	}

	protected ServiceTreeTableNode findService(ServiceGlobalTreeTableNode serviceGlobalTreeTableNode,IService service) throws PatternSyntaxException
	{
		for(int i=0;i<serviceGlobalTreeTableNode.getChildCount();i++)
		{
			if(serviceGlobalTreeTableNode.getChildAt(i) instanceof ServiceGroupTreeTableNode)
			{
				ServiceGroupTreeTableNode childServiceGroupTreeTableNode=(ServiceGroupTreeTableNode)serviceGlobalTreeTableNode.getChildAt(i);
				ServiceTreeTableNode resultServiceTreeTableNode=findService(childServiceGroupTreeTableNode,service);
				if(resultServiceTreeTableNode!=null)
				{
					return resultServiceTreeTableNode;
				}
			}else if(serviceGlobalTreeTableNode.getChildAt(i) instanceof ServiceTreeTableNode)
			{
				ServiceTreeTableNode childServiceTreeTableNode=(ServiceTreeTableNode)serviceGlobalTreeTableNode.getChildAt(i);
				ServiceTreeTableNode resultServiceTreeTableNode=findService(childServiceTreeTableNode,service);
				if(resultServiceTreeTableNode!=null)
				{
					return resultServiceTreeTableNode;
				}
			}
		}
		return null;
	}

	public ServiceGroupTreeTableNode findServiceGroup(IServiceGroup serviceGroup) throws PatternSyntaxException
	{
		// With an empty tree, before initData or after clearData, this returns null without
		// searching.
		if(getServiceGlobalTreeTableNode().getChildCount()>0)
		{
			return findServiceGroup(getServiceGlobalTreeTableNode(),serviceGroup);
		}
		return null;
	}

	public ServiceTreeTableNode findService(IService service) throws PatternSyntaxException
	{
		if(getServiceGlobalTreeTableNode().getChildCount()>0)
		{
			return findService(getServiceGlobalTreeTableNode(),service);
		}
		return null;
	}
}
