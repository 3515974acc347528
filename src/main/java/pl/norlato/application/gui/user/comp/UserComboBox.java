/*
 * Tree-style combo box over a UserComboBoxModel whose entries can be users or roles, drawn with
 * UserListRenderer and with auto-completion enabled. Every constructor ends in the four-argument
 * one, where bigView selects the larger renderer and a bold 16-point font. Reads and id-based
 * selection go to the model, while selection by object goes through the combo's setSelectedItem;
 * setSelectedUser and setSelectedRole both use that call.
 */
package pl.norlato.application.gui.user.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import java.awt.Font;
import java.util.Collection;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.gui.user.renderers.UserListRenderer;
import pl.norlato.application.model.user.UserComboBoxModel;

public class UserComboBox extends JTreeComboBox {

    private UserComboBoxModel userComboBoxModel;
    private ResourceLoader resourceLoader;

    public UserComboBox (ResourceLoader resourceLoader) {
        this (resourceLoader, false);
    }

    public UserComboBox (ResourceLoader resourceLoader, boolean bigView) {
        this (new UserComboBoxModel (), resourceLoader, bigView);
    }

    public UserComboBox (UserComboBoxModel userComboBoxModel, ResourceLoader resourceLoader) {
        this (userComboBoxModel, resourceLoader, false);
    }

    public UserComboBox (UserComboBoxModel userComboBoxModel, ResourceLoader resourceLoader, boolean bigView) {
        super (userComboBoxModel);
        this.userComboBoxModel = userComboBoxModel;
        this.resourceLoader = resourceLoader;
        getTreeComboBoxRenderer ().setListCellRenderer (new UserListRenderer (resourceLoader, bigView));
        AutoCompletion.enable (this, true);
        if (bigView) {
            // Derived from the current font, so the family is kept and only the style and size
            // change.
            setFont (getFont ().deriveFont (Font.BOLD, 16f));
        }
    }

    public UserComboBoxModel getUserComboBoxModel () {
        return userComboBoxModel;
    }

    public ResourceLoader getResourceLoader () {
        return resourceLoader;
    }

    /**
     * Takes a collection of roles; UserChooser passes roles together with their users.
     */
    public void initData (Collection roleCollection) throws Exception {
        getUserComboBoxModel ().initData (roleCollection);
    }

    public IUser getSelectedUser () {
        return getUserComboBoxModel ().getSelectedUser ();
    }

    public IRole getSelectedRole () {
        return getUserComboBoxModel ().getSelectedRole ();
    }

    public void setSelectedUser (IUser user) {
        setSelectedItem (user);
    }

    public void setSelectedRole (IRole role) {
        setSelectedItem (role);
    }

    /**
     * Returns the model's result for the id; the model decides what happens when no user has it.
     */
    public IUser setSelectedUserById (long id) {
        return getUserComboBoxModel ().setSelectedUserById (id);
    }

    /**
     * Same as setSelectedUserById, but looks up a role.
     */
    public IRole setSelectedRoleById (long id) {
        return getUserComboBoxModel ().setSelectedRoleById (id);
    }

}
