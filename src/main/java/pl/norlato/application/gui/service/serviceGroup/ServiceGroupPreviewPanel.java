/*
 * Shows a service group as a stack of task panes: an information pane with fixed text, then
 * standard, modify and description panes. setSelectedObject accepts a group or a
 * ServiceGroupTreeTableNode. setServiceGroup reloads the group by ID from the service DAO, and
 * updateComponent passes the result to the three data panes. setSaveKey gives each pane its own
 * key derived from one base key.
 */
package pl.norlato.application.gui.service.serviceGroup;

import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.StandardTaskPane;
import pl.norlato.application.model.service.ServiceGroupTreeTableNode;
import pl.norlato.dao.DAOManager;

public class ServiceGroupPreviewPanel extends TaskPreviewPanel {

    private InformationTaskPane informationTaskPane = new InformationTaskPane(getParentComponent(), getAppMain());
    private StandardTaskPane standardTaskPane = new StandardTaskPane(getParentComponent(), getAppMain(), false);
    private ModifyTaskPane modifyTaskPane = new ModifyTaskPane(getParentComponent(), getAppMain());
    private DescriptionTaskPane descriptionTaskPane = new DescriptionTaskPane(getParentComponent(), getAppMain());
    private IServiceGroup serviceGroup;

    public ServiceGroupPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        informationTaskPane.setInformation(getResourceLoader().getText("serviceGroupPreview.panel.informationPanel.text"));
        MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
        standardTaskPane.setMaxWidthGroup(maxWidthGroup);
        modifyTaskPane.setMaxWidthGroup(maxWidthGroup);
        getTaskPaneContainer().add(informationTaskPane);
        getTaskPaneContainer().add(standardTaskPane);
        getTaskPaneContainer().add(modifyTaskPane);
        getTaskPaneContainer().add(descriptionTaskPane);
    }

    public void setSaveKey(String saveKey) {
        // Each pane gets its own key under the given one. For "services" the keys are
        // "services/information", "services/standard", "services/modify" and
        // "services/description".
        informationTaskPane.setSaveKey(saveKey + "/information");
        standardTaskPane.setSaveKey(saveKey + "/standard");
        modifyTaskPane.setSaveKey(saveKey + "/modify");
        descriptionTaskPane.setSaveKey(saveKey + "/description");
    }

    public IServiceGroup getServiceGroup() {
        return serviceGroup;
    }

    public void setServiceGroup(IServiceGroup serviceGroup) {
        this.serviceGroup = serviceGroup;
        if (serviceGroup != null) {
            try {
                // Reloading by ID replaces the passed instance with the stored state. If the
                // lookup throws, the error is printed and shown, and the passed instance stays in
                // place.
                this.serviceGroup = DAOManager.sharedInstance(getAppMain()).getServiceDAO().getServiceGroupByID(
                    serviceGroup.getId());
            }
            catch (Exception exception) {
                exception.printStackTrace();
                getAppMain().showException(getParentComponent(), exception);
            }
        }
        // Runs for null as well, so the panes are handed null when no group is given.
        updateComponent();
    }

    public void updateComponent() {
        // The information pane is left out because its text is set once in the constructor.
        standardTaskPane.setSelectedObject(serviceGroup);
        modifyTaskPane.setSelectedObject(serviceGroup);
        descriptionTaskPane.setSelectedObject(serviceGroup);
    }

    public void setSelectedObject(Object object) {
        // Any other type, null included, fails both instanceof tests and leaves the current group
        // shown.
        if (object instanceof IServiceGroup) {
            setServiceGroup((IServiceGroup) object);
        }
        else if (object instanceof ServiceGroupTreeTableNode) {
            setServiceGroup(((ServiceGroupTreeTableNode) object).getServiceGroup());
        }
    }
}
