/*
 * Menu item action that shows the cash report through the static CashContext.cashGUI object. It
 * passes the frame and app main object after the cash report permission check.
 */
package pl.norlato.application.action.report.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.cash.CashContext;

public class ReportCashMenuItemAction extends AbstractReportMenuItemAction {
	
	public ReportCashMenuItemAction(final AppMenuBar menuBar)throws Exception{
		super("reportCashItem.action", menuBar);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {				
			
			//Permisja
			if(! checkPermision("action.report.cashReport") ) return;	
			//Permisja	
			
			CashContext.cashGUI.showCashReport(getAppMain().getFrame(),getAppMain());
			
		} catch (Exception e1) {
			
			// The exception is logged to standard error and then shown through the application.
			e1.printStackTrace();				
			
			getAppMain().showException(null,e1);
			
		}	
		
	}
}
