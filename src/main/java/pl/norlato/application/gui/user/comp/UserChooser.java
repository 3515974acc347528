/*
 * Lets the user pick a user or a role from a tree combo filled with the roles and their users from
 * the user DAO, or through a change button that opens the user tree dialog. Item changes in the
 * combo fire fireValueObjectChanged through UserDelegate, while setUser and setRole detach that
 * listener so they stay silent. The isApproved flag marks an explicit confirmation. It is set by
 * Enter in the editor while the popup is closed, or by choosing a user in the dialog, and callers
 * clear it with clearApproved.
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.user.UserTreeTableDialog;
import pl.norlato.dao.DAOManager;

public class UserChooser extends BaseValueObjectGridPanel {

    private CafeLabel userLabel;
    private JSTouchComboBoxPanel userComboBoxPanel;
    private UserChangeAction userChangeAction;
    private JSSmallIconButton userChangeButton;
    private UserDelegate userDelegate = new UserDelegate ();
    private boolean isApproved = false;


    /**
     * Defaults to the normal view with 5-pixel insets on every side.
     */
    public UserChooser (Component parentComponent, AppMain main) throws Exception {
        this (parentComponent, main, false);
    }

    public UserChooser (Component parentComponent, AppMain main, boolean bigView) throws Exception {
        this (parentComponent, main, bigView, new Insets (5, 5, 5, 5));
    }

    /**
     * outsideInsets gives the top and bottom gap of every cell and the right gap after the button.
     * The label keeps a fixed 5-pixel left gap.
     */
    public UserChooser (Component parentComponent, AppMain main, boolean bigView, Insets outsideInsets) throws Exception {
        super (parentComponent, main);
        userComboBoxPanel = new JSTouchComboBoxPanel (new UserComboBox (getResourceLoader (), bigView), getResourceLoader ());
        // Fixes the combo's preferred width at 150 and keeps its own preferred height.
        userComboBoxPanel.getComboBox ().setPreferredSize (new Dimension (150, userComboBoxPanel.getComboBox ().getPreferredSize ().height));
        userChangeAction = new UserChangeAction (getResourceLoader ());
        userChangeButton = new JSSmallIconButton (userChangeAction);
        userLabel = new CafeLabel (getResourceLoader (), "userChooser.combo.label", userComboBoxPanel.getComboBox ());
        getConstraints ().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(outsideInsets.top, outsideInsets.left, outsideInsets.bottom, 5);
        getConstraints ().insets = new Insets (outsideInsets.top, 5, outsideInsets.bottom, 0);
        addComponent (userLabel, 0, 3, 0, 0);
        getConstraints ().insets = new Insets (outsideInsets.top, 5, outsideInsets.bottom, 0);
        addComponent (userComboBoxPanel, 0, 4, 1, 0);
        getConstraints().insets = new Insets(outsideInsets.top, 0, outsideInsets.bottom, outsideInsets.right);
        addComponent (userChangeButton, 0, 5, 0, 1);
        // Left in place as the constraints for any component added to this grid later.
        getConstraints ().insets = new Insets (outsideInsets.top, outsideInsets.left, outsideInsets.bottom, outsideInsets.right);
        // The list is loaded before the item listener is attached, so filling the combo fires no
        // change event.
        initData ();
        userComboBoxPanel.getComboBox ().addItemListener (userDelegate);

        // Enter in the editor with the popup closed confirms the selection
        userComboBoxPanel.getComboBox ().getEditor ().getEditorComponent ().addKeyListener (new KeyListener () {
            // Also prints every typed key to standard output.
            public void keyTyped (KeyEvent e) {
                System.out.println ("Key Pressed: " + e.getKeyChar () + " code: " + e.getKeyCode ());
                 // Enter is matched by its typed character, because key codes in KEY_TYPED events
                 // are undefined.
                 if (e.getKeyChar() == '\n') {
                     System.out.println("Enter Pressed");
                     // While the popup is open, Enter goes to the popup to pick an item, and
                     // nothing is approved.
                     if (!userComboBoxPanel.getComboBox ().isPopupVisible ()){
                        System.out.println("Key Enter Pressed");
                        isApproved = true;
                        fireValueObjectChanged ();
                     }
                }
            }
            public void keyPressed (KeyEvent e) {
            }

            public void keyReleased (KeyEvent e) {
            }
        });


    }

    public UserComboBox getUserComboBox () {
        return (UserComboBox) userComboBoxPanel.getComboBox ();
    }

    public CafeLabel getUserLabel () {
        return userLabel;
    }

    /**
     * Loads the roles together with their users. Failures are printed and shown through AppMain
     * instead of being thrown.
     */
    @SuppressWarnings ("unchecked")
    public void initData () {
        try {
            Collection roleCollection = DAOManager.sharedInstance (getAppMain ()).getUserDAO ().getAllRoleWithUsers ();
            getUserComboBox ().initData (roleCollection);
        }
        catch (Exception e) {
            e.printStackTrace ();
            getAppMain ().showException (getParentComponent (), e);
        }
    }

    public IUser getSelectedUser () {
        return getUserComboBox ().getSelectedUser ();
    }

    public IRole getSelectedRole () {
        return getUserComboBox ().getSelectedRole ();
    }

    /**
     * A null user clears the selection. In both cases no change event fires, because the listener
     * is detached meanwhile.
     */
    public void setUser (IUser user) {
        getUserComboBox ().removeItemListener (userDelegate);
        if (user != null)
            getUserComboBox ().setSelectedUser (user);
        else
            getUserComboBox ().setSelectedItem (null);
        getUserComboBox ().addItemListener (userDelegate);
    }

    /**
     * Does not detach the item listener, so whatever events the model raises reach listeners.
     */
    public void setUserById (long id) {
        getUserComboBox ().setSelectedUserById (id);
    }

    /**
     * Same silent selection as setUser, but with a role entry.
     */
    public void setRole (IRole role) {
        getUserComboBox ().removeItemListener (userDelegate);
        if (role != null)
            getUserComboBox ().setSelectedRole (role);
        else
            getUserComboBox ().setSelectedItem (null);
        getUserComboBox ().addItemListener (userDelegate);
    }

    public void setRoleById (long id) {
        getUserComboBox ().setSelectedRoleById (id);
    }

    /**
     * The change button is built from userChangeAction, so disabling the action covers it.
     */
    @Override
    public void setEnabled (boolean enabled) {
        super.setEnabled (enabled);
        userLabel.setEnabled (enabled);
        userComboBoxPanel.setEnabled (enabled);
        userChangeAction.setEnabled (enabled);
    }

    public boolean isApproved () {
        return isApproved;
    }

    public synchronized void clearApproved () {
        this.isApproved = false;
    }

    private class UserDelegate implements ItemListener {
        public void itemStateChanged (ItemEvent e) {
            fireValueObjectChanged ();
        }
    }

    private class UserChangeAction extends AbstractAppAction {
        public UserChangeAction (ResourceLoader resourceLoader) throws Exception {
            super (resourceLoader, "userChooser.change.action");
        }

        /**
         * Opens the dialog preset to the current user, then reloads the list and reselects by id
         * so the choice holds after the reload. isApproved becomes true only when the dialog
         * returned a user; a null result restores the previous user. Exceptions are only printed.
         */
        public void actionPerformed (ActionEvent e) {
            try {
                IUser initUser = getSelectedUser ();
                IUser user = UserTreeTableDialog.createDialog (getParentComponent (), getAppMain ()).showChooseUserDialog (initUser);
                initData ();
                isApproved = user != null;
                if (user != null) {
                    setUserById (user.getId ());
                }
                else if (initUser != null)
                    setUserById (initUser.getId ());
            }
            catch (Exception e1) {
                e1.printStackTrace ();
            }
        }
    }

}
