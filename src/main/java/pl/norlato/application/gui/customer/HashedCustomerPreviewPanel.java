/*
 * Shows a root, group or customer preview according to the class of the selected tree node, and an
 * informational blank panel when nothing is selected. The three previews are created in field
 * initialisers, which run after the superclass constructor, so the resource loader, parent
 * component and app they use must already be set by the superclass. setSaveKey gives each preview
 * its own key under the given prefix.
 */
package pl.norlato.application.gui.customer;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CenterInformationPanel;
import pl.norlato.application.gui.base.HashedPreviewPanel;
import pl.norlato.application.gui.customer.customer.CustomerPreviewPanel;
import pl.norlato.application.gui.customer.customerGroup.CustomerGroupPreviewPanel;
import pl.norlato.application.gui.customer.customerRoot.CustomerRootPreviewPanel;
import pl.norlato.application.model.customer.CustomerGroupTreeTableNode;
import pl.norlato.application.model.customer.CustomerRootTreeTableNode;
import pl.norlato.application.model.customer.CustomerTreeTableNode;

public class HashedCustomerPreviewPanel extends HashedPreviewPanel {

    protected CenterInformationPanel blankPanel = new CenterInformationPanel(
            getResourceLoader().getText("customerPreview.panel.blank.text"));

    protected CustomerRootPreviewPanel customerRootPreviewPanel = new CustomerRootPreviewPanel(getParentComponent(),
            getAppMain());
    protected CustomerGroupPreviewPanel customerGroupPreviewPanel = new CustomerGroupPreviewPanel(
            getParentComponent(), getAppMain());
    protected CustomerPreviewPanel customerPreviewPanel = new CustomerPreviewPanel(getParentComponent(), getAppMain());

    public HashedCustomerPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        setEmptySelectionPanel(blankPanel);
        registerPreviewPanel(CustomerRootTreeTableNode.class, customerRootPreviewPanel);
        registerPreviewPanel(CustomerGroupTreeTableNode.class, customerGroupPreviewPanel);
        registerPreviewPanel(CustomerTreeTableNode.class, customerPreviewPanel);
    }

    @Override
    public void setSaveKey(String saveKey) {
        customerRootPreviewPanel.setSaveKey(saveKey + "/previewRoot");
        customerGroupPreviewPanel.setSaveKey(saveKey + "/previewGroup");
        customerPreviewPanel.setSaveKey(saveKey + "/preview");
    }
}
