/*
 * Menu item action that opens the short period report dialog through showDialogForAll, guarded by
 * the period short report permission.
 */
package pl.norlato.application.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.shortReport.ReportPeriodShortDialog;

public class ReportPeriodShortMenuItemAction extends AbstractReportMenuItemAction {

	public ReportPeriodShortMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportPeriodShortItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {

			//Permisja
				if(! checkPermision("action.report.period.short") ) return;	
			//Permisja
				
				ReportPeriodShortDialog.createInstance(null,this.getAppMain()).showDialogForAll();
				

			} catch (Exception e1) {
				
				// A failure is logged to standard error and shown through the app main object, so
				// the event handler itself does not throw.
				e1.printStackTrace();
				getAppMain().showException(null,e1);
			}		
			
	}

}
