/*
 * Reuses the room group preview panel as it is for the root group, with a constructor that only
 * passes its arguments through.
 */
package pl.norlato.application.gui.room.roomRoot;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.room.roomGroup.RoomGroupPreviewPanel;

public class RoomRootPreviewPanel extends RoomGroupPreviewPanel {

    public RoomRootPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

    }


}
