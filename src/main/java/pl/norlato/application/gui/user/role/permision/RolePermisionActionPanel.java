/*
 * Swing panel that shows a mode-specific information text above an empty filler and holds the
 * IRole being worked on. Each init method sets the text from its own resource key, stores the role
 * through setRole, and then passes the role to the PENPanel method of the same name.
 */
package pl.norlato.application.gui.user.role.permision;

import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;

public class RolePermisionActionPanel extends PENPanel {

	private InformationPanel informationPanel;

	private IRole role;
	
	public RolePermisionActionPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// Inicjalizacja paneli
		informationPanel = new InformationPanel();
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("rolePermisionAction.panel.informationPanel.title")));

		// Dodawanie paneli do widoku
		getConstraints().fill = GridBagConstraints.BOTH;
		// Fill and a 5-pixel top inset are set before the addComponent calls below, so both
		// components are added with them in effect.
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		// An empty JLabel acts as filler; unlike the information panel, it gets 1.0 as its last
		// weight argument.
		addComponent(new JLabel(), 2, 0, 1.0, 1.0);
	}

	/**
	 * setRole runs before the superclass call, so the role is already stored when PENPanel's
	 * initForNew runs.
	 */
	public void initForNew(IRole role) {
		informationPanel.setText(getResourceLoader().getText("rolePermisionAction.panel.informationPanel.new.text"));
		setRole(role);
		super.initForNew(role);
	}

	public void initForEdit(IRole role) {
		informationPanel.setText(getResourceLoader().getText("rolePermisionAction.panel.informationPanel.edit.text"));
		setRole(role);
		super.initForEdit(role);
	}

	public void initForPreview(IRole role) {
		informationPanel.setText(getResourceLoader().getText("rolePermisionAction.panel.informationPanel.preview.text"));
		setRole(role);
		super.initForPreview(role);
	}

	public IRole getRole() {
		return role;
	}

	public void setRole(IRole role) {
		this.role = role;
		updateComponent();
	}

	/**
	 * Empty hook that setRole calls after every role change; a subclass can override it to refresh
	 * from the new role.
	 */
	public void updateComponent() {}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

}
