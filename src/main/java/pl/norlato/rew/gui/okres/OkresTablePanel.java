/*
 * A panel that lists okres records in an OkresTable and offers add, remove, edit, preview and
 * refresh actions. The same actions are shared by the action panel, a popup menu and a menu that
 * is built lazily. Each action either opens an OkresDialog or calls IOkresDAO, then reloads the
 * table. After the reload it restores a selection through findOkres, queued with invokeLater so it
 * runs after the reload. When the parent is a PreviewChooseDialog, each selection change is passed
 * on as its temporary selection, which is how OkresTableDialog's choose mode gets its result.
 */
package pl.norlato.rew.gui.okres;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.rew.data.IOkres;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.BaseTablePanel;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.dao.IOkresDAO;

public class OkresTablePanel extends BaseTablePanel {

    /**
     * Its actionPerformed does nothing. It only serves as the action handed to
     * JSMenu.createFromPopupMenu in getMenu.
     */
    private OkresAction okresAction;

    private AddOkresAction addOkresAction;
    private RemoveOkresAction removeOkresAction;
    private EditOkresAction editOkresAction;
    private PreviewOkresAction previewOkresAction;
    private RefreshOkresAction refreshOkresAction;

    private JSMenu menu;

    private OkresPopupMenu okresPopupMenu;

    private OkresTable okresTable;

    public OkresTablePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        // The table must exist before the popup menu and initTablePanel, because both use it.
        okresTable = new OkresTable(getAppMain());

        okresAction = new OkresAction(getResourceLoader());
        addOkresAction = new AddOkresAction(getResourceLoader());
        removeOkresAction = new RemoveOkresAction(getResourceLoader());
        editOkresAction = new EditOkresAction(getResourceLoader());
        previewOkresAction = new PreviewOkresAction(getResourceLoader());
        refreshOkresAction = new RefreshOkresAction(getResourceLoader());
        // The popup menu is created after every action because its constructor adds those fields
        // to itself.
        okresPopupMenu = new OkresPopupMenu();

        initTablePanel(getResourceLoader().getText("okresTable.panel.title"),
                getResourceLoader().getIcon("okresTable.panel.icon"),
                okresTable, "okresTable");

        // Each action is registered with !isInsideFrame() as its flag. The table's option button
        // is added to the action panel between the preview and refresh registrations, and
        // closeAction comes from the superclass.
        registerAction(addOkresAction, !isInsideFrame());
        registerAction(removeOkresAction, !isInsideFrame());
        registerAction(editOkresAction, !isInsideFrame());
        registerAction(previewOkresAction, !isInsideFrame());
        okresTable.addOptionButton(getActionPanel());
        registerAction(refreshOkresAction, !isInsideFrame());
        registerAction(closeAction, !isInsideFrame());
    }

    public OkresTable getOkresTable() {
        return okresTable;
    }

    /**
     * Errors are printed and shown to the user instead of being thrown. onSelectionChanged runs
     * after the reload, so a parent choose dialog receives the node selected in the fresh data.
     */
    public void initData() {
        try {
            okresTable.initData();
            onSelectionChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
            getAppMain().showException(this, ex);
        }
    }

    public void clearData() {
        okresTable.clearData();
    }

    /**
     * The selection is read before initData replaces the rows. The selection is then restored by a
     * queued findOkres, and only if something had been selected.
     */
    public void initDataSaveSelection() {
        final IOkres selectedOkres = okresTable.getSelectedOkres();
        initData();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (selectedOkres != null) {
                    okresTable.findOkres(selectedOkres);
                }
            }
        });
    }

    public void initDataType(int type) throws Exception {
        okresTable.initDataType(type);
    }

    /**
     * The menu is built once, on first call. getPopupMenuFor ignores its argument, so this and
     * every other caller use the same OkresPopupMenu instance.
     */
    public JSMenu getMenu() {
        if (menu == null) {
            menu = JSMenu.createFromPopupMenu(okresAction, getPopupMenuFor(null));
        }
        return menu;
    }

    protected JPopupMenu getPopupMenuFor(Object selectedObject) {
        return okresPopupMenu;
    }

    /**
     * The node is passed only when the parent is a PreviewChooseDialog. In other parents,
     * selection only triggers the superclass behaviour.
     */
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        if (getParentComponent() instanceof PreviewChooseDialog) {
            PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) getParentComponent();
            previewChooseDialog.setTempSelectedObject(getSelectedNode());
        }
    }

    /**
     * Remove, edit and preview all need a selected okres. Add is enabled in its own constructor
     * and is not changed here.
     */
    public void enableActions() {
        removeOkresAction.setEnabled(okresTable.getSelectedOkres() != null);
        editOkresAction.setEnabled(okresTable.getSelectedOkres() != null);
        previewOkresAction.setEnabled(okresTable.getSelectedOkres() != null);
    }

    protected void onDoubleClicked() {
        // A double-click works like the preview action. The null event is not read by that action.
        previewOkresAction.actionPerformed(null);
    }

    private class OkresAction extends AbstractAppAction {
        public OkresAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "okresTable.panel.okres.action");
        }

        public void actionPerformed(ActionEvent ae) {
        }
    }

    private class AddOkresAction extends AbstractAddAction {
        public AddOkresAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "okresTable.panel.addOkres.action");
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent ae) {
            try {
                // showDialogForNew returns the created okres or null. A non-null result reloads
                // the table and selects the new record, and null reloads while keeping the current
                // selection.
                final IOkres okres = OkresDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
                if (okres != null) {
                    initData();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            okresTable.findOkres(okres);
                        }
                    });
                } else {
                    initDataSaveSelection();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            }
        }
    }

    private class RemoveOkresAction extends AbstractRemoveAction {
        public RemoveOkresAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "okresTable.panel.remove.action");
        }

        public void actionPerformed(ActionEvent ae) {
            IOkres selectedOkres = okresTable.getSelectedOkres();
            if (selectedOkres != null) {
                String okresName = selectedOkres.toString();
                // The confirmation text and the success text both fill their first placeholder
                // with the okres's toString value.
                if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("okresTable.panel.remove.okres.question"), okresName))) {
                    try {
                        ((IOkresDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IOkresDAO.class)).removeOkres(selectedOkres);
                        getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("okresTable.panel.remove.okres.ok"), okresName));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        getAppMain().showException(getParentComponent(), ex);
                    }
                    // The reload runs whether the removal succeeded or threw, as long as the user
                    // confirmed.
                    initData();
                }
            }
        }
    }

    private class EditOkresAction extends AbstractEditAction {
        public EditOkresAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "okresTable.panel.edit.action");
        }

        public void actionPerformed(ActionEvent ae) {
            try {
                IOkres selectedOkres = okresTable.getSelectedOkres();
                if (selectedOkres != null) {
                    // The edit dialog's result is not used. The table is reloaded with the
                    // previous selection restored either way.
                    OkresDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(selectedOkres);
                    initDataSaveSelection();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            }
        }
    }

    private class PreviewOkresAction extends AbstractPreviewAction {
        public PreviewOkresAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "okresTable.panel.preview.action");
        }

        public void actionPerformed(ActionEvent ae) {
            try {
                IOkres selectedOkres = okresTable.getSelectedOkres();
                if (selectedOkres != null) {
                    // Preview does not reload the table. Focus goes back to this panel once the
                    // dialog call returns.
                    OkresDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(selectedOkres);
                    OkresTablePanel.this.requestFocus();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            }
        }
    }

    private class RefreshOkresAction extends AbstractRefreshAction {
        public RefreshOkresAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "okresTable.panel.refresh.action");
        }

        public void actionPerformed(ActionEvent ae) {
            initDataSaveSelection();
        }
    }

    /**
     * Items appear in this order: the four record actions, a separator, the table's own submenu,
     * refresh, then close.
     */
    private class OkresPopupMenu extends JPopupMenu {
        public OkresPopupMenu() throws Exception {
            add(addOkresAction);
            add(removeOkresAction);
            add(editOkresAction);
            add(previewOkresAction);
            addSeparator();
            add(okresTable.createMenu());
            add(refreshOkresAction);
            add(closeAction);
        }
    }
}
