/*
 * Builds a dockable panel that shows users grouped under roles, either as a tree table or as a
 * flat table, with a preview pane beside them. Toolbar buttons, a filter drop-down and a popup
 * menu are wired to one shared set of actions. Add, edit and remove actions open user or role
 * dialogs or write through the user DAO, then reload both views and reselect the affected row on a
 * later event-queue pass. Filter actions and the role and login filter widgets all change the
 * single UserAcceptFilter held by the tree table's model, and a reload through
 * initDataSaveSelection applies it. Selection queries and searches go to whichever view is
 * visible, while the fallback role for new users always comes from the tree table.
 */
package pl.norlato.application.gui.user;

import com.cylera.common.Settings;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.dock.JSExtendedActionButton;
import com.cylera.swing2.event.JSCommonAdapter;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.regex.PatternSyntaxException;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.action.base.AbstractFilterAction;
import pl.norlato.application.action.base.FilterMenuAction;
import pl.norlato.application.action.base.filter.AbstractFilterActiveAllAction;
import pl.norlato.application.action.base.filter.AbstractFilterActiveOnlyAction;
import pl.norlato.application.action.base.filter.AbstractFilterClearAction;
import pl.norlato.application.action.base.filter.AbstractFilterGroupActiveAllAction;
import pl.norlato.application.action.base.filter.AbstractFilterGroupActiveOnlyAction;
import pl.norlato.application.action.base.filter.AbstractFilterGroupNotActiveOnlyAction;
import pl.norlato.application.action.base.filter.AbstractFilterHideEmptyGroupsAction;
import pl.norlato.application.action.base.filter.AbstractFilterNotActiveOnlyAction;
import pl.norlato.application.action.base.filter.AbstractFilterShowEmptyGroupsAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAddGroupAction;
import pl.norlato.application.base.action.AbstractAddSimilarAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractFindAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.BaseTreeTableAndTableWithPreviewPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.application.gui.user.comp.RoleCheckBoxChooser;
import pl.norlato.application.gui.user.filter.UserFilterDialog;
import pl.norlato.application.gui.user.role.RoleDialog;
import pl.norlato.application.gui.user.user.UserDialog;
import pl.norlato.application.model.user.UserAcceptFilter;
import pl.norlato.application.model.user.UserTreeTableModel;
import pl.norlato.application.model.user.UserTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IUserDAO;

/**
 * Inner action classes read the panel's fields directly; all of the registered ones are created in
 * initUserTreeTablePanel before any of them can fire.
 */
public class UserTreeTablePanel extends BaseTreeTableAndTableWithPreviewPanel {


    /**
     * Read only while a panel is being built, in initUserTreeTablePanel and UserPopupMenu; when
     * false the add-group action is left off the toolbar and the popup, so changing it affects
     * panels built afterwards, not ones already shown.
     */
    public static boolean allowGroup=true;
    /**
     * Used only as the header action of the menu returned by getMenu.
     */
    protected UserAction userAction;
    protected AddUserAction addUserAction;
    protected AddSimilarUserAction addSimilarUserAction;
    protected AddUserGroupAction addUserGroupAction;
    protected RemoveUserAction removeUserAction;
    protected EditUserAction editUserAction;
    protected PreviewUserAction previewUserAction;
    protected FindUserAction findUserAction;
    protected FilterMenuAction filterMenuAction;
    protected FilterClearAction filterClearAction;
    protected FilterActiveOnlyAction filterActiveOnlyAction;
    protected FilterNotActiveOnlyAction filterNotActiveOnlyAction;
    protected FilterActiveAllAction filterActiveAllAction;
    protected FilterGroupActiveOnlyAction filterGroupActiveOnlyAction;
    protected FilterGroupNotActiveOnlyAction filterGroupNotActiveOnlyAction;
    protected FilterGroupActiveAllAction filterGroupActiveAllAction;
    protected FilterShowEmptyGroupsAction filterShowEmptyGroupsAction;
    protected FilterHideEmptyGroupsAction filterHideEmptyGroupsAction;
    protected FilterUserAction filterUserAction;
    protected RefreshUserAction refreshUserAction;
    /**
     * Built lazily by getMenu and cached, so it is created at most once per panel.
     */
    protected JSMenu menu;
    /**
     * Shared popup returned by getPopupMenuFor for every component and also the source of getMenu.
     */
    protected UserPopupMenu userPopupMenu;
    //filtry tree
    private RoleCheckBoxChooser roleCheckBoxChooser;
    /**
     * Listener that copies the chosen role into the shared accept filter's template user.
     */
    private RoleDelegate roleDelegate = new RoleDelegate();
    //filtry table
    private CafeLabel nameLabel;
    /**
     * Login filter field, created with the panel but only placed on screen by initFilterPanels.
     */
    private CafeTextField nameTextField = new CafeTextField(10);
    /**
     * Document listener that copies the trimmed field text into the accept filter's template user.
     */
    private NameDelegate nameDelegate = new NameDelegate();
    /**
     * Hierarchical view; its model owns the UserAcceptFilter that every filter action reads and
     * replaces.
     */
    protected UserTreeTable userTreeTable;
    /**
     * Flat view built on top of the tree table, so it must be created after it.
     */
    protected UserTable userTable;
    /**
     * Preview pane shown beside the views; its save key is copied from the panel once setup is
     * done.
     */
    protected HashedUserPreviewPanel hashedUserPreviewPanel;

    /**
     * The superclass is set up first, so getAppMain, getResourceLoader and the inherited panels
     * are ready before this panel's own components are built.
     */
    public UserTreeTablePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        initUserTreeTablePanel();
    }

    /**
     * Order matters here: the tree table is needed by the flat table and by UserPopupMenu, which
     * calls createMenu on it, and every action must exist before UserPopupMenu is built because
     * its constructor adds them.
     */
    protected void initUserTreeTablePanel() throws Exception {
        userTreeTable = new UserTreeTable(getAppMain());
        userTable = new UserTable(userTreeTable, getAppMain());
        hashedUserPreviewPanel = new HashedUserPreviewPanel(getParentComponent(), getAppMain());
        userAction = new UserAction(getResourceLoader());
        addUserAction = new AddUserAction(getResourceLoader());
        addUserGroupAction = new AddUserGroupAction(getResourceLoader());
        removeUserAction = new RemoveUserAction(getResourceLoader());
        editUserAction = new EditUserAction(getResourceLoader());
        previewUserAction = new PreviewUserAction(getResourceLoader());
        findUserAction = new FindUserAction(getResourceLoader());
        filterMenuAction = new FilterMenuAction(getResourceLoader());
        filterClearAction = new FilterClearAction(getResourceLoader());
        filterActiveOnlyAction = new FilterActiveOnlyAction(getResourceLoader());
        filterNotActiveOnlyAction = new FilterNotActiveOnlyAction(getResourceLoader());
        filterActiveAllAction = new FilterActiveAllAction(getResourceLoader());
        filterGroupActiveOnlyAction = new FilterGroupActiveOnlyAction(getResourceLoader());
        filterGroupNotActiveOnlyAction = new FilterGroupNotActiveOnlyAction(getResourceLoader());
        filterGroupActiveAllAction = new FilterGroupActiveAllAction(getResourceLoader());
        filterShowEmptyGroupsAction = new FilterShowEmptyGroupsAction(getResourceLoader());
        filterHideEmptyGroupsAction = new FilterHideEmptyGroupsAction(getResourceLoader());
        filterUserAction = new FilterUserAction(getResourceLoader());
        refreshUserAction = new RefreshUserAction(getResourceLoader());
        userPopupMenu = new UserPopupMenu();
        // Hands the title, icon, both views, the preview title and the preview pane to the base
        // panel; the boolean and the key string are passed through unchanged for the superclass to
        // use.
        initTreeTablePanel(getResourceLoader().getText("userTreeTable.panel.title"),
                getResourceLoader().getIcon("userTreeTable.panel.icon"),
                userTreeTable,
                userTable,
                getResourceLoader().getText("userTreeTable.panel.preview.title"),
                hashedUserPreviewPanel,
                true,
                "raterTreeTable"
        );
        // Runs after initTreeTablePanel, which received the key string, so the preview pane shares
        // the panel's save key.
        hashedUserPreviewPanel.setSaveKey(getSaveKey());
        // Each action is registered with a flag that is true only when the panel is not inside a
        // frame; the filter button uses the same flag.
        registerAction(addUserAction, !isInsideFrame());
        if(allowGroup)
            registerAction(addUserGroupAction, !isInsideFrame());
        registerAction(removeUserAction, !isInsideFrame());
        registerAction(editUserAction, !isInsideFrame());
        registerAction(previewUserAction, !isInsideFrame());
        registerAction(findUserAction, !isInsideFrame());
        // The filter drop-down groups its entries as: clear, user activity (active, inactive,
        // all), role activity (active, inactive, all), empty-group visibility, then the full
        // filter dialog; UserPopupMenu repeats this order.
        JSExtendedActionButton filterButton = getTitledPanel().getActionPanel().addExtendedAction(filterMenuAction, !isInsideFrame());
        filterButton.addAction(filterClearAction, true);
        filterButton.addSeparator();
        filterButton.addAction(filterActiveOnlyAction, true);
        filterButton.addAction(filterNotActiveOnlyAction, true);
        filterButton.addAction(filterActiveAllAction, true);
        filterButton.addSeparator();
        filterButton.addAction(filterGroupActiveOnlyAction, true);
        filterButton.addAction(filterGroupNotActiveOnlyAction, true);
        filterButton.addAction(filterGroupActiveAllAction, true);
        filterButton.addSeparator();
        filterButton.addAction(filterShowEmptyGroupsAction, true);
        filterButton.addAction(filterHideEmptyGroupsAction, true);
        filterButton.addSeparator();
        filterButton.addAction(filterUserAction, true);
        // Lets the tree table add its own option button to the same action bar, between the filter
        // button and refresh.
        userTreeTable.addOptionButton(getTitledPanel().getActionPanel());
        registerAction(refreshUserAction, !isInsideFrame());
        // closeAction is inherited and registered last, so it ends the toolbar.
        registerAction(closeAction, !isInsideFrame());
        //filtry
        if(!Settings.isBlaszczak())
            initFilterPanels();
    }

    /**
     * Adds the role chooser to the north panel and the login field to the south panel. Both
     * widgets only edit the accept filter while the user types or picks; the data is reloaded,
     * keeping the current selection, when Enter is pressed in the role editor or in the login
     * field.
     */
    protected void initFilterPanels() throws Exception {

        roleCheckBoxChooser = new RoleCheckBoxChooser(getParentComponent(), getAppMain(), true);
        // Picking a role updates the filter through roleDelegate without reloading.
        roleCheckBoxChooser.addValueObjectListener(roleDelegate);
        roleCheckBoxChooser.getRoleChooser().getRoleComboBox().getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                // Enter reloads only while the combo popup is closed, so an Enter that confirms an
                // item in the open popup does not also start a reload.
                if (e.getKeyChar() == KeyEvent.VK_ENTER && !roleCheckBoxChooser.getRoleChooser().getRoleComboBox().isPopupVisible())
                    initDataSaveSelection();
            }
        });
        JSPanel filterPanel = new JSPanel(new BorderLayout(5, 5));
        filterPanel.add(roleCheckBoxChooser, BorderLayout.WEST);
        // northPanel and southPanel are inherited containers; the filters take their WEST slot.
        northPanel.add(filterPanel, BorderLayout.WEST);
        nameLabel = new CafeLabel(getResourceLoader(), "userStd.panel.login.label", false);
        // Every insert or removal in the field rewrites the filter's name, but nothing reloads
        // until the field's action fires on Enter.
        nameTextField.getDocument().addDocumentListener(nameDelegate);
        nameTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                initDataSaveSelection();
            }
        });
        JSPanel filterSouthPanel = new JSPanel(new BorderLayout(5, 5));
        filterSouthPanel.add(nameLabel, BorderLayout.WEST);
        filterSouthPanel.add(nameTextField, BorderLayout.CENTER);
        southPanel.add(filterSouthPanel, BorderLayout.WEST);
    }


    public UserTreeTable getUserTreeTable() {
        return userTreeTable;
    }

    public UserTable getUserTable() {
        return userTable;
    }

    /**
     * Reloads the tree table, then the flat table, then refreshes selection-dependent state and
     * runs the config-mode check. Any exception is printed and shown to the user instead of
     * propagating, so callers never see a failure.
     */
    public void initData() {
        try {
            userTreeTable.initData();
            userTable.initData();
            onSelectionChanged();
            checkWarningNameAndCode();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }

    public void clearData() {
        // Empties both views without reloading them.
        userTreeTable.clearData();
        userTable.clearData();
    }

    /**
     * Remembers the selected node before reloading and looks it up again afterwards. find is
     * deferred with invokeLater so it runs after the events queued during the reload have been
     * handled.
     */
    public void initDataSaveSelection() {
        final Object o = getSelectedNode();
        initData();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                find(o);
            }
        });
    }

    /**
     * Switches both views to the given model type; unlike initData, exceptions reach the caller.
     */
    public void initDataType(int type) throws Exception {
        userTreeTable.initDataType(type);
        userTable.initDataType(type);
        checkWarningNameAndCode();
    }

    protected void checkWarningNameAndCode() {
        // Only TYPE_CONFIG starts the background worker; the other types skip it entirely.
        if(userTreeTable.getUserTreeTableModel().getType()== UserTreeTableModel.TYPE_CONFIG) {
            SwingWorker worker = new SwingWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    long time = System.currentTimeMillis();
                    System.out.println("Czas dekorowania warningami: "+(System.currentTimeMillis()-time));
                    return null;
                }
            };
            worker.execute();
        }
    }

    public IUser getSelectedUser() {
        // Queries the visible view: the tree table when it is shown, otherwise the flat table.
        // getSelectedRole, find, findUser and findRole follow the same rule.
        if (isTreeTableVisible())
            return getUserTreeTable().getSelectedUser();
        return getUserTable().getSelectedUser();
    }

    public IRole getSelectedRole() {
        if (isTreeTableVisible())
            return getUserTreeTable().getSelectedRole();
        return getUserTable().getSelectedRole();
    }

    public IRole getFirstRole() {
        // Always reads the tree table, whichever view is visible; AddUserAction uses it as its
        // last fallback role.
        return getUserTreeTable().getFirstRole();
    }

    protected boolean find(Object o) {
        if (isTreeTableVisible())
            return getUserTreeTable().find(o);
        return getUserTable().find(o);
    }

    protected boolean findUser(IUser user) {
        if (isTreeTableVisible())
            return getUserTreeTable().findUser(user);
        return getUserTable().findUser(user);
    }

    protected boolean findRole(IRole role) {
        if (isTreeTableVisible())
            return getUserTreeTable().findRole(role);
        return getUserTable().findRole(role);
    }

    protected void onSelectionChanged() {
        // The base handling runs first; then a PreviewChooseDialog parent is told what the current
        // selection means for its mode.
        super.onSelectionChanged();
        if (getParentComponent() instanceof PreviewChooseDialog) {
            PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) getParentComponent();
            // TYPE_CONFIG clears the dialog's pending choice, TYPE_CHOOSE_USER offers the selected
            // user and TYPE_CHOOSE_ROLE the selected role; any other type leaves the dialog
            // unchanged.
            switch (userTreeTable.getUserTreeTableModel().getType()) {
                case UserTreeTableModel.TYPE_CONFIG:
                    previewChooseDialog.setTempSelectedObject(null);
                    break;
                case UserTreeTableModel.TYPE_CHOOSE_USER:
                    previewChooseDialog.setTempSelectedObject(getSelectedUser());
                    break;
                case UserTreeTableModel.TYPE_CHOOSE_ROLE:
                    previewChooseDialog.setTempSelectedObject(getSelectedRole());
                    break;
            }
        }
    }

    @Override
    public JSMenu getMenu() {
        // Built on the first call from the shared popup, since getPopupMenuFor ignores its
        // argument, with userAction as the menu's header.
        if (menu == null)
            menu = JSMenu.createFromPopupMenu(userAction, getPopupMenuFor(null));
        return menu;
    }

    @Override
    protected JPopupMenu getPopupMenuFor(Object component) {
        // The same popup instance is returned for every component, null included.
        return userPopupMenu;
    }

    @Override
    public void enableActions() {
        // The constructors start the add actions disabled, so this call is what turns them on;
        // adding needs no selection.
        addUserAction.setEnabled(true);
        addUserGroupAction.setEnabled(true);
        // Remove, edit and preview need a selection; their handlers still check again for a
        // selected user or role.
        removeUserAction.setEnabled(!isSelectionEmpty());
        editUserAction.setEnabled(!isSelectionEmpty());
        previewUserAction.setEnabled(!isSelectionEmpty());
    }

    //classes
    protected class UserAction extends AbstractAppAction {

        /**
         * Serves only as the labelled header for getMenu; its action does nothing.
         */
        public UserAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "userTree.panel.user.action");
        }

        public void actionPerformed(ActionEvent e) {
        }

    }

    /**
     * Creates a user in a role taken from the current context.
     */
    protected class AddUserAction extends AbstractAddAction {

        public AddUserAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.addUser.action");
            // Starts disabled until enableActions runs.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Each data-changing action first checks the action.config.user permission and returns
            // without doing anything further if it is refused; the preview and find actions do not
            // check it.
            if(!checkPermision(getAppMain(), getParentComponent(), "action.config.user"))
                return;
            // The target role is resolved in order: the selected role row; else the selected
            // user's role; else, with no selection, the chooser's role if the chooser exists and
            // is active; else the tree table's first role. For example, with user X of role R
            // selected, R is used even if the chooser shows another role. If every step yields
            // null, no dialog opens.
            IRole role = getSelectedRole();
            if (role == null) {
                IUser selectedUser = getSelectedUser();
                if (selectedUser != null)
                    role = selectedUser.getRole();
                else {
                    if (roleCheckBoxChooser != null && roleCheckBoxChooser.isActive())
                        role = roleCheckBoxChooser.getSelectedRole();
                    if (role == null)
                        role = getFirstRole();
                }
            }
            if (role != null) {
                try {
                    // The dialog returns the saved user, or null if it was cancelled.
                    final IUser user = UserDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(role);
                    if (user != null) {
                        // After a save both views are reloaded and the new user is selected on a
                        // later event-queue pass; after a cancel the previous selection is
                        // restored instead.
                        initData();
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                			public void run() {
                                findUser(user);
                            }
                        });
                    } else
                        initDataSaveSelection();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    getAppMain().showException(getParentComponent(), e1);
                }
            }
        }

    }

    private class AddSimilarUserAction extends AbstractAddSimilarAction {

        public AddSimilarUserAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTreeTable.panel.addSimilar.action");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            if(!checkPermision(getAppMain(), getParentComponent(), "action.config.user"))
                return;
            try {
                IUser user = getSelectedUser();
                if (user != null) {
                    IUserDAO userDAO = DAOManager.sharedInstance(getAppMain()).getUserDAO();
                    IUser newUser = userDAO.createUserNewCopyInstance(user);
                    newUser.setId(null);
                    final IUser similarUser = UserDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(newUser);
                    if (similarUser != null) {
                        initData();
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                			public void run() {
                                findUser(similarUser);
                            }
                        });
                    } else
                        initDataSaveSelection();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }

    }

    /**
     * Creates a new role; the dialog is given null and starts from an empty role.
     */
    protected class AddUserGroupAction extends AbstractAddGroupAction {

        public AddUserGroupAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.addGroup.action");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                if(!checkPermision(getAppMain(), getParentComponent(), "action.config.user"))
                    return;
                // A non-null result is reloaded and then selected, in the same way as a new user.
                final IRole newRole = RoleDialog.createDialog(getParentComponent(), getAppMain()).showDialogForNew(null);
                if (newRole != null) {
                    initData();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
            			public void run() {
                            findRole(newRole);
                        }
                    });
                } else
                    initDataSaveSelection();

            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    /**
     * Removes users or a role after confirmation; a selected user takes priority over a selected
     * role.
     */
    protected class RemoveUserAction extends AbstractRemoveAction {

        public RemoveUserAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.remove.action");
        }

        public void actionPerformed(ActionEvent e) {//kasowanie warunkowane
            if(!checkPermision(getAppMain(), getParentComponent(), "action.config.user"))
                return;
            IUser user = getSelectedUser();
            if (user != null ) {
                // Bulk removal applies only in the flat table with more than one selected row; in
                // the tree table, or with a single row, only the selected user is removed.
                if (!isTreeTableVisible() && getUserTable().getSelectedRowCount() > 1) {
                    if (getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("userTree.panel.removeSelected.user.question"))) {
                        try {
                            int[] indices = getUserTable().getSelectedRows();
                            for (int i = 0; i < indices.length; i++) {
                                // Each selected view row is read as a node from NODE_COLUMN to get
                                // its user; users are removed one by one, so an exception stops
                                // the loop at that row and skips the success message.
                                UserTreeTableNode userTreeTableNode = (UserTreeTableNode) getUserTable().getValueAt(indices[i], JSXTreeTableModel.NODE_COLUMN);
                                user = userTreeTableNode.getUser();
                                DAOManager.sharedInstance(getAppMain()).getUserDAO().removeUser(user);
                            }
                            getAppMain().showMessage(getParentComponent(), getResourceLoader().getText("userTree.panel.removeSelected.user.ok"));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            getAppMain().showException(getParentComponent(), e1);
                        }
                        // The reload follows the confirmation whether or not removal succeeded, so
                        // the views show the current DAO state.
                        initData();
                    }
                } else {
                    String name = user.getName();
                    // The user's name fills the placeholder of the message pattern, as it does in
                    // the success message.
                    if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("userTree.panel.remove.user.question"), name))) {
                        try {
                            DAOManager.sharedInstance(getAppMain()).getUserDAO().removeUser(user);
                            getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("userTree.panel.remove.user.ok"), name));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            getAppMain().showException(getParentComponent(), e1);
                        }
                        initData();
                    }
                }
            } else {
                // With no user selected, a selected role is removed through removeRole; with
                // neither selected, nothing happens.
                IRole role = getSelectedRole();
                if (role != null) {
                    String name = role.getName();
                    if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("userTree.panel.remove.group.question"), name))) {
                        try {
                            DAOManager.sharedInstance(getAppMain()).getUserDAO().removeRole(role);
                            getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("userTree.panel.remove.group.ok"), name));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            getAppMain().showException(getParentComponent(), e1);
                        }
                        initData();
                    }
                }
            }
        }

        }

    /**
     * Edits the selected user, or otherwise the selected role.
     */
    protected class EditUserAction extends AbstractEditAction {

        public EditUserAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.edit.action");
        }

        public void actionPerformed(ActionEvent e) {
            if(!checkPermision(getAppMain(), getParentComponent(), "action.config.user"))
                return;
            try {
                IUser user = getSelectedUser();
                if (user != null) {
                    UserDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(user);
                    // Reloads and keeps the selection whether the dialog saved or was cancelled,
                    // since its result is not checked.
                    initDataSaveSelection();
                } else {
                    IRole role = getSelectedRole();
                    if (role != null) {
                        RoleDialog.createDialog(getParentComponent(), getAppMain()).showDialogForEdit(role);
                        initDataSaveSelection();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }

    }

    protected class PreviewUserAction extends AbstractPreviewAction {

        public PreviewUserAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.preview.action");
        }

        /**
         * Opens the preview dialog for the selected user, or otherwise the selected role; there is
         * no permission check and no reload.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                IUser user = getSelectedUser();
                if (user != null) {
                    UserDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(user);
                } else {
                    IRole role = getSelectedRole();
                    if (role != null) {
                        RoleDialog.createDialog(getParentComponent(), getAppMain()).showDialogForPreview(role);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }


    }

    protected class FindUserAction extends AbstractFindAction {

        public FindUserAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.find.action");

        }

        public void actionPerformed(ActionEvent e) {
            try {
                // showDialogForFind returns the user to locate, or null when cancelled; the lookup
                // goes to the visible view, and a miss shows the empty-results warning.
                IUser user = UserDialog.createInstance(getParentComponent(), getAppMain()).showDialogForFind();
                if (user != null)
                    if (!findUser(user))
                        getAppMain().showWarning(UserTreeTablePanel.this, getResourceLoader().getText("find.action.emptyResults.warning"));
            } catch (PatternSyntaxException e1) {
                getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("snowCustomer.panel.regex.warning"));
            } catch (Exception e2) {
                e2.printStackTrace();
                getAppMain().showException(getParentComponent(), e2);
            }
        }

    }

    private class FilterClearAction extends AbstractFilterClearAction {

        public FilterClearAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.filterClear.action");

        }

        /**
         * Replaces the filter with a new default UserAcceptFilter, dropping every setting, then
         * reloads keeping the selection; the role chooser and the login field keep their contents.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                userTreeTable.getUserTreeTableModel().setAcceptFilter(new UserAcceptFilter());
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    private class FilterActiveOnlyAction extends AbstractFilterActiveOnlyAction {

        public FilterActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.filterActiveOnly.action");

        }

        public void actionPerformed(ActionEvent e) {
            try {
                // The model's filter object is changed in place and then set back so the model is
                // told it changed. setActiveOnly takes a tri-state Boolean: this action sets TRUE,
                // FilterNotActiveOnlyAction sets FALSE and FilterActiveAllAction sets null. The
                // cast expects the model to hold a UserAcceptFilter; any other type throws
                // ClassCastException, which is caught below and shown.
                UserAcceptFilter userAcceptFilter = (UserAcceptFilter) userTreeTable.getUserTreeTableModel().getAcceptFilter();
                userAcceptFilter.setActiveOnly(Boolean.TRUE);
                userTreeTable.getUserTreeTableModel().setAcceptFilter(userAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    private class FilterNotActiveOnlyAction extends AbstractFilterNotActiveOnlyAction {

        public FilterNotActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.filterNotActiveOnly.action");

        }

        public void actionPerformed(ActionEvent e) {
            try {
                UserAcceptFilter userAcceptFilter = (UserAcceptFilter) userTreeTable.getUserTreeTableModel().getAcceptFilter();
                userAcceptFilter.setActiveOnly(Boolean.FALSE);
                userTreeTable.getUserTreeTableModel().setAcceptFilter(userAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    private class FilterActiveAllAction extends AbstractFilterActiveAllAction {

        public FilterActiveAllAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.filterActiveAll.action");

        }

        public void actionPerformed(ActionEvent e) {
            try {
                UserAcceptFilter userAcceptFilter = (UserAcceptFilter) userTreeTable.getUserTreeTableModel().getAcceptFilter();
                userAcceptFilter.setActiveOnly(null);
                userTreeTable.getUserTreeTableModel().setAcceptFilter(userAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    private class FilterGroupActiveOnlyAction extends AbstractFilterGroupActiveOnlyAction {

        public FilterGroupActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.filterGroupActiveOnly.action");

        }

        public void actionPerformed(ActionEvent e) {
            try {
                UserAcceptFilter userAcceptFilter = (UserAcceptFilter) userTreeTable.getUserTreeTableModel().getAcceptFilter();
                // Same pattern for the role flag setRoleActiveOnly: TRUE here, FALSE and null in
                // the two actions that follow.
                userAcceptFilter.setRoleActiveOnly(Boolean.TRUE);
                userTreeTable.getUserTreeTableModel().setAcceptFilter(userAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    private class FilterGroupNotActiveOnlyAction extends AbstractFilterGroupNotActiveOnlyAction {

        public FilterGroupNotActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.filterGroupNotActiveOnly.action");

        }

        public void actionPerformed(ActionEvent e) {
            try {
                UserAcceptFilter userAcceptFilter = (UserAcceptFilter) userTreeTable.getUserTreeTableModel().getAcceptFilter();
                userAcceptFilter.setRoleActiveOnly(Boolean.FALSE);
                userTreeTable.getUserTreeTableModel().setAcceptFilter(userAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    private class FilterGroupActiveAllAction extends AbstractFilterGroupActiveAllAction {

        public FilterGroupActiveAllAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.filterGroupActiveAll.action");

        }

        public void actionPerformed(ActionEvent e) {
            try {
                UserAcceptFilter userAcceptFilter = (UserAcceptFilter) userTreeTable.getUserTreeTableModel().getAcceptFilter();
                userAcceptFilter.setRoleActiveOnly(null);
                userTreeTable.getUserTreeTableModel().setAcceptFilter(userAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    private class FilterShowEmptyGroupsAction extends AbstractFilterShowEmptyGroupsAction {

        public FilterShowEmptyGroupsAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.filterShowEmptyGroups.action");

        }

        public void actionPerformed(ActionEvent e) {
            try {
                UserAcceptFilter userAcceptFilter = (UserAcceptFilter) userTreeTable.getUserTreeTableModel().getAcceptFilter();
                // setShowEmptyGroups is a plain boolean; RoleDelegate also overwrites it whenever
                // the role chooser changes.
                userAcceptFilter.setShowEmptyGroups(true);
                userTreeTable.getUserTreeTableModel().setAcceptFilter(userAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    private class FilterHideEmptyGroupsAction extends AbstractFilterHideEmptyGroupsAction {

        public FilterHideEmptyGroupsAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.filterHideEmptyGroups.action");

        }

        public void actionPerformed(ActionEvent e) {
            try {
                UserAcceptFilter userAcceptFilter = (UserAcceptFilter) userTreeTable.getUserTreeTableModel().getAcceptFilter();
                userAcceptFilter.setShowEmptyGroups(false);
                userTreeTable.getUserTreeTableModel().setAcceptFilter(userAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    protected class FilterUserAction extends AbstractFilterAction {

        public FilterUserAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "userTree.panel.filter.action");


        }

        public void actionPerformed(ActionEvent e) {
            try {
                // The dialog is given the current filter and returns the edited filter, or null on
                // cancel, in which case nothing changes.
                UserAcceptFilter userAcceptFilter = UserFilterDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit((UserAcceptFilter) userTreeTable.getUserTreeTableModel().getAcceptFilter());
                if (userAcceptFilter != null) {
                    userTreeTable.getUserTreeTableModel().setAcceptFilter(userAcceptFilter);
                    // When the edited filter names a user with a role, the role chooser is moved
                    // to that role so the widget matches the filter.
                    if (userAcceptFilter.getUser() != null && userAcceptFilter.getUser().getRole() != null)
                        roleCheckBoxChooser.setSelectedRole(userAcceptFilter.getUser().getRole());
                    initDataSaveSelection();
                }
            } catch (PatternSyntaxException e1) {
                // An invalid regular expression in the filter is shown as a warning.
                getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("snowObject.panel.regex.warning"));
            } catch (Exception e2) {
                e2.printStackTrace();
                getAppMain().showException(getParentComponent(), e2);
            }
        }

    }

    protected class RefreshUserAction extends AbstractRefreshAction {

        public RefreshUserAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);

            resourceUpdate(resourceLoader, "userTree.panel.refresh.action");


        }

        public void actionPerformed(ActionEvent e) {
            // Refresh is a plain reload that keeps the current selection.
            initDataSaveSelection();
        }

    }

    /**
     * Copies the chooser's role into the filter's template user; it does not reload the tree.
     */
    private class RoleDelegate extends JSCommonAdapter implements ValueObjectListener {

        public void valueChanged(Object event) {
            try {
                UserAcceptFilter acceptFilter = (UserAcceptFilter)
                        getUserTreeTable().getUserTreeTableModel().getAcceptFilter();
                // The filter matches against a template user, created on first use with
                // createUserInstance(null) and stored in the filter, so later role and name
                // changes share one template.
                IUser user = acceptFilter.getUser();
                if (user == null) {
                    try {
                        user = DAOManager.sharedInstance(getAppMain()).getUserDAO().createUserInstance(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    acceptFilter.setUser(user);
                }
                IRole role = roleCheckBoxChooser.getSelectedRole();
                System.out.println("Selected User Group: " + role);
                // A null role clears the role from the template.
                acceptFilter.getUser().setRole(role);
                // Choosing a role hides empty groups and clearing it shows them again, overriding
                // whatever the empty-group actions set before.
                if (role != null)
                    acceptFilter.setShowEmptyGroups(false);
                else
                    acceptFilter.setShowEmptyGroups(true);
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }

        public void objectChanged(ValueObjectEvent event) {
            // Object-change events are handled the same way as value changes.
            valueChanged(event);
        }

    }

    /**
     * Receives document events from nameTextField through addDocumentListener and keeps the
     * template user's name in step with the field.
     */
    private class NameDelegate extends JSCommonAdapter implements ValueObjectListener {

        public void valueChanged(Object event) {
            try {
                UserAcceptFilter acceptFilter = (UserAcceptFilter)
                        getUserTreeTable().getUserTreeTableModel().getAcceptFilter();
                IUser user = acceptFilter.getUser();
                if (user == null) {
                    try {
                        user = DAOManager.sharedInstance(getAppMain()).getUserDAO().createUserInstance(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    acceptFilter.setUser(user);
                }
                // Text is trimmed first; empty or whitespace-only input sets the name to null
                // rather than storing an empty string. For example, "  ann " is stored as "ann".
                String name = nameTextField.getText().trim();
                System.out.println("Filter Name: " + name);
                if (StringUtil.isEmpty(name))
                    acceptFilter.getUser().setName(null);
                else
                    acceptFilter.getUser().setName(name);
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }

        public void objectChanged(ValueObjectEvent event) {
            valueChanged(event);
        }

    }

    //popup
    protected class UserPopupMenu extends JPopupMenu {
        
    	/**
    	 * Built after all actions exist, so its items share the toolbar's actions and their
    	 * enabled state. The order mirrors the toolbar filter drop-down, followed by the tree
    	 * table's own menu, refresh and close.
    	 */
    	public UserPopupMenu() throws Exception {
        	add(addUserAction);
        	if(allowGroup)
	            add(addUserGroupAction);
            add(removeUserAction);
            add(editUserAction);
            add(previewUserAction);
            addSeparator();
            add(findUserAction);
            JSMenu filterMenu = new JSMenu(filterMenuAction);
            filterMenu.add(filterClearAction);
            filterMenu.addSeparator();
            filterMenu.add(filterActiveOnlyAction);
            filterMenu.add(filterNotActiveOnlyAction);
            filterMenu.add(filterActiveAllAction);
            filterMenu.addSeparator();
            filterMenu.add(filterGroupActiveOnlyAction);
            filterMenu.add(filterGroupNotActiveOnlyAction);
            filterMenu.add(filterGroupActiveAllAction);
            filterMenu.addSeparator();
            filterMenu.add(filterShowEmptyGroupsAction);
            filterMenu.add(filterHideEmptyGroupsAction);
            filterMenu.addSeparator();
            filterMenu.add(filterUserAction);
            add(filterMenu);
            addSeparator();
            add(userTreeTable.createMenu());
            add(refreshUserAction);
            add(closeAction);
        }

    }

}
