/*
 * Displays a selected user as a stack of task panes: a fixed information text followed by
 * standard, person, image, modify and description panes. setSelectedObject accepts an IUser or a
 * UserTreeTableNode, unwrapping the node to its user. It ignores any other object, so the last
 * user stays shown. setUser stores the user and pushes it to every pane except the information
 * pane.
 */
package pl.norlato.application.gui.user.user;

import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.AbstractObjectImagesTaskPane;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.PersonTaskPane;
import pl.norlato.application.gui.preview.StandardTaskPane;
import pl.norlato.application.model.user.UserTreeTableNode;

public class UserPreviewPanel extends TaskPreviewPanel {

	public UserPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		informationTaskPane.setInformation(getResourceLoader().getText("userPreview.panel.informationPanel.text"));

		// The standard, person and modify panes share one MaxWidthGroup; the image and description
		// panes are not added to it.
		MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
		standardTaskPane.setMaxWidthGroup(maxWidthGroup);
		personTaskPane.setMaxWidthGroup(maxWidthGroup);
		modifyTaskPane.setMaxWidthGroup(maxWidthGroup);

		getTaskPaneContainer().add(informationTaskPane);
		getTaskPaneContainer().add(standardTaskPane);
		getTaskPaneContainer().add(personTaskPane);
		getTaskPaneContainer().add(imageTaskPane);
		getTaskPaneContainer().add(modifyTaskPane);
		getTaskPaneContainer().add(descriptionTaskPane);
	}

	/**
	 * Each pane gets its own key under the given prefix: for example, "users" becomes
	 * "users/information", "users/standard", "users/image" and so on.
	 */
	public void setSaveKey(String saveKey) {
		informationTaskPane.setSaveKey(saveKey + "/information");
		standardTaskPane.setSaveKey(saveKey + "/standard");
		personTaskPane.setSaveKey(saveKey + "/person");
		imageTaskPane.setSaveKey(saveKey + "/image");
		modifyTaskPane.setSaveKey(saveKey + "/modify");
		descriptionTaskPane.setSaveKey(saveKey + "/description");
	}

	public IUser getUser() {
		return user;
	}

	public void setUser(IUser user) {
		this.user = user;

		updateComponent();
	}

	/**
	 * The information pane is skipped because its text is set once in the constructor; a null user
	 * is passed on to each pane as is.
	 */
	public void updateComponent() {
		standardTaskPane.setSelectedObject(user);
		personTaskPane.setSelectedObject(user);
		imageTaskPane.setSelectedObject(user);
		modifyTaskPane.setSelectedObject(user);
		descriptionTaskPane.setSelectedObject(user);
	}

	public void setSelectedObject(Object object) {
		if (object instanceof IUser) {
			setUser((IUser) object);
		} else if (object instanceof UserTreeTableNode) {
			setUser(((UserTreeTableNode) object).getUser());
		}
	}

	private InformationTaskPane informationTaskPane = new InformationTaskPane(getParentComponent(), getAppMain());

	private StandardTaskPane standardTaskPane = new StandardTaskPane(getParentComponent(), getAppMain());

	private PersonTaskPane personTaskPane = new PersonTaskPane(getParentComponent(), getAppMain());

	private AbstractObjectImagesTaskPane imageTaskPane = new AbstractObjectImagesTaskPane(getParentComponent(),
			getAppMain());

	private ModifyTaskPane modifyTaskPane = new ModifyTaskPane(getParentComponent(), getAppMain());

	private DescriptionTaskPane descriptionTaskPane = new DescriptionTaskPane(getParentComponent(), getAppMain());

	private IUser user;
}
