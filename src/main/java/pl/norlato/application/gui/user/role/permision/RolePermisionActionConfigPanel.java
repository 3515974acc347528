/*
 * Builds the permission list for the configuration menu. It covers customers, articles, services,
 * users, company, tax, messaging, auto-completion, scanning and fiscal settings, plus entries tied
 * to optional features. Each optional entry is added only when its check (school, rater, price
 * list, work schedule, FTP auto-backup, collector) is true at construction time. The constructor
 * calls the no-argument addPermisionAction once, and that method adds each entry through the
 * inherited four-argument overload.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;
import pl.norlato.dao.location.LocationManager;

public class RolePermisionActionConfigPanel extends BaseRolePermisionActionMenuPanel
{
    public RolePermisionActionConfigPanel(Component parentComponent,AppMain appMain) throws Exception
    {
        super(parentComponent,appMain);
        // This no-argument overload is separate from the inherited four-argument
        // addPermisionAction. Being protected, a subclass override would run from this
        // constructor.
        addPermisionAction();
    }

    protected void addPermisionAction()
    {
        addPermisionAction(getResourceLoader().getText("customersConfigItem.action.name"),"action.config.customer",true,false);
        if(Module.isSchoolModule())
            addPermisionAction(getResourceLoader().getText("instructorConfigItem.action.name"),"action.config.instructor",true,false);
        if(Module.isRaterable())
            addPermisionAction(getResourceLoader().getText("raterConfigItem.action.name"),"action.config.rater",true,false);
        addPermisionAction(getResourceLoader().getText("articlesConfigItem.action.name"),"action.config.article",true,false);
        addPermisionAction(getResourceLoader().getText("servicesConfigItem.action.name"),"action.config.service",true,false);
        if(Module.isPriceList())
            addPermisionAction(getResourceLoader().getText("priceListConfigItem.action.name"),"action.config.priceList",true,false);
        // Unlike every other entry here, the users entry passes false as the third argument.
        addPermisionAction(getResourceLoader().getText("usersConfigItem.action.name"),"action.config.user",false,false);
        if(Module.isWorkScheduleModule())
            addPermisionAction(getResourceLoader().getText("workScheduleCalendarPreviewItem.action.name"),"action.config.previewWorkSchedule",true,false);
        addPermisionAction(getResourceLoader().getText("companyInfoConfigItem.action.name"),"action.config.companyInfo",true,false);
        addPermisionAction(getResourceLoader().getText("taxConfigItem.action.name"),"action.config.tax",true,false);
        addPermisionAction(getResourceLoader().getText("smtpConfigItem.action.name"),"action.config.smtp",true,false);
        addPermisionAction(getResourceLoader().getText("smsConfigItem.action.name"),"action.config.sms",true,false);
        // Unlike the other checks, this one asks the LocationManager for this AppMain instead of a
        // static Module flag.
        if(LocationManager.sharedInstance(getAppMain()).isAutoBackupFtp())
            addPermisionAction(getResourceLoader().getText("ftpConfigItem.action.name"),"action.config.ftp",true,false);
        addPermisionAction(getResourceLoader().getText("autoCompletionConfigItem.action.name"),"action.config.autoCompletion",true,false);
        addPermisionAction(getResourceLoader().getText("twainConfigItem.action.name"),"action.config.twain",true,false);

        addPermisionAction(getResourceLoader().getText("idScanConfigItem.action.name"),"action.config.idScan",true,false);
        addPermisionAction(getResourceLoader().getText("fiscalConfigItem.action.name"),"action.config.fiscal",true,false);


        if(Module.isCollectorEnable())
        {
            // Only the collector entry passes true as the fourth argument, so when collectors are
            // disabled no entry does.
            addPermisionAction(getResourceLoader().getText("collectorConfigItem.action.name"),"action.config.collector",true,true);
        }
    }

    public String getMenuTitle()
    {
        return getResourceLoader().getText("configMenu.action.name");
    }
}
