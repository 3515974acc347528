/*
 * Shows a preview panel picked by the class of the selected tree node. A role node gets the role
 * preview, a user node gets the user preview, and an empty selection gets a centred text from the
 * resources. The base class holds this mapping, which the constructor fills once.
 */
package pl.norlato.application.gui.user;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CenterInformationPanel;
import pl.norlato.application.gui.base.HashedPreviewPanel;
import pl.norlato.application.gui.user.role.RolePreviewPanel;
import pl.norlato.application.gui.user.user.UserPreviewPanel;
import pl.norlato.application.model.user.RoleTreeTableNode;
import pl.norlato.application.model.user.UserTreeTableNode;

public class HashedUserPreviewPanel extends HashedPreviewPanel {
    /**
     * Field initializers run after super(parent, appMain) returns and before the constructor body,
     * so all three panels exist when they are registered.
     */
    private CenterInformationPanel blankPanel = new CenterInformationPanel(getResourceLoader().getText("userPreview.panel.blank.text"));
    private RolePreviewPanel rolePreviewPanel = new RolePreviewPanel(getParentComponent(), getAppMain());
    private UserPreviewPanel userPreviewPanel = new UserPreviewPanel(getParentComponent(), getAppMain());

    public HashedUserPreviewPanel(Component parent, AppMain appMain) throws Exception {
        super(parent, appMain);
        setEmptySelectionPanel(blankPanel);
        registerPreviewPanel(RoleTreeTableNode.class, rolePreviewPanel);
        registerPreviewPanel(UserTreeTableNode.class, userPreviewPanel);
    }

    /**
     * Each preview gets its own key below the given one: "users" becomes "users/previewRole" and
     * "users/previewUser".
     */
    public void setSaveKey(String saveKey) {
        rolePreviewPanel.setSaveKey(saveKey + "/previewRole");
        userPreviewPanel.setSaveKey(saveKey + "/previewUser");
    }
}
