/*
 * Menu action that checks the "action.report.zamowienieWydatki" permission and then builds a new
 * ZamowienieWydatkiReportTablePanel and adds it to the application's central panel.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.ZamowienieWydatkiReportTablePanel;

public class ZamowienieWydatkiReportMenuItemAction extends AbstractBaseMenuItemAction{

	public ZamowienieWydatkiReportMenuItemAction(AppMenuBar menuBar) throws Exception{
		super("zamowienieWydatkiReportItem.action",menuBar);
	}

	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e){
		try{
			// When the permission check fails the handler returns at once, and nothing is created.
			if (!checkPermision("action.report.zamowienieWydatki")) return;
			ZamowienieWydatkiReportTablePanel zamowienieWydatkiReportTablePanel = new ZamowienieWydatkiReportTablePanel(getAppMain().getFrame(),getAppMain());
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(zamowienieWydatkiReportTablePanel);
		}catch(Exception e1) {
			// Construction or panel-adding failures are printed and then reported through the main
			// application with a null parent.
			e1.printStackTrace();
			getAppMenuBar().getAppMain().showException(null,e1);
		}
	}

}
