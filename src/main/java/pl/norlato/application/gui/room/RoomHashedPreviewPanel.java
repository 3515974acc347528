/*
 * Preview area that shows one of three preview panels, chosen by the class of the selected room
 * tree node: root, group or single room. When nothing is selected it shows a blank information
 * panel with localized text. setSaveKey passes a separate derived key to each sub-panel.
 */
package pl.norlato.application.gui.room;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CenterInformationPanel;
import pl.norlato.application.gui.base.HashedPreviewPanel;
import pl.norlato.application.gui.room.room.RoomPreviewPanel;
import pl.norlato.application.gui.room.roomGroup.RoomGroupPreviewPanel;
import pl.norlato.application.gui.room.roomRoot.RoomRootPreviewPanel;
import pl.norlato.application.model.room.RoomGroupTreeTableNode;
import pl.norlato.application.model.room.RoomRootTreeTableNode;
import pl.norlato.application.model.room.RoomTreeTableNode;

public class RoomHashedPreviewPanel extends HashedPreviewPanel {
	private CenterInformationPanel blankPanel;

	private RoomRootPreviewPanel roomRootPreviewPanel;

	private RoomGroupPreviewPanel roomGroupPreviewPanel;

	private RoomPreviewPanel roomPreviewPanel;

	public RoomHashedPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, null);

		// Each sub-panel is built before it is registered, because registerPreviewPanel stores the
		// instance it receives.
		blankPanel = new CenterInformationPanel(getResourceLoader().getText("roomPreview.panel.blank.text"));
		
		roomRootPreviewPanel = new RoomRootPreviewPanel(getParentComponent(), getAppMain());
		roomGroupPreviewPanel = new RoomGroupPreviewPanel(getParentComponent(), getAppMain());
		roomPreviewPanel = new RoomPreviewPanel(getParentComponent(), getAppMain());

		setEmptySelectionPanel(blankPanel);

		registerPreviewPanel(RoomRootTreeTableNode.class, roomRootPreviewPanel);
		registerPreviewPanel(RoomGroupTreeTableNode.class, roomGroupPreviewPanel);
		registerPreviewPanel(RoomTreeTableNode.class, roomPreviewPanel);
	}

	// TODO: Może można by to dodać do konstruktora ?
	public void setSaveKey(String saveKey) {
		// Each sub-panel gets its own key suffix so their stored settings stay apart, for example
		// "rooms" becomes "rooms/previewRoot", "rooms/previewGroup" and "rooms/preview".
		roomRootPreviewPanel.setSaveKey(saveKey + "/previewRoot");
		roomGroupPreviewPanel.setSaveKey(saveKey + "/previewGroup");
		roomPreviewPanel.setSaveKey(saveKey + "/preview");
	}

}
