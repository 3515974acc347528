/*
 * Shows customers and customer groups in a tree table and a flat table with a preview pane, and
 * offers actions to add, edit, remove, preview, import, find and filter them, plus bonus point
 * actions under Settings.isNorlaTo(). The constructor creates every action, builds the popup menu
 * from those actions and hands both views to initTreeTablePanel. It can also register the actions
 * as toolbar buttons and add filter widgets above and below the views. Selection and lookup calls
 * go to whichever view isTreeTableVisible() reports as shown, but the filter state is one
 * CustomerAcceptFilter kept in the tree table's model. Most actions and filter widgets change that
 * filter or the stored data and then call initDataSaveSelection, which reloads both views and
 * selects the earlier node again on a later event-thread pass.
 */
package pl.norlato.application.gui.customer;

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

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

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
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.customer.acount.CustomerBonusPointsDialog;
import pl.norlato.application.gui.customer.comp.CustomerGroupCheckBoxChooser;
import pl.norlato.application.gui.customer.csv.CSVImportDialog;
import pl.norlato.application.gui.customer.customer.CustomerDialog;
import pl.norlato.application.gui.customer.customerGroup.CustomerGroupDialog;
import pl.norlato.application.gui.customer.customerRoot.CustomerRootDialog;
import pl.norlato.application.gui.customer.filter.CustomerFilterDialog;
import pl.norlato.application.gui.renderers.warning.WarningRendererUtil;
import pl.norlato.application.model.customer.CustomerAcceptFilter;
import pl.norlato.application.model.customer.CustomerTreeTableModel;
import pl.norlato.application.model.customer.CustomerTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

/**
 * Dockable customer panel. Both views share data: customerTable is built from customerTreeTable,
 * and every filter action edits the tree table model's filter. So a reload through initData or
 * initDataSaveSelection refreshes both views together.
 */
public class CustomerTreeTablePanel extends BaseTreeTableAndTableWithPreviewPanel {

    /**
     * Has an empty actionPerformed. It is used only as the header action when getMenu turns the
     * popup menu into a JSMenu.
     */
    protected CustomerAction customerAction;

    protected AddCustomerAction addCustomerAction;

    protected AddSimilarCustomerAction addSimilarCustomerAction;

    protected AddCustomerGroupAction addCustomerGroupAction;

    protected RemoveCustomerAction removeCustomerAction;

    protected EditCustomerAction editCustomerAction;

    protected PreviewCustomerAction previewCustomerAction;

    protected ImportCustomerAction importCustomerAction;

    protected FindCustomerAction findCustomerAction;

    /**
     * Header action for the filter drop-down on the toolbar and the filter submenu in the popup
     * menu. The actual filtering is done by the Filter* actions grouped under it.
     */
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

    /**
     * Unlike the other action fields this one is public. Its actionPerformed opens the full filter
     * dialog instead of changing a single flag.
     */
    public FilterCustomerAction filterCustomerAction;

    protected CashCustomerAction cashCustomerAction;

    protected CustomerAcountMenuAction customerAcountMenuAction;

    protected CustomerRemoveBonusPointsAction customerRemoveBonusPointsAction;

    protected CustomerAddBonusPointsAction customerAddBonusPointsAction;

    protected CashHistoryAction cashHistoryAction;

    protected RefreshCustomerAction refreshCustomerAction;

    /**
     * Created lazily on the first getMenu call and then reused, so the popup menu is turned into a
     * JSMenu once only.
     */
    protected JSMenu menu;

    /**
     * Built once at the end of the constructor. getPopupMenuFor returns this same instance for
     * every object, including null.
     */
    protected CustomerPopupMenu customerPopupMenu;

    /**
     * Created only by initFilterPanels, so it stays null when Settings.isBlaszczak() is true. The
     * add and import actions check it for null before reading it.
     */
    private CustomerGroupCheckBoxChooser customerGroupCheckBoxChooser;

    /**
     * Registered on the group chooser. It writes the chosen group into the filter's template
     * customer but does not reload the views.
     */
    private CustomerGroupDelegate customerGroupDelegate = new CustomerGroupDelegate();

    /**
     * Lets the user type a customer code. Its action listener searches the visible view for a
     * customer with that code. Null unless initFilterPanels ran.
     */
    private CodeChooser codeChooser;

    private CafeLabel nameLabel;

    /**
     * Built together with the panel and given a 10-column width. It is put into the layout and
     * gets listeners only in initFilterPanels, so without that call it exists but is never shown.
     */
    private CafeTextField nameTextField = new CafeTextField(10);

    /**
     * Receives document changes from nameTextField. Its valueChanged copies the trimmed text into
     * the filter's template customer as a name criterion.
     */
    private NameDelegate nameDelegate = new NameDelegate();

    /**
     * Field initializers run after the superclass constructor returns and before the first
     * statement after super(...), so getAppMain() can already be used here. This field must stay
     * declared above customerTable, which takes it as an argument.
     */
    protected CustomerTreeTable customerTreeTable = new CustomerTreeTable(getAppMain());

    /**
     * Gets the tree table instance. Because of that link the flat table and the tree table refer
     * to one model and one filter.
     */
    protected CustomerTable customerTable = new CustomerTable(customerTreeTable, getAppMain());

    /**
     * The preview pane passed to initTreeTablePanel. Its save key is set right after that call.
     */
    protected HashedCustomerPreviewPanel hashedCustomerPreviewPanel = new HashedCustomerPreviewPanel(
            getParentComponent(), getAppMain());

    /**
     * Convenience constructor. It always registers the actions on the toolbar.
     */
    public CustomerTreeTablePanel(Component parentComponent, AppMain appMain) throws Exception {
        this(parentComponent, appMain, true);
    }

    /**
     * With registerActions false, no toolbar buttons are added. The popup menu, the menu from
     * getMenu and the filter panels are still built, so the actions can still be reached from the
     * menus. Any exception from an action constructor or a base setup call is passed on to the
     * caller.
     */
    public CustomerTreeTablePanel(Component parentComponent, AppMain appMain, boolean registerActions)
            throws Exception {
        super(parentComponent, appMain);
        // Every action has to exist before CustomerPopupMenu is created on the last line of this
        // block. That constructor reads these fields, and any field still unassigned would reach
        // the menu as null.
        customerAction = new CustomerAction(getResourceLoader());
        addCustomerAction = new AddCustomerAction(getResourceLoader());
        addCustomerGroupAction = new AddCustomerGroupAction(getResourceLoader());
        removeCustomerAction = new RemoveCustomerAction(getResourceLoader());
        editCustomerAction = new EditCustomerAction(getResourceLoader());
        previewCustomerAction = new PreviewCustomerAction(getResourceLoader());
        importCustomerAction = new ImportCustomerAction(getResourceLoader());
        findCustomerAction = new FindCustomerAction(getResourceLoader());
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
        filterCustomerAction = new FilterCustomerAction(getResourceLoader());
        cashCustomerAction = new CashCustomerAction(getResourceLoader());
        // The account menu and bonus point actions exist only when Settings.isNorlaTo() is true
        // and stay null otherwise. Every later use of them sits behind the same check.
        if (Settings.isNorlaTo()) {
            customerAcountMenuAction = new CustomerAcountMenuAction(getResourceLoader());
            customerRemoveBonusPointsAction = new CustomerRemoveBonusPointsAction(getResourceLoader());
            customerAddBonusPointsAction = new CustomerAddBonusPointsAction(getResourceLoader());
        }
        cashHistoryAction = new CashHistoryAction(getResourceLoader());
        refreshCustomerAction = new RefreshCustomerAction(getResourceLoader());
        // Must stay after all the action assignments above, because the popup menu's constructor
        // adds those actions by reading the fields.
        customerPopupMenu = new CustomerPopupMenu();

        // Passes in the title, icon, both views, the preview title and the preview panel, along
        // with a flag and a key string. The key string also appears as the prefix of the texts
        // loaded in this block.
        initTreeTablePanel(
                getResourceLoader().getText("customerTreeTable.panel.title"),
                getResourceLoader().getIcon("customerTreeTable.panel.icon"),
                customerTreeTable,
                customerTable,
                getResourceLoader().getText("customerTreeTable.panel.preview.title"),
                hashedCustomerPreviewPanel, true, "customerTreeTable");
        // The save key is read from the panel only after initTreeTablePanel has run, so the
        // preview pane gets whatever key the panel holds at that point.
        hashedCustomerPreviewPanel.setSaveKey(getSaveKey());

        if (registerActions) {
            // Every registration passes !isInsideFrame(), so all buttons registered here get the
            // same value for that argument.
            registerAction(addCustomerAction, !isInsideFrame());
            registerAction(addCustomerGroupAction, !isInsideFrame());
            registerAction(removeCustomerAction, !isInsideFrame());
            registerAction(editCustomerAction, !isInsideFrame());
            registerAction(previewCustomerAction, !isInsideFrame());
            registerAction(importCustomerAction, !isInsideFrame());
            registerAction(findCustomerAction, !isInsideFrame());
            // Builds a drop-down toolbar button. Its items and separators follow the same order as
            // the filter submenu in CustomerPopupMenu: clear, then the customer activity choices,
            // then the group activity choices, then empty-group visibility, then the full filter
            // dialog.
            JSExtendedActionButton filterButton = getTitledPanel().getActionPanel()
                    .addExtendedAction(filterMenuAction, !isInsideFrame());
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
            filterButton.addAction(filterCustomerAction, true);
            if (Settings.isNorlaTo()) {
                JSExtendedActionButton acountButton = getTitledPanel().getActionPanel()
                        .addExtendedAction(customerAcountMenuAction);
                acountButton.addAction(customerRemoveBonusPointsAction, true);
                acountButton.addAction(customerAddBonusPointsAction, true);
            }
            // The tree table adds its own option button to the same action panel, so it shows up
            // between the filter or account buttons and the refresh and close buttons.
            customerTreeTable.addOptionButton(getTitledPanel().getActionPanel());
            registerAction(refreshCustomerAction, !isInsideFrame());
            registerAction(closeAction, !isInsideFrame());
        }
        // When Settings.isBlaszczak() is true, the group chooser, code chooser and name field are
        // never added. customerGroupCheckBoxChooser, codeChooser and nameLabel then stay null.
        if (!Settings.isBlaszczak()) {
            initFilterPanels();
        }
    }

    /**
     * Puts the group chooser and the code chooser into the inherited northPanel, and the name
     * label and field into the inherited southPanel, both at BorderLayout.WEST. Picking a group or
     * typing a name only edits the filter. The views reload when Enter is pressed in the group
     * combo's editor or in the name field.
     */
    protected void initFilterPanels() throws Exception {
        customerGroupCheckBoxChooser = new CustomerGroupCheckBoxChooser(getParentComponent(), getAppMain(), true);
        // Each change of the chosen group goes to customerGroupDelegate, which updates the filter
        // but does not reload.
        customerGroupCheckBoxChooser.addValueObjectListener(customerGroupDelegate);
        customerGroupCheckBoxChooser.getCustomerGroupChooser().getCustomerGroupComboBox().getEditor()
                .getEditorComponent()
                .addKeyListener(new KeyAdapter() {
                    public void keyTyped(KeyEvent e) {
                        // Enter reloads only when the combo popup is closed. While the popup is
                        // open, Enter is left to the combo box to pick an item, and no reload
                        // happens at the same time.
                        if (e.getKeyChar() == '\n'
                                && !customerGroupCheckBoxChooser.getCustomerGroupChooser().getCustomerGroupComboBox()
                                .isPopupVisible()) {
                            initDataSaveSelection();
                        }
                    }
                });
        codeChooser = new CodeChooser(getParentComponent(), getAppMain());
        // Searches the visible view for the typed code. It builds a blank customer from the DAO,
        // sets only its code and passes it to findCustomer. Errors here are printed only and never
        // shown in a dialog.
        codeChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // An empty code falls through to a separate warning and no search is made. For
                    // example, a code of "A1" that findCustomer cannot match produces the code
                    // warning text with its {0} placeholder replaced by "A1".
                    if (codeChooser.getCode().length() > 0) {
                        ICustomer customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO()
                                .createCustomerInstance(null);
                        customer.setCode(codeChooser.getCode());
                        if (!findCustomer(customer)) {
                            getAppMain()
                                    .showWarning(
                                            getParentComponent(),
                                            new MessageFormat(
                                                    getResourceLoader().getText("customerChooser.code.warning"))
                                                    .format(new Object[] { codeChooser.getCode() }));
                        }
                    } else {
                        getAppMain().showWarning(getParentComponent(),
                                getResourceLoader().getText("customerChooser.code.empty"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        // The group chooser goes to the west and the code chooser fills the center, with 5-pixel
        // gaps, inside a panel placed at the west of northPanel.
        JSPanel filterPanel = new JSPanel(new BorderLayout(5, 5));
        filterPanel.add(customerGroupCheckBoxChooser, BorderLayout.WEST);
        filterPanel.add(codeChooser, BorderLayout.CENTER);
        northPanel.add(filterPanel, BorderLayout.WEST);

        nameLabel = new CafeLabel(getResourceLoader(), "customerStd.panel.name.label", false);
        // Typing in the field only updates the name criterion through nameDelegate. The views
        // reload only when the action listener below fires on Enter.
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

    /**
     * Gives direct access to the tree view. The selection getters further down pick a view
     * themselves.
     */
    public CustomerTreeTable getCustomerTreeTable() {
        return customerTreeTable;
    }

    public CustomerTable getCustomerTable() {
        return customerTable;
    }

    /**
     * Reloads the tree table and then the flat table. It then calls onSelectionChanged, so actions
     * and any PreviewChooseDialog reflect the new, possibly empty selection, and starts the
     * background warning decoration. Exceptions are printed and shown in a dialog, never passed to
     * the caller.
     */
    public void initData() {
        try {
            customerTreeTable.initData();
            customerTable.initData();
            onSelectionChanged();
            checkWarningNameAndCode();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }

    /**
     * Empties both views. The filter is left as it is.
     */
    public void clearData() {
        customerTreeTable.clearData();
        customerTable.clearData();
    }

    /**
     * The selected node is captured before initData rebuilds the views and would lose it. The find
     * call is posted with invokeLater so it runs only after the event-queue work caused by the
     * reload. If nothing was selected, null is passed on to find.
     */
    public void initDataSaveSelection() {
        Object o = getSelectedNode();
        initData();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                find(o);
            }
        });
    }

    /**
     * Switches both views to another model type and then starts the warning decoration. Unlike
     * initData, it does not call onSelectionChanged and it passes exceptions on to the caller.
     */
    public void initDataType(int type) throws Exception {
        customerTreeTable.initDataType(type);
        customerTable.initDataType(type);
        checkWarningNameAndCode();
    }

    /**
     * Runs only when the tree model is in TYPE_CONFIG.
     * WarningRendererUtil.decorateWarningNameAndCode is run over the whole customer root on a
     * SwingWorker thread. The repaint of both views is posted back to the event thread with
     * invokeLater, so it happens after the decoration has finished.
     */
    protected void checkWarningNameAndCode() {
        if (customerTreeTable.getCustomerTreeTableModel().getType() == CustomerTreeTableModel.TYPE_CONFIG) {
            SwingWorker worker = new SwingWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    long time = System.currentTimeMillis();
                    WarningRendererUtil.decorateWarningNameAndCode(getCustomerRoot());
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            customerTreeTable.repaint();
                            customerTable.repaint();
                        }
                    });
                    // Prints the elapsed decoration time in milliseconds to standard output.
                    System.out.println("Czas dekorowania warningami: " + (System.currentTimeMillis() - time));
                    return null;
                }
            };
            worker.execute();
        }
    }

    /**
     * Reads the selection from whichever view is visible. Callers therefore always see the
     * selection the user is looking at, not the one in the hidden view.
     */
    public ICustomer getSelectedCustomer() {
        if (isTreeTableVisible()) {
            return getCustomerTreeTable().getSelectedCustomer();
        }
        return getCustomerTable().getSelectedCustomer();
    }

    public ICustomerGroup getSelectedCustomerGroup() {
        if (isTreeTableVisible()) {
            return getCustomerTreeTable().getSelectedCustomerGroup();
        }
        return getCustomerTable().getSelectedCustomerGroup();
    }

    /**
     * Returns non-null only when the root is selected. enableActions uses this to keep removal
     * switched off for the root.
     */
    public ICustomerGroup getSelectedCustomerRoot() {
        if (isTreeTableVisible()) {
            return getCustomerTreeTable().getSelectedCustomerRoot();
        }
        return getCustomerTable().getSelectedCustomerRoot();
    }

    /**
     * Always read from the tree table, whichever view is visible. The add and import actions use
     * it as their last fallback target group.
     */
    public ICustomerGroup getCustomerRoot() {
        return getCustomerTreeTable().getCustomerRoot();
    }

    /**
     * Selects an arbitrary node, such as the one captured by initDataSaveSelection, in the visible
     * view. It returns false when the node cannot be found there.
     */
    protected boolean find(Object o) {
        if (isTreeTableVisible()) {
            return getCustomerTreeTable().find(o);
        }
        return getCustomerTable().find(o);
    }

    /**
     * Used by the add actions, the code chooser and the find action. The boolean result decides
     * whether a "not found" warning is shown.
     */
    protected boolean findCustomer(ICustomer customer) {
        if (isTreeTableVisible()) {
            return getCustomerTreeTable().findCustomer(customer);
        }
        return getCustomerTable().findCustomer(customer);
    }

    protected boolean findCustomerGroup(ICustomerGroup customerGroup) {
        if (isTreeTableVisible()) {
            return getCustomerTreeTable().findCustomerGroup(customerGroup);
        }
        return getCustomerTable().findCustomerGroup(customerGroup);
    }

    /**
     * After the base handling, a hosting PreviewChooseDialog gets a temporary selection that fits
     * the model type: null in configuration mode, the selected customer when choosing a customer,
     * and the selected group when choosing a group. Any other type leaves the dialog's value as it
     * was.
     */
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        if (getParentComponent() instanceof PreviewChooseDialog) {
            PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) getParentComponent();
            switch (customerTreeTable.getCustomerTreeTableModel().getType()) {
                case CustomerTreeTableModel.TYPE_CONFIG:
                    previewChooseDialog.setTempSelectedObject(null);
                    break;
                case CustomerTreeTableModel.TYPE_CHOOSE_CUSTOMER:
                    previewChooseDialog.setTempSelectedObject(getSelectedCustomer());
                    break;
                case CustomerTreeTableModel.TYPE_CHOOSE_CUSTOMER_GROUP:
                    previewChooseDialog.setTempSelectedObject(getSelectedCustomerGroup());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built only on the first call, from customerAction and the shared popup menu. Later calls
     * return the same JSMenu.
     */
    public JSMenu getMenu() {
        if (menu == null) {
            menu = JSMenu.createFromPopupMenu(customerAction, getPopupMenuFor(null));
        }
        return menu;
    }

    /**
     * The object argument is ignored. Every node, and also null as passed by getMenu, gets the
     * same popup menu.
     */
    protected JPopupMenu getPopupMenuFor(Object object) {
        return customerPopupMenu;
    }

    /**
     * Add, add-group and import are always on. Edit and preview need a non-empty selection.
     * Removal also needs the selection not to be the root. The cash actions are switched off on
     * every call. doRemoveSelectedAction relies on the enabled flag set here for removal.
     */
    public void enableActions() {
        addCustomerAction.setEnabled(true);
        addCustomerGroupAction.setEnabled(true);
        removeCustomerAction.setEnabled(!isSelectionEmpty() && getSelectedCustomerRoot() == null);
        editCustomerAction.setEnabled(!isSelectionEmpty());
        previewCustomerAction.setEnabled(!isSelectionEmpty());
        importCustomerAction.setEnabled(true);
        cashCustomerAction.setEnabled(false);
        cashHistoryAction.setEnabled(false);
    }

    /**
     * Serves as the menu header. Clicking it does nothing.
     */
    protected class CustomerAction extends AbstractAppAction {

        public CustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "customerTree.panel.customer.action");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Starts disabled until enableActions turns it on. The target group is chosen in this order:
     * the selected group, then the selected customer's own group, then the group chooser's group
     * when that chooser exists and is active, and last the customer root. For example, with a
     * customer of group G selected, the new-customer dialog opens for G.
     */
    private class AddCustomerAction extends AbstractAddAction {

        public AddCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.addCustomer.action");
            setEnabled(false);
        }

        /**
         * The permission check runs first. Without "action.config.customer", nothing else happens.
         */
        public void actionPerformed(ActionEvent e) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.customer")) {
                return;
            }
            ICustomerGroup customerGroup = getSelectedCustomerGroup();
            if (customerGroup == null) {
                ICustomer customer = getSelectedCustomer();
                if (customer != null) {
                    customerGroup = customer.getCustomerGroup();
                } else {
                    if (customerGroupCheckBoxChooser != null && customerGroupCheckBoxChooser.isActive()) {
                        customerGroup = customerGroupCheckBoxChooser.getSelectedCustomerGroup();
                    }
                    if (customerGroup == null) {
                        customerGroup = getCustomerRoot();
                    }
                }
            }
            // A null group, which is possible only if getCustomerRoot returns null, skips the
            // dialog without any message.
            if (customerGroup != null) {
                try {
                    ICustomer customer = CustomerDialog.createInstance(getParentComponent(), getAppMain())
                            .showDialogForNew(customerGroup);
                    // A non-null result means a customer was saved. The views reload and the new
                    // customer is selected on a later event-thread pass. A null result reloads and
                    // keeps the old selection.
                    if (customer != null) {
                        initData();
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                findCustomer(customer);
                            }
                        });
                    } else {
                        initDataSaveSelection();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    getAppMain().showException(getParentComponent(), e1);
                }
            }
        }

    }

    /**
     * Needs a selected customer and has no group fallback. The copy comes from
     * createCustomerNewCopyInstance and its id is cleared before the new-customer dialog gets it,
     * so the dialog receives a customer with no id.
     */
    private class AddSimilarCustomerAction extends AbstractAddSimilarAction {

        public AddSimilarCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTreeTable.panel.addSimilar.action");
            setEnabled(false);
        }

        /**
         * The permission check comes first. After it, a missing selection means nothing happens
         * and no message is shown.
         */
        public void actionPerformed(ActionEvent e) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.customer")) {
                return;
            }
            try {
                ICustomer customer = getSelectedCustomer();
                if (customer != null) {
                    ICustomerDAO customerDAO = DAOManager.sharedInstance(getAppMain()).getCustomerDAO();
                    ICustomer similarCustomer = customerDAO.createCustomerNewCopyInstance(customer);
                    similarCustomer.setId(null);
                    ICustomer newCustomer = CustomerDialog.createInstance(getParentComponent(), getAppMain())
                            .showDialogForNew(similarCustomer);
                    if (newCustomer != null) {
                        initData();
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                findCustomer(newCustomer);
                            }
                        });
                    } else {
                        initDataSaveSelection();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }

    }

    /**
     * Starts disabled. It picks the target group in the same order as AddCustomerAction: selected
     * group, selected customer's group, active chooser group, and then root. It passes that group
     * to the group dialog for a new group.
     */
    private class AddCustomerGroupAction extends AbstractAddGroupAction {

        public AddCustomerGroupAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.addGroup.action");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.customer")) {
                return;
            }
            ICustomerGroup customerGroup = getSelectedCustomerGroup();
            if (customerGroup == null) {
                ICustomer customer = getSelectedCustomer();
                if (customer != null) {
                    customerGroup = customer.getCustomerGroup();
                } else {
                    if (customerGroupCheckBoxChooser != null && customerGroupCheckBoxChooser.isActive()) {
                        customerGroup = customerGroupCheckBoxChooser.getSelectedCustomerGroup();
                    }
                    if (customerGroup == null) {
                        customerGroup = getCustomerRoot();
                    }
                }
            }
            if (customerGroup != null) {
                try {
                    ICustomerGroup newCustomerGroup = CustomerGroupDialog
                            .createDialog(getParentComponent(), getAppMain()).showDialogForNew(customerGroup);
                    // On success the new group is selected after the reload, with
                    // findCustomerGroup posted through invokeLater. On cancel the previous
                    // selection is restored instead.
                    if (newCustomerGroup != null) {
                        initData();
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                findCustomerGroup(newCustomerGroup);
                            }
                        });
                    } else {
                        initDataSaveSelection();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    getAppMain().showException(getParentComponent(), e1);
                }
            }
        }

    }

    /**
     * Handles three cases after the permission check. Several rows selected in the flat table are
     * removed one by one after a single confirmation. A single customer is removed, with a second,
     * deeper removal offered if the first one fails. A selected group is removed. In each
     * confirmed case the views reload afterwards, whether the removal succeeded or not.
     */
    private class RemoveCustomerAction extends AbstractRemoveAction {

        public RemoveCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.remove.action");
        }

        public void actionPerformed(ActionEvent e) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.customer")) {
                return;
            }
            ICustomer customer = getSelectedCustomer();
            if (customer != null) {
                // The multi-row branch applies only when the flat table is visible with more than
                // one row selected. With the tree table visible, only the single selected customer
                // is handled.
                if (!isTreeTableVisible() && getCustomerTable().getSelectedRowCount() > 1) {
                    if (getAppMain().showConfirm(
                            getParentComponent(),
                            getResourceLoader().getText(
                                    "customerTree.panel.removeSelected.customer.question"))) {
                        try {
                            // The row indices are read once, and the table is not reloaded until
                            // after the loop, so each index still points to the row the user
                            // selected. If a removal throws, the loop stops. For selected rows 2,
                            // 5 and 7 with a failure at row 5, only row 2's customer has been
                            // removed, and initData still runs.
                            int[] indices = getCustomerTable().getSelectedRows();
                            for (int i = 0; i < indices.length; i++) {
                                // Each row's node is read from JSXTreeTableModel.NODE_COLUMN and
                                // cast to CustomerTreeTableNode. The customer taken from it is
                                // removed through the DAO.
                                CustomerTreeTableNode customerTreeTableNode = (CustomerTreeTableNode) getCustomerTable()
                                        .getValueAt(indices[i], JSXTreeTableModel.NODE_COLUMN);
                                customer = customerTreeTableNode.getCustomer();
                                DAOManager.sharedInstance(getAppMain()).getCustomerDAO().removeCustomer(customer);
                            }
                            getAppMain()
                                    .showMessage(
                                            getParentComponent(),
                                            getResourceLoader().getText(
                                                    "customerTree.panel.removeSelected.customer.ok"));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            getAppMain().showException(getParentComponent(), e1);
                        }
                        initData();
                    }
                } else {
                    // The name is read before removal so the confirmation and the result messages
                    // can still show it afterwards.
                    String name = customer.getName();
                    if (getAppMain().showConfirm(
                            getParentComponent(),
                            MessageFormat.format(getResourceLoader().getText(
                                    "customerTree.panel.remove.customer.question"), name))) {
                        try {
                            DAOManager.sharedInstance(getAppMain()).getCustomerDAO().removeCustomer(customer);
                            getAppMain()
                                    .showMessage(
                                            getParentComponent(),
                                            MessageFormat.format(getResourceLoader().getText(
                                                    "customerTree.panel.remove.customer.ok"), name));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            getAppMain().showException(getParentComponent(), e1);
                            // Shown only after removeCustomer has thrown and its exception has
                            // been displayed. A second confirmation offers removeCustomerData for
                            // the same customer, and its failure is reported on its own.
                            if (getAppMain().showConfirm(
                                    getParentComponent(),
                                    MessageFormat.format(getResourceLoader().getText(
                                            "customerTree.panel.remove2.customer.question"), name))) {
                                try {
                                    DAOManager.sharedInstance(getAppMain()).getCustomerDAO()
                                            .removeCustomerData(customer);
                                    getAppMain()
                                            .showMessage(
                                                    getParentComponent(),
                                                    MessageFormat.format(getResourceLoader().getText(
                                                            "customerTree.panel.remove2.customer.ok"), name));
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    getAppMain().showException(getParentComponent(), e2);
                                }
                            }
                        }
                        initData();
                    }
                }
            } else {
                // Reached only when no customer is selected. With neither a customer nor a group
                // selected, nothing happens and no reload runs.
                ICustomerGroup customerGroup = getSelectedCustomerGroup();
                if (customerGroup != null) {
                    String name = customerGroup.getName();
                    if (getAppMain().showConfirm(
                            getParentComponent(),
                            MessageFormat.format(getResourceLoader().getText(
                                    "customerTree.panel.remove.group.question"), name))) {
                        try {
                            DAOManager.sharedInstance(getAppMain()).getCustomerDAO()
                                    .removeCustomerGroup(customerGroup);
                            getAppMain()
                                    .showMessage(
                                            getParentComponent(),
                                            MessageFormat.format(getResourceLoader().getText(
                                                    "customerTree.panel.remove.group.ok"), name));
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
     * After the permission check, the dialog is chosen by the selection: CustomerDialog for a
     * customer, CustomerRootDialog for a root group, and CustomerGroupDialog for other groups.
     * Each path reloads while keeping the selection once the dialog returns, whatever the user did
     * in it.
     */
    private class EditCustomerAction extends AbstractEditAction {

        public EditCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.edit.action");
        }

        public void actionPerformed(ActionEvent e) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.customer")) {
                return;
            }
            try {
                ICustomer customer = getSelectedCustomer();
                if (customer != null) {
                    CustomerDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(customer);
                    initDataSaveSelection();
                } else {
                    ICustomerGroup customerGroup = getSelectedCustomerGroup();
                    if (customerGroup != null) {
                        if (customerGroup.isRoot()) {
                            CustomerRootDialog.createDialog(getParentComponent(), getAppMain()).showDialogForEdit(
                                    customerGroup);
                            initDataSaveSelection();
                        } else {
                            CustomerGroupDialog.createDialog(getParentComponent(), getAppMain()).showDialogForEdit(
                                    customerGroup);
                            initDataSaveSelection();
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }

    }

    /**
     * Uses the same dialog choice as EditCustomerAction but in preview mode. It has no permission
     * check and does no reload, since nothing is edited.
     */
    private class PreviewCustomerAction extends AbstractPreviewAction {

        public PreviewCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.preview.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                ICustomer customer = getSelectedCustomer();
                if (customer != null) {
                    CustomerDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(customer);
                } else {
                    ICustomerGroup customerGroup = getSelectedCustomerGroup();
                    if (customerGroup != null) {
                        if (customerGroup.isRoot()) {
                            CustomerRootDialog.createDialog(getParentComponent(), getAppMain()).showDialogForPreview(
                                    customerGroup);
                        } else {
                            CustomerGroupDialog.createDialog(getParentComponent(), getAppMain()).showDialogForPreview(
                                    customerGroup);
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }

    }

    /**
     * Enabled from the start. The target group is picked the same way as in the add actions. After
     * the import dialog closes, the views reload and keep the previous selection.
     */
    private class ImportCustomerAction extends AbstractAppAction {

        public ImportCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "raterList.panel.importRater.action");
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.customer")) {
                return;
            }
            try {
                ICustomerGroup customerGroup = getSelectedCustomerGroup();
                if (customerGroup == null) {
                    ICustomer customer = getSelectedCustomer();
                    if (customer != null) {
                        customerGroup = customer.getCustomerGroup();
                    } else {
                        if (customerGroupCheckBoxChooser != null && customerGroupCheckBoxChooser.isActive()) {
                            customerGroup = customerGroupCheckBoxChooser.getSelectedCustomerGroup();
                        }
                        if (customerGroup == null) {
                            customerGroup = getCustomerRoot();
                        }
                    }
                }
                if (customerGroup != null) {
                    new CSVImportDialog(getAppMain()).showDialogForCustomerGroup(customerGroup);
                    initDataSaveSelection();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }

    }

    /**
     * The find dialog returns a template customer, or null when nothing is searched for. A
     * template that findCustomer cannot locate in the visible view gives a warning. A
     * PatternSyntaxException raised while searching gets its own warning instead of the exception
     * dialog.
     */
    private class FindCustomerAction extends AbstractFindAction {

        public FindCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.find.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                ICustomer customer = CustomerDialog.createInstance(getParentComponent(), getAppMain())
                        .showDialogForFind();
                if (customer != null && !findCustomer(customer)) {
                    getAppMain()
                            .showWarning(getParentComponent(),
                                    getResourceLoader().getText("find.action.emptyResults.warning"));
                }
            } catch (PatternSyntaxException e1) {
                getAppMain().showWarning(getParentComponent(),
                        getResourceLoader().getText("snowCustomer.panel.regex.warning"));
            } catch (Exception e2) {
                e2.printStackTrace();
                getAppMain().showException(getParentComponent(), e2);
            }
        }

    }

    /**
     * Replaces the whole filter with a new one from CustomerContext.customerAcceptFilterProducer.
     * Flags, name and group criteria are all dropped at once. It then reloads and keeps the
     * selection.
     */
    private class FilterClearAction extends AbstractFilterClearAction {

        public FilterClearAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.filterClear.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                customerTreeTable
                        .getCustomerTreeTableModel()
                        .setAcceptFilter(
                                CustomerContext.customerAcceptFilterProducer.createCustomerAcceptFilter());
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    /**
     * The filter object is changed in place and then set on the model again before the reload. The
     * activity criterion has three states: TRUE here keeps active customers, FALSE in the next
     * action keeps inactive ones, and null in FilterActiveAllAction turns the criterion off.
     */
    private class FilterActiveOnlyAction extends AbstractFilterActiveOnlyAction {

        public FilterActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.filterActiveOnly.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                CustomerAcceptFilter customerAcceptFilter = (CustomerAcceptFilter) customerTreeTable
                        .getCustomerTreeTableModel().getAcceptFilter();
                customerAcceptFilter.setActiveOnly(Boolean.TRUE);
                customerTreeTable.getCustomerTreeTableModel().setAcceptFilter(customerAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    /**
     * Sets the activity criterion to FALSE. Like the other flag actions, it leaves the other
     * criteria as they are.
     */
    private class FilterNotActiveOnlyAction extends AbstractFilterNotActiveOnlyAction {

        public FilterNotActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.filterNotActiveOnly.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                CustomerAcceptFilter customerAcceptFilter = (CustomerAcceptFilter) customerTreeTable
                        .getCustomerTreeTableModel().getAcceptFilter();
                customerAcceptFilter.setActiveOnly(Boolean.FALSE);
                customerTreeTable.getCustomerTreeTableModel().setAcceptFilter(customerAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    /**
     * Sets the activity criterion to null so that both active and inactive customers pass.
     */
    private class FilterActiveAllAction extends AbstractFilterActiveAllAction {

        public FilterActiveAllAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.filterActiveAll.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                CustomerAcceptFilter customerAcceptFilter = (CustomerAcceptFilter) customerTreeTable
                        .getCustomerTreeTableModel().getAcceptFilter();
                customerAcceptFilter.setActiveOnly(null);
                customerTreeTable.getCustomerTreeTableModel().setAcceptFilter(customerAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    /**
     * The same three-state pattern as the customer activity actions, applied to the group activity
     * criterion: TRUE here, FALSE and null in the next two actions.
     */
    private class FilterGroupActiveOnlyAction extends AbstractFilterGroupActiveOnlyAction {

        public FilterGroupActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.filterGroupActiveOnly.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                CustomerAcceptFilter customerAcceptFilter = (CustomerAcceptFilter) customerTreeTable
                        .getCustomerTreeTableModel().getAcceptFilter();
                customerAcceptFilter.setGroupActiveOnly(Boolean.TRUE);
                customerTreeTable.getCustomerTreeTableModel().setAcceptFilter(customerAcceptFilter);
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
            resourceUpdate(resourceLoader, "customerTree.panel.filterGroupNotActiveOnly.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                CustomerAcceptFilter customerAcceptFilter = (CustomerAcceptFilter) customerTreeTable
                        .getCustomerTreeTableModel().getAcceptFilter();
                customerAcceptFilter.setGroupActiveOnly(Boolean.FALSE);
                customerTreeTable.getCustomerTreeTableModel().setAcceptFilter(customerAcceptFilter);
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
            resourceUpdate(resourceLoader, "customerTree.panel.filterGroupActiveAll.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                CustomerAcceptFilter customerAcceptFilter = (CustomerAcceptFilter) customerTreeTable
                        .getCustomerTreeTableModel().getAcceptFilter();
                customerAcceptFilter.setGroupActiveOnly(null);
                customerTreeTable.getCustomerTreeTableModel().setAcceptFilter(customerAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    /**
     * Switches empty-group visibility on. CustomerGroupDelegate also writes this flag whenever a
     * group is chosen, so the value set here can be overwritten later.
     */
    private class FilterShowEmptyGroupsAction extends AbstractFilterShowEmptyGroupsAction {

        public FilterShowEmptyGroupsAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.filterShowEmptyGroups.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                CustomerAcceptFilter customerAcceptFilter = (CustomerAcceptFilter) customerTreeTable
                        .getCustomerTreeTableModel().getAcceptFilter();
                customerAcceptFilter.setShowEmptyGroups(true);
                customerTreeTable.getCustomerTreeTableModel().setAcceptFilter(customerAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    /**
     * Switches empty-group visibility off before reloading.
     */
    private class FilterHideEmptyGroupsAction extends AbstractFilterHideEmptyGroupsAction {

        public FilterHideEmptyGroupsAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.filterHideEmptyGroups.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                CustomerAcceptFilter customerAcceptFilter = (CustomerAcceptFilter) customerTreeTable
                        .getCustomerTreeTableModel().getAcceptFilter();
                customerAcceptFilter.setShowEmptyGroups(false);
                customerTreeTable.getCustomerTreeTableModel().setAcceptFilter(customerAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    /**
     * Opens the filter dialog on the current filter. A null result means the dialog was cancelled
     * and changes nothing. A returned filter replaces the model's filter. When its template
     * customer has a group, the group chooser is set to match, and then the views reload.
     */
    public class FilterCustomerAction extends AbstractFilterAction {

        public FilterCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.filter.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                CustomerAcceptFilter customerAcceptFilter = CustomerFilterDialog
                        .createInstance(getParentComponent(), getAppMain()).showDialogForEdit(
                                (CustomerAcceptFilter) customerTreeTable.getCustomerTreeTableModel().getAcceptFilter());
                // The reload happens only after the chooser has been synced. The group shown in
                // the chooser and the one used by the filter then agree when the views rebuild.
                if (customerAcceptFilter != null) {
                    customerTreeTable.getCustomerTreeTableModel().setAcceptFilter(customerAcceptFilter);
                    if (customerAcceptFilter.getCustomer() != null
                            && customerAcceptFilter.getCustomer().getCustomerGroup() != null) {
                        customerGroupCheckBoxChooser.setSelectedCustomerGroup(customerAcceptFilter.getCustomer()
                                .getCustomerGroup());
                    }
                    initDataSaveSelection();
                }
            } catch (PatternSyntaxException e1) {
                getAppMain().showWarning(getParentComponent(),
                        getResourceLoader().getText("snowObject.panel.regex.warning"));
            } catch (Exception e2) {
                e2.printStackTrace();
                getAppMain().showException(getParentComponent(), e2);
            }
        }

    }

    /**
     * Disabled at construction and again on every enableActions call. Its actionPerformed does
     * nothing.
     */
    private class CashCustomerAction extends AbstractAppAction {

        public CashCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "customerTree.panel.cashCustomer.action");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
        }

    }

    /**
     * Header of the account drop-down and the account submenu. Clicking it does nothing.
     */
    protected class CustomerAcountMenuAction extends AbstractAppAction {

        public CustomerAcountMenuAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "customerTree.panel.customerAcountMenu.action");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Opens CustomerBonusPointsDialog with true as its flag. It differs from
     * CustomerAddBonusPointsAction only in that flag, which is false there. It needs a selected
     * customer, and it reloads while keeping the selection after the dialog closes.
     */
    protected class CustomerRemoveBonusPointsAction extends AbstractAppAction {

        public CustomerRemoveBonusPointsAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "customerTree.panel.removeBonusPoints.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // Reads the selection from whichever view is visible.
                ICustomer customer = getSelectedCustomer();
                if (customer != null) {
                    CustomerBonusPointsDialog.createInstance(getParentComponent(), getAppMain(), true)
                            .showDialogForEdit(customer);
                    initDataSaveSelection();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }

    }

    /**
     * Same as CustomerRemoveBonusPointsAction except that the dialog flag is false. With no
     * customer selected, nothing happens.
     */
    protected class CustomerAddBonusPointsAction extends AbstractAppAction {

        public CustomerAddBonusPointsAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "customerTree.panel.addBonusPoints.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                ICustomer customer = getSelectedCustomer();
                if (customer != null) {
                    CustomerBonusPointsDialog.createInstance(getParentComponent(), getAppMain(), false).showDialogForEdit(customer);
                    initDataSaveSelection();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }            
        }

    }

    /**
     * Disabled at construction and by enableActions. Its actionPerformed does nothing.
     */
    private class CashHistoryAction extends AbstractAppAction {

        public CashHistoryAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "customerTree.panel.cashHistory.action");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
        }

    }

    private class RefreshCustomerAction extends AbstractRefreshAction {

        public RefreshCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "customerTree.panel.refresh.action");
        }

        /**
         * A plain reload of both views that keeps the current selection where it can still be
         * found.
         */
        public void actionPerformed(ActionEvent e) {
            initDataSaveSelection();
        }

    }

    /**
     * Stores the chooser's group in the filter's template customer. If the filter has no template
     * customer yet, a blank one is created through the DAO first. A non-null group hides empty
     * groups and a null group shows them. No reload happens here.
     */
    private class CustomerGroupDelegate extends JSCommonAdapter implements ValueObjectListener {

        public void valueChanged(Object event) {
            try {
                CustomerAcceptFilter customerAcceptFilter = (CustomerAcceptFilter) getCustomerTreeTable()
                        .getCustomerTreeTableModel().getAcceptFilter();
                ICustomer customer = customerAcceptFilter.getCustomer();
                if (customer == null) {
                    // If creating the instance fails, the error is only printed and the filter
                    // gets null. The call to getCustomer().setCustomerGroup below then throws into
                    // the outer catch, and that exception is shown.
                    try {
                        customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().createCustomerInstance(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customerAcceptFilter.setCustomer(customer);
                }
                ICustomerGroup customerGroup = customerGroupCheckBoxChooser.getSelectedCustomerGroup();
                System.out.println("Selected Customer Group: " + customerGroup);
                customerAcceptFilter.getCustomer().setCustomerGroup(customerGroup);
                // For example, picking group G sets showEmptyGroups to false, and clearing the
                // choice sets it back to true. This overwrites whatever the empty-group actions
                // set earlier.
                if (customerGroup != null) {
                    customerAcceptFilter.setShowEmptyGroups(false);
                } else {
                    customerAcceptFilter.setShowEmptyGroups(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }

        /**
         * Forwards chooser events to valueChanged, so both listener routes update the filter the
         * same way.
         */
        public void objectChanged(ValueObjectEvent e) {
            valueChanged(e);
        }

    }

    /**
     * Writes the name field into the filter's template customer, creating that customer lazily in
     * the same way as CustomerGroupDelegate. It changes only the name criterion and does not
     * reload.
     */
    private class NameDelegate extends JSCommonAdapter implements ValueObjectListener {

        public void valueChanged(Object event) {
            try {
                CustomerAcceptFilter customerAcceptFilter = (CustomerAcceptFilter) getCustomerTreeTable()
                        .getCustomerTreeTableModel().getAcceptFilter();
                ICustomer customer = customerAcceptFilter.getCustomer();
                if (customer == null) {
                    try {
                        customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().createCustomerInstance(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customerAcceptFilter.setCustomer(customer);
                }
                // The text is trimmed first. When StringUtil.isEmpty reports the trimmed text as
                // empty, the name criterion is set to null instead of an empty string. For
                // example, "  abc " becomes "abc".
                String name = nameTextField.getText().trim();
                System.out.println("Filter Name: " + name);
                if (StringUtil.isEmpty(name)) {
                    customerAcceptFilter.getCustomer().setName(null);
                } else {
                    customerAcceptFilter.getCustomer().setName(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }

        /**
         * Event route that does the same work as valueChanged.
         */
        public void objectChanged(ValueObjectEvent e) {
            valueChanged(e);
        }

    }

    /**
     * Its constructor reads the panel's action fields, so it must be created only after all of
     * them are assigned. The account submenu is added only under Settings.isNorlaTo(), the same
     * condition under which those actions are created.
     */
    protected class CustomerPopupMenu extends JPopupMenu {

        public CustomerPopupMenu() throws Exception {
            add(addCustomerAction);
            add(addCustomerGroupAction);
            add(removeCustomerAction);
            add(editCustomerAction);
            add(previewCustomerAction);
            add(importCustomerAction);
            addSeparator();
            add(findCustomerAction);
            // The submenu follows the same item order as the filter drop-down built in the
            // constructor.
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
            filterMenu.add(filterCustomerAction);
            add(filterMenu);
            if (Settings.isNorlaTo()) {
                addSeparator();
                JSMenu acountMenu = new JSMenu(customerAcountMenuAction);
                acountMenu.add(customerRemoveBonusPointsAction);
                acountMenu.add(customerAddBonusPointsAction);
                add(acountMenu);
            }
            addSeparator();
            // The tree table supplies its own submenu, which sits above refresh and the inherited
            // closeAction.
            add(customerTreeTable.createMenu());
            add(refreshCustomerAction);
            add(closeAction);
        }

    }

    /**
     * Runs the remove action only when enableActions has left it enabled, which requires a
     * non-empty selection that is not the root. It returns whether the action ran. The null event
     * is fine because RemoveCustomerAction never reads it.
     */
    public boolean doRemoveSelectedAction() {
        if (removeCustomerAction.isEnabled()) {
            removeCustomerAction.actionPerformed(null);
            return true;
        }
        return false;
    }
}
