/*
 * Shows a read-only summary of a room group in four task panes: information, standard fields,
 * modification data and description. setSelectedObject accepts either a group or a group
 * tree-table node. setRoomGroup reloads the group by id through the room DAO, and updateComponent
 * passes the result to every pane except the information pane. The standard and modify panes share
 * one MaxWidthGroup, and setSaveKey gives each pane its own key under a common prefix.
 */
package pl.norlato.application.gui.room.roomGroup;

import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.StandardTaskPane;
import pl.norlato.application.model.room.RoomGroupTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRoomDAO;

public class RoomGroupPreviewPanel extends TaskPreviewPanel {

	private InformationTaskPane informationTaskPane = new InformationTaskPane(getParentComponent(), getAppMain());

	private StandardTaskPane standardTaskPane = new StandardTaskPane(getParentComponent(), getAppMain(), false);

	private ModifyTaskPane modifyTaskPane = new ModifyTaskPane(getParentComponent(), getAppMain());

	private DescriptionTaskPane descriptionTaskPane = new DescriptionTaskPane(getParentComponent(), getAppMain());

	private IRoomGroup roomGroup;

	public RoomGroupPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		informationTaskPane.setInformation(getResourceLoader().getText("roomGroupPreview.panel.informationPanel.text"));

		MaxWidthGroup maxWidthGroup = new MaxWidthGroup();

		standardTaskPane.setMaxWidthGroup(maxWidthGroup);
		modifyTaskPane.setMaxWidthGroup(maxWidthGroup);

		getTaskPaneContainer().add(informationTaskPane);
		getTaskPaneContainer().add(standardTaskPane);
		getTaskPaneContainer().add(modifyTaskPane);
		getTaskPaneContainer().add(descriptionTaskPane);
	}

	/**
	 * A prefix "groups" yields "groups/information", "groups/standard", "groups/modify" and
	 * "groups/description".
	 */
	public void setSaveKey(String saveKey) {
		informationTaskPane.setSaveKey(saveKey + "/information");
		standardTaskPane.setSaveKey(saveKey + "/standard");
		modifyTaskPane.setSaveKey(saveKey + "/modify");
		descriptionTaskPane.setSaveKey(saveKey + "/description");
	}

	public void setRoomGroup(IRoomGroup roomGroup) {
		// The passed group is stored first, so a failed reload still leaves the caller's instance
		// to show. A null group skips the reload and clears the panes.
		this.roomGroup = roomGroup;
		if (roomGroup != null) {
			try {
				this.roomGroup = ((IRoomDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).getRoomGroupByID(roomGroup.getId());
			} catch (Exception exception) {
				// A failed reload is shown to the user but not rethrown, and the panes are still
				// refreshed.
				exception.printStackTrace();
				getAppMain().showException(getParentComponent(), exception);
			}
		}

		updateComponent();
	}

	public void updateComponent() {
		// The information pane is not refreshed because its text is fixed in the constructor.
		standardTaskPane.setSelectedObject(roomGroup);
		modifyTaskPane.setSelectedObject(roomGroup);
		descriptionTaskPane.setSelectedObject(roomGroup);
	}

	public void setSelectedObject(Object selectedObject) {
		// Any other type, including null, is ignored, and the group already shown stays.
		if (selectedObject instanceof IRoomGroup) {
			setRoomGroup((IRoomGroup) selectedObject);
		} else if (selectedObject instanceof RoomGroupTreeTableNode) {
			setRoomGroup(((RoomGroupTreeTableNode) selectedObject).getRoomGroup());
		}
	}
}
