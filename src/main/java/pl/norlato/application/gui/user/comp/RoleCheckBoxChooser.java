/*
 * Wraps a RoleChooser behind an optional on/off checkbox and reports a role only while the pair is
 * active. When activable is false, the checkbox is hidden, the chooser's own role label takes its
 * place, and the chooser always counts as active. When activable is true, the checkbox decides
 * both whether the chooser is enabled and what getSelectedRole returns. Checkbox toggles and role
 * changes both end in fireValueObjectChanged, so listeners of this panel see either kind of
 * change.
 */
package pl.norlato.application.gui.user.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

public class RoleCheckBoxChooser extends BaseValueObjectGridPanel {

    /**
     * Shown only when activable. It uses the same label key as the chooser's role label, and
     * setActivable shows exactly one of the two.
     */
    protected CafeCheckBox activeCheckBox;
    protected RoleChooser roleChooser;
    protected boolean activable;

    public RoleCheckBoxChooser (Component parentComponent, AppMain appMain, boolean activable) throws Exception {
        super (parentComponent, appMain);

        activeCheckBox = new CafeCheckBox (getResourceLoader (), "roleChooser.combo.label", !activable);
        roleChooser = new RoleChooser (getParentComponent (), getAppMain ());

        activeCheckBox.addItemListener (new ActiveDelegate ());
        roleChooser.addValueObjectListener (new RoleDelegate ());

        getConstraints ().insets = new Insets (0, 0, 0, 0);
        addComponent (activeCheckBox, 0, 0, 0, 0);
        getConstraints ().fill = GridBagConstraints.BOTH;
        getConstraints ().insets = new Insets (0, 5, 0, 0);
        addComponent (roleChooser.getRoleLabel (), 0, 3, 0, 0);
        getConstraints ().insets = new Insets (0, 5, 0, 0);
        addComponent (roleChooser.getRoleComboBoxPanel (), 0, 4, 1, 0);
        getConstraints ().insets = new Insets (0, 0, 0, 5);
        addComponent (roleChooser.getRoleChangeButton (), 0, 5, 0, 1);
        getConstraints ().insets = new Insets (0, 5, 0, 5);
        roleChooser.getRoleComboBoxPanel ().setPreferredSize (new Dimension (250, roleChooser.getRoleComboBoxPanel ().getHeight ()));

        // Runs after all components are placed, so visibility and enabled state apply to the final
        // layout; it also fires an initial change event.
        setActivable (activable);
    }

    /**
     * Example: with activable false this gives true whatever the checkbox holds; with activable
     * true and the box unchecked it gives false.
     */
    public boolean isActive () {
        return !isActivable () || getActiveCheckBox ().isSelected ();
    }

    public void setActivable (boolean activable) {
        this.activable = activable;

        activeCheckBox.setVisible (activable);
        roleChooser.getRoleLabel ().setVisible (!activable);
        updateEnable ();
        fireValueObjectChanged ();
    }

    public boolean isActivable () {
        return activable;
    }

    public CafeCheckBox getActiveCheckBox () {
        return activeCheckBox;
    }

    public RoleChooser getRoleChooser () {
        return roleChooser;
    }

    /**
     * Returns null while inactive, even if the combo still holds a role.
     */
    public IRole getSelectedRole () {
        if (isActive ())
            return getRoleChooser ().getSelectedRole ();
        else
            return null;
    }

    /**
     * Also ticks the checkbox. If that changes its state, ActiveDelegate re-enables the chooser
     * and fires a change. The chooser's setRole detaches its own item listener while selecting, so
     * that part fires nothing by itself.
     */
    public void setSelectedRole (IRole role) {
        getRoleChooser ().setRole (role);
        activeCheckBox.setSelected (true);
    }

    protected void updateEnable () {
        roleChooser.setEnabled (isActive ());
    }

    /**
     * Keeps the chooser's enabled state in step with the checkbox before listeners are notified.
     */
    protected class ActiveDelegate implements ItemListener {
        public void itemStateChanged (ItemEvent e) {
            updateEnable ();
            fireValueObjectChanged ();
        }
    }

    /**
     * Forwards role changes from the chooser as changes of this panel. A failure while notifying
     * is printed and then shown to the user through AppMain.
     */
    protected class RoleDelegate extends JSCommonAdapter implements ValueObjectListener {
        @Override
        public void valueChanged (Object event) {
            try {
                fireValueObjectChanged ();
            }
            catch (Exception e) {
                e.printStackTrace ();
                getAppMain ().showException (getParentComponent (), e);
            }
        }

        /**
         * Sends value-object events down the same path as valueChanged.
         */
        public void objectChanged (ValueObjectEvent e) {
            valueChanged (e);
        }
    }

}
