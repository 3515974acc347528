/*
 * Menu item action that opens the short period report dialog in its all-location mode. It first
 * checks a permission and reports any exception through the application.
 */
package pl.norlato.application.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.shortReport.ReportPeriodShortDialog;

public class ReportPeriodShortLocationMenuItemAction extends AbstractReportMenuItemAction {

	public ReportPeriodShortLocationMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportPeriodShortLocationItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {

			//Permisja
				if(! checkPermision("action.report.period.short") ) return;	
			//Permisja
				
				ReportPeriodShortDialog.createInstance(null,this.getAppMain()).showDialogForAllLocation();
				

			} catch (Exception e1) {
				
				// The stack trace goes to standard error, and the same exception is then passed to
				// the application's exception display.
				e1.printStackTrace();
				
				getAppMain().showException(null,e1);
			}		
			
	}

}
