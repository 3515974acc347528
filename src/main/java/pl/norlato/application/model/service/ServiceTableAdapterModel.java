/*
 * Presents the service tree table as flat rows of service leaves, maps a row index to its service
 * and searches those rows for a matching service.
 */
package pl.norlato.application.model.service;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.shop.IService;

import pl.norlato.application.model.BaseTableAdapterModel;

public class ServiceTableAdapterModel extends BaseTableAdapterModel
{
	public ServiceTableAdapterModel(ServiceTreeTableModel serviceTreeTableModel)
	{
		super(serviceTreeTableModel);
	}

	public ServiceTreeTableModel getServiceTreeTableModel()
	{
		return(ServiceTreeTableModel)getTreeTableModel();
	}

	public IService getService(int index)
	{
		// Each entry of the inherited leafNodeList must be a ServiceTreeTableNode, or this cast
		// fails.
		return((ServiceTreeTableNode)leafNodeList.get(index)).getService();
	}

	public int findService(IService service) throws PatternSyntaxException
	{
        // A linear scan over all rows returns the first row whose service's find accepts the
        // argument, or -1 when none does.
        for (int i = 0; i < getRowCount(); i++) {

			IService findService=getService(i);
			if(findService.find(service))
			{
				return i;
			}
		}
		return -1;
	}
}
