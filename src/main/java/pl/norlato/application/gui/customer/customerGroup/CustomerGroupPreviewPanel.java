/*
 * Shows one customer group for viewing only, in four task panes stacked in a container:
 * information, standard, modify and description. A group comes in either directly or through a
 * tree node, and the panel reloads it from the customer DAO by its id. It then hands the loaded
 * group to the standard, modify and description panes. The information pane only shows fixed text
 * from the resources. setSaveKey gives each pane its own key under a prefix supplied by the
 * caller.
 */
package pl.norlato.application.gui.customer.customerGroup;

import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.StandardTaskPane;
import pl.norlato.application.model.customer.CustomerGroupTreeTableNode;
import pl.norlato.dao.DAOManager;

/**
 * Preview panel
 *
 */
public class CustomerGroupPreviewPanel extends TaskPreviewPanel {
	/**
	 * customerGroup information task pane
	 */
	private InformationTaskPane informationTaskPane = new InformationTaskPane(getParentComponent(), getAppMain());

	/**
	 * customerGroup standard task pane
	 */
	private StandardTaskPane standardTaskPane = new StandardTaskPane(getParentComponent(), getAppMain(), false);

	/**
	 * customerGroup modify task pane
	 */
	private ModifyTaskPane modifyTaskPane = new ModifyTaskPane(getParentComponent(), getAppMain());

	/**
	 * customerGroup description
	 */
	private DescriptionTaskPane descriptionTaskPane = new DescriptionTaskPane(getParentComponent(), getAppMain());

	/**customerGroup selected in tree*/
	private ICustomerGroup customerGroup;

	/**
	 * Constructor
	 * @param parentComponent parent component
	 * @param appMain app main
	 * @throws Exception 
	 */
	public CustomerGroupPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		informationTaskPane.setInformation(getResourceLoader().getText("customerGroupPreview.panel.informationPanel.text"));

		// The standard and modify panes get the same MaxWidthGroup object, so their widths are
		// grouped together; the information and description panes are left out of it.
		MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
		standardTaskPane.setMaxWidthGroup(maxWidthGroup);
		modifyTaskPane.setMaxWidthGroup(maxWidthGroup);

		getTaskPaneContainer().add(informationTaskPane);
		getTaskPaneContainer().add(standardTaskPane);
		getTaskPaneContainer().add(modifyTaskPane);
		getTaskPaneContainer().add(descriptionTaskPane);
	}

	/**
	 * sets the save keys of the task panes
	 */
	public void setSaveKey(String saveKey) {
		// Each pane gets the caller's prefix plus its own suffix, so a prefix "tree" becomes
		// "tree/information", "tree/standard", "tree/modify" and "tree/description".
		informationTaskPane.setSaveKey(saveKey + "/information");
		standardTaskPane.setSaveKey(saveKey + "/standard");
		modifyTaskPane.setSaveKey(saveKey + "/modify");
		descriptionTaskPane.setSaveKey(saveKey + "/description");
	}

	/**
	 * @return Returns the customerGroup.
	 */
	public ICustomerGroup getCustomerGroup() {
		return customerGroup;
	}
	/**
	 * @param customerGroup The customerGroup to set.
	 */
	public void setCustomerGroup(ICustomerGroup customerGroup) {
		this.customerGroup = customerGroup;
		if (customerGroup != null) {
			try {
				// The group passed in is replaced by a copy loaded by id. If loading throws, the
				// field keeps the group as passed, the error is printed and shown, and
				// updateComponent still runs. A null group skips the lookup, and the panes receive
				// null.
				this.customerGroup = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerGroupByID(customerGroup.getId());
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}
		updateComponent();
	}

	/**
	 * updates component from object data
	 */
	public void updateComponent() {
		standardTaskPane.setSelectedObject(customerGroup);
		modifyTaskPane.setSelectedObject(customerGroup);
		descriptionTaskPane.setSelectedObject(customerGroup);
	}

	/**
	 * shows the customer group given directly or by a tree node
	 */
	public void setSelectedObject(Object object) {
		// Any other object type, null included, is ignored, and the panel goes on showing the
		// group it had before.
		if (object instanceof ICustomerGroup) {
			setCustomerGroup((ICustomerGroup) object);
		} else if (object instanceof CustomerGroupTreeTableNode) {
			setCustomerGroup(((CustomerGroupTreeTableNode) object).getCustomerGroup());
		}
	}
}
