/*
 * Shows a read-only summary of one room as a stack of task panes for information, standard fields,
 * parameters, images, modification data and description. A selection arrives through
 * setSelectedObject as either a room or a room tree-table node. setRoom reloads that room by its
 * id from the room DAO, and updateComponent passes the result to every pane except the information
 * pane. setSaveKey gives each pane its own key under a common prefix.
 */
package pl.norlato.application.gui.room.room;

import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.room.IRoom;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.AbstractObjectImagesTaskPane;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.ParameterTaskPane;
import pl.norlato.application.gui.preview.StandardTaskPane;
import pl.norlato.application.model.room.RoomTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRoomDAO;

public class RoomPreviewPanel extends TaskPreviewPanel {

	/**
	 * Field initializers run after the superclass constructor, so getParentComponent and
	 * getAppMain already return the constructor's arguments here.
	 */
	private InformationTaskPane informationTaskPane = new InformationTaskPane(getParentComponent(), getAppMain());

	private StandardTaskPane standardTaskPane = new StandardTaskPane(getParentComponent(), getAppMain());

	private ParameterTaskPane parameterTaskPane = new ParameterTaskPane(getParentComponent(), getAppMain(), "room");

	private AbstractObjectImagesTaskPane imageTaskPane = new AbstractObjectImagesTaskPane(getParentComponent(), getAppMain());

	private ModifyTaskPane modifyTaskPane = new ModifyTaskPane(getParentComponent(), getAppMain());

	private DescriptionTaskPane descriptionTaskPane = new DescriptionTaskPane(getParentComponent(), getAppMain());

	private IRoom room;

	public RoomPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		informationTaskPane.setInformation(getResourceLoader().getText("roomPreview.panel.informationPanel.text"));

		// Only the standard, parameter and modify panes join this group; the information, image
		// and description panes stay outside it.
		MaxWidthGroup maxWidthGroup = new MaxWidthGroup();

		standardTaskPane.setMaxWidthGroup(maxWidthGroup);
		parameterTaskPane.setMaxWidthGroup(maxWidthGroup);
		modifyTaskPane.setMaxWidthGroup(maxWidthGroup);

		// Panes are added to the container in this order.
		getTaskPaneContainer().add(informationTaskPane);
		getTaskPaneContainer().add(standardTaskPane);
		getTaskPaneContainer().add(parameterTaskPane);
		getTaskPaneContainer().add(imageTaskPane);
		getTaskPaneContainer().add(modifyTaskPane);
		getTaskPaneContainer().add(descriptionTaskPane);
	}

	/**
	 * Each pane gets the prefix plus its own suffix, so a prefix "rooms" yields
	 * "rooms/information", "rooms/standard" and so on, and the six keys never collide.
	 */
	public void setSaveKey(String saveKey) {
		informationTaskPane.setSaveKey(saveKey + "/information");
		standardTaskPane.setSaveKey(saveKey + "/standard");
		parameterTaskPane.setSaveKey(saveKey + "/parameter");
		imageTaskPane.setSaveKey(saveKey + "/image");
		modifyTaskPane.setSaveKey(saveKey + "/modify");
		descriptionTaskPane.setSaveKey(saveKey + "/description");
	}

	public IRoom getRoom() {
		return room;
	}

	public void setRoom(IRoom room) {
		// The passed room is stored first, so if the reload below throws, the panes still get the
		// caller's instance. A null room skips the reload and clears the panes.
		this.room = room;
		if (room != null) {
			try {
				// Reloading by id makes the panes show the object the DAO returns for that id, not
				// the selection's own instance.
				this.room = ((IRoomDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).getRoomByID(room.getId());
			} catch (Exception exception) {
				// A failed reload is shown to the user but not rethrown, and the panes are still
				// refreshed afterwards.
				exception.printStackTrace();
				getAppMain().showException(getParentComponent(), exception);
			}
		}

		updateComponent();
	}

	public void updateComponent() {
		// The information pane is left alone because its text was set once in the constructor.
		standardTaskPane.setSelectedObject(room);
		parameterTaskPane.setSelectedObject(room);
		imageTaskPane.setSelectedObject(room);
		modifyTaskPane.setSelectedObject(room);
		descriptionTaskPane.setSelectedObject(room);
	}

	public void setSelectedObject(Object selectedObject) {
		// Any other type, including null, is ignored, and the room already shown stays.
		if (selectedObject instanceof IRoom) {
			setRoom((IRoom) selectedObject);
		} else if (selectedObject instanceof RoomTreeTableNode) {
			setRoom(((RoomTreeTableNode) selectedObject).getRoom());
		}
	}
}
