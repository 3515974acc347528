/*
 * Lets the user pick a role from a combo filled with every role the user DAO returns, or through a
 * change button that opens the user tree dialog. The label, combo panel and button are placed in
 * one grid row and are also exposed through getters, so an outer panel can lay them out itself.
 * Selections made in the combo fire fireValueObjectChanged through RoleDelegate, while setRole
 * detaches that listener and stays silent. The dialog path reloads the list, reselects by id and
 * sets the isApproved flag, which callers read and reset with clearApproved.
 */
package pl.norlato.application.gui.user.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.user.UserTreeTableDialog;
import pl.norlato.dao.DAOManager;

public class RoleChooser extends BaseValueObjectGridPanel {

    private CafeLabel roleLabel;
    private JSTouchComboBoxPanel roleComboBoxPanel;
    private RoleChangeAction roleChangeAction;
    private JSSmallIconButton roleChangeButton;
    /**
     * A single instance, so setRole can remove and re-add exactly the listener that the
     * constructor registered.
     */
    private RoleDelegate roleDelegate = new RoleDelegate ();
    private boolean isApproved = false;

    public RoleChooser (Component parentComponent, AppMain main) throws Exception {
        super (parentComponent, main);
        roleComboBoxPanel = new JSTouchComboBoxPanel (new RoleComboBox (getResourceLoader ()), getResourceLoader ());
        // Fixes the combo's preferred width at 150 and keeps the height the combo computes for
        // itself.
        roleComboBoxPanel.getComboBox ().setPreferredSize (new Dimension (150, roleComboBoxPanel.getComboBox ().getPreferredSize ().height));
        roleChangeAction = new RoleChangeAction (getResourceLoader ());
        roleChangeButton = new JSSmallIconButton (roleChangeAction);
        roleLabel = new CafeLabel (getResourceLoader (), "roleChooser.combo.label", roleComboBoxPanel.getComboBox ());
        getConstraints ().fill = GridBagConstraints.BOTH;
        getConstraints ().insets = new Insets (5, 5, 5, 0);
        addComponent (roleLabel, 0, 3, 0, 0);
        getConstraints ().insets = new Insets (5, 5, 5, 0);
        addComponent (roleComboBoxPanel, 0, 4, 1, 0);
        getConstraints ().insets = new Insets (5, 0, 5, 5);
        addComponent (roleChangeButton, 0, 5, 0, 1);
        getConstraints ().insets = new Insets (5, 5, 5, 5);
        // The list is loaded before the item listener is attached, so filling the combo fires no
        // change event.
        initData ();
        roleComboBoxPanel.getComboBox ().addItemListener (roleDelegate);
    }

    public RoleComboBox getRoleComboBox () {
        return (RoleComboBox) roleComboBoxPanel.getComboBox ();
    }

    public CafeLabel getRoleLabel () {
        return roleLabel;
    }

    public JSTouchComboBoxPanel getRoleComboBoxPanel () {
        return roleComboBoxPanel;
    }

    public JSSmallIconButton getRoleChangeButton () {
        return roleChangeButton;
    }

    /**
     * Reloads every role into the combo's model. Failures are printed and shown through AppMain
     * instead of being thrown to the caller.
     */
    @SuppressWarnings ("unchecked")
    public void initData () {
        try {
            Collection roleCollection = DAOManager.sharedInstance (getAppMain ()).getUserDAO ().getAllRoles ();
            getRoleComboBox ().initData (roleCollection);
        }
        catch (Exception e) {
            e.printStackTrace ();
            getAppMain ().showException (getParentComponent (), e);
        }
    }

    public IRole getSelectedRole () {
        return getRoleComboBox ().getSelectedRole ();
    }

    /**
     * A null role clears the selection. In both cases no change event fires, because the listener
     * is detached for the duration.
     */
    public void setRole (IRole role) {
        getRoleComboBox ().removeItemListener (roleDelegate);
        if (role != null)
            getRoleComboBox ().setSelectedRole (role);
        else
            getRoleComboBox ().setSelectedItem (null);
        getRoleComboBox ().addItemListener (roleDelegate);
    }

    /**
     * Unlike setRole, this does not detach the item listener, so whatever events the model raises
     * reach listeners.
     */
    public void setRoleById (long id) {
        getRoleComboBox ().setSelectedRoleById (id);
    }

    /**
     * The change button is not disabled directly; it is built from roleChangeAction, which is
     * disabled here.
     */
    @Override
    public void setEnabled (boolean enabled) {
        super.setEnabled (enabled);
        roleLabel.setEnabled (enabled);
        roleComboBoxPanel.setEnabled (enabled);
        roleChangeAction.setEnabled (enabled);
    }

    public boolean isApproved () {
        return isApproved;
    }

    public synchronized void clearApproved () {
        this.isApproved = false;
    }

    private class RoleDelegate implements ItemListener {
        public void itemStateChanged (ItemEvent e) {
            fireValueObjectChanged ();
        }
    }

    private class RoleChangeAction extends AbstractAppAction {
        public RoleChangeAction (ResourceLoader resourceLoader) throws Exception {
            super (resourceLoader, "roleChooser.change.action");
        }

        /**
         * Opens the dialog preset to the current role, then reloads the list and reselects by id
         * so the choice holds after the reload. A null result restores the previous role.
         * isApproved is set whenever the dialog returns, even when no role was picked, and
         * exceptions are only printed.
         */
        public void actionPerformed (ActionEvent e) {
            try {
                IRole initRole = getSelectedRole ();
                IRole role = UserTreeTableDialog.createDialog (getParentComponent (), getAppMain ()).showChooseRoleDialog (initRole);
                initData ();
                isApproved = true;
                if (role != null) {
                    setRoleById (role.getId ());
                }
                else if (initRole != null)
                    setRoleById (initRole.getId ());
            }
            catch (Exception e1) {
                e1.printStackTrace ();
            }
        }
    }

}
