/*
 * A form row made of a label, a combo box listing every okres, an add button and a change button.
 * initData fills the combo from IOkresDAO and preselects the active okres. OkresDelegate turns
 * combo item events into fireValueObjectChanged. setOkres detaches that listener so that selecting
 * in code fires nothing. The add and change buttons open OkresDialog or OkresTableDialog, reload
 * the list, reselect by id, and set isApproved, which callers read through isApproved and reset
 * with clearApproved.
 */
package pl.norlato.rew.gui.okres.comp;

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

import melrovel.pl.norlato.rew.data.IOkres;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.dao.IOkresDAO;
import pl.norlato.rew.gui.okres.OkresDialog;
import pl.norlato.rew.gui.okres.OkresTableDialog;

public class OkresChooser extends BaseValueObjectGridPanel {

    private CafeLabel okresLabel;

    private JSTouchComboBoxPanel okresComboBoxPanel;

    private OkresAddAction okresAddAction;
    private JSSmallIconButton okresAddButton;

    private OkresChangeAction okresChangeAction;
    private JSSmallIconButton okresChangeButton;

    private OkresDelegate okresDelegate = new OkresDelegate();
    /**
     * Becomes true after either button's dialog returns without an exception, even when the user
     * picked nothing. Only clearApproved sets it back to false.
     */
    private boolean isApproved = false;

    public OkresChooser(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        okresComboBoxPanel = new JSTouchComboBoxPanel(new OkresComboBox(getResourceLoader()), getResourceLoader());
        // The combo box width is fixed at 150 while it keeps its preferred height.
        okresComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150, okresComboBoxPanel.getComboBox().getPreferredSize().height));

        okresAddAction = new OkresAddAction(getResourceLoader());
        okresAddButton = new JSSmallIconButton(okresAddAction);

        okresChangeAction = new OkresChangeAction(getResourceLoader());
        okresChangeButton = new JSSmallIconButton(okresChangeAction);

        okresLabel = new CafeLabel(getResourceLoader(), "okresChooser.okres.label", okresChangeButton);

        // Insets are top, left, bottom, right. The label and combo get a left gap of 5, the two
        // buttons have no side gap between them, and the last button gets a right gap of 5.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 5, 5, 0);
        addComponent(okresLabel, 0, 3, 0.0, 0.0);
        getConstraints().insets = new Insets(5, 5, 5, 0);
        addComponent(okresComboBoxPanel, 0, 4, 1.0, 0.0);
        getConstraints().insets = new Insets(5, 0, 5, 0);
        addComponent(okresAddButton, 0, 5, 0.0, 1.0);
        getConstraints().insets = new Insets(5, 0, 5, 5);
        addComponent(okresChangeButton, 0, 6, 0.0, 1.0);
        // The insets are reset to 5 on every side for any components added later.
        getConstraints().insets = new Insets(5, 5, 5, 5);

        // The listener is attached only after the first load, so filling and preselecting the
        // combo fires no value change.
        initData();
        okresComboBoxPanel.getComboBox().addItemListener(okresDelegate);
    }

    public OkresComboBox getOkresComboBox() {
        return (OkresComboBox) okresComboBoxPanel.getComboBox();
    }

    public CafeLabel getOkresLabel() {
        return okresLabel;
    }

    public JSTouchComboBoxPanel getOkresComboBoxPanel() {
        return okresComboBoxPanel;
    }

    public JSSmallIconButton getOkresChangeButton() {
        return okresChangeButton;
    }

    public JSSmallIconButton getOkresAddButton() {
        return okresAddButton;
    }

    /**
     * If there is no active okres, the selection stays as the combo's initData left it. Errors are
     * printed and shown rather than thrown.
     */
    public void initData() {
        try {
            IOkresDAO okresDAO = (IOkresDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IOkresDAO.class);

            Collection allOkres = okresDAO.getAllOkres();
            getOkresComboBox().initData(allOkres);

            IOkres activeOkres = okresDAO.getActiveOkres();
            if (activeOkres != null) {
                setOkres(activeOkres);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            getAppMain().showException(getParentComponent(), ex);
        }
    }

    public IOkres getSelectedOkres() {
        return getOkresComboBox().getSelectedOkres();
    }

    /**
     * The listener is detached around the change, so selecting in code never fires
     * fireValueObjectChanged. Passing null clears the selection.
     */
    public void setOkres(IOkres okres) {
        getOkresComboBox().removeItemListener(okresDelegate);
        if (okres != null) {
            getOkresComboBox().setSelectedOkres(okres);
        } else {
            getOkresComboBox().setSelectedItem(null);
        }
        getOkresComboBox().addItemListener(okresDelegate);
    }

    /**
     * Unlike setOkres, this keeps the listener attached, so a change of selection here fires
     * fireValueObjectChanged.
     */
    public void setOkresById(long okresId) {
        getOkresComboBox().setSelectedOkresById(okresId);
    }

    /**
     * Enabling or disabling the panel also applies to the combo panel and to both actions, so the
     * buttons follow.
     */
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        okresComboBoxPanel.setEnabled(b);
        okresAddAction.setEnabled(b);
        okresChangeAction.setEnabled(b);
    }

    private class OkresDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            fireValueObjectChanged();
        }
    }

    private class OkresAddAction extends AbstractAppAction {
        public OkresAddAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "okresChooser.add.action");
        }

        public void actionPerformed(ActionEvent ae) {
            try {
                // The current selection is saved first because initData below reselects the active
                // okres. A new okres is then selected by id; if the dialog returned null, the
                // saved selection is restored. Errors are only printed.
                IOkres selectedOkres = getSelectedOkres();
                IOkres newOkres = OkresDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
                initData();
                isApproved = true;
                if (newOkres != null) {
                    setOkresById(newOkres.getId());
                } else if (selectedOkres != null) {
                    setOkresById(selectedOkres.getId());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class OkresChangeAction extends AbstractAppAction {
        public OkresChangeAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "okresChooser.change.action");
        }

        public void actionPerformed(ActionEvent ae) {
            try {
                IOkres selectedOkres = getSelectedOkres();
                // The current selection is passed to the table dialog so it is highlighted there.
                // If nothing is chosen, the saved selection is restored by id after the reload.
                IOkres newOkres = OkresTableDialog.createInstance(getParentComponent(), getAppMain()).showChooseOkresDialog(selectedOkres);
                initData();
                isApproved = true;
                if (newOkres != null) {
                    setOkresById(newOkres.getId());
                } else if (selectedOkres != null) {
                    setOkresById(selectedOkres.getId());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public boolean isApproved() {
        return isApproved;
    }

    /**
     * Resets the flag so that a later button action can be detected.
     */
    public synchronized void clearApproved() {
        this.isApproved = false;
    }
}
