/*
 * Lists the report menu's permission actions: eight of the report keys from REWPermision, each
 * with a display name from the resource loader. getMenuTitle gives the group's label.
 */
package pl.norlato.rew.gui.user.role;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;
import pl.norlato.rew.gui.user.REWPermision;

public class RolePermisionActionReportPanel extends BaseRolePermisionActionMenuPanel {
    public RolePermisionActionReportPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // Every entry passes true as the third flag, and the fourth flag is true only on the
        // final, plan-by-rodzaj entry. Other report keys defined in REWPermision, such as the
        // zamowienia reports, are not listed here.
        addPermisionAction(getResourceLoader().getText("rodzajReportItem.action.name"), REWPermision.PERMISION_ACTION_REPORT_RODZAJ, true, false);
        addPermisionAction(getResourceLoader().getText("sumaWydatkiReportItem.action.name"), REWPermision.PERMISION_ACTION_REPORT_SUMA_WYDATKI, true, false);
        addPermisionAction(getResourceLoader().getText("rodzajWydatkiReportItem.action.name"), REWPermision.PERMISION_ACTION_REPORT_RODZAJ_WYDATKI, true, false);
        addPermisionAction(getResourceLoader().getText("cpvWydatkiReportItem.action.name"), REWPermision.PERMISION_ACTION_REPORT_CPV_WYDATKI, true, false);
        addPermisionAction(getResourceLoader().getText("dostawyWydatkiReportItem.action.name"), REWPermision.PERMISION_ACTION_REPORT_DOSTAWY_WYDATKI, true, false);
        addPermisionAction(getResourceLoader().getText("uslugiWydatkiReportItem.action.name"), REWPermision.PERMISION_ACTION_REPORT_USLUGI_WYDATKI, true, false);
        addPermisionAction(getResourceLoader().getText("robotyBudowlaneWydatkiReportItem.action.name"), REWPermision.PERMISION_ACTION_REPORT_ROBOTY_BUDOWLANE_WYDATKI, true, false);
        addPermisionAction(getResourceLoader().getText("planWedlugRodzajowReportItem.action.name"), REWPermision.PERMISION_ACTION_REPORT_PLAN_WEDLUG_RODZAJOW, true, true);
    }

    public String getMenuTitle() {
        return getResourceLoader().getText("reportMenu.action.name");
    }
}
