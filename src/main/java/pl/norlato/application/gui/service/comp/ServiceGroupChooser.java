/*
 * Shows a one-row chooser: a label, a touch combo box listing service groups, and a small button
 * that opens a tree dialog for picking a group. The constructor fills the combo from the service
 * DAO before it attaches the item listener, so the initial load sends no notification. After that,
 * user selection changes reach listeners through fireValueObjectChanged. setServiceGroup detaches
 * that listener while it changes the selection, so code-driven changes stay silent. The button's
 * action reloads the groups after the dialog closes, marks the chooser approved, and reselects a
 * group by id.
 */
package pl.norlato.application.gui.service.comp;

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

import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.service.ServiceTreeTableDialog;
import pl.norlato.dao.DAOManager;

/**
 * Class representing component for change or select Service group.
 */
public class ServiceGroupChooser extends BaseValueObjectGridPanel {

    private CafeLabel serviceGroupLabel;
    private JSTouchComboBoxPanel serviceGroupComboBoxPanel;
    private ServiceGroupChangeAction serviceGroupChangeAction;
    private JSSmallIconButton serviceGroupChangeButton;
    private ServiceGroupDelegate serviceGroupDelegate = new ServiceGroupDelegate();
    /**
     * Becomes true each time the change button's action runs, and stays true until clearApproved
     * resets it.
     */
    private boolean isApproved = false;

    public ServiceGroupChooser(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // The combo box is wrapped in a touch panel. Its preferred width is then fixed at 150
        // while it keeps its natural height.
        serviceGroupComboBoxPanel = new JSTouchComboBoxPanel(new ServiceGroupComboBox(getResourceLoader()),
                getResourceLoader());
        serviceGroupComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150,
                serviceGroupComboBoxPanel.getComboBox().getPreferredSize().height));
        serviceGroupChangeAction = new ServiceGroupChangeAction(getResourceLoader());
        serviceGroupChangeButton = new JSSmallIconButton(serviceGroupChangeAction);
        serviceGroupLabel = new CafeLabel(getResourceLoader(), "serviceGroupChooser.combo.label",
                serviceGroupComboBoxPanel.getComboBox());

        // Only the combo panel gets horizontal weight 1, so it takes any extra width. The label
        // and combo have no right inset and the button has no left inset, which puts the button
        // flush against the combo.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 5, 5, 0);
        addComponent(serviceGroupLabel, 0, 3, 0d, 0d);
        getConstraints().insets = new Insets(5, 5, 5, 0);
        addComponent(serviceGroupComboBoxPanel, 0, 4, 1d, 0d);
        getConstraints().insets = new Insets(5, 0, 5, 5);
        addComponent(serviceGroupChangeButton, 0, 5, 0d, 1d);
        // Resets the insets to uniform padding so that later addComponent calls do not inherit the
        // button's asymmetric insets.
        getConstraints().insets = new Insets(5, 5, 5, 5);

        // Must run before the listener is added, or filling the model could fire value-changed
        // notifications.
        initData();
        serviceGroupComboBoxPanel.getComboBox().addItemListener(serviceGroupDelegate);
    }

    public ServiceGroupComboBox getServiceGroupComboBox() {
        return (ServiceGroupComboBox) serviceGroupComboBoxPanel.getComboBox();
    }

    public CafeLabel getServiceGroupLabel() {
        return serviceGroupLabel;
    }

    public JSTouchComboBoxPanel getServiceGroupComboBoxPanel() {
        return serviceGroupComboBoxPanel;
    }

    public JSSmallIconButton getServiceGroupChangeButton() {
        return serviceGroupChangeButton;
    }

    /**
     * Loads the root group with groups only and hands it to the combo model. Failures are printed
     * and shown to the user instead of thrown, so the constructor still finishes.
     */
    public void initData() {
        try {
            IServiceGroup serviceRoot = DAOManager.sharedInstance(getAppMain()).getServiceDAO()
                    .getServiceRootWithGroupsOnly();
            getServiceGroupComboBox().initData(serviceRoot);
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
    }

    public IServiceGroup getSelectedServiceGroup() {
        return getServiceGroupComboBox().getSelectedServiceGroup();
    }

    /**
     * The delegate is removed around the change so that programmatic selection does not fire
     * fireValueObjectChanged. A null argument clears the selection.
     */
    public void setServiceGroup(IServiceGroup serviceGroup) {
        getServiceGroupComboBox().removeItemListener(serviceGroupDelegate);
        if (serviceGroup != null) {
            getServiceGroupComboBox().setSelectedServiceGroup(serviceGroup);
        } else {
            getServiceGroupComboBox().setSelectedItem(null);
        }
        getServiceGroupComboBox().addItemListener(serviceGroupDelegate);
    }

    /**
     * Unlike setServiceGroup, this leaves the item listener attached.
     */
    public void setServiceGroupById(long id) {
        getServiceGroupComboBox().setSelectedServiceGroupById(id);
    }

    /**
     * Enables all components
     * @param enabled is component enabled or not
     * @see java.awt.Component#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
        // The button is disabled through its shared action rather than directly.
        super.setEnabled(enabled);
        serviceGroupLabel.setEnabled(enabled);
        serviceGroupComboBoxPanel.setEnabled(enabled);
        serviceGroupChangeAction.setEnabled(enabled);
    }

    public boolean isApproved() {
        return isApproved;
    }

    public synchronized void clearApproved() {
        isApproved = false;
    }

    /**
     * Forwards every item event unchanged. A JComboBox reports both a deselection and a selection,
     * so one user change can produce two notifications.
     */
    private class ServiceGroupDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            fireValueObjectChanged();
        }
    }

    private class ServiceGroupChangeAction extends AbstractAppAction {

        public ServiceGroupChangeAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "serviceGroupChooser.change.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // The current selection is captured before the dialog because initData rebuilds
                // the model afterwards.
                IServiceGroup selectedServiceGroup = getSelectedServiceGroup();
                IServiceGroup serviceGroup = ServiceTreeTableDialog.createInstance(getParentComponent(), getAppMain())
                        .showChooseServiceGroupDialog(selectedServiceGroup);
                // Reloads the list so it reflects groups changed inside the dialog before anything
                // is reselected by id.
                initData();
                isApproved = true;
                // The dialog's choice wins. If it returns null, the previous selection is restored
                // by id. If both are null, the selection is whatever the reloaded model holds.
                if (serviceGroup != null) {
                    setServiceGroupById(serviceGroup.getId());
                } else {
                    if (selectedServiceGroup != null) {
                        setServiceGroupById(selectedServiceGroup.getId());
                    }
                }
            } catch (Exception e1) {
                // Errors here are only printed and are not shown to the user.
                e1.printStackTrace();
            }
        }
    }

}
