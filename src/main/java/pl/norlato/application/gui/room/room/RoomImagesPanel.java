/*
 * Room-specific image panel that passes its parent and application straight to the shared
 * abstract-object images panel.
 */
package pl.norlato.application.gui.room.room;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.AbstractObjectImagesPanel;

public class RoomImagesPanel extends AbstractObjectImagesPanel {
    
    public RoomImagesPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
    }   
}
