/*
 * Builds a stack of four task panes that preview one role. The first is an information pane with
 * fixed text. The standard, modify and description panes each receive the current role. setRole
 * and setSelectedObject store the role and push it into those three panes through updateComponent.
 * setSaveKey derives one key per pane from a shared prefix.
 */
package pl.norlato.application.gui.user.role;

import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.StandardTaskPane;
import pl.norlato.application.model.user.RoleTreeTableNode;

public class RolePreviewPanel extends TaskPreviewPanel
{
    /**
     * Field initializers run after the superclass constructor returns, so getParentComponent() and
     * getAppMain() already return the values passed to super.
     */
    private InformationTaskPane informationTaskPane = new InformationTaskPane(getParentComponent(),getAppMain());
    private StandardTaskPane standardTaskPane = new StandardTaskPane(getParentComponent(),getAppMain(),false);
    private ModifyTaskPane modifyTaskPane = new ModifyTaskPane(getParentComponent(),getAppMain());
    private DescriptionTaskPane descriptionTaskPane = new DescriptionTaskPane(getParentComponent(),getAppMain());
    private IRole role;



    public RolePreviewPanel(Component parentComponent,AppMain appMain) throws Exception
    {
        super(parentComponent,appMain);
        informationTaskPane.setInformation(getResourceLoader().getText("rolePreview.panel.informationPanel.text"));

        // Only the standard and modify panes share this one MaxWidthGroup instance; the
        // information and description panes are not added to it.
        MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
        standardTaskPane.setMaxWidthGroup(maxWidthGroup);
        modifyTaskPane.setMaxWidthGroup(maxWidthGroup);

        getTaskPaneContainer().add(informationTaskPane);
        getTaskPaneContainer().add(standardTaskPane);
        getTaskPaneContainer().add(modifyTaskPane);
        getTaskPaneContainer().add(descriptionTaskPane);
    }

    public void setSaveKey(String saveKey)
    {
        // With a prefix of "rolePreview", the panes get "rolePreview/information",
        // "rolePreview/standard" and so on, so no two panes share a key.
        informationTaskPane.setSaveKey(saveKey+"/information");
        standardTaskPane.setSaveKey(saveKey+"/standard");
        modifyTaskPane.setSaveKey(saveKey+"/modify");
        descriptionTaskPane.setSaveKey(saveKey+"/description");
    }

    public IRole getRole()
    {
        return role;
    }

    public void setRole(IRole role)
    {
        this.role = role;
        updateComponent();
    }


    public void updateComponent()
    {
        // The information pane is not updated here; its text is set once in the constructor.
        standardTaskPane.setSelectedObject(role);
        modifyTaskPane.setSelectedObject(role);
        descriptionTaskPane.setSelectedObject(role);
    }

    public void setSelectedObject(Object object)
    {
        // A null or an object of any other type matches neither test and leaves the current role
        // unchanged. A tree node is unwrapped to its role.
        if(object instanceof IRole)
            setRole((IRole)object);
        else if(object instanceof RoleTreeTableNode)
            setRole(((RoleTreeTableNode)object).getRole());
    }



}
