/*
 * Builds tree-table nodes for service groups and fills them recursively from the data layer.
 * createInstanceWithChildrean gets its node from createInstance, which picks the root subclass
 * when the group reports isRoot. It then adds child groups sorted by ServiceGroupComparator,
 * followed by services sorted by ServiceComparator, and keeps each one only if the accept filter
 * passes it. Each node holds its group as the superclass user object and in its own field, which
 * the display text and table lookups read.
 */
package pl.norlato.application.model.service;

import com.cylera.common.collection.CollectionUtil;
import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.treetable.JSXTreeTableNode;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class ServiceGroupTreeTableNode extends JSXTreeTableNode implements JTreeComboBoxNode
{
	private IServiceGroup serviceGroup;

	public static ServiceGroupTreeTableNode createInstanceWithChildrean(IServiceGroup serviceGroup,AcceptFilter acceptFilter)
	{
		ServiceGroupTreeTableNode serviceGroupTreeTableNode=createInstance(serviceGroup);

//		Service groups sorting
		List groups=CollectionUtil.list(serviceGroup.serviceGroupsIterator());
		Collections.sort(groups,new ServiceGroupComparator());

		Iterator i=groups.iterator();
		while(i.hasNext())
		{
			IServiceGroup childServiceGroup=(IServiceGroup)i.next();
			if(acceptFilter.accept(childServiceGroup))
			{
				// The recursion builds the child's whole subtree first, so its child count already
				// reflects pruning below it. For example, a group whose only subgroup was empty
				// ends with zero children and is dropped as well, unless empty groups are shown.
				ServiceGroupTreeTableNode childGroupTreeTableNode=createInstanceWithChildrean(childServiceGroup,acceptFilter);

				// The filter passed in must be an EmptyGroupAcceptFilter, or this cast throws
				// ClassCastException.
				if(((EmptyGroupAcceptFilter)acceptFilter).isShowEmptyGroups() || childGroupTreeTableNode.getChildCount()>0)
				{
					serviceGroupTreeTableNode.addFast(childGroupTreeTableNode);
				}
			}
        }

//		Services Sorting
		List services=CollectionUtil.list(serviceGroup.servicesIterator());
		Collections.sort(services,new ServiceComparator());

        i = services.iterator();
		while(i.hasNext())
		{
			IService childService=(IService)i.next();
			if(acceptFilter.accept(childService))
			{
				serviceGroupTreeTableNode.addFast(ServiceTreeTableNode.createInstance(childService));
			}
        }

		return serviceGroupTreeTableNode;
	}

	public static ServiceGroupTreeTableNode createInstance(IServiceGroup serviceGroup)
	{
		ServiceGroupTreeTableNode customerGroupTreeComboNode;
		if(serviceGroup.isRoot())
		{
			customerGroupTreeComboNode=new ServiceRootTreeTableNode(serviceGroup);
		}else
		{
			customerGroupTreeComboNode=new ServiceGroupTreeTableNode(serviceGroup);
		}
		return customerGroupTreeComboNode;
	}

	protected ServiceGroupTreeTableNode(IServiceGroup serviceGroup)
	{
		super(serviceGroup);
		this.serviceGroup=serviceGroup;
	}

	public IServiceGroup getServiceGroup()
	{
		return serviceGroup;
	}

	public String toString()
	{
		return getServiceGroup().getName()+" ["+getLeafCount()+"]";
	}

	public boolean isLeaf()
	{
		// Group nodes always report non-leaf, even when the filter left them with no children.
		return false;
	}
	
	public Object getValueAtTable(int column)
	{
		Object returnValue=null;
		// Only column 1, the model's flags column, yields the group; every other column gives
		// null.
		switch(column)
		{
			case 1:
				returnValue=getServiceGroup();
				break;
		}
		return returnValue;
	}

}
