/*
 * Opens a work schedule calendar panel in the main panel area from a menu item, once the
 * "action.config.previewWorkSchedule" permission check passes.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.workSchedule.WorkScheduleCalendarPanel;
import pl.norlato.application.login.action.AbstractBaseMenuItemAction;

/**
 * Extends the base menu action rather than AbstractConfigMenuItemAction, unlike the config actions
 * in the document package.
 */
public class WorkScheduleCalendarPreviewMenuItemAction extends AbstractBaseMenuItemAction {

    public WorkScheduleCalendarPreviewMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("workScheduleCalendarPreviewItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.previewWorkSchedule"))
                return;
            WorkScheduleCalendarPanel workScheduleCalendarPanel = new WorkScheduleCalendarPanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(workScheduleCalendarPanel);

        } catch (Exception ex) {
            getAppMain().showException(null, ex);
        }
    }
}
