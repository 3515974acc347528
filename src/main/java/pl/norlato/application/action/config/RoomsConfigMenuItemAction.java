/*
 * Opens the room tree table in configuration mode as a new panel in the central application area.
 * The config room permission key must pass first.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.room.RoomTreeTablePanel;
import pl.norlato.application.model.room.RoomTreeTableModel;

public class RoomsConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public RoomsConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("roomsConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.room")) return;
			RoomTreeTablePanel roomTreeTablePanel = new RoomTreeTablePanel(getAppMain().getFrame(), getAppMain());
			// The panel is put into configuration mode before it is added to the central panel.
			roomTreeTablePanel.initDataType(RoomTreeTableModel.TYPE_CONFIG);
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(roomTreeTablePanel);
		}catch(Exception e1){
			// Errors are only shown to the user here, with no printed trace.
			getAppMain().showException(null, e1);
		}
	}
}
