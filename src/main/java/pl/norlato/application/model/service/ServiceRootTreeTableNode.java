/*
 * Node subclass that createInstance picks for a group whose isRoot is true.
 */
package pl.norlato.application.model.service;

import melrovel.pl.norlato.data.shop.IServiceGroup;

public class ServiceRootTreeTableNode extends ServiceGroupTreeTableNode
{
	protected ServiceRootTreeTableNode(IServiceGroup serviceGroup)
	{
		super(serviceGroup);
	}
}
