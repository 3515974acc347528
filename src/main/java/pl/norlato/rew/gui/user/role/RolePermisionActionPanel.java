/*
 * Acts as the parent page of the role permission subtree. It shows an information box whose text
 * reflects the current mode and keeps a reference to the role being handled. Each init method sets
 * the mode text, stores the role, then hands off to the PENPanel init for that mode.
 */
package pl.norlato.rew.gui.user.role;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;

public class RolePermisionActionPanel extends PENPanel {

    private InformationPanel informationPanel = new InformationPanel();
    private IRole role;

    public RolePermisionActionPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // The border title comes from the resource loader, like the mode texts set later.
        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("rolePermisionAction.panel.informationPanel.title")));

        // These constraint settings apply to both components added below.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        // The empty label is a filler with the larger weights, so it, rather than the information
        // box, takes up any spare space.
        addComponent(new JLabel(), 2, 0, 1.0, 1.0);
    }

    /**
     * The text and role are set before the superclass init, so the panel's state is in place when
     * the superclass handles the new mode.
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

    /**
     * updateComponent is empty in this class, so here setRole only stores the reference.
     */
    public void setRole(IRole role) {
        this.role = role;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void updateComponent() {
    }

}
