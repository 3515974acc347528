/*
 * Models a product that belongs to a service group, with copy factories and a search match that
 * can also filter by group.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

public class Service extends AbstractProduct implements IService
{
	protected ServiceGroup serviceGroupHib;

	public static Service createInstance (ServiceGroup serviceGroup)
	{
		return new Service(serviceGroup);
	}

	public static Service createCopyInstance (Service service)
	{
		return new Service(service);
	}

	// Copy without data files
	public static IService createCopyNewInstance (Service service)
	{
		Service newService = new Service(service);
		// The count is zeroed together with the list, so the copy carries no data files from the
		// source.
		newService.dataFileCount = 0;
		newService.dataFiles = null;
		return newService;
	}

	public Object createCopy ()
	{
		return createCopyInstance(this);
	}

	protected Service () {}

	protected Service (ServiceGroup serviceGroup)
	{
		serviceGroupHib = serviceGroup;
	}

	protected Service (Service service)
	{
		super(service);
		serviceGroupHib = service.serviceGroupHib;
	}

	public void update (IService service)
	{
		super.update(service);
	}

	public boolean find (IService service) throws PatternSyntaxException
	{
		// An ID match returns true at once and skips the other criteria.
		if(findID(service)) return true;

		if(!super.find(service)) return false;

		// A null or root group in the criteria puts no limit on the group; any other group must
		// contain this service, as checked by containsServiceRecursive.
		if(service.getServiceGroup() != null && !service.getServiceGroup().isRoot())
			return service.getServiceGroup().containsServiceRecursive(this);
		else return true;
	}

	public IServiceGroup getServiceGroup ()
	{
		return serviceGroupHib;
	}

	public void setServiceGroup (IServiceGroup serviceGroup)
	{
		// Only ServiceGroup instances pass the cast.
		if(serviceGroup != null)
			this.serviceGroupHib = (ServiceGroup)serviceGroup;
		else this.serviceGroupHib = null;
	}

	private ServiceGroup getServiceGroupHib ()
	{
		return serviceGroupHib;
	}

	private void setServiceGroupHib (ServiceGroup serviceGroupHib)
	{
		this.serviceGroupHib = serviceGroupHib;
	}
}
