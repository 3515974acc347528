/*
 * Leaf tree-table node that wraps one service. It keeps the service both as the superclass user
 * object and in its own field, which the display text and model lookups read.
 */
package pl.norlato.application.model.service;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.treetable.JSXTreeTableNode;

import melrovel.pl.norlato.data.shop.IService;

public class ServiceTreeTableNode extends JSXTreeTableNode implements JTreeComboBoxNode
{
	private IService service;

	public static ServiceTreeTableNode createInstance(IService service)
	{
		return new ServiceTreeTableNode(service);
	}

	protected ServiceTreeTableNode(IService service)
	{
		super(service);
		this.service=service;
	}

	public IService getService()
	{
		return service;
	}

	public String toString()
	{
		return getService().getName();
	}

	public Object getValueAtTable(int column)
	{
		// Returns null for every column; the model resolves the other service columns through
		// getServiceValueAt.
		return null;
	}

}
