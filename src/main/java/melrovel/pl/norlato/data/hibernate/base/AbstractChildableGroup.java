/*
 * Walks a tree of groups depth first and hands each visited group or node to a caller-supplied
 * action. Child groups come from groupsIterator and are cast to IChildableGroup, and nodes come
 * from nodesIterator and are cast to IAbstractObject. An element of any other type raises
 * ClassCastException. The three walks differ only in what reaches the action.
 */
package melrovel.pl.norlato.data.hibernate.base;

import java.util.Iterator;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.base.IEntityAction;

public abstract class AbstractChildableGroup extends AbstractGroup implements IChildableGroup {

	protected AbstractChildableGroup() {
		super();
	}
	
	protected AbstractChildableGroup(AbstractChildableGroup instance) {
		super(instance);
	}

	/**
	 * A group without a parent group counts as a root.
	 */
	public boolean isRoot() {
		return getParentGroup() == null;
	}

	/**
	 * Parent before children: this group reaches the action first, then each subtree in iterator
	 * order. Nodes are never passed to the action.
	 */
	public void actionOnGroups(IEntityAction action) throws Exception {
	     action.actionOnEntity(this);

	     Iterator i = groupsIterator();
	     
	     while(i.hasNext()) {
	        IChildableGroup childableGroup = (IChildableGroup)i.next(); 
	        
	        childableGroup.actionOnGroups(action);
	     }
	  }
	/**
	 * Groups are never passed to the action. A subtree's nodes are handled before this group's own
	 * nodes, so the deepest nodes come first.
	 */
	public void actionOnNodes(IEntityAction action) throws Exception {
	     Iterator i = groupsIterator();
	     
	     while(i.hasNext()) {
	        IChildableGroup childableGroup = (IChildableGroup)i.next(); 
	        
	        childableGroup.actionOnNodes(action);
	     }
	     
	     i = nodesIterator();
	     
	     while(i.hasNext()) {
	        IAbstractObject node = (IAbstractObject) i.next(); 
	        
	        action.actionOnEntity(node);
	     }
	}
	/**
	 * This group first, then each child subtree in full, then this group's own nodes.
	 */
	public void actionOnGroupsAndNodes(IEntityAction action) throws Exception {
	     action.actionOnEntity(this);

	     Iterator i = groupsIterator();
	     
	     while(i.hasNext()) {
	        IChildableGroup childableGroup = (IChildableGroup)i.next(); 
	        
            childableGroup.actionOnGroupsAndNodes(action);
	     }
	     
	     i= nodesIterator();
	     
	     while(i.hasNext()) {
	        IAbstractObject node = (IAbstractObject) i.next(); 
	        
	        action.actionOnEntity(node);
	     }
	}
}
