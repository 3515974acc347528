/*
 * Lists the dictionary menu's permission actions: the rodzaj key and the five CPV keys. Each
 * display name comes from the resource loader, and only the last entry passes true as the fourth
 * flag.
 */
package pl.norlato.rew.gui.user.role;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;
import pl.norlato.rew.gui.user.REWPermision;

public class RolePermisionActionDictionaryPanel extends BaseRolePermisionActionMenuPanel {
    public RolePermisionActionDictionaryPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // The key is the config-prefixed rodzaj constant, but it is offered under the dictionary
        // menu.
        addPermisionAction(getResourceLoader().getText("rodzajItem.action.name"), REWPermision.PERMISION_ACTION_CONFIG_RODZAJ, true, false);
        addPermisionAction(getResourceLoader().getText("searchCPVTableItem.action.name"), REWPermision.PERMISION_ACTION_DICTIONARY_CPV_SEARCH, true, false);
        addPermisionAction(getResourceLoader().getText("cpvTreeItem.action.name"), REWPermision.PERMISION_ACTION_DICTIONARY_CPV_TREE, true, false);
        addPermisionAction(getResourceLoader().getText("cpvTableItem.action.name"), REWPermision.PERMISION_ACTION_DICTIONARY_CPV_TABLE, true, false);
        addPermisionAction(getResourceLoader().getText("cpvUzupTreeItem.action.name"), REWPermision.PERMISION_ACTION_DICTIONARY_CPV_UZUP_TREE, true, false);
        addPermisionAction(getResourceLoader().getText("cpvUzupTableItem.action.name"), REWPermision.PERMISION_ACTION_DICTIONARY_CPV_UZUP_TABLE, true, true);
    }

    public String getMenuTitle() {
        return getResourceLoader().getText("dictionaryMenu.action.name");
    }
}
