/*
 * Menu item action that opens the short day report dialog in its all-location mode. It checks a
 * permission first and reports any failure to the user rather than throwing out of the event
 * handler.
 */
package pl.norlato.application.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.shortReport.ReportDayShortDialog;

public class ReportDayShortLocationMenuItemAction extends AbstractReportMenuItemAction {

	public ReportDayShortLocationMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportDayShortLocationItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	
		try {

			//Permisja
				if(! checkPermision("action.report.selectedDay.short") ) return;	
			//Permisja
				
				ReportDayShortDialog.createInstance(null,this.getAppMain()).showDialogForAllLocation();

			} catch (Exception e1) {
				// A failure is printed to standard error and also handed to the application's
				// exception display.
				e1.printStackTrace();
				getAppMain().showException(null,e1);
			}		
		
	
	}

}
