/*
 * Edits one auto-completion key through a caption naming the key, an auto-save check box and a
 * list of stored values handled by AutoDataListPanel. initForEdit loads the data into the list
 * panel and then syncs the check box from it. Toggling the check box writes the flag back to the
 * data and fires a value-changed event. The static command classes wrap each editing operation, so
 * a group panel can apply one operation to many key panels; each command shows any exception
 * instead of throwing it.
 */
package pl.norlato.application.gui.autoCompletion;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.auto.IAutoData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.PENPanel;

public class AutoCompletionKeyPanel extends PENPanel {

    private InformationPanel informationPanel;
    private GridBagPanel autoSavePanel;
    private CafeCheckBox autoSaveCheckBox;
    private GridBagPanel centerPanel;
    private AutoDataListPanel autoDataListPanel;

    /**
     * Kept in a field so updateComponent can detach and reattach the same listener instance.
     */
    private AutoSaveDelegate autoSaveDelegate;

    public AutoCompletionKeyPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        this.informationPanel = new InformationPanel();
        this.autoSavePanel = new GridBagPanel();
        this.autoSaveCheckBox = new CafeCheckBox(getResourceLoader(), "autoCompletionKey.panel.autoSave.checkBox");

        this.centerPanel = new GridBagPanel();
        this.autoDataListPanel = new AutoDataListPanel(getParentComponent(), getAppMain());

        this.autoSaveDelegate = new AutoSaveDelegate();

        autoSavePanel.addComponent(autoSaveCheckBox, 0, 0, 0.0, 0.0);
        // The empty label takes the spare room beside the check box.
        autoSavePanel.addComponent(new JLabel(), 0, 1, 1.0, 0.0);

        centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
        centerPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
        centerPanel.addComponent(autoDataListPanel, 0, 0, 1.0, 1.0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("autoCompletionKey.panel.informationPanel.title")));
        autoSavePanel.setBorder(createTitledBorder(getResourceLoader().getText("autoCompletionKey.panel.autoSavePanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("autoCompletionKey.panel.centerPanel.title")));

        getConstraints().fill = GridBagConstraints.BOTH;

        getConstraints().insets = new Insets(5, 0, 0, 0);

        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(autoSavePanel, 1, 0, 1.0, 0.0);
        addComponent(centerPanel, 2, 0, 1.0, 1.0);

    }

    public void initForEdit(Object o) {
        IAutoData autoData = (IAutoData) o;
        // The caption's key name comes from a resource looked up as "autoCompletionConfig.panel."
        // plus the data key, so each key needs such an entry. An object that is not an IAutoData
        // fails the cast with ClassCastException.
        informationPanel.setText(MessageFormat.format(getResourceLoader().getText("autoCompletionKey.panel.informationPanel.edit.text"), getResourceLoader().getText("autoCompletionConfig.panel." + autoData.getKey())));
        setAutoData(autoData);
        super.initForEdit(o);
    }

    public IAutoData getAutoData() {
        return autoDataListPanel.getAutoData();
    }

    public void setAutoData(IAutoData autoData) {
        autoDataListPanel.setAutoData(autoData);
        updateComponent();
    }

    /**
     * Passed on to the check box and list panel explicitly, since disabling a Swing container does
     * not disable its children.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        autoSaveCheckBox.setEnabled(enabled);
        autoDataListPanel.setEnabled(enabled);
    }

    public void updateComponent() {

        // inicjujemy wartości wyświetlane na kontrolkach
        autoSaveCheckBox.removeItemListener(autoSaveDelegate);
        // The listener is detached while the box is loaded from the data, so loading neither
        // writes the flag back nor fires a value-changed event as if the user had clicked.
        autoSaveCheckBox.setSelected(getAutoData().isAutoSave());
        autoSaveCheckBox.addItemListener(autoSaveDelegate);

    }

    private class AutoSaveDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            // Reads the box rather than the event, which lets the auto-save actions call this with
            // a null event.
            getAutoData().setAutoSave(autoSaveCheckBox.isSelected());
            fireValueObjectChanged();
        }

    }

    /**
     * Editing operations go to the list panel, which holds the data.
     */
    public void addAction() throws Exception {
        autoDataListPanel.addAction();
    }

    public void removeAction() throws Exception {
        autoDataListPanel.removeAction();
    }

    public void clearAction() throws Exception {
        autoDataListPanel.clearAction();
    }

    public void defaultAction() throws Exception {
        autoDataListPanel.defaultAction();
    }

    public void autoSaveTrueAction() throws Exception {
        autoSaveCheckBox.setSelected(true);
        // Called directly so the flag is written and the change fired even when the box was
        // already checked and sent no item event. When the state does change, the attached
        // listener runs as well, so the write happens twice.
        autoSaveDelegate.itemStateChanged(null);
    }

    public void autoSaveFalseAction() throws Exception {
        autoSaveCheckBox.setSelected(false);
        // Same direct call as above, for clearing the flag.
        autoSaveDelegate.itemStateChanged(null);
    }

    /**
     * One operation applied to a single key panel; the group panel hands one instance down through
     * its whole subtree.
     */
    public static abstract class AutoCompletionKeyPanelAction {

        public abstract void actionOnPanel(AutoCompletionKeyPanel autoCompletionKeyPanel);

    }

    /**
     * Each command reports its own exception through showException on that key panel, so the
     * caller's loop carries on to the next panel.
     */
    public static class AutoCompletionKeyPanelAddAction extends AutoCompletionKeyPanelAction {

        public void actionOnPanel(AutoCompletionKeyPanel autoCompletionKeyPanel) {
            try {
                autoCompletionKeyPanel.addAction();
            } catch (Exception e) {
                autoCompletionKeyPanel.getAppMain().showException(autoCompletionKeyPanel, e);
            }
        }

    }

    public static class AutoCompletionKeyPanelRemoveAction extends AutoCompletionKeyPanelAction {

        public void actionOnPanel(AutoCompletionKeyPanel autoCompletionKeyPanel) {
            try {
                autoCompletionKeyPanel.removeAction();
            } catch (Exception e) {
                autoCompletionKeyPanel.getAppMain().showException(autoCompletionKeyPanel, e);
            }
        }

    }

    public static class AutoCompletionKeyPanelClearAction extends AutoCompletionKeyPanelAction {

        public void actionOnPanel(AutoCompletionKeyPanel autoCompletionKeyPanel) {
            try {
                autoCompletionKeyPanel.clearAction();
            } catch (Exception e) {
                autoCompletionKeyPanel.getAppMain().showException(autoCompletionKeyPanel, e);
            }
        }

    }

    public static class AutoCompletionKeyPanelDefaultAction extends AutoCompletionKeyPanelAction {

        public void actionOnPanel(AutoCompletionKeyPanel autoCompletionKeyPanel) {
            try {
                autoCompletionKeyPanel.defaultAction();
            } catch (Exception e) {
                autoCompletionKeyPanel.getAppMain().showException(autoCompletionKeyPanel, e);
            }
        }

    }

    public static class AutoCompletionKeyPanelAutoSaveTrueAction extends AutoCompletionKeyPanelAction {

        public void actionOnPanel(AutoCompletionKeyPanel autoCompletionKeyPanel) {
            try {
                autoCompletionKeyPanel.autoSaveTrueAction();
            } catch (Exception e) {
                autoCompletionKeyPanel.getAppMain().showException(autoCompletionKeyPanel, e);
            }
        }

    }

    public static class AutoCompletionKeyPanelAutoSaveFalseAction extends AutoCompletionKeyPanelAction {

        public void actionOnPanel(AutoCompletionKeyPanel autoCompletionKeyPanel) {
            try {
                autoCompletionKeyPanel.autoSaveFalseAction();
            } catch (Exception e) {
                autoCompletionKeyPanel.getAppMain().showException(autoCompletionKeyPanel, e);
            }
        }

    }

}
