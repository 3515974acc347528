/*
 * Pairs an "all" checkbox with a UserChooser, so the panel holds either no choice or a chosen user
 * or role. The user and role fields hold the current choice, and the checkbox is ticked exactly
 * when both are null. updateComponent pushes that state into the widgets with both listeners
 * detached, so the setters fire nothing. User actions come back through the delegates, which copy
 * the chooser's selection into the fields and fire fireValueObjectChanged.
 */
package pl.norlato.application.gui.user.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.Insets;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

public class UserCheckBoxChooser extends BaseValueObjectGridPanel {

    private CafeCheckBox allCheckBox;
    private UserChooser userChooser;
    private AllDelegate allDelegate = new AllDelegate ();
    private UserDelegate userDelegate = new UserDelegate ();
    private IUser user;
    private IRole role;

    public UserCheckBoxChooser (Component parentComponent, AppMain main, String allCheckBoxLocation) throws Exception {
        super (parentComponent, main);
        // A null key falls back to a default label key for the checkbox.
        if (allCheckBoxLocation == null)
            allCheckBoxLocation = "userChooser.panel.userNotSelected.radioButton";
        allCheckBox = new CafeCheckBox (getResourceLoader (), allCheckBoxLocation, true);
        userChooser = new UserChooser (getParentComponent (), main);

        addComponent (allCheckBox, 0, 0, 1, 0);
        getConstraints ().insets = new Insets (0, 5, 5, 0);
        addComponent (userChooser, 2, 0, 1, 0);
        updateComponent ();
    }

    public UserChooser getUserChooser () {
        return userChooser;
    }

    public boolean isAllSelected () {
        return allCheckBox.isSelected ();
    }

    public IUser getUser () {
        return user;
    }

    /**
     * Gives null while the all box is ticked, whatever the role field holds.
     */
    public IRole getRole () {
        if (!isAllSelected ())
            return role;
        return null;
    }


    public void setUser (IUser user) {
        this.user = user;
        updateComponent ();
    }

    public void setRole (IRole role) {
        this.role = role;
        updateComponent ();
    }

    public void setUserAndRole (IUser user, IRole role) {
        this.user = user;
        this.role = role;
        updateComponent ();
    }


    @Override
    public void setEnabled (boolean enabled) {
        super.setEnabled (enabled);
        allCheckBox.setEnabled (enabled);
        userChooser.setEnabled (enabled && !allCheckBox.isSelected ());
    }

    /**
     * User takes precedence over role. Example: setUserAndRole(u, r) unticks the box, enables the
     * chooser if this panel is enabled, and selects u. setUserAndRole(null, null) ticks the box
     * and clears the chooser.
     */
    public void updateComponent () {
        allCheckBox.removeItemListener (allDelegate);
        userChooser.removeValueObjectListener (userDelegate);

        allCheckBox.setSelected (user == null && role == null);
        userChooser.setEnabled (!allCheckBox.isSelected () && isEnabled ());
        if (user != null)
            userChooser.setUser (user);
        else if (role != null)
            userChooser.setRole (role);
        else
            userChooser.setUser (null);

        userChooser.addValueObjectListener (userDelegate);
        allCheckBox.addItemListener (allDelegate);
    }

    /**
     * Ticking clears both fields; unticking adopts whatever the chooser currently shows. Here the
     * chooser's enabled state follows the checkbox alone, not this panel's own enabled state.
     */
    private class AllDelegate extends JSCommonAdapter {
        public void valueChanged (Object event) {
            userChooser.setEnabled (!allCheckBox.isSelected ());
            if (!allCheckBox.isSelected ()) {
                user = userChooser.getSelectedUser ();
                role = userChooser.getSelectedRole ();
            }
            else {
                user = null;
                role = null;
            }
            fireValueObjectChanged ();
        }
    }

    /**
     * Copies both selections because the chooser can hold either a user or a role.
     */
    private class UserDelegate implements ValueObjectListener {
        public void objectChanged (ValueObjectEvent e) {
            user = userChooser.getSelectedUser ();
            role = userChooser.getSelectedRole ();
            fireValueObjectChanged ();
        }
    }

}
