/*
 * Extends the base role editor with a permission subtree. RolePermisionActionPanel is the parent
 * node and the five menu-group panels are its children. Each init mode passes the same role object
 * first to the superclass and then to every permission panel, so all of them show the same role in
 * the same mode.
 */
package pl.norlato.rew.gui.user.role;

import java.awt.Component;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.user.role.RolePanel;

public class MainRolePanel extends RolePanel {

    /**
     * The six panels are created once in the constructor and kept for the editor's lifetime. The
     * init methods reuse them for each role instead of rebuilding them.
     */
    private RolePermisionActionPanel rolePermisionActionPanel;
    private RolePermisionActionFilePanel rolePermisionActionFilePanel;
    private RolePermisionActionAdministracjaPanel rolePermisionActionAdministracjaPanel;
    private RolePermisionActionConfigPanel rolePermisionActionConfigPanel;
    private RolePermisionActionDictionaryPanel rolePermisionActionDictionaryPanel;
    private RolePermisionActionReportPanel rolePermisionActionReportPanel;

    public MainRolePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        rolePermisionActionPanel = new RolePermisionActionPanel(parentComponent, getAppMain());
        rolePermisionActionFilePanel = new RolePermisionActionFilePanel(parentComponent, getAppMain());
        rolePermisionActionAdministracjaPanel = new RolePermisionActionAdministracjaPanel(parentComponent, getAppMain());
        rolePermisionActionConfigPanel = new RolePermisionActionConfigPanel(parentComponent, getAppMain());
        rolePermisionActionDictionaryPanel = new RolePermisionActionDictionaryPanel(parentComponent, getAppMain());
        rolePermisionActionReportPanel = new RolePermisionActionReportPanel(parentComponent, getAppMain());

        // The parent node takes its label from a resource text, while each child node takes its
        // label from its panel's getTitle().
        ListPanel.KeyNode permisionKeyNode = new ListPanel.KeyNode(getResourceLoader().getText("rolePermisionAction.panel.keyNode.title"), rolePermisionActionPanel);
        permisionKeyNode.add(new ListPanel.KeyNode(rolePermisionActionFilePanel.getTitle(), rolePermisionActionFilePanel));
        permisionKeyNode.add(new ListPanel.KeyNode(rolePermisionActionAdministracjaPanel.getTitle(), rolePermisionActionAdministracjaPanel));
        permisionKeyNode.add(new ListPanel.KeyNode(rolePermisionActionConfigPanel.getTitle(), rolePermisionActionConfigPanel));
        permisionKeyNode.add(new ListPanel.KeyNode(rolePermisionActionDictionaryPanel.getTitle(), rolePermisionActionDictionaryPanel));
        permisionKeyNode.add(new ListPanel.KeyNode(rolePermisionActionReportPanel.getTitle(), rolePermisionActionReportPanel));
        // The subtree is added only after all five children are attached, so it enters the tree
        // complete.
        addKeyNode(permisionKeyNode);
        // Expands the tree row at index 1 so its children show when the editor opens. Which node
        // sits at that row depends on the rows the superclass adds before this subtree.
        keyTree.expandRow(1);
    }

    /**
     * The cast to IRole is needed only for RolePermisionActionPanel, whose init methods are typed.
     * A non-IRole object throws ClassCastException there, after the superclass has already run.
     * The menu panels accept Object.
     */
    protected void initForPreview(Object object) {
        super.initForPreview(object);
        rolePermisionActionPanel.initForPreview((IRole) object);
        rolePermisionActionFilePanel.initForPreview(object);
        rolePermisionActionAdministracjaPanel.initForPreview(object);
        rolePermisionActionConfigPanel.initForPreview(object);
        rolePermisionActionDictionaryPanel.initForPreview(object);
        rolePermisionActionReportPanel.initForPreview(object);
    }

    /**
     * Uses the same order as preview: the superclass first, then the information panel, then the
     * five menu panels.
     */
    protected void initForEdit(Object object) {
        super.initForEdit(object);
        rolePermisionActionPanel.initForEdit((IRole) object);
        rolePermisionActionFilePanel.initForEdit(object);
        rolePermisionActionAdministracjaPanel.initForEdit(object);
        rolePermisionActionConfigPanel.initForEdit(object);
        rolePermisionActionDictionaryPanel.initForEdit(object);
        rolePermisionActionReportPanel.initForEdit(object);
    }

    /**
     * Uses the same order and the same IRole cast as the other two modes.
     */
    protected void initForNew(Object object) {
        super.initForNew(object);
        rolePermisionActionPanel.initForNew((IRole) object);
        rolePermisionActionFilePanel.initForNew(object);
        rolePermisionActionAdministracjaPanel.initForNew(object);
        rolePermisionActionConfigPanel.initForNew(object);
        rolePermisionActionDictionaryPanel.initForNew(object);
        rolePermisionActionReportPanel.initForNew(object);
    }
}
