/*
 * Optional order filter: a check box that switches the filter on and off, next to an order
 * chooser. The panel builds its own ZamowieniaChooser but adds the chooser's label, combo panel
 * and buttons straight into this grid. The chooser object thus supplies data, actions and events,
 * while the chooser panel itself is not placed here. When activable is false, the check box is
 * hidden, the chooser's label shows instead and the filter is always active; when true, the check
 * box decides. Changes of the check box or of the chooser are re-sent as this panel's value-object
 * changes.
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

import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

/**
 * Class for filtering order.
 */
public class ZamowieniaFilterPanel extends BaseValueObjectGridPanel {

    protected CafeCheckBox activeCheckBox;
    protected ZamowieniaChooser zamowieniaChooser;
    protected boolean activable;

    public ZamowieniaFilterPanel(Component parentComponent, AppMain appMain, boolean activable) throws Exception {
        super(parentComponent, appMain);
        activeCheckBox = new CafeCheckBox(this.getResourceLoader(), "zamowieniaChooser.filter.checkBox", !activable);
        zamowieniaChooser = new ZamowieniaChooser(this.getParentComponent(), this.getAppMain());

        activeCheckBox.addItemListener(new ActiveDelegate());
        zamowieniaChooser.addValueObjectListener(new ZamowienieDelegate());

        // build gui
        getConstraints().insets = new Insets(0, 0, 0, 0);
        this.addComponent(activeCheckBox, 0, 0, 0, 0);
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(0, 5, 0, 0);
        this.addComponent(zamowieniaChooser.getZamowienieLabel(), 0, 3, 0, 0);
        getConstraints().insets = new Insets(0, 5, 0, 0);
        this.addComponent(zamowieniaChooser.getZamowienieComboBoxPanel(), 0, 4, 1, 0);
        getConstraints().insets = new Insets(0, 0, 0, 0);
        this.addComponent(zamowieniaChooser.getZamowienieEditButton(), 0, 5, 0, 1);
        this.addComponent(zamowieniaChooser.getZamowienieAddButton(), 0, 6, 0, 1);
        getConstraints().insets = new Insets(0, 0, 0, 5);
        this.addComponent(zamowieniaChooser.getZamowienieChangeButton(), 0, 7, 0, 1);
        getConstraints().insets = new Insets(0, 5, 0, 5);

        // The listeners are already in place, and setActivable fires a value-object change, so
        // construction itself raises one change.
        setActivable(activable);
    }

    public boolean isActive() {
        // Example: with activable false this gives true whatever the box shows. With activable
        // true and the box cleared it gives false, which disables the chooser and makes
        // getSelectedZamowienie return null.
        return !isActivable() || this.getActiveCheckBox().isSelected();
    }

    public void setActivable(boolean activable) {
        this.activable = activable;
        activeCheckBox.setVisible(activable);
        zamowieniaChooser.getZamowienieLabel().setVisible(!activable);
        updateEnable();
        this.fireValueObjectChanged();
    }

    public boolean isActivable() {
        return activable;
    }

    public CafeCheckBox getActiveCheckBox() {
        return activeCheckBox;
    }

    public ZamowieniaChooser getZamowieniaChooser() {
        return zamowieniaChooser;
    }

    public IZamowienie getSelectedZamowienie() {
        if (isActive()) {
            return this.getZamowieniaChooser().getSelectedZamowienie();
        }
        return null;
    }

    /**
     * Set selected zamowienie
     *
     * @param zamowienie
     */
    public void setSelectedZamowienie(IZamowienie zamowienie) {
        this.getZamowieniaChooser().setZamowienie(zamowienie);
        activeCheckBox.setSelected(true);
    }

    protected void updateEnable() {
        // Enabling follows isActive, so a non-activable panel keeps the chooser enabled.
        zamowieniaChooser.setEnabled(isActive());
    }

    protected class ActiveDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            updateEnable();
            fireValueObjectChanged();
        }
    }

    /**
     * Re-sends the chooser's value-object events as this panel's own, showing any exception to the
     * user instead of throwing it.
     */
    protected class ZamowienieDelegate extends JSCommonAdapter implements
            ValueObjectListener {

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
