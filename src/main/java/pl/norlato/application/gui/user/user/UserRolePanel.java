/*
 * Lets the user's role be picked with a RoleChooser shown below an information text. Each initFor*
 * sets a mode-specific text, binds the user and then runs the base init. A choice made in the
 * chooser is written straight into the bound user and reported as a value change.
 */
package pl.norlato.application.gui.user.user;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.user.comp.RoleChooser;

public class UserRolePanel extends PENFPanel {

	public UserRolePanel(Component parentComponent, AppMain appMain) throws Exception {

		super(parentComponent, appMain);

		roleChooser = new RoleChooser(getParentComponent(), getAppMain());

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"userRole.panel.informationPanel.title")));
		roleChooser.setBorder(createTitledBorder(getResourceLoader()
				.getText("userRole.panel.roleChooserPanel.title")));

		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);

		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(roleChooser, 1, 0, 1.0, 0.0);
		// The empty label is the only component added with a second weight of 1.0, acting as
		// filler beneath the two titled panels.
		addComponent(new JLabel(), 2, 0, 1.0, 1.0);
	}

	public void initForNew(IUser object) {
		informationPanel.setText(getResourceLoader().getText("userRole.panel.informationPanel.new.text"));
		setUser(object);

		super.initForNew(object);
	}

	public void initForEdit(IUser object) {
		informationPanel.setText(getResourceLoader().getText("userRole.panel.informationPanel.edit.text"));
		setUser(object);

		super.initForEdit(object);
	}

	public void initForPreview(IUser object) {
		informationPanel.setText(getResourceLoader().getText("userRole.panel.informationPanel.preview.text"));
		setUser(object);

		super.initForPreview(object);
	}

	public void initForFind(IUser object) {
		informationPanel.setText(getResourceLoader().getText("userRole.panel.informationPanel.find.text"));
		setUser(object);

		super.initForFind(object);
	}

	public IUser getUser() {
		return user;
	}

	public void setUser(IUser user) {
		this.user = user;

		updateComponent();
	}

	/**
	 * Swing does not pass setEnabled on to child components, so the chooser is switched
	 * explicitly; UserPanel uses this to lock the role of an admin user.
	 */
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		roleChooser.setEnabled(isEnabled);
	}

	/**
	 * The listener is detached while the role is copied from the user, so any event raised by
	 * setRole is not taken as an edit. Removing it first also keeps it from being registered
	 * twice. The user must not be null here, since its role is read.
	 */
	public void updateComponent() {
		roleChooser.removeValueObjectListener(parentUserGroupDelegate);
		roleChooser.setRole(user.getRole());
		roleChooser.addValueObjectListener(parentUserGroupDelegate);
	}

	private class ParentUserGroupDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent event) {
			user.setRole(roleChooser.getSelectedRole());

			fireValueObjectChanged();
		}
	}

	private InformationPanel informationPanel = new InformationPanel();

	private RoleChooser roleChooser;

	private ParentUserGroupDelegate parentUserGroupDelegate = new ParentUserGroupDelegate();

	private IUser user;
}
