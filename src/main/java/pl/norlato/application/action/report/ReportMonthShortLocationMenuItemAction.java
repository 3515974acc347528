/*
 * Menu item action that opens the short month report dialog in its all-location mode. A permission
 * check comes first, and errors are reported instead of being thrown out of the event handler.
 */
package pl.norlato.application.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.shortReport.ReportMonthShortDialog;

public class ReportMonthShortLocationMenuItemAction extends AbstractReportMenuItemAction {

	public ReportMonthShortLocationMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportMonthShortLocationItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			//Permisja
				if(! checkPermision("action.report.month.short") ) return;	
			//Permisja
				
				ReportMonthShortDialog.createInstance(null,this.getAppMain()).showDialogForAllLocation();

			} catch (Exception e1) {
				// Errors are printed to standard error and then passed to the application's
				// exception display.
				e1.printStackTrace();
				getAppMain().showException(null,e1);
			}		
			
	}

}
