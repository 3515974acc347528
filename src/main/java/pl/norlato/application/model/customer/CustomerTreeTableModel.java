/*
 * Supplies a tree table of customer groups and customers under a single global root node, with two
 * column layouts chosen by Settings.isBlaszczak(). initData asks the customer DAO for the root
 * group, and setCustomerRoot swaps that group in under the global root, built through
 * CustomerGroupTreeTableNode with the current accept filter. For that reason setType and
 * setAcceptFilter must be called before initData to affect what is loaded. Edits reach the model
 * only through the flags column, where setValueAt stores the new flags on the customer or group
 * and saves them through the DAO. The find methods walk the loaded tree depth first and return the
 * first node whose data object matches.
 */
package pl.norlato.application.model.customer;

import com.cylera.common.Settings;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.customer.CustomerContext;
import pl.norlato.application.gui.renderers.CodeTableCellRenderer;
import pl.norlato.application.gui.renderers.FlagsTableCellRenderer;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

public class CustomerTreeTableModel extends JSXTreeTableModel {
	
	/**
	 * Values accepted by setType; any other value is rejected with IllegalArgumentException.
	 */
	public final static int TYPE_CONFIG = 0;

	public final static int TYPE_CHOOSE_CUSTOMER = 1;

	public final static int TYPE_CHOOSE_CUSTOMER_GROUP = 2;

	/**
	 * Starts as TYPE_CONFIG and is read only by initData.
	 */
	protected int type = TYPE_CONFIG;
	
	/**
	 * Filter handed to the group node factory each time setCustomerRoot builds the tree; one is
	 * created per model from CustomerContext's producer.
	 */
	protected AcceptFilter acceptFilter = CustomerContext.
		customerAcceptFilterProducer.createCustomerAcceptFilter();

	public CustomerTreeTableModel(AppMain main) {
		super(CustomerGlobalTreeTableNode.createInstance());
		this.main = main;
		// Picks one of two layouts. cTypes and columnNames are index-aligned, so entry i in both
		// describes column i, and these indices must match the column cases in
		// CustomerTreeTableNode.getValueAtTable. The first layout has 13 columns with flags at
		// index 1; the second has 10, with no flags, PESEL, ID card or other-number column but
		// with a country column.
		if (!Settings.isBlaszczak()) {
			// Index 0 is the name column, which gets null here instead of a renderer class.
			cTypes = new Class[] { null, FlagsTableCellRenderer.class,
					CodeTableCellRenderer.class, StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class };
			columnNames = new String[] {
					getResourceLoader().getText("customerTable.name.column"),
					getResourceLoader().getText("table.flags.column"),
					getResourceLoader().getText("customerTable.code.column"),
					getResourceLoader().getText("customerTable.address.column"),
					getResourceLoader().getText(
							"customerTable.postCode.column"),
					getResourceLoader().getText("customerTable.city.column"),
					getResourceLoader().getText("customerTable.phone1.column"),
					getResourceLoader().getText("customerTable.phone2.column"),
					getResourceLoader().getText("customerTable.email.column"),
					getResourceLoader().getText("customerTable.pesel.column"),
					getResourceLoader().getText("customerTable.nip.column"),
					getResourceLoader().getText("customerTable.idCard.column"),
					getResourceLoader().getText(
							"customerTable.otherNumber.column") };
		} else {
			cTypes = new Class[] { null, CodeTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class,
					StringTableCellRenderer.class };
			columnNames = new String[] {
					getResourceLoader().getText("customerTable.name.column"),
					getResourceLoader().getText("customerTable.code.column"),
					getResourceLoader().getText("customerTable.address.column"),
					getResourceLoader().getText(
							"customerTable.postCode.column"),
					getResourceLoader().getText("customerTable.city.column"),
					getResourceLoader().getText("customerTable.country.column"),
					getResourceLoader().getText("customerTable.phone1.column"),
					getResourceLoader().getText("customerTable.phone2.column"),
					getResourceLoader().getText("customerTable.email.column"),
					getResourceLoader().getText("customerTable.nip.column") };

		}
	}

	/**
	 * Only meaningful in the first layout; in the second layout column 1 holds the code, which is
	 * why isCellEditable also checks the setting.
	 */
	public final static int COLUMN_FLAGS = 1;

	@Override
	public void setValueAt(Object value, Object node, int column) {
		// Only the flags column is written; values for any other column are ignored. The value is
		// cast to Integer, so the flags editor must supply an Integer.
		if (column == COLUMN_FLAGS) {
			if (node instanceof CustomerTreeTableNode) {
				CustomerTreeTableNode customerTreeTableNode = (CustomerTreeTableNode) node;
				customerTreeTableNode.getCustomer().setFlags((Integer) value);
				// Saves the flags just set on the customer; a failure is printed and shown to the
				// user instead of being thrown back to the table.
				try {
					DAOManager.sharedInstance(getAppMain()).getCustomerDAO()
							.setFlags(customerTreeTableNode.getCustomer());
				} catch (Exception e) {
					e.printStackTrace();
					getAppMain().showException(null, e);
				}
			} else if (node instanceof CustomerGroupTreeTableNode) {
				CustomerGroupTreeTableNode customerGroupTreeTableNode = (CustomerGroupTreeTableNode) node;
				customerGroupTreeTableNode.getCustomerGroup().setFlags(
						(Integer) value);
				try {
					DAOManager.sharedInstance(getAppMain()).getCustomerDAO()
							.setFlags(
									customerGroupTreeTableNode.getCustomerGroup());
				} catch (Exception e) {
					e.printStackTrace();
					getAppMain().showException(null, e);
				}
			}
		}
	}

	/**
	 * True only for column 1 in the first layout; every cell in the second layout is read-only.
	 */
	public boolean isCellEditable(Object node, int column) {
		return (column == COLUMN_FLAGS) && !Settings.isBlaszczak();
	}

	private AppMain main;

	public AppMain getAppMain() {
		return main;
	}

	public ResourceLoader getResourceLoader() {
		return getAppMain().getResourceLoader();
	}

	public int getType() {
		return type;
	}

	/**
	 * The new type takes effect only on the next initData.
	 */
	public void setType(int type) throws Exception {
		if ((type != TYPE_CONFIG) && (type != TYPE_CHOOSE_CUSTOMER)
				&& (type != TYPE_CHOOSE_CUSTOMER_GROUP))
			throw new IllegalArgumentException("Incorrect Type : " + type);
		this.type = type;
	}

	/**
	 * Passing null removes the loaded root group and inserts nothing, so the global node is left
	 * with no group.
	 */
	public void clearData() {
		setCustomerRoot(null);
	}

	public void initData() throws Exception {
		ICustomerDAO customerDAO = DAOManager.sharedInstance(getAppMain())
				.getCustomerDAO();
		// Every type currently loads the same root from getCustomerRootForTables.
		switch (getType()) {
		case TYPE_CONFIG: {
			setCustomerRoot(customerDAO.getCustomerRootForTables());
			break;
		}
		case TYPE_CHOOSE_CUSTOMER: {
			setCustomerRoot(customerDAO.getCustomerRootForTables());
			break;
		}
		case TYPE_CHOOSE_CUSTOMER_GROUP: {
			setCustomerRoot(customerDAO.getCustomerRootForTables());
			break;
		}
		}
	}

	public CustomerGlobalTreeTableNode getCustomerGlobalTreeTableNode() {
		return (CustomerGlobalTreeTableNode) getRoot();
	}

	/**
	 * Synchronized on the model, so two reloads cannot interleave their remove and insert steps.
	 */
	protected synchronized void setCustomerRoot(ICustomerGroup customerGroup) {
		// If a group is already loaded, the first child is removed through removeNodeFromParent so
		// listeners are notified; with no children, removeAllChildren runs instead and fires no
		// model events.
		if (getCustomerGlobalTreeTableNode().getChildCount() > 0)
			removeNodeFromParent((MutableTreeTableNode) getCustomerGlobalTreeTableNode()
					.getChildAt(0));
		else
			getCustomerGlobalTreeTableNode().removeAllChildren();
		if (customerGroup != null) {
			// The whole subtree is built from customerGroup with the filter current at this
			// moment, then inserted as child 0 of the global root.
			CustomerGroupTreeTableNode customerGroupTreeTableNode = CustomerGroupTreeTableNode
					.createInstanceWithChildrean(customerGroup,
							getAcceptFilter());
			insertNodeInto(customerGroupTreeTableNode,
					getCustomerGlobalTreeTableNode(), 0);
		}
	}

	public AcceptFilter getAcceptFilter() {
		return acceptFilter;
	}

	/**
	 * Only stores the filter; the tree is not rebuilt until setCustomerRoot runs again, for
	 * example through initData.
	 */
	public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
		this.acceptFilter = acceptFilter;
	}

	/**
	 * Pre-order depth-first search: tests this group with find, then descends into child groups in
	 * order, skipping customer nodes, and returns the first match or null.
	 */
	protected CustomerGroupTreeTableNode findCustomerGroup(
			CustomerGroupTreeTableNode customerGroupTreeTableNode,
			ICustomerGroup customerGroup) throws PatternSyntaxException {
		if (customerGroupTreeTableNode.getCustomerGroup().find(customerGroup))
			return customerGroupTreeTableNode;
		else
			for (int i = 0; i < customerGroupTreeTableNode.getChildCount(); i++) {
				if (customerGroupTreeTableNode.getChildAt(i) instanceof CustomerGroupTreeTableNode) {
					CustomerGroupTreeTableNode childCustomerGroupTreeTableNode = (CustomerGroupTreeTableNode) customerGroupTreeTableNode
							.getChildAt(i);
					CustomerGroupTreeTableNode resultCustomerGroupTreeTableNode = findCustomerGroup(
							childCustomerGroupTreeTableNode, customerGroup);
					if (resultCustomerGroupTreeTableNode != null)
						return resultCustomerGroupTreeTableNode;
				}
			}
		return null;
	}

	/**
	 * Starts the group search from each group directly under the global root, in child order.
	 */
	protected CustomerGroupTreeTableNode findCustomerGroup(
			CustomerGlobalTreeTableNode customerGlobalTreeTableNode,
			ICustomerGroup customerGroup) throws PatternSyntaxException {
		for (int i = 0; i < customerGlobalTreeTableNode.getChildCount(); i++) {
			if (customerGlobalTreeTableNode.getChildAt(i) instanceof CustomerGroupTreeTableNode) {
				CustomerGroupTreeTableNode childCustomerGroupTreeTableNode = (CustomerGroupTreeTableNode) customerGlobalTreeTableNode
						.getChildAt(i);
				CustomerGroupTreeTableNode resultCustomerGroupTreeTableNode = findCustomerGroup(
						childCustomerGroupTreeTableNode, customerGroup);
				if (resultCustomerGroupTreeTableNode != null)
					return resultCustomerGroupTreeTableNode;
			}
		}
		return null;
	}

	/**
	 * Tests a single customer node; there is no recursion below it.
	 */
	protected CustomerTreeTableNode findCustomer(
			CustomerTreeTableNode customerTreeTableNode, ICustomer customer)
			throws PatternSyntaxException {
		if (customerTreeTableNode.getCustomer().find(customer))
			return customerTreeTableNode;
		else
			return null;
	}

	/**
	 * Searches the customers below this group, descending into subgroups as they are met in child
	 * order. The group itself is not tested, and the first matching customer is returned.
	 */
	protected CustomerTreeTableNode findCustomer(
			CustomerGroupTreeTableNode customerGroupTreeTableNode,
			ICustomer customer) throws PatternSyntaxException {
		for (int i = 0; i < customerGroupTreeTableNode.getChildCount(); i++) {
			if (customerGroupTreeTableNode.getChildAt(i) instanceof CustomerGroupTreeTableNode) {
				CustomerGroupTreeTableNode childCustomerGroupTreeTableNode = (CustomerGroupTreeTableNode) customerGroupTreeTableNode
						.getChildAt(i);
				CustomerTreeTableNode resultCustomerTreeTableNode = findCustomer(
						childCustomerGroupTreeTableNode, customer);
				if (resultCustomerTreeTableNode != null)
					return resultCustomerTreeTableNode;
			} else if (customerGroupTreeTableNode.getChildAt(i) instanceof CustomerTreeTableNode) {
				CustomerTreeTableNode childCustomerTreeTableNode = (CustomerTreeTableNode) customerGroupTreeTableNode
						.getChildAt(i);
				CustomerTreeTableNode resultCustomerTreeTableNode = findCustomer(
						childCustomerTreeTableNode, customer);
				if (resultCustomerTreeTableNode != null)
					return resultCustomerTreeTableNode;
			}
		}
		return null;
	}

	/**
	 * Same walk as the group overload, starting at the global root.
	 */
	protected CustomerTreeTableNode findCustomer(
			CustomerGlobalTreeTableNode customerGlobalTreeTableNode,
			ICustomer customer) throws PatternSyntaxException {
		for (int i = 0; i < customerGlobalTreeTableNode.getChildCount(); i++) {
			if (customerGlobalTreeTableNode.getChildAt(i) instanceof CustomerGroupTreeTableNode) {
				CustomerGroupTreeTableNode childCustomerGroupTreeTableNode = (CustomerGroupTreeTableNode) customerGlobalTreeTableNode
						.getChildAt(i);
				CustomerTreeTableNode resultCustomerTreeTableNode = findCustomer(
						childCustomerGroupTreeTableNode, customer);
				if (resultCustomerTreeTableNode != null)
					return resultCustomerTreeTableNode;
			} else if (customerGlobalTreeTableNode.getChildAt(i) instanceof CustomerTreeTableNode) {
				CustomerTreeTableNode childCustomerTreeTableNode = (CustomerTreeTableNode) customerGlobalTreeTableNode
						.getChildAt(i);
				CustomerTreeTableNode resultCustomerTreeTableNode = findCustomer(
						childCustomerTreeTableNode, customer);
				if (resultCustomerTreeTableNode != null)
					return resultCustomerTreeTableNode;
			}
		}
		return null;
	}

	/**
	 * Returns null without searching when no root group is loaded, for example after clearData or
	 * before initData. PatternSyntaxException is declared so it can reach the caller from the find
	 * calls.
	 */
	public CustomerGroupTreeTableNode findCustomerGroup(
			ICustomerGroup customerGroup) throws PatternSyntaxException {
		if (getCustomerGlobalTreeTableNode().getChildCount() > 0)
			return findCustomerGroup(getCustomerGlobalTreeTableNode(),
					customerGroup);
		else
			return null;
	}

	/**
	 * Returns null without searching when the global root is empty; otherwise this is the first
	 * customer found depth first.
	 */
	public CustomerTreeTableNode findCustomer(ICustomer customer)
			throws PatternSyntaxException {
		if (getCustomerGlobalTreeTableNode().getChildCount() > 0)
			return findCustomer(getCustomerGlobalTreeTableNode(), customer);
		else
			return null;
	}

}
