/*
 * Builds a preview area whose content depends on the class of the selected service-tree node.
 * Root, group and service nodes each get their own preview panel, registered with the base class
 * by node class, and an empty selection shows a centered text panel loaded from resources.
 */
package pl.norlato.application.gui.service;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CenterInformationPanel;
import pl.norlato.application.gui.base.HashedPreviewPanel;
import pl.norlato.application.gui.service.service.ServicePreviewPanel;
import pl.norlato.application.gui.service.serviceGroup.ServiceGroupPreviewPanel;
import pl.norlato.application.gui.service.serviceRoot.ServiceRootPreviewPanel;
import pl.norlato.application.model.service.ServiceGroupTreeTableNode;
import pl.norlato.application.model.service.ServiceRootTreeTableNode;
import pl.norlato.application.model.service.ServiceTreeTableNode;

public class ServiceHashedPreviewPanel extends HashedPreviewPanel {

    private CenterInformationPanel blankPanel;

    private ServiceRootPreviewPanel serviceRootPreviewPanel;
    private ServiceGroupPreviewPanel serviceGroupPreviewPanel;
    private ServicePreviewPanel servicePreviewPanel;

    /**
     * Each sub-panel is built from the parent component and AppMain stored by the base
     * constructor, so the panels can only be created after super(...) returns.
     */
    public ServiceHashedPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        blankPanel = new CenterInformationPanel(getResourceLoader().getText("servicePreview.panel.blank.text"));
        serviceRootPreviewPanel = new ServiceRootPreviewPanel(getParentComponent(), getAppMain());
        serviceGroupPreviewPanel = new ServiceGroupPreviewPanel(getParentComponent(), getAppMain());
        servicePreviewPanel = new ServicePreviewPanel(getParentComponent(), getAppMain());

        setEmptySelectionPanel(blankPanel);
        registerPreviewPanel(ServiceRootTreeTableNode.class, serviceRootPreviewPanel);
        registerPreviewPanel(ServiceGroupTreeTableNode.class, serviceGroupPreviewPanel);
        registerPreviewPanel(ServiceTreeTableNode.class, servicePreviewPanel);
    }

    /**
     * Forwards the key to the sub-panels instead of the superclass, with a distinct suffix each.
     * For example, "services" becomes "services/previewRoot", "services/previewGroup" and
     * "services/preview", so the three panels never share a key.
     */
    @Override
    public void setSaveKey(String saveKey) {
        serviceRootPreviewPanel.setSaveKey(saveKey + "/previewRoot");
        serviceGroupPreviewPanel.setSaveKey(saveKey + "/previewGroup");
        servicePreviewPanel.setSaveKey(saveKey + "/preview");
    }

}
