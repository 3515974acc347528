/*
 * Combines four user sub-panels under one key tree and keeps the user they edit. Each initFor*
 * call runs the base init, passes the same user to every sub-panel and records it last through
 * setUser, which disables the role panel for an admin user. Find mode rebuilds the tree with only
 * the standard and person nodes.
 */
package pl.norlato.application.gui.user.user;

import java.awt.Component;

import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.user.UserContext;

public class UserPanel extends ListPanel {

	/**
	 * Delegates to the producer held in UserContext, so the panel returned may be a subclass
	 * supplied there.
	 */
	public static UserPanel createInstance(Component parentComponent, AppMain appMain) throws Exception {
		return UserContext.userPanelProducer.createUserPanel(parentComponent, appMain);
	}

	/**
	 * Field initializers run after super returns and before this body, so the four sub-panels
	 * already exist when their nodes are added.
	 */
	public UserPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, null);
		addKeyNode(new KeyNode(getResourceLoader().getText("userStd.panel.keyNode.title"), userStdPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("userRole.panel.keyNode.title"), userRolePanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("userPerson.panel.keyNode.title"), userPersonPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("userImage1.panel.keyNode.title"), userImagesPanel));
	}

	public UserStdPanel getUserStdPanel() {
		return userStdPanel;
	}

	public UserRolePanel getUserRolePanel() {
		return userRolePanel;
	}

	public UserPersonPanel getUserPersonPanel() {
		return userPersonPanel;
	}

	public UserImagesPanel getUserImagesPanel() {
		return userImagesPanel;
	}

	public IUser getUser() {
		return user;
	}

	/**
	 * A null user or a non-admin user leaves the role panel's enabled state as it was.
	 */
	public void setUser(IUser user) {
		this.user = user;

		if (user != null && user.isAdmin()) {
			userRolePanel.setEnabled(false);
		}
	}

	protected void initForPreview(Object object) {
		super.initForPreview(object);
		userStdPanel.initForPreview((IUser) object);
		userRolePanel.initForPreview((IUser) object);
		userPersonPanel.initForPreview((IUser) object);
		userImagesPanel.initForPreview((IUser) object);

		setUser((IUser) object);
	}

	protected void initForEdit(Object object) {
		super.initForEdit(object);
		userStdPanel.initForEdit((IUser) object);
		userRolePanel.initForEdit((IUser) object);
		userPersonPanel.initForEdit((IUser) object);
		userImagesPanel.initForEdit((IUser) object);

		setUser((IUser) object);
	}

	protected void initForNew(Object object) {
		super.initForNew(object);
		userStdPanel.initForNew((IUser) object);
		userRolePanel.initForNew((IUser) object);
		userPersonPanel.initForNew((IUser) object);
		userImagesPanel.initForNew((IUser) object);

		setUser((IUser) object);
	}

	public void initForFind(Object object) {
		super.initForFind(object);

		userStdPanel.initForFind((IUser) object);
		userRolePanel.initForFind((IUser) object);
		userPersonPanel.initForFind((IUser) object);
		userImagesPanel.initForFind((IUser) object);

		// A new model discards the four nodes added by the constructor, so the role and image
		// panels cannot be reached while searching.
		keyTreeModel = new KeyTreeModel();
		keyTree.setModel(keyTreeModel);
		addKeyNode(new KeyNode(getResourceLoader().getText("userStd.panel.keyNode.title"), userStdPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("userPerson.panel.keyNode.title"), userPersonPanel));

		setUser((IUser) object);

		// Clearing first makes the first row the only selected one.
		keyTree.clearSelection();
		keyTree.setSelectionRow(0);
	}

	private UserStdPanel userStdPanel = new UserStdPanel(getParentComponent(), getAppMain());

	private UserRolePanel userRolePanel = new UserRolePanel(getParentComponent(), getAppMain());

	private UserPersonPanel userPersonPanel = new UserPersonPanel(getParentComponent(), getAppMain());

	private UserImagesPanel userImagesPanel = new UserImagesPanel(getParentComponent(), getAppMain());

	private IUser user;
}
