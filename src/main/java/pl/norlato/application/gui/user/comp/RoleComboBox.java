/*
 * Tree-style combo box over a RoleComboBoxModel, drawn with UserListRenderer and with
 * auto-completion enabled. Reading the selection and selecting by id go to the model, while
 * selecting by object goes through the combo's own setSelectedItem.
 */
package pl.norlato.application.gui.user.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import java.util.Collection;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.gui.user.renderers.UserListRenderer;
import pl.norlato.application.model.user.RoleComboBoxModel;

public class RoleComboBox extends JTreeComboBox {

    private RoleComboBoxModel roleComboBoxModel;
    private ResourceLoader resourceLoader;

    public RoleComboBox (ResourceLoader resourceLoader) {
        // Creates its own model; the entries arrive later through initData.
        this (new RoleComboBoxModel (), resourceLoader);
    }

    public RoleComboBox (RoleComboBoxModel roleComboBoxModel, ResourceLoader resourceLoader) {
        super (roleComboBoxModel);
        this.roleComboBoxModel = roleComboBoxModel;
        this.resourceLoader = resourceLoader;
        getTreeComboBoxRenderer ().setListCellRenderer (new UserListRenderer (resourceLoader));
        AutoCompletion.enable (this, true);
    }

    public RoleComboBoxModel getRoleComboBoxModel () {
        return roleComboBoxModel;
    }

    public ResourceLoader getResourceLoader () {
        return resourceLoader;
    }

    public void initData (Collection roleCollection) throws Exception {
        getRoleComboBoxModel ().initData (roleCollection);
    }

    public IRole getSelectedRole () {
        return getRoleComboBoxModel ().getSelectedRole ();
    }

    public void setSelectedRole (IRole role) {
        setSelectedItem (role);
    }


    /**
     * Returns whatever role the model reports for the id; the model decides what happens when no
     * role has it.
     */
    public IRole setSelectedRoleById (long id) {
        return getRoleComboBoxModel ().setSelectedRoleById (id);
    }

}
