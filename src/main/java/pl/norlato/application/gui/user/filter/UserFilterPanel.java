/*
 * Builds the navigation tree of the user filter dialog and spreads one UserAcceptFilter across its
 * pages. Three option panels and a user search panel are each registered as a KeyNode. initForEdit
 * receives the filter, makes sure it holds a user object, and then gives the same filter instance
 * to every page. Because the pages share that instance, a change made on any one page is visible
 * in the filter read back through getUserAcceptFilter.
 */
package pl.norlato.application.gui.user.filter;

import java.awt.Component;

import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.user.user.UserStdPanel;
import pl.norlato.application.model.user.UserAcceptFilter;
import pl.norlato.dao.DAOManager;

public class UserFilterPanel extends ListPanel {
	/**
	 * Field initialisers run after the superclass constructor, so getParentComponent and
	 * getAppMain already return what it stored.
	 */
	private UserActiveFilterPanel      userActiveFilterPanel      = new UserActiveFilterPanel(
																		getParentComponent(),
																		getAppMain());
	private RoleActiveFilterPanel      roleActiveFilterPanel      = new RoleActiveFilterPanel(
																		getParentComponent(),
																		getAppMain());
	private RoleEmptyFilterPanel roleEmptyFilterPanel = new RoleEmptyFilterPanel(
			getParentComponent(), getAppMain());
	private UserStdPanel             userStdPanel     = new UserStdPanel(
			getParentComponent(), getAppMain());
	private UserAcceptFilter           userAcceptFilter;

	public UserFilterPanel(Component parentComponent, AppMain appMain)
			throws Exception {
		// Tree nodes appear in the order they are added here.
		super(parentComponent, appMain, null);
		// Inicjalizacja elementów strukt. drzewa
		addKeyNode(new KeyNode(getResourceLoader().getText(
				"userActiveFilter.panel.keyNode.title"), userActiveFilterPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText(
				"roleActiveFilter.panel.keyNode.title"), roleActiveFilterPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText(
				"roleEmptyFilter.panel.keyNode.title"), roleEmptyFilterPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText(
				"userStd.panel.keyNode.title"), userStdPanel));
	}

	public UserAcceptFilter getUserAcceptFilter() {
		return userAcceptFilter;
	}

	public void setUserAcceptFilter(UserAcceptFilter userAcceptFilter) {
		this.userAcceptFilter = userAcceptFilter;
	}

	@Override
	protected void initForEdit(Object valueObject) {
		super.initForEdit(valueObject);
		// Expects a UserAcceptFilter; any other type throws ClassCastException.
		setUserAcceptFilter((UserAcceptFilter) valueObject);

		IUser user = getUserAcceptFilter().getUser();
		
		// The search page needs a user object to fill, so an empty one is created from the DAO; if
		// creation throws, the trace is printed and null is stored.
		if(user==null)
		{
			try
			{
				user=DAOManager.sharedInstance(getAppMain()).getUserDAO().createUserInstance(null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			getUserAcceptFilter().setUser(user);
		}
		// Each page receives the same filter instance, so they all edit one shared object.
		userActiveFilterPanel.initForEdit(getUserAcceptFilter());
		roleActiveFilterPanel.initForEdit(getUserAcceptFilter());
		roleEmptyFilterPanel.initForEdit(getUserAcceptFilter());
		// The user page edits the user inside the filter in search mode, not as a separate copy.
		userStdPanel.initForFind(getUserAcceptFilter().getUser());
	}
}
