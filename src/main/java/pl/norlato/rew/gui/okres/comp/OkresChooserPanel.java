/*
 * Shows a combo box of every okres with previous and next buttons on either side, for stepping
 * through the list. initData loads all okres through the DAO and selects the last entry.
 * initDataSaveSelection reloads the list but keeps the current okres when it is still there. A
 * user's selection reaches OkresDelegate, which refreshes the buttons and fires a value-object
 * change. setOkres detaches that listener so a selection made in code stays silent. Each button is
 * hidden, not just disabled, when there is no neighbour in its direction.
 */
package pl.norlato.rew.gui.okres.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;

import java.awt.Component;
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
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.dao.IOkresDAO;

public class OkresChooserPanel extends BaseValueObjectGridPanel {

    private PreviousAction previousAction;
    private JSSmallIconButton previousButton;
    private NextAction nextAction;
    private JSSmallIconButton nextButton;
    private OkresComboBox okresComboBox;

    /**
     * One listener instance is kept so that setOkres can remove and re-add exactly the same
     * object.
     */
    private OkresDelegate okresDelegate = new OkresDelegate();

    public OkresChooserPanel(Component parentComponent,
            AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        okresComboBox = new OkresComboBox(getResourceLoader());
        previousAction = new PreviousAction(getResourceLoader());
        previousButton = new JSSmallIconButton(previousAction);
        nextAction = new NextAction(getResourceLoader());
        nextButton = new JSSmallIconButton(nextAction);

        getConstraints().fill = GridBagConstraints.BOTH;

        // The same constraints object is changed before each addComponent, so every component
        // takes the insets set just before it. The final assignment resets the insets to 5 on all
        // sides for anything added later.
        getConstraints().insets = new Insets(5, 0, 5, 0);
        addComponent(previousButton, 0, 3, 0, 0);
        getConstraints().insets = new Insets(5, 0, 5, 0);
        addComponent(okresComboBox, 0, 4, 1, 0);
        getConstraints().insets = new Insets(5, 0, 5, 5);
        addComponent(nextButton, 0, 6, 0, 1);
        getConstraints().insets = new Insets(5, 5, 5, 5);

        // Data is loaded before the listener is attached, so the initial selection of the last
        // okres fires no value-object change.
        initData();

        okresComboBox.addItemListener(okresDelegate);
    }

    public OkresComboBox getOkresComboBox() {
        return okresComboBox;
    }

    public void initData() {
        try {
            IOkresDAO dao = (IOkresDAO) DAOManager.sharedInstance(getAppMain()).
                    getDAO(IOkresDAO.class);
            Collection okresy = dao.getAllOkres();

            getOkresComboBox().initData(okresy);
            // Picks the last entry. With an empty list nothing is selected and the selected index
            // stays -1.
            if (getOkresComboBox().getModel().getSize() > 0) {
                getOkresComboBox().setSelectedIndex(getOkresComboBox().
                        getModel().getSize() - 1);
            }

            enableActions();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
    }

    /**
     * Captures the current okres before the reload replaces the model contents, then selects it
     * again by id. If it has disappeared, the last entry is chosen instead. For example, if okres
     * 7 was selected and the reload returns 5, 6 and 8, setSelectedOkres returns null and entry 8
     * is selected.
     */
    public void initDataSaveSelection() {
        try {
            IOkres selOkres = getSelectedOkres();

            IOkresDAO dao = (IOkresDAO) DAOManager.sharedInstance(getAppMain()).
                    getDAO(IOkresDAO.class);
            Collection okresy = dao.getAllOkres();

            getOkresComboBox().initData(okresy);
            if (selOkres != null) {
                IOkres newSel = getOkresComboBox().setSelectedOkres(selOkres);
                // A null result from setSelectedOkres means no okres with that id exists in the
                // reloaded list.
                if (newSel == null && getOkresComboBox().getModel().getSize() > 0) {
                    getOkresComboBox().setSelectedIndex(getOkresComboBox().
                            getModel().getSize() - 1);
                }
            } else if (getOkresComboBox().getModel().getSize() > 0) {
                getOkresComboBox().setSelectedIndex(getOkresComboBox().
                        getModel().getSize() - 1);
            }

            enableActions();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
    }

    public IOkres getSelectedOkres() {
        return getOkresComboBox().getSelectedOkres();
    }

    /**
     * The listener is removed for the duration, so a programmatic selection fires no value-object
     * change; the buttons are refreshed afterwards.
     */
    public void setOkres(IOkres okres) {
        getOkresComboBox().removeItemListener(okresDelegate);
        if (okres != null) {
            getOkresComboBox().setSelectedOkres(okres);
        } else {
            getOkresComboBox().setSelectedItem(null);
        }
        getOkresComboBox().addItemListener(okresDelegate);
        enableActions();
    }

    /**
     * Goes straight to the model by id. Unlike setOkres it does not detach the listener or call
     * enableActions here, and the combo's editor colour is not refreshed.
     */
    public void setOkresById(long id) {
        getOkresComboBox().setSelectedOkresById(id);
    }

    /**
     * Disabling the panel also disables both actions, and enableActions then hides both buttons
     * because isEnabled() is false.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        previousAction.setEnabled(enabled);
        okresComboBox.setEnabled(enabled);
        nextAction.setEnabled(enabled);
        enableActions();
    }

    /**
     * Both checks compare the combo's selected index. With 5 entries, index 0 makes isFirst true
     * and index 4 makes isLast true.
     */
    public boolean isFirst() {
        return (getOkresComboBox().getSelectedIndex() == 0);
    }

    public boolean isLast() {
        return (getOkresComboBox().getSelectedIndex() == getOkresComboBox().
                getModel().getSize() - 1);
    }

    /**
     * Each button is visible only while its action is enabled. At the first entry the previous
     * button vanishes, and at the last entry the next button vanishes.
     */
    public void enableActions() {
        previousAction.setEnabled(isEnabled() && !isFirst());
        previousButton.setVisible(previousAction.isEnabled());
        nextAction.setEnabled(isEnabled() && !isLast());
        nextButton.setVisible(nextAction.isEnabled());
    }

    /**
     * Relies on the previous button being hidden at index 0. The index change reaches
     * OkresDelegate, which refreshes the buttons and notifies listeners.
     */
    public void previousAction() {
        getOkresComboBox().setSelectedIndex(getOkresComboBox().
                getSelectedIndex() - 1);
    }

    public void nextAction() {
        getOkresComboBox().setSelectedIndex(getOkresComboBox().
                getSelectedIndex() + 1);
    }

    private class OkresDelegate implements ItemListener {

        public OkresDelegate() {
        }

        /**
         * Refreshes the buttons first, so listeners notified by fireValueObjectChanged see the
         * up-to-date button state.
         */
        public void itemStateChanged(ItemEvent e) {
            enableActions();
            fireValueObjectChanged();
        }
    }

    private class PreviousAction extends AbstractAppAction {

        public PreviousAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "okresChooser.previous.action");
        }

        /**
         * Exceptions from stepping are only printed, not shown to the user.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                previousAction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private class NextAction extends AbstractAppAction {

        public NextAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "okresChooser.next.action");
        }

        /**
         * Same handling as the previous action: failures are printed only.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                nextAction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
