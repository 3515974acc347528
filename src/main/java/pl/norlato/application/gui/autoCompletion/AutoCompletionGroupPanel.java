/*
 * Edits a group of auto-completion keys: a caption naming the group, four buttons and a matching
 * right-click menu. These clear every key below the group, reset each key to its defaults, or
 * switch auto-save on or off for each key. Each button and its menu item share one action object.
 * After the user confirms, an action builds a command from AutoCompletionKeyPanel, and
 * actionOnChild walks the group's tree node, recursing into nested group panels and applying the
 * command to each key panel. setKeyNode must be called before any action runs, because the walk
 * starts from that node.
 */
package pl.norlato.application.gui.autoCompletion;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.MaxSizeGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.base.ListPanel;

public class AutoCompletionGroupPanel extends BaseGridBagPanel {

    private InformationPanel informationPanel;
    private GridBagPanel centerPanel;

    private ClearAllAction clearAllAction;
    private DefaultAllAction defaultAllAction;
    private AutoSaveTrueAllAction autoSaveTrueAllAction;
    private AutoSaveFalseAllAction autoSaveFalseAllAction;

    private GroupButton clearAllButton;
    private GroupButton defaultAllButton;
    private GroupButton autoSaveTrueAllButton;
    private GroupButton autoSaveFalseAllButton;

    private AutoCompletionGroupPopupMenu autoCompletionGroupPopupMenu;

    /**
     * Registered on this panel at the end of the constructor.
     */
    private MouseDelegate mouseDelegate = new MouseDelegate();

    /**
     * Node this panel stands for; it is null until setKeyNode runs, and actionOnChild dereferences
     * it.
     */
    private ListPanel.KeyNode keyNode;


    public AutoCompletionGroupPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        this.informationPanel = new InformationPanel();
        this.centerPanel = new GridBagPanel();

        this.clearAllAction = new ClearAllAction(getResourceLoader());
        this.defaultAllAction = new DefaultAllAction(getResourceLoader());
        this.autoSaveTrueAllAction = new AutoSaveTrueAllAction(getResourceLoader());
        this.autoSaveFalseAllAction = new AutoSaveFalseAllAction(getResourceLoader());

        this.clearAllButton = new GroupButton(clearAllAction);
        this.defaultAllButton = new GroupButton(defaultAllAction);
        this.autoSaveTrueAllButton = new GroupButton(autoSaveTrueAllAction);
        this.autoSaveFalseAllButton = new GroupButton(autoSaveFalseAllAction);

        MaxSizeGroup maxSizeGroup = new MaxSizeGroup();
        maxSizeGroup
                .add(clearAllButton)
                .add(defaultAllButton)
                .add(autoSaveTrueAllButton)
                .add(autoSaveFalseAllButton);

        // Must come after the four actions are built, because the menu's instance initializer
        // reads those fields; created earlier, its items would carry no action.
        autoCompletionGroupPopupMenu = new AutoCompletionGroupPopupMenu();

        // These insets apply to the buttons added next and are replaced before the last button,
        // which therefore gets no bottom gap.
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 0);

        // The empty label carries all the weight, so spare space goes to it and the zero-weight
        // buttons keep their own size.
        centerPanel.addComponent(new JLabel(), 0, 0, 1.0, 1.0);
        centerPanel.addComponent(clearAllButton, 1, 1, 0.0, 0.0);
        centerPanel.addComponent(defaultAllButton, 2, 1, 0.0, 0.0);
        centerPanel.addComponent(autoSaveTrueAllButton, 3, 1, 0.0, 0.0);
        centerPanel.getConstraints().insets = new Insets(5, 0, 0, 0);
        centerPanel.addComponent(autoSaveFalseAllButton, 4, 1, 0.0, 0.0);

        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("autoCompletionGroup.panel.informationPanel.title")));
        centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("autoCompletionGroup.panel.centerPanel.title")));

        // Both child panels stretch to fill their cells.
        getConstraints().fill = GridBagConstraints.BOTH;

        getConstraints().insets = new Insets(5, 0, 0, 5);

        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 2, 0, 1.0, 1.0);

        // Delegacje
        addMouseListener(mouseDelegate);
    }

    public InformationPanel getInformationPanel() {
        return informationPanel;
    }

    public ListPanel.KeyNode getKeyNode() {
        return keyNode;
    }

    /**
     * A null node is stored first and then causes a NullPointerException when the caption is
     * formatted.
     */
    public void setKeyNode(ListPanel.KeyNode keyNode) {
        this.keyNode = keyNode;
        informationPanel.setText(MessageFormat.format(getResourceLoader().getText("autoCompletionGroup.panel.informationPanel.edit.text"), keyNode.getKeyName()));
    }

    private class MouseDelegate extends MouseAdapter {

        /**
         * Checked on both press and release because platforms differ in which of the two events
         * reports the popup trigger.
         */
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            showPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            showPopup(e);
        }

        public void showPopup(MouseEvent e) {
            // The menu field stays null until the constructor builds it, while this delegate
            // exists from field initialisation.
            if (e.isPopupTrigger() && autoCompletionGroupPopupMenu != null) {
                // Opens at the click point, relative to the component that received the event.
                autoCompletionGroupPopupMenu.show((Component) e.getSource(), e.getX(), e.getY());
            }
        }

    }

    private class GroupButton extends JButton {
        
        /**
         * Left alignment keeps the button labels lined up in the column.
         */
        public GroupButton(Action action) {
            super(action);
            setHorizontalAlignment(SwingConstants.LEFT);
        }
        
    }

    /**
     * Depth-first walk over the node's direct children, in child order. Children that are not
     * KeyNode, or whose panel is neither a group panel nor a key panel, are skipped. Nested groups
     * recurse with the same command instance. For example, a group holding key K1 and a subgroup
     * with keys K2 and K3 applies the command to K1, then K2, then K3. Each command catches its
     * own exceptions, so one failing key panel does not stop the rest.
     */
    void actionOnChild(AutoCompletionKeyPanel.AutoCompletionKeyPanelAction panelAction) {

        ListPanel.KeyNode keyNode = getKeyNode();

        for (int i = 0; i < keyNode.getChildCount(); i++) {
            Object childNode = keyNode.getChildAt(i);
            if (childNode instanceof ListPanel.KeyNode) {

                ListPanel.KeyNode childKeyNode = (ListPanel.KeyNode) childNode;

                JComponent c = childKeyNode.getPanel();

                if (c instanceof AutoCompletionGroupPanel) {
                    AutoCompletionGroupPanel autoCompletionGroupPanel = (AutoCompletionGroupPanel) c;
                    autoCompletionGroupPanel.actionOnChild(panelAction);
                } else if (c instanceof AutoCompletionKeyPanel) {
                    AutoCompletionKeyPanel autoCompletionKeyPanel = (AutoCompletionKeyPanel) c;
                    panelAction.actionOnPanel(autoCompletionKeyPanel);
                }

            }
        }

    }

    private class ClearAllAction extends AbstractAppAction {

        public ClearAllAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "autoCompletionGroup.clearAll.action");
        }

        /**
         * Declining the confirmation changes nothing. An exception from the dialog or the walk is
         * shown to the user instead of escaping the event handler.
         */
        public void actionPerformed(ActionEvent e) {
            try {

                if (AutoCompletionGroupPanel.this.getAppMain().showConfirm(AutoCompletionGroupPanel.this.getParentComponent(), AutoCompletionGroupPanel.this.getResourceLoader().getText("autoCompletionGroup.panel.clearAll.confirm"))) {
                    actionOnChild(new AutoCompletionKeyPanel.AutoCompletionKeyPanelClearAction());
                }

            } catch (Exception exc) {
                AutoCompletionGroupPanel.this.getAppMain().showException(AutoCompletionGroupPanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * Same confirm-then-walk flow, resetting each key panel's list to its defaults.
     */
    private class DefaultAllAction extends AbstractAppAction {

        public DefaultAllAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "autoCompletionGroup.defaultAll.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {

                if (AutoCompletionGroupPanel.this.getAppMain().showConfirm(AutoCompletionGroupPanel.this.getParentComponent(), AutoCompletionGroupPanel.this.getResourceLoader().getText("autoCompletionGroup.panel.defaultAll.confirm"))) {
                    actionOnChild(new AutoCompletionKeyPanel.AutoCompletionKeyPanelDefaultAction());
                }

            } catch (Exception exc) {
                AutoCompletionGroupPanel.this.getAppMain().showException(AutoCompletionGroupPanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * Same flow, turning auto-save on for each key panel below this group.
     */
    private class AutoSaveTrueAllAction extends AbstractAppAction {

        public AutoSaveTrueAllAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "autoCompletionGroup.autoSaveTrueAll.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {

                if (AutoCompletionGroupPanel.this.getAppMain().showConfirm(AutoCompletionGroupPanel.this.getParentComponent(), AutoCompletionGroupPanel.this.getResourceLoader().getText("autoCompletionGroup.panel.autoSaveTrueAll.confirm"))) {
                    actionOnChild(new AutoCompletionKeyPanel.AutoCompletionKeyPanelAutoSaveTrueAction());
                }

            } catch (Exception exc) {
                AutoCompletionGroupPanel.this.getAppMain().showException(AutoCompletionGroupPanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * Same flow, turning auto-save off for each key panel below this group.
     */
    private class AutoSaveFalseAllAction extends AbstractAppAction {

        public AutoSaveFalseAllAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "autoCompletionGroup.autoSaveFalseAll.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {

                if (AutoCompletionGroupPanel.this.getAppMain().showConfirm(AutoCompletionGroupPanel.this.getParentComponent(), AutoCompletionGroupPanel.this.getResourceLoader().getText("autoCompletionGroup.panel.autoSaveFalseAll.confirm"))) {
                    actionOnChild(new AutoCompletionKeyPanel.AutoCompletionKeyPanelAutoSaveFalseAction());
                }

            } catch (Exception exc) {
                AutoCompletionGroupPanel.this.getAppMain().showException(AutoCompletionGroupPanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * Items reuse the buttons' action objects, so text and enabled state stay in step with the
     * buttons. The separators set clearing and resetting apart from the two auto-save items.
     */
    private class AutoCompletionGroupPopupMenu extends JPopupMenu {

        {
            add(new JMenuItem(clearAllAction));
            addSeparator();
            add(new JMenuItem(defaultAllAction));
            addSeparator();                          
            add(new JMenuItem(autoSaveTrueAllAction));
            add(new JMenuItem(autoSaveFalseAllAction));
        }

    }

}
