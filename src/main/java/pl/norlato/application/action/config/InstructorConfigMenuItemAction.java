/*
 * Opens the instructor tree table in configuration mode as a new panel in the application's
 * central area. The config instructor permission key must be accepted first.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.instructor.InstructorTreeTablePanel;
import pl.norlato.application.model.instructor.InstructorTreeTableModel;

public class InstructorConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public InstructorConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("instructorConfigItem.action", menuBar);
	}
	
	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.instructor")) return;
			InstructorTreeTablePanel instructorTreeTablePanel = new InstructorTreeTablePanel(getAppMain().getFrame(), getAppMain());
			// The data type is set before adding, so the panel is already in configuration mode
			// when it joins the central area.
			instructorTreeTablePanel.initDataType(InstructorTreeTableModel.TYPE_CONFIG);
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(instructorTreeTablePanel);
		}catch(Exception e1){
			// Exceptions from building, configuring or adding the panel are shown to the user
			// without a printed trace.
			getAppMain().showException(null, e1);
		}
	}

}
