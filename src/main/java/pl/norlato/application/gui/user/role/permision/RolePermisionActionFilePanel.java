/*
 * Registers the backup, import and export actions as permission entries for the file menu, whose
 * title comes from resources. Only export, added last, passes true as the fourth argument.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionFilePanel extends BaseRolePermisionActionMenuPanel
{
    public RolePermisionActionFilePanel(Component parentComponent,AppMain appMain) throws Exception
    {
        super(parentComponent,appMain);
        addPermisionAction(getResourceLoader().getText("backupItem.action.name"),"action.file.backup",true,false);
        addPermisionAction(getResourceLoader().getText("importItem.action.name"),"action.file.import",true,false);
        addPermisionAction(getResourceLoader().getText("exportItem.action.name"),"action.file.export",true,true);
    }


    public String getMenuTitle()
    {
        return getResourceLoader().getText("fileMenu.action.name");
    }



}
