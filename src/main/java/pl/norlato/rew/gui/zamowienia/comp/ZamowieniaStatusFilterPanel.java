/*
 * Optional status filter: a check box switching the filter on and off beside a
 * ZamowieniaStatusComboBox. When activable is false, the check box is hidden and the filter is
 * always active; when true, the check box decides. The combo is enabled only while the filter is
 * active. Check-box and combo changes are re-sent as this panel's value-object changes, and an
 * inactive filter reports a null status.
 */
package pl.norlato.rew.gui.zamowienia.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

/**
 * Class for filtering order status.
 */
public class ZamowieniaStatusFilterPanel extends BaseValueObjectGridPanel {

    protected CafeCheckBox activeCheckBox;
    protected ZamowieniaStatusComboBox statusComboBox;
    protected boolean activable;

    public ZamowieniaStatusFilterPanel(Component parentComponent, AppMain appMain, boolean activable)
			throws Exception {
        super(parentComponent, appMain);
        activeCheckBox = new CafeCheckBox(this.getResourceLoader(), "zamowieniaStatus.filter.checkBox", !activable);
        statusComboBox = new ZamowieniaStatusComboBox(this.getAppMain());

        activeCheckBox.addItemListener(new ActiveDelegate());
        // StatusDelegate can be added here as an item listener because its base JSCommonAdapter is
        // an ItemListener.
        statusComboBox.addItemListener(new StatusDelegate());

        // build gui
        getConstraints().insets = new Insets(0, 0, 0, 0);
        this.addComponent(activeCheckBox, 0, 0, 0, 0);
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(0, 5, 0, 0);
        this.addComponent(statusComboBox, 0, 4, 1, 0);

        // As in the order filter panel, this fires a value-object change during construction,
        // after both listeners are in place.
        setActivable(activable);
    }

    public boolean isActive() {
        // Example: with activable false this gives true whatever the box shows; with activable
        // true and the box unticked it gives false, so getSelectedStatus returns null.
        return !isActivable() || this.getActiveCheckBox().isSelected();
    }

    public void setActivable(boolean activable) {
        this.activable = activable;
        activeCheckBox.setVisible(activable);
        updateEnable();
        this.fireValueObjectChanged();
    }

    public boolean isActivable() {
        return activable;
    }

    public CafeCheckBox getActiveCheckBox() {
        return activeCheckBox;
    }

    public ZamowieniaStatusComboBox getStatusComboBox() {
        return statusComboBox;
    }

    /**
     * The int from the combo is boxed; null means no status filter, not a status code.
     */
    public Integer getSelectedStatus() {
        if (isActive()) {
            return getStatusComboBox().getSelectedStatus();
        }
        return null;
    }

    /**
     * The combo's selectedItemChanged delivers item events to StatusDelegate, and ticking the box
     * fires ActiveDelegate only when it was unticked.
     */
    public void setSelectedStatus(int status) {
        getStatusComboBox().setSelectedStatus(status);
        activeCheckBox.setSelected(true);
    }

    protected void updateEnable() {
        statusComboBox.setEnabled(isActive());
    }

    protected class ActiveDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            updateEnable();
            fireValueObjectChanged();
        }
    }

    protected class StatusDelegate extends JSCommonAdapter implements ValueObjectListener {

        /**
         * Any exception from the listeners is printed and shown to the user, not passed back to
         * the combo.
         */
        public void valueChanged(Object event) {
            try {
                fireValueObjectChanged();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }

        public void objectChanged(ValueObjectEvent e) {
            this.valueChanged(e);
        }
    }

}
