/*
 * Menu item action that opens the short day report dialog through its showDialogForAll mode, once
 * the selected-day short report permission passes.
 */
package pl.norlato.application.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.shortReport.ReportDayShortDialog;

public class ReportDayShortMenuItemAction extends AbstractReportMenuItemAction {

	public ReportDayShortMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportDayShortItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

		//Permisja
			if(! checkPermision("action.report.selectedDay.short") ) return;	
		//Permisja
			
			ReportDayShortDialog.createInstance(null,this.getAppMain()).showDialogForAll();

		} catch (Exception e1) {
			
			// Exceptions from the check or the dialog end up here and are both logged to standard
			// error and shown through the app main object.
			e1.printStackTrace();	
			getAppMain().showException(null,e1);
		}		
		
	
	}

}
