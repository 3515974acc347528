/*
 * Models one node in a tree of service groups: a link to its parent group, a set of child groups
 * and a set of services. Adding a child group or a service first points that item's parent link at
 * this group and then puts it in the matching set; removing clears the link and then takes it out.
 * Both sets are created on first use, so the iterators, sizes and lookups work on a group whose
 * sets were never assigned. The generic group and node methods forward to the service-group and
 * service methods. When isRoot() is true, the fixed all-services text is shown instead of the
 * stored name.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.hibernate.base.AbstractChildableGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.gui.customer.CustomerContext;

public class ServiceGroup extends AbstractChildableGroup implements IServiceGroup {

	/**
	 * Parent group, or null for a group without a parent; getServiceGroup, setServiceGroup and the
	 * private accessor pair all read and write this one field.
	 */
	private ServiceGroup serviceGroupHib;
	/**
	 * Child groups and services; either may stay null until a getInner method creates it, so the
	 * public getters can return null.
	 */
	private Set serviceGroups;
	private Set services;


	//---------------------------------------- Static

	public static ServiceGroup createRootInstance() {
		// A root instance has no parent and stores the all-services text as its name.
		ServiceGroup serviceGroup = new ServiceGroup();
		serviceGroup.setName(CustomerContext.allServiceText);
		return serviceGroup;
	}

	public static ServiceGroup createInstance(ServiceGroup parentGroup) {
		ServiceGroup serviceGroup = new ServiceGroup();
		// Only the child's parent link is set here; the parent's set does not gain the child until
		// addServiceGroup is called on the parent.
		serviceGroup.setServiceGroup(parentGroup);
		return serviceGroup;
	}

	public static ServiceGroup createCopyInstance(ServiceGroup serviceGroup) {
		return (new ServiceGroup(serviceGroup));
	}

	public Object createCopy() {
		return createCopyInstance(this);
	}

	//---------------------------------------- Constructors

	protected ServiceGroup() {
		super();
	}

	protected ServiceGroup(ServiceGroup serviceGroup) {
		super(serviceGroup);
		// The copy shares the same parent object, and this constructor leaves both child sets of
		// the copy unset.
		this.serviceGroupHib = serviceGroup.serviceGroupHib;
	}

	public void update(IServiceGroup serviceGroup) {
		super.update(serviceGroup);
	}

	public boolean find(IServiceGroup serviceGroup) throws PatternSyntaxException {
		return super.find(serviceGroup);
	}

	//---------------------------------------- Methods

	private ServiceGroup getServiceGroupHib() {
		return serviceGroupHib;
	}

	private void setServiceGroupHib(ServiceGroup serviceGroupHib) {
		this.serviceGroupHib = serviceGroupHib;
	}

	public Set getServiceGroups() {
		return serviceGroups;
	}

	public void setServiceGroups(Set serviceGroups) {
		this.serviceGroups = serviceGroups;
	}

	public Set getServices() {
		return services;
	}

	public void setServices(Set services) {
		this.services = services;
	}

	//---------------------------------------- Methods - manage parent group

	public IServiceGroup getServiceGroup() {
		return serviceGroupHib;
	}

	public void setServiceGroup(IServiceGroup serviceGroup) {
		// A non-null group that is not a ServiceGroup fails the cast with ClassCastException; null
		// clears the parent link.
		if (serviceGroup != null)
			this.serviceGroupHib = (ServiceGroup)serviceGroup;
		else
			this.serviceGroupHib = null;
	}

	//---------------------------------------- Methods - manage serviceGroups

	protected Set getInnerServiceGroupSet() {
		// A HashSet, so membership and duplicates follow the elements' equals and hashCode.
		if (serviceGroups == null) serviceGroups = new HashSet();
		return serviceGroups;
	}

	public Iterator serviceGroupsIterator() {
		return getInnerServiceGroupSet().iterator();
	}

	public int getServiceGroupsSize() {
		return getInnerServiceGroupSet().size();
	}

	public boolean containsServiceGroup(IServiceGroup serviceGroup) {
		return getInnerServiceGroupSet().contains(serviceGroup);
	}

	public synchronized boolean addServiceGroup(IServiceGroup serviceGroup) {
		// The parent link is reassigned even when the set already holds the group and add returns
		// false.
		serviceGroup.setServiceGroup(this);
		return getInnerServiceGroupSet().add(serviceGroup);
	}

	public synchronized boolean removeServiceGroup(IServiceGroup serviceGroup) {
		// The link is cleared even if the group was not in this set, in which case false is
		// returned.
		serviceGroup.setServiceGroup(null);
		return getInnerServiceGroupSet().remove(serviceGroup);
	}

	public synchronized void removeAllServiceGroups() {
		// Each child's link is cleared while iterating, and the set is cleared only after the
		// loop, so the set is not changed during iteration.
		for (Iterator i = serviceGroupsIterator(); i.hasNext();) {
			IServiceGroup serviceGroup = (IServiceGroup)i.next();
			serviceGroup.setServiceGroup(null);
		}
		getInnerServiceGroupSet().clear();
	}

	public boolean containsServiceGroupRecursive(IServiceGroup serviceGroup) {
		if (serviceGroup == null) return false;
		// Groups are matched by identity or by id, so a copy loaded separately still matches; a
		// group without an id matches only itself. The walk goes up from the given group through its
		// parents, so this returns true when this group is that group or one of its ancestors.
		if (serviceGroup == this || findID(serviceGroup)) return true;
		// For A > B > C, calling A.containsServiceGroupRecursive(C) fails at C, moves up to B,
		// then reaches A and returns true. A group whose parent is null ends the walk through the
		// null check.
		return containsServiceGroupRecursive(serviceGroup.getServiceGroup());
	}

	//---------------------------------------- Methods - manage services

	protected Set getInnerServiceSet() {
		if (services == null) services = new HashSet();
		return services;
	}

	public Iterator servicesIterator() {
		return getInnerServiceSet().iterator();
	}

	public int getServicesSize() {
		return getInnerServiceSet().size();
	}

	public boolean containsService(IService service) {
		return getInnerServiceSet().contains(service);
	}

	public synchronized boolean addService(IService service) {
		// As with child groups, the service's group link is set before it is added to this set.
		service.setServiceGroup(this);
		return getInnerServiceSet().add(service);
	}

	public synchronized boolean removeService(IService service) {
		service.setServiceGroup(null);
		return getInnerServiceSet().remove(service);
	}

	public synchronized void removeAllServices() {
		// Links are cleared first; the set is emptied after the loop.
		for (Iterator i = servicesIterator(); i.hasNext();) {
			IService service = (IService)i.next();
			service.setServiceGroup(null);
		}
		getInnerServiceSet().clear();
	}

	public boolean containsServiceRecursive(IService service) {
		if (service == null) return false;
		// For A > B, with service S in B, A.containsServiceRecursive(S) walks up from B and
		// returns true.
		return containsServiceGroupRecursive(service.getServiceGroup());
	}

	//---------------------------------------- implement groups

	public IChildableGroup getParentGroup() {
		return getServiceGroup();
	}

	public void setParentGroup(IChildableGroup group) {
		// A group that is not an IServiceGroup fails the cast.
		if (group != null)
			setServiceGroup((IServiceGroup) group);
		else
			setServiceGroup(null);
	}

	public Iterator groupsIterator() {
		return serviceGroupsIterator();
	}

	public int getGroupsSize() {
		return getServiceGroupsSize();
	}

	public boolean containsGroup(IChildableGroup group) {
		// Other group types are reported as not contained, whereas addGroup and removeGroup cast
		// and throw on them.
		if (group instanceof IServiceGroup)
			return containsServiceGroup((IServiceGroup)group);
		return false;
	}

	public boolean addGroup(IChildableGroup group) {
		return addServiceGroup((IServiceGroup)group);
	}

	public boolean removeGroup(IChildableGroup group) {
		return removeServiceGroup((IServiceGroup)group);
	}

	public void removeAllGroups() {
		removeAllServiceGroups();
	}

	public boolean containsGroupRecursive(IChildableGroup group) {
		if (group instanceof IServiceGroup)
			return containsServiceGroupRecursive((IServiceGroup)group);
		return false;
	}

	//---------------------------------------- implement nodes

	public Iterator nodesIterator() {
		return servicesIterator();
	}

	public int getNodesSize() {
		return getServicesSize();
	}

	public boolean containsNode(IAbstractObject node) {
		// Non-service nodes give false here, but addNode and removeNode cast them and throw.
		if (node instanceof IService)
			return containsService((IService)node);
		return false;
	}

	public boolean addNode(IAbstractObject node) {
		return addService((IService)node);
	}

	public boolean removeNode(IAbstractObject node) {
		return removeService((IService)node);
	}

	public void removeAllNodes() {
		removeAllServices();
	}

	public boolean containsNodeRecursive(IAbstractObject node) {
		if (node instanceof IService)
			return containsServiceRecursive((IService)node);
		return false;
	}

	//---------------------------------------- implement root

	public String getName() {
		if (isRoot())
			return CustomerContext.allServiceText;
		else
			return super.getName();
	}

} // end class
