/*
 * A filter control for a record, built from the parts of a RodzajChooser. When the panel is
 * activable, a check box switches the filter on or off. Otherwise the filter is always on, and the
 * chooser's label is shown in the check box's place. Changes to the check box and change events
 * from the chooser both end in this panel's fireValueObjectChanged. getSelectedRodzaj returns null
 * while the filter is off.
 */
package pl.norlato.rew.gui.rodzaj.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

public class RodzajFilterPanel extends BaseValueObjectGridPanel {

    protected CafeCheckBox activeCheckBox;
    protected RodzajChooser rodzajChooser;

    protected boolean activable;

    public RodzajFilterPanel(Component parentComponent, AppMain appMain, boolean activable) throws Exception {
        super(parentComponent, appMain);
        // The check box starts selected only when the panel is not activable, so an activable
        // filter begins inactive.
        activeCheckBox = new CafeCheckBox(getResourceLoader(), "rodzajChooser.filter.checkBox", !activable);
        rodzajChooser = new RodzajChooser(getParentComponent(), getAppMain());

        // Listener
        activeCheckBox.addItemListener(new ActiveDelegate());
        rodzajChooser.addValueObjectListener(new RodzajDelegate());

        // Layout
        getConstraints().insets = new Insets(0, 0, 0, 0);
        addComponent(activeCheckBox, 0, 0, 0.0, 0.0);
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(0, 5, 0, 0);
        addComponent(rodzajChooser.getRodzajLabel(), 0, 3, 0.0, 0.0);
        getConstraints().insets = new Insets(0, 5, 0, 0);
        // Only the chooser's components are added, not the chooser panel, and they keep its column
        // numbers 3 to 7, with the check box at column 0.
        addComponent(rodzajChooser.getRodzajComboBoxPanel(), 0, 4, 1.0, 0.0);
        getConstraints().insets = new Insets(0, 0, 0, 0);
        addComponent(rodzajChooser.getRodzajEditButton(), 0, 5, 0.0, 1.0);
        addComponent(rodzajChooser.getRodzajAddButton(), 0, 6, 0.0, 1.0);
        getConstraints().insets = new Insets(0, 0, 0, 5);
        addComponent(rodzajChooser.getRodzajChangeButton(), 0, 7, 0.0, 1.0);
        getConstraints().insets = new Insets(0, 5, 0, 5);

        // Activable
        setActivable(activable);
    }

    /**
     * True whenever the panel is not activable; otherwise it follows the check box.
     */
    public boolean isActive() {
        return !isActivable() || getActiveCheckBox().isSelected();
    }

    /**
     * Shows the check box and the label one at a time, then updates the enabled state and fires a
     * change, since isActive may now give a different result.
     */
    public void setActivable(boolean activable) {
        this.activable = activable;
        activeCheckBox.setVisible(activable);
        rodzajChooser.getRodzajLabel().setVisible(!activable);
        updateEnable();
        fireValueObjectChanged();
    }

    public boolean isActivable() {
        return activable;
    }

    public CafeCheckBox getActiveCheckBox() {
        return activeCheckBox;
    }

    public RodzajChooser getRodzajChooser() {
        return rodzajChooser;
    }

    public IRodzaj getSelectedRodzaj() {
        if (isActive()) {
            return getRodzajChooser().getSelectedRodzaj();
        }
        return null;
    }

    /**
     * The chooser's setRodzaj does not raise its own change event, so the only path here to
     * fireValueObjectChanged is the check box's ItemListener after setSelected(true).
     */
    public void setSelectedRodzaj(IRodzaj rodzaj) {
        getRodzajChooser().setRodzaj(rodzaj);
        activeCheckBox.setSelected(true);
    }

    protected void updateEnable() {
        rodzajChooser.setEnabled(isActive());
    }

    protected class ActiveDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            updateEnable();
            fireValueObjectChanged();
        }
    }

    /**
     * Passes the chooser's change events on to this panel's listeners. Any exception is printed
     * and shown through AppMain, not passed back to the chooser.
     */
    protected class RodzajDelegate extends JSCommonAdapter implements ValueObjectListener {

        public void valueChanged(Object eventObject) {
            try {
                fireValueObjectChanged();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }

        // Implementacja ValueObjectListener

        public void objectChanged(ValueObjectEvent event) {
            valueChanged(event);
        }
    }
}
