/*
 * Provides a panel for browsing and maintaining services and service groups, shown either as a
 * tree table or as a flat table, with a preview pane beside it. The constructor builds one action
 * object per command and registers them on the title bar and on a grouped filter button. It also
 * adds filter controls for service group, code and name. The group and name controls and the
 * filter actions edit the ServiceAcceptFilter held by the tree table's model, and each change
 * takes effect on the next initData or initDataSaveSelection reload. Selection queries and
 * searches go to whichever view is visible, and editing actions reload the data and then reselect
 * an item on a later event-queue turn.
 */
package pl.norlato.application.gui.service;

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

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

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
import pl.norlato.application.gui.renderers.warning.WarningRendererUtil;
import pl.norlato.application.gui.service.comp.ServiceGroupCheckBoxChooser;
import pl.norlato.application.gui.service.csv.CSVImportDialog;
import pl.norlato.application.gui.service.filter.ServiceFilterDialog;
import pl.norlato.application.gui.service.service.ServiceDialog;
import pl.norlato.application.gui.service.serviceGroup.ServiceGroupDialog;
import pl.norlato.application.gui.service.serviceRoot.ServiceRootDialog;
import pl.norlato.application.model.service.ServiceAcceptFilter;
import pl.norlato.application.model.service.ServiceTreeTableModel;
import pl.norlato.application.model.service.ServiceTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IServiceDAO;
import pl.norlato.tulipan.Tulipan;

/**
 * Selection, view visibility, northPanel, southPanel, closeAction and the titled panel come from
 * the base class; this class adds the service-specific actions, filter controls and dialogs on top
 * of them.
 */
public class ServiceTreeTablePanel extends BaseTreeTableAndTableWithPreviewPanel {
    /**
     * Supplies the resources under its key that label the top-level menu built in getMenu.
     */
    private ServiceAction serviceAction;
    /**
     * The action fields are assigned in the constructor, and every one must be set before
     * ServicePopupMenu is built, because that menu adds these objects by reference.
     */
    private AddServiceAction addServiceAction;
    private AddSimilarServiceAction addSimilarServiceAction;
    private AddServiceGroupAction addServiceGroupAction;
    private RemoveServiceAction removeServiceAction;
    private EditServiceAction editServiceAction;
    private PreviewServiceAction previewServiceAction;
    private ImportServiceAction importServiceAction;
    private FindServiceAction findServiceAction;
    /**
     * The filter actions appear twice with the same order and separators: on the extended filter
     * button in the constructor and in the filter submenu of ServicePopupMenu, so a new filter
     * action has to be added in both places.
     */
    private FilterMenuAction filterMenuAction;
    private FilterClearAction filterClearAction;
    private FilterActiveOnlyAction filterActiveOnlyAction;
    private FilterNotActiveOnlyAction filterNotActiveOnlyAction;
    private FilterActiveAllAction filterActiveAllAction;
    private FilterGroupActiveOnlyAction filterGroupActiveOnlyAction;
    private FilterGroupNotActiveOnlyAction filterGroupNotActiveOnlyAction;
    private FilterGroupActiveAllAction filterGroupActiveAllAction;
    private FilterShowEmptyGroupsAction filterShowEmptyGroupsAction;
    private FilterHideEmptyGroupsAction filterHideEmptyGroupsAction;
    private FilterServiceAction filterServiceAction;
    private RefreshServiceAction refreshServiceAction;
    /**
     * Built lazily by getMenu and reused afterwards; it stays null until the first request.
     */
    private JSMenu menu;
    private ServicePopupMenu servicePopupMenu;
    /**
     * Group filter control, created in initFilterPanels; its selection reaches the accept filter
     * through serviceGroupDelegate.
     */
    private ServiceGroupCheckBoxChooser serviceGroupCheckBoxChooser;
    /**
     * Created at construction, so it already exists when initFilterPanels registers it with the
     * group chooser.
     */
    private ServiceGroupDelegate serviceGroupDelegate = new ServiceGroupDelegate();
    /**
     * Looks up one service by code; unlike the group and name controls, it moves the selection and
     * leaves the accept filter unchanged.
     */
    private CodeChooser codeChooser;
    private CafeLabel nameLabel;
    /**
     * Ten columns wide; its trimmed text becomes the name criterion of the accept filter through
     * nameDelegate.
     */
    private CafeTextField nameTextField = new CafeTextField(10);
    private NameDelegate nameDelegate = new NameDelegate();
    /**
     * Instance initializers run after the superclass constructor returns, so getAppMain and
     * getParentComponent already return what was passed to super.
     */
    private ServiceTreeTable serviceTreeTable = new ServiceTreeTable(this.getAppMain());
    /**
     * Must stay below serviceTreeTable, because initializers run in textual order and the flat
     * table receives the tree table instance; placed above it, the flat table would get null.
     */
    private ServiceTable serviceTable = new ServiceTable(this.serviceTreeTable, this.getAppMain());
    /**
     * Parented to the same component as this panel; its save key is filled in later in the
     * constructor.
     */
    private ServiceHashedPreviewPanel serviceHashedPreviewPanel = new ServiceHashedPreviewPanel(this.getParentComponent(), this.getAppMain());

    public ServiceTreeTablePanel(final Component parentComponent, final AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        this.serviceAction = new ServiceAction(this.getResourceLoader());
        this.addServiceAction = new AddServiceAction(this.getResourceLoader());
        this.addSimilarServiceAction = new AddSimilarServiceAction(this.getResourceLoader());
        this.addServiceGroupAction = new AddServiceGroupAction(this.getResourceLoader());
        this.removeServiceAction = new RemoveServiceAction(this.getResourceLoader());
        this.editServiceAction = new EditServiceAction(this.getResourceLoader());
        this.previewServiceAction = new PreviewServiceAction(this.getResourceLoader());
        this.importServiceAction = new ImportServiceAction(this.getResourceLoader());
        this.findServiceAction = new FindServiceAction(this.getResourceLoader());
        this.filterMenuAction = new FilterMenuAction(this.getResourceLoader());
        this.filterClearAction = new FilterClearAction(this.getResourceLoader());
        this.filterActiveOnlyAction = new FilterActiveOnlyAction(this.getResourceLoader());
        this.filterNotActiveOnlyAction = new FilterNotActiveOnlyAction(this.getResourceLoader());
        this.filterActiveAllAction = new FilterActiveAllAction(this.getResourceLoader());
        this.filterGroupActiveOnlyAction = new FilterGroupActiveOnlyAction(this.getResourceLoader());
        this.filterGroupNotActiveOnlyAction = new FilterGroupNotActiveOnlyAction(this.getResourceLoader());
        this.filterGroupActiveAllAction = new FilterGroupActiveAllAction(this.getResourceLoader());
        this.filterShowEmptyGroupsAction = new FilterShowEmptyGroupsAction(this.getResourceLoader());
        this.filterHideEmptyGroupsAction = new FilterHideEmptyGroupsAction(this.getResourceLoader());
        this.filterServiceAction = new FilterServiceAction(this.getResourceLoader());
        this.refreshServiceAction = new RefreshServiceAction(this.getResourceLoader());
        // Must come after every action is created and after serviceTreeTable exists, because the
        // popup's constructor adds those actions and calls serviceTreeTable.createMenu.
        this.servicePopupMenu = new ServicePopupMenu();
        // Hands both views, the preview panel, their titles and the icon to the base panel; the
        // final string is the key given for this panel.
        this.initTreeTablePanel(this.getResourceLoader().getText("serviceTreeTable.panel.title"), this.getResourceLoader().getIcon("serviceTreeTable.panel.icon"), this.serviceTreeTable, this.serviceTable, this.getResourceLoader().getText("serviceTreeTable.panel.preview.title"), this.serviceHashedPreviewPanel, true, "serviceTreeTable");
        // Runs after initTreeTablePanel so the preview panel receives the save key this panel
        // holds once that setup is done.
        this.serviceHashedPreviewPanel.setSaveKey(this.getSaveKey());
        // Each registered action gets the same second argument, the negation of isInsideFrame, so
        // the whole set changes together with where the panel is hosted.
        this.registerAction(this.addServiceAction, !this.isInsideFrame());
        this.registerAction(this.addSimilarServiceAction, !this.isInsideFrame());
        this.registerAction(this.addServiceGroupAction, !this.isInsideFrame());
        this.registerAction(this.removeServiceAction, !this.isInsideFrame());
        this.registerAction(this.editServiceAction, !this.isInsideFrame());
        this.registerAction(this.previewServiceAction, !this.isInsideFrame());
        this.registerAction(this.importServiceAction, !this.isInsideFrame());
        this.registerAction(this.findServiceAction, !this.isInsideFrame());
        // The filter menu action becomes a button with its own drop-down. Separators divide it
        // into clear, service activity, group activity, empty groups and the full filter dialog.
        final JSExtendedActionButton extendedActionButton = this.getTitledPanel().getActionPanel().addExtendedAction(this.filterMenuAction, !this.isInsideFrame());
        extendedActionButton.addAction(this.filterClearAction, true);
        extendedActionButton.addSeparator();
        extendedActionButton.addAction(this.filterActiveOnlyAction, true);
        extendedActionButton.addAction(this.filterNotActiveOnlyAction, true);
        extendedActionButton.addAction(this.filterActiveAllAction, true);
        extendedActionButton.addSeparator();
        extendedActionButton.addAction(this.filterGroupActiveOnlyAction, true);
        extendedActionButton.addAction(this.filterGroupNotActiveOnlyAction, true);
        extendedActionButton.addAction(this.filterGroupActiveAllAction, true);
        extendedActionButton.addSeparator();
        extendedActionButton.addAction(this.filterShowEmptyGroupsAction, true);
        extendedActionButton.addAction(this.filterHideEmptyGroupsAction, true);
        extendedActionButton.addSeparator();
        extendedActionButton.addAction(this.filterServiceAction, true);
        // The tree table contributes its own option button after the filter button and before
        // refresh and close are registered.
        this.serviceTreeTable.addOptionButton(this.getTitledPanel().getActionPanel());
        this.registerAction(this.refreshServiceAction, !this.isInsideFrame());
        this.registerAction(this.closeAction, !this.isInsideFrame());
        // Filter controls are built last; they fill the inherited north and south panels and
        // register the delegate listeners declared as fields.
        this.initFilterPanels();
    }

    /**
     * Builds two filter rows: the north row holds the group chooser and the code lookup, and the
     * south row holds the name field. The group and name controls only edit the accept filter; the
     * data reloads when Enter is pressed in the group combo editor or in the name field.
     */
    protected void initFilterPanels() throws Exception {
        this.serviceGroupCheckBoxChooser = new ServiceGroupCheckBoxChooser(this.getParentComponent(), this.getAppMain(), true);
        // Each group change rewrites the filter's group criterion and empty-group flag without
        // reloading.
        this.serviceGroupCheckBoxChooser.addValueObjectListener(this.serviceGroupDelegate);
        // The listener sits on the combo's editor component so that Enter typed in the editable
        // field can trigger a reload.
        this.serviceGroupCheckBoxChooser.getServiceGroupChooser().getServiceGroupComboBox().getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                // While the combo's popup list is open, Enter is left to the combo for picking an
                // entry; only Enter with the popup closed reloads and keeps the current selection.
                if (e.getKeyChar() == '\n' && !ServiceTreeTablePanel.this.serviceGroupCheckBoxChooser.getServiceGroupChooser().getServiceGroupComboBox().isPopupVisible()) {
                    ServiceTreeTablePanel.this.initDataSaveSelection();
                }
            }
        });
        this.codeChooser = new CodeChooser(this.getParentComponent(), this.getAppMain());
        // The code chooser's action warns on an empty code and otherwise searches the visible view
        // for a service with that code.
        this.codeChooser.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                try {
                    if (ServiceTreeTablePanel.this.codeChooser.getCode().length() > 0) {
                        // Builds a throwaway service and sets only its code, as a search template
                        // for findService; nothing here saves it.
                        final IService service = DAOManager.sharedInstance(ServiceTreeTablePanel.this.getAppMain()).getServiceDAO().createServiceInstance(null);
                        service.setCode(ServiceTreeTablePanel.this.codeChooser.getCode());
                        if (!ServiceTreeTablePanel.this.findService(service)) {
                            // When nothing matches, MessageFormat inserts the searched code as the
                            // first argument of the warning text.
                            ServiceTreeTablePanel.this.getAppMain().showWarning(ServiceTreeTablePanel.this.getParentComponent(), new MessageFormat(ServiceTreeTablePanel.this.getResourceLoader().getText("serviceChooser.code.warning")).format(new Object[]{ServiceTreeTablePanel.this.codeChooser.getCode()}));
                        }
                    } else {
                        ServiceTreeTablePanel.this.getAppMain().showWarning(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getResourceLoader().getText("serviceChooser.code.empty"));
                    }
                } catch (final Exception e1) {
                    // Failures in the lookup are only printed to standard error and are not shown
                    // in a dialog, unlike the action handlers below.
                    e1.printStackTrace();
                }
            }

        });
        // Gaps are 5 pixels in both directions; the group chooser sits on the west side and the
        // code chooser fills the centre.
        final JSPanel filterPanel = new JSPanel(new BorderLayout(5, 5));
        filterPanel.add(this.serviceGroupCheckBoxChooser, "West");
        filterPanel.add(this.codeChooser, "Center");
        this.northPanel.add(filterPanel, "West");
        this.nameLabel = new CafeLabel(this.getResourceLoader(), "serviceStd.panel.name.label", false);
        // Every edit of the document, down to each typed character, updates the name criterion
        // through nameDelegate, but nothing reloads until Enter is pressed.
        this.nameTextField.getDocument().addDocumentListener(this.nameDelegate);
        // Enter in the field fires this listener, which reloads with the filter as nameDelegate
        // last left it.
        this.nameTextField.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                ServiceTreeTablePanel.this.initDataSaveSelection();
            }

        });
        final JSPanel filterSouthPanel = new JSPanel(new BorderLayout(5, 5));
        filterSouthPanel.add(this.nameLabel, "West");
        filterSouthPanel.add(this.nameTextField, "Center");
        // The name filter row goes on the west side of the inherited south panel.
        this.southPanel.add(filterSouthPanel, "West");
    }

    public ServiceTreeTable getServiceTreeTable() {
        return this.serviceTreeTable;
    }

    public ServiceTable getServiceTable() {
        return this.serviceTable;
    }

    /**
     * Reloads both views from the current accept filter, then refreshes selection-dependent state
     * and schedules warning decoration. Exceptions are printed and shown to the user rather than
     * thrown, so callers cannot detect a failed load.
     */
    public void initData() {
        try {
            // The tree view reloads before the flat view, which was constructed on top of the tree
            // table.
            this.serviceTreeTable.initData();
            this.serviceTable.initData();
            // Recomputes selection effects for the new rows, including the choose dialog's pending
            // object set in onSelectionChanged.
            this.onSelectionChanged();
            // Only schedules background work and returns before the decoration finishes.
            this.checkWarningNameAndCode();
        } catch (final Exception e) {
            e.printStackTrace();
            this.getAppMain().showException(this, e);
        }
    }

    /**
     * Empties both views in the same order in which initData fills them.
     */
    public void clearData() {
        this.serviceTreeTable.clearData();
        this.serviceTable.clearData();
    }

    /**
     * Reloads while keeping the user's place: it remembers the selected node, reloads, and then
     * searches for the same object again.
     */
    public void initDataSaveSelection() {
        // Captured before initData runs; it is null when nothing is selected, and that null is
        // then passed to find.
        final Object o = this.getSelectedNode();
        this.initData();
        // Reselection waits for a later event-queue turn so it runs after the events queued by the
        // reload; if the object is gone, find returns false and the selection stays as the reload
        // left it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ServiceTreeTablePanel.this.find(o);
            }

        });
    }

    /**
     * Switches both views to another model type, such as config or one of the choose types handled
     * in onSelectionChanged, and reruns warning decoration, which acts only for the config type.
     * Unlike initData, it lets exceptions reach the caller and does not recompute selection
     * effects.
     */
    public void initDataType(final int type) throws Exception {
        this.serviceTreeTable.initDataType(type);
        this.serviceTable.initDataType(type);
        this.checkWarningNameAndCode();
    }

    /**
     * Decorates name and code warnings on a worker thread, then repaints both views on the event
     * dispatch thread.
     */
    protected void checkWarningNameAndCode() {
        // In the choose types, decoration is skipped entirely.
        if (this.serviceTreeTable.getServiceTreeTableModel().getType() == ServiceTreeTableModel.TYPE_CONFIG) {
            // doInBackground runs on a worker thread; no result value is used, so it returns null.
            final SwingWorker worker = new SwingWorker() {
                protected Object doInBackground() throws Exception {
                    final long time = System.currentTimeMillis();
                    // Decoration starts from the tree table's service root.
                    WarningRendererUtil.decorateWarningNameAndCode(ServiceTreeTablePanel.this.getServiceRoot());
                    // Swing components may only be touched on the event dispatch thread, so the
                    // repaint is posted there; the decorated state becomes visible without a data
                    // reload.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ServiceTreeTablePanel.this.serviceTreeTable.repaint();
                            ServiceTreeTablePanel.this.serviceTable.repaint();
                        }

                    });
                    // Logs the elapsed milliseconds to standard output; because invokeLater is
                    // asynchronous, the repaint may not have run yet when this prints.
                    System.out.println("Czas dekorowania warningami: " + (System.currentTimeMillis() - time));
                    return null;
                }

            };
            worker.execute();
        }
    }

    /**
     * Asks whichever view is visible and ignores the hidden view's selection; the callers below
     * test the result for null before using it.
     */
    public IService getSelectedService() {
        if (this.isTreeTableVisible()) {
            return this.getServiceTreeTable().getSelectedService();
        }
        return this.getServiceTable().getSelectedService();
    }

    /**
     * Uses the same routing as getSelectedService, for a selected group.
     */
    public IServiceGroup getSelectedServiceGroup() {
        if (this.isTreeTableVisible()) {
            return this.getServiceTreeTable().getSelectedServiceGroup();
        }
        return this.getServiceTable().getSelectedServiceGroup();
    }

    /**
     * Uses the same routing and returns the selected root group; enableActions disables removal
     * when this is not null.
     */
    public IServiceGroup getSelectedServiceRoot() {
        if (this.isTreeTableVisible()) {
            return this.getServiceTreeTable().getSelectedServiceRoot();
        }
        return this.getServiceTable().getSelectedServiceRoot();
    }

    /**
     * Taken from the tree table even when the flat table is visible; the add and import actions
     * use it as their last-resort target group.
     */
    public IServiceGroup getServiceRoot() {
        return this.getServiceTreeTable().getServiceRoot();
    }

    /**
     * Reselects any node object in the visible view; this is how initDataSaveSelection restores
     * the saved object.
     */
    protected boolean find(final Object o) {
        if (this.isTreeTableVisible()) {
            return this.getServiceTreeTable().find(o);
        }
        return this.getServiceTable().find(o);
    }

    /**
     * Searches the visible view for the given service and reports whether it was found. The code
     * chooser and find dialog pass search templates, and the add actions pass the saved service.
     */
    protected boolean findService(final IService service) {
        if (this.isTreeTableVisible()) {
            return this.getServiceTreeTable().findService(service);
        }
        return this.getServiceTable().findService(service);
    }

    /**
     * Searches the visible view for a group; AddServiceGroupAction uses it to select a newly
     * created group.
     */
    protected boolean findServiceGroup(final IServiceGroup serviceGroup) {
        if (this.isTreeTableVisible()) {
            return this.getServiceTreeTable().findServiceGroup(serviceGroup);
        }
        return this.getServiceTable().findServiceGroup(serviceGroup);
    }

    /**
     * After the base handling, a hosting PreviewChooseDialog is told what would be chosen. Config
     * mode clears that object, choose-service mode passes the selected service, and choose-group
     * mode passes the selected group. Any other type leaves it untouched.
     */
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        // Applies only when this panel is hosted inside a choose dialog.
        if (this.getParentComponent() instanceof PreviewChooseDialog) {
            final PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) this.getParentComponent();
            switch (this.serviceTreeTable.getServiceTreeTableModel().getType()) {
                case ServiceTreeTableModel.TYPE_CONFIG:
                    previewChooseDialog.setTempSelectedObject(null);
                    break;
                case ServiceTreeTableModel.TYPE_CHOOSE_SERVICE:
                    previewChooseDialog.setTempSelectedObject(this.getSelectedService());
                    break;
                case ServiceTreeTableModel.TYPE_CHOOSE_SERVICE_GROUP:
                    previewChooseDialog.setTempSelectedObject(this.getSelectedServiceGroup());
                    break;
            }
        }
    }

    /**
     * Builds the top-level menu once from serviceAction and the shared popup, then returns the
     * cached menu. Both hold the same Action objects, so enabling or disabling an action affects
     * both.
     */
    public JSMenu getMenu() {
        if (this.menu == null) {
            this.menu = JSMenu.createFromPopupMenu(this.serviceAction, this.getPopupMenuFor(null));
        }
        return this.menu;
    }

    /**
     * Every node, and null, gets the same popup instance, so services, groups and the root all see
     * the same items; their enabled state comes from enableActions.
     */
    protected JPopupMenu getPopupMenuFor(final Object o) {
        return this.servicePopupMenu;
    }

    /**
     * Add, add group and import are turned on whatever is selected. Add similar needs a selected
     * service, remove needs a selection that is not a root, and edit and preview need any
     * selection. Find, filter and refresh are not touched here. Example: with only the root
     * selected, remove is off while edit and preview are on.
     */
    public void enableActions() {
        this.addServiceAction.setEnabled(true);
        this.addSimilarServiceAction.setEnabled(!this.isSelectionEmpty() && this.getSelectedService() != null);
        this.addServiceGroupAction.setEnabled(true);
        // A root group cannot be removed from this panel: a non-null selected root turns removal
        // off.
        this.removeServiceAction.setEnabled(!this.isSelectionEmpty()
                && (this.getSelectedServiceRoot() == null));
        this.editServiceAction.setEnabled(!this.isSelectionEmpty());
        this.previewServiceAction.setEnabled(!this.isSelectionEmpty());
        this.importServiceAction.setEnabled(true);
    }

    /**
     * Used only as the label source for the menu built in getMenu.
     */
    private class ServiceAction extends AbstractAppAction {
        public ServiceAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "serviceTree.panel.service.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
        }

    }

    /**
     * Creates a new service in a group chosen from the current context; it starts disabled until
     * enableActions turns it on.
     */
    private class AddServiceAction extends AbstractAddAction {
        public AddServiceAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.addService.action");
            this.setEnabled(false);
        }

        /**
         * Alternative handler: after the same permission check and target-group choice as
         * actionPerformed, it passes the group to Tulipan.buildServices instead of opening the
         * dialog, then reloads and keeps the selection.
         */
        public void actionPerformedTulipan(final java.awt.event.ActionEvent e) {

            // Without the action.config.service permission, the handler stops here.
            if (!AbstractAppAction.checkPermision(ServiceTreeTablePanel.this.getAppMain(), ServiceTreeTablePanel.this.getParentComponent(), "action.config.service")) {
                return;
            }

            IServiceGroup serviceGroup = null;

            // Picks the target group by falling back one step at a time: a selected group, else
            // the group of a selected service, else the group chooser's group if the chooser is
            // active, else the tree's root. Example: with nothing selected and the chooser
            // inactive, the root is used.
            serviceGroup = ServiceTreeTablePanel.this.getSelectedServiceGroup();
            if (serviceGroup == null) {
                final IService service = ServiceTreeTablePanel.this.getSelectedService();
                if (service != null) {
                    serviceGroup = service.getServiceGroup();
                } else {
                    if (ServiceTreeTablePanel.this.serviceGroupCheckBoxChooser.isActive()) {
                        serviceGroup = ServiceTreeTablePanel.this.serviceGroupCheckBoxChooser.getSelectedServiceGroup();
                    }
                    if (serviceGroup == null) {
                        serviceGroup = ServiceTreeTablePanel.this.getServiceRoot();
                    }
                }
            }

            // The target can only be null here when the root itself is null; then nothing happens.
            if (serviceGroup == null) {
                return;
            }
            try {

                // The chosen group is handed over unchanged, and this panel does not inspect the
                // outcome.
                Tulipan.buildServices(ServiceTreeTablePanel.this.getAppMain(), serviceGroup);

                // The reload keeps the previous selection rather than jumping to new rows.
                ServiceTreeTablePanel.this.initDataSaveSelection();
            } catch (final Exception e1) {
                e1.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e1);
            }

        }

        /**
         * Main handler: the permission check and target-group fallback are the same as in
         * actionPerformedTulipan, but the group goes to the new-service dialog.
         */
        public void actionPerformed(final java.awt.event.ActionEvent e) {
            if (!AbstractAppAction.checkPermision(ServiceTreeTablePanel.this.getAppMain(), ServiceTreeTablePanel.this.getParentComponent(), "action.config.service")) {
                return;
            }
            IServiceGroup serviceGroup = null;

            serviceGroup = ServiceTreeTablePanel.this.getSelectedServiceGroup();
            if (serviceGroup == null) {
                final IService service = ServiceTreeTablePanel.this.getSelectedService();
                if (service != null) {
                    serviceGroup = service.getServiceGroup();
                } else {
                    if (ServiceTreeTablePanel.this.serviceGroupCheckBoxChooser.isActive()) {
                        serviceGroup = ServiceTreeTablePanel.this.serviceGroupCheckBoxChooser.getSelectedServiceGroup();
                    }
                    if (serviceGroup == null) {
                        serviceGroup = ServiceTreeTablePanel.this.getServiceRoot();
                    }
                }
            }
            if (serviceGroup == null) {
                return;
            }
            try {
                // The dialog returns the saved service, or null when none was created.
                final IService rv = ServiceDialog.createInstance(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getAppMain()).showDialogForNew(serviceGroup);
                if (rv != null) {
                    // Uses initData rather than initDataSaveSelection: the old selection is
                    // dropped, and the new service is selected after the reload on a later
                    // event-queue turn.
                    ServiceTreeTablePanel.this.initData();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ServiceTreeTablePanel.this.findService(rv);
                        }

                    });
                } else {
                    // When nothing was created, the data still reloads and the previous selection
                    // is kept.
                    ServiceTreeTablePanel.this.initDataSaveSelection();
                }
            } catch (final Exception e1) {
                e1.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e1);
            }
        }
    }

    /**
     * Opens the new-service dialog prefilled from a copy of the selected service. Without a
     * selected service it does nothing, and enableActions keeps it disabled in that case.
     */
    private class AddSimilarServiceAction extends AbstractAddSimilarAction {
        public AddSimilarServiceAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTreeTable.panel.addSimilar.action");
            this.setEnabled(false);
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            if (!AbstractAppAction.checkPermision(ServiceTreeTablePanel.this.getAppMain(), ServiceTreeTablePanel.this.getParentComponent(), "action.config.service")) {
                return;
            }
            try {
                final IService selectedService = ServiceTreeTablePanel.this.getSelectedService();
                if (selectedService != null) {
                    final IServiceDAO serviceDAO = DAOManager.sharedInstance(ServiceTreeTablePanel.this.getAppMain()).getServiceDAO();
                    // The DAO makes the copy, and clearing the id afterwards means the copy
                    // carries no identity of the original when it reaches showDialogForNew.
                    final IService service = serviceDAO.createServiceNewCopyInstance(selectedService);
                    service.setId(null);
                    final IService newService = ServiceDialog.createInstance(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getAppMain()).showDialogForNew(service);
                    // Follows up the same way as adding: the new service is selected after the
                    // reload, or, when nothing was created, the data reloads and the selection is
                    // kept.
                    if (newService != null) {
                        ServiceTreeTablePanel.this.initData();
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                ServiceTreeTablePanel.this.findService(newService);
                            }

                        });
                    } else {
                        ServiceTreeTablePanel.this.initDataSaveSelection();
                    }
                }
            } catch (final Exception e1) {
                e1.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e1);
            }
        }
    }

    /**
     * Creates a service group, giving the dialog a target group chosen the same way as for new
     * services.
     */
    private class AddServiceGroupAction extends AbstractAddGroupAction {
        public AddServiceGroupAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.addGroup.action");
            this.setEnabled(false);
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            if (!AbstractAppAction.checkPermision(ServiceTreeTablePanel.this.getAppMain(), ServiceTreeTablePanel.this.getParentComponent(), "action.config.service")) {
                return;
            }
            IServiceGroup serviceGroup = null;

            // Same fallback chain as the add-service handlers, so a selected service yields its
            // own group.
            serviceGroup = ServiceTreeTablePanel.this.getSelectedServiceGroup();
            if (serviceGroup == null) {
                final IService service = ServiceTreeTablePanel.this.getSelectedService();
                if (service != null) {
                    serviceGroup = service.getServiceGroup();
                } else {
                    if (ServiceTreeTablePanel.this.serviceGroupCheckBoxChooser.isActive()) {
                        serviceGroup = ServiceTreeTablePanel.this.serviceGroupCheckBoxChooser.getSelectedServiceGroup();
                    }
                    if (serviceGroup == null) {
                        serviceGroup = ServiceTreeTablePanel.this.getServiceRoot();
                    }
                }
            }
            if (serviceGroup == null) {
                return;
            }
            try {
                // The result is the created group or null; a created group is selected after the
                // reload through findServiceGroup.
                final IServiceGroup newServiceGroup = ServiceGroupDialog.createDialog(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getAppMain()).showDialogForNew(serviceGroup);
                if (newServiceGroup != null) {
                    ServiceTreeTablePanel.this.initData();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ServiceTreeTablePanel.this.findServiceGroup(newServiceGroup);
                        }

                    });
                } else {
                    ServiceTreeTablePanel.this.initDataSaveSelection();
                }
            } catch (final Exception e1) {
                e1.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e1);
            }
        }
    }

    /**
     * Removes the selection after confirmation: several rows at once only in the flat view,
     * otherwise one service or one group. Each confirmed path reloads with initData and restores
     * no selection, since the removed item is gone.
     */
    private class RemoveServiceAction extends AbstractRemoveAction {
        public RemoveServiceAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.remove.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            if (!AbstractAppAction.checkPermision(ServiceTreeTablePanel.this.getAppMain(), ServiceTreeTablePanel.this.getParentComponent(), "action.config.service")) {
                return;
            }
            // A selected service takes precedence; the group branch runs only when no service is
            // selected.
            IService service = ServiceTreeTablePanel.this.getSelectedService();
            if (service != null) {
                // Bulk removal needs the flat table and more than one selected row; in the tree
                // view, only the single selected service is removed.
                if (!ServiceTreeTablePanel.this.isTreeTableVisible() && ServiceTreeTablePanel.this.getServiceTable().getSelectedRowCount() > 1) {
                    if (ServiceTreeTablePanel.this.getAppMain().showConfirm(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getResourceLoader().getText("serviceTree.panel.removeSelected.service.question"))) {
                        try {
                            // Row indices come from the flat table's view, and each row's node
                            // column holds a ServiceTreeTableNode whose service is removed.
                            // Example: rows 2, 5 and 7 selected give three removeService calls in
                            // that order.
                            final int[] indices = ServiceTreeTablePanel.this.getServiceTable().getSelectedRows();
                            for (int i = 0; i < indices.length; i++) {
                                final ServiceTreeTableNode serviceTreeTableNode = (ServiceTreeTableNode) ServiceTreeTablePanel.this.getServiceTable().getValueAt(indices[i], JSXTreeTableModel.NODE_COLUMN);
                                service = serviceTreeTableNode.getService();
                                // Each removal is a separate DAO call. If one throws, the loop
                                // stops, earlier removals are not reverted here, and the success
                                // message is skipped.
                                DAOManager.sharedInstance(ServiceTreeTablePanel.this.getAppMain()).getServiceDAO().removeService(service);
                            }
                            ServiceTreeTablePanel.this.getAppMain().showMessage(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getResourceLoader().getText("serviceTree.panel.removeSelected.service.ok"));
                        } catch (final Exception e1) {
                            e1.printStackTrace();
                            ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e1);
                        }
                        // Reload runs whether or not removal succeeded, so the views show whatever
                        // the DAO actually removed.
                        ServiceTreeTablePanel.this.initData();
                    }
                } else {
                    // The name is read before removal so that both the confirmation and the
                    // success message can format it in as their argument.
                    final String name = service.getName();
                    if (ServiceTreeTablePanel.this.getAppMain().showConfirm(ServiceTreeTablePanel.this.getParentComponent(), MessageFormat.format(ServiceTreeTablePanel.this.getResourceLoader().getText("serviceTree.panel.remove.service.question"), name))) {
                        try {
                            DAOManager.sharedInstance(ServiceTreeTablePanel.this.getAppMain()).getServiceDAO().removeService(service);
                            ServiceTreeTablePanel.this.getAppMain().showMessage(ServiceTreeTablePanel.this.getParentComponent(), MessageFormat.format(ServiceTreeTablePanel.this.getResourceLoader().getText("serviceTree.panel.remove.service.ok"), name));
                        } catch (final Exception e1) {
                            e1.printStackTrace();
                            ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e1);
                        }
                        ServiceTreeTablePanel.this.initData();
                    }
                }
            } else {
                // With no service selected, a selected group is removed; with neither selected,
                // the action does nothing.
                final IServiceGroup serviceGroup = ServiceTreeTablePanel.this.getSelectedServiceGroup();
                if (serviceGroup != null) {
                    final String name = serviceGroup.getName();
                    if (ServiceTreeTablePanel.this.getAppMain().showConfirm(ServiceTreeTablePanel.this.getParentComponent(), MessageFormat.format(ServiceTreeTablePanel.this.getResourceLoader().getText("serviceTree.panel.remove.group.question"), name))) {
                        try {
                            // Group removal also goes through the service DAO.
                            DAOManager.sharedInstance(ServiceTreeTablePanel.this.getAppMain()).getServiceDAO().removeServiceGroup(serviceGroup);
                            ServiceTreeTablePanel.this.getAppMain().showMessage(ServiceTreeTablePanel.this.getParentComponent(), MessageFormat.format(ServiceTreeTablePanel.this.getResourceLoader().getText("serviceTree.panel.remove.group.ok"), name));
                        } catch (final Exception e1) {
                            e1.printStackTrace();
                            ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e1);
                        }
                        ServiceTreeTablePanel.this.initData();
                    }
                }
            }
        }
    }

    /**
     * Opens the edit dialog that matches the selection: the service dialog for a service, the root
     * dialog for a root group, and the group dialog for other groups. Each path then reloads and
     * keeps the selection, whether or not anything was saved.
     */
    private class EditServiceAction extends AbstractEditAction {
        public EditServiceAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.edit.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            if (!AbstractAppAction.checkPermision(ServiceTreeTablePanel.this.getAppMain(), ServiceTreeTablePanel.this.getParentComponent(), "action.config.service")) {
                return;
            }
            try {
                final IService selectedService = ServiceTreeTablePanel.this.getSelectedService();
                if (selectedService != null) {
                    ServiceDialog.createInstance(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getAppMain()).showDialogForEdit(selectedService);
                    ServiceTreeTablePanel.this.initDataSaveSelection();
                } else {
                    final IServiceGroup selectedServiceGroup = ServiceTreeTablePanel.this.getSelectedServiceGroup();
                    if (selectedServiceGroup != null) {
                        // isRoot decides which dialog edits a group, because root groups have
                        // their own dialog.
                        if (selectedServiceGroup.isRoot()) {
                            ServiceRootDialog.createDialog(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getAppMain()).showDialogForEdit(selectedServiceGroup);
                            ServiceTreeTablePanel.this.initDataSaveSelection();
                        } else {
                            ServiceGroupDialog.createDialog(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getAppMain()).showDialogForEdit(selectedServiceGroup);
                            ServiceTreeTablePanel.this.initDataSaveSelection();
                        }
                    }
                }
            } catch (final Exception e1) {
                e1.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e1);
            }
        }
    }

    /**
     * Uses the same dispatch as editing, but in preview mode, with no permission check and no
     * reload afterwards.
     */
    private class PreviewServiceAction extends AbstractPreviewAction {
        public PreviewServiceAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.preview.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            try {
                final IService selectedService = ServiceTreeTablePanel.this.getSelectedService();
                if (selectedService != null) {
                    ServiceDialog.createInstance(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getAppMain()).showDialogForPreview(selectedService);
                } else {
                    final IServiceGroup selectedServiceGroup = ServiceTreeTablePanel.this.getSelectedServiceGroup();
                    if (selectedServiceGroup != null) {
                        if (selectedServiceGroup.isRoot()) {
                            ServiceRootDialog.createDialog(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getAppMain()).showDialogForPreview(selectedServiceGroup);
                        } else {
                            ServiceGroupDialog.createDialog(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getAppMain()).showDialogForPreview(selectedServiceGroup);
                        }
                    }
                }
            } catch (final Exception e1) {
                e1.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e1);
            }
        }
    }

    /**
     * Imports services from CSV into a group chosen by the same fallback chain as adding, then
     * reloads and keeps the selection. It is created enabled, and enableActions leaves it on.
     */
    private class ImportServiceAction extends AbstractAppAction {
        public ImportServiceAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "raterList.panel.importRater.action");
            this.setEnabled(true);
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            if (!AbstractAppAction.checkPermision(ServiceTreeTablePanel.this.getAppMain(), ServiceTreeTablePanel.this.getParentComponent(), "action.config.service")) {
                return;
            }
            try {
                IServiceGroup serviceGroup = null;

                serviceGroup = ServiceTreeTablePanel.this.getSelectedServiceGroup();
                if (serviceGroup == null) {
                    final IService service = ServiceTreeTablePanel.this.getSelectedService();
                    if (service != null) {
                        serviceGroup = service.getServiceGroup();
                    } else {
                        if (ServiceTreeTablePanel.this.serviceGroupCheckBoxChooser.isActive()) {
                            serviceGroup = ServiceTreeTablePanel.this.serviceGroupCheckBoxChooser.getSelectedServiceGroup();
                        }
                        if (serviceGroup == null) {
                            serviceGroup = ServiceTreeTablePanel.this.getServiceRoot();
                        }
                    }
                }
                if (serviceGroup == null) {
                    return;
                }
                // The reload follows once the dialog returns, whatever happened inside it.
                new CSVImportDialog(ServiceTreeTablePanel.this.getAppMain()).showDialogForServiceGroup(serviceGroup);
                ServiceTreeTablePanel.this.initDataSaveSelection();
            } catch (final Exception e1) {
                e1.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e1);
            }
        }
    }

    /**
     * Lets the user describe a service in the find dialog and moves the selection to a match in
     * the visible view.
     */
    private class FindServiceAction extends AbstractFindAction {
        public FindServiceAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.find.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            try {
                // A null result from the dialog skips the search.
                final IService rv = ServiceDialog.createInstance(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getAppMain()).showDialogForFind();
                if (rv != null) {
                    if (!ServiceTreeTablePanel.this.findService(rv)) {
                        ServiceTreeTablePanel.this.getAppMain().showWarning(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getResourceLoader().getText("find.action.emptyResults.warning"));
                    }
                }
            } catch (final PatternSyntaxException pse) {
                // A PatternSyntaxException from the dialog or the search means a pattern could not
                // be compiled; it produces a warning instead of the general exception display.
                ServiceTreeTablePanel.this.getAppMain().showWarning(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getResourceLoader().getText("snowObject.panel.regex.warning"));
            } catch (final Exception e2) {
                e2.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e2);
            }
        }
    }

    /**
     * Replaces the accept filter with a new default ServiceAcceptFilter, dropping every criterion,
     * then reloads and keeps the selection. The group chooser and name field are not reset, so
     * they keep their old values until they are changed.
     */
    private class FilterClearAction extends AbstractFilterClearAction {
        public FilterClearAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.filterClear.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            try {
                final ServiceAcceptFilter serviceAcceptFilter = new ServiceAcceptFilter();
                ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().setAcceptFilter(serviceAcceptFilter);
                ServiceTreeTablePanel.this.initDataSaveSelection();
            } catch (final Exception exc) {
                exc.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * setActiveOnly accepts TRUE, FALSE or null; this action sets TRUE, and the next two actions
     * set FALSE and null.
     */
    private class FilterActiveOnlyAction extends AbstractFilterActiveOnlyAction {
        public FilterActiveOnlyAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.filterActiveOnly.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            try {
                // Edits the model's current filter object in place, so the other criteria, such as
                // group, name and the empty-group flag, are kept; the changed filter is then set
                // back on the model.
                final ServiceAcceptFilter serviceAcceptFilter = (ServiceAcceptFilter) ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().getAcceptFilter();
                // Uses TRUE here, while FilterNotActiveOnlyAction uses FALSE and
                // FilterActiveAllAction uses null.
                serviceAcceptFilter.setActiveOnly(Boolean.TRUE);
                ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().setAcceptFilter(serviceAcceptFilter);
                ServiceTreeTablePanel.this.initDataSaveSelection();
            } catch (final Exception exc) {
                exc.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * Same read-modify-write of the current filter, setting the service activity flag to FALSE.
     */
    private class FilterNotActiveOnlyAction extends AbstractFilterNotActiveOnlyAction {
        public FilterNotActiveOnlyAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.filterNotActiveOnly.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            try {
                final ServiceAcceptFilter serviceAcceptFilter = (ServiceAcceptFilter) ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().getAcceptFilter();
                serviceAcceptFilter.setActiveOnly(Boolean.FALSE);
                ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().setAcceptFilter(serviceAcceptFilter);
                ServiceTreeTablePanel.this.initDataSaveSelection();
            } catch (final Exception exc) {
                exc.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * Sets the service activity flag to null and leaves the other criteria as they were.
     */
    private class FilterActiveAllAction extends AbstractFilterActiveAllAction {
        public FilterActiveAllAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.filterActiveAll.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            try {
                final ServiceAcceptFilter serviceAcceptFilter = (ServiceAcceptFilter) ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().getAcceptFilter();
                serviceAcceptFilter.setActiveOnly(null);
                ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().setAcceptFilter(serviceAcceptFilter);
                ServiceTreeTablePanel.this.initDataSaveSelection();
            } catch (final Exception exc) {
                exc.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * Group activity has its own three-valued flag, set independently of the service flag; this
     * action sets TRUE.
     */
    private class FilterGroupActiveOnlyAction extends AbstractFilterGroupActiveOnlyAction {
        public FilterGroupActiveOnlyAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.filterGroupActiveOnly.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            try {
                final ServiceAcceptFilter serviceAcceptFilter = (ServiceAcceptFilter) ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().getAcceptFilter();
                serviceAcceptFilter.setGroupActiveOnly(Boolean.TRUE);
                ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().setAcceptFilter(serviceAcceptFilter);
                ServiceTreeTablePanel.this.initDataSaveSelection();
            } catch (final Exception exc) {
                exc.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * Sets the group activity flag to FALSE through the same read-modify-write.
     */
    private class FilterGroupNotActiveOnlyAction extends AbstractFilterGroupNotActiveOnlyAction {
        public FilterGroupNotActiveOnlyAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.filterGroupNotActiveOnly.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            try {
                final ServiceAcceptFilter serviceAcceptFilter = (ServiceAcceptFilter) ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().getAcceptFilter();
                serviceAcceptFilter.setGroupActiveOnly(Boolean.FALSE);
                ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().setAcceptFilter(serviceAcceptFilter);
                ServiceTreeTablePanel.this.initDataSaveSelection();
            } catch (final Exception exc) {
                exc.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * Sets the group activity flag back to null.
     */
    private class FilterGroupActiveAllAction extends AbstractFilterGroupActiveAllAction {
        public FilterGroupActiveAllAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.filterGroupActiveAll.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            try {
                final ServiceAcceptFilter serviceAcceptFilter = (ServiceAcceptFilter) ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().getAcceptFilter();
                serviceAcceptFilter.setGroupActiveOnly(null);
                ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().setAcceptFilter(serviceAcceptFilter);
                ServiceTreeTablePanel.this.initDataSaveSelection();
            } catch (final Exception exc) {
                exc.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * Sets the empty-groups flag to true. ServiceGroupDelegate also writes this flag, so a later
     * group change overrides it: choosing a group sets it false, and clearing the group sets it
     * true.
     */
    private class FilterShowEmptyGroupsAction extends AbstractFilterShowEmptyGroupsAction {
        public FilterShowEmptyGroupsAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.filterShowEmptyGroups.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            try {
                final ServiceAcceptFilter serviceAcceptFilter = (ServiceAcceptFilter) ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().getAcceptFilter();
                serviceAcceptFilter.setShowEmptyGroups(true);
                ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().setAcceptFilter(serviceAcceptFilter);
                ServiceTreeTablePanel.this.initDataSaveSelection();
            } catch (final Exception exc) {
                exc.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * Sets the empty-groups flag to false; the next change in the group chooser overwrites it
     * again.
     */
    private class FilterHideEmptyGroupsAction extends AbstractFilterHideEmptyGroupsAction {
        public FilterHideEmptyGroupsAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.filterHideEmptyGroups.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            try {
                final ServiceAcceptFilter serviceAcceptFilter = (ServiceAcceptFilter) ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().getAcceptFilter();
                serviceAcceptFilter.setShowEmptyGroups(false);
                ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().setAcceptFilter(serviceAcceptFilter);
                ServiceTreeTablePanel.this.initDataSaveSelection();
            } catch (final Exception exc) {
                exc.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), exc);
            }
        }

    }

    /**
     * Opens the full filter dialog on the current filter. A non-null result replaces the filter,
     * and if that filter's template service has a group, the group chooser is moved to it so both
     * show the same group. A null result leaves the filter and the data untouched.
     */
    private class FilterServiceAction extends AbstractFilterAction {
        public FilterServiceAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.filter.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            try {
                final ServiceAcceptFilter rv = ServiceFilterDialog.createInstance(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getAppMain()).showDialogForEdit((ServiceAcceptFilter) ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().getAcceptFilter());
                if (rv != null) {
                    ServiceTreeTablePanel.this.serviceTreeTable.getServiceTreeTableModel().setAcceptFilter(rv);
                    // Both the template service and its group must be present; otherwise the
                    // chooser keeps its current group.
                    if (rv.getService() != null && rv.getService().getServiceGroup() != null) {
                        ServiceTreeTablePanel.this.serviceGroupCheckBoxChooser.setSelectedServiceGroup(rv.getService().getServiceGroup());
                    }
                    ServiceTreeTablePanel.this.initDataSaveSelection();
                }
            } catch (final PatternSyntaxException pse) {
                ServiceTreeTablePanel.this.getAppMain().showWarning(ServiceTreeTablePanel.this.getParentComponent(), ServiceTreeTablePanel.this.getResourceLoader().getText("snowObject.panel.regex.warning"));
            } catch (final Exception e2) {
                e2.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e2);
            }
        }

    }

    /**
     * Reloads with the current filter and keeps the selection.
     */
    private class RefreshServiceAction extends AbstractRefreshAction {
        public RefreshServiceAction(final ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.resourceUpdate(resourceLoader, "serviceTree.panel.refresh.action");
        }

        public void actionPerformed(final java.awt.event.ActionEvent e) {
            ServiceTreeTablePanel.this.initDataSaveSelection();
        }
    }

    /**
     * Copies the group chooser's selection into the accept filter's template service, creating the
     * template on first use. It does not reload; the change applies on the next reload.
     */
    private class ServiceGroupDelegate extends JSCommonAdapter implements ValueObjectListener {
        public void valueChanged(final Object event) {
            try {
                final ServiceAcceptFilter acceptFilter = (ServiceAcceptFilter) ServiceTreeTablePanel.this.getServiceTreeTable().getServiceTreeTableModel().getAcceptFilter();
                IService filterService = acceptFilter.getService();
                // The filter keeps its service criteria in a template service; when none exists
                // yet, a blank one is created through the DAO and attached.
                if (filterService == null) {
                    try {
                        filterService = DAOManager.sharedInstance(ServiceTreeTablePanel.this.getAppMain()).getServiceDAO().createServiceInstance(null);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    acceptFilter.setService(filterService);
                }
                // The selected group may be null when the chooser has none, and null is stored
                // unchanged.
                final IServiceGroup serviceGroup = ServiceTreeTablePanel.this.serviceGroupCheckBoxChooser.getSelectedServiceGroup();
                System.out.println("Selected Service Group: " + serviceGroup);
                acceptFilter.getService().setServiceGroup(serviceGroup);
                // Choosing a group hides empty groups, and clearing it shows them. Example:
                // picking a group and then clearing it leaves showEmptyGroups true, whatever the
                // filter actions set before.
                if (serviceGroup != null) {
                    acceptFilter.setShowEmptyGroups(false);
                } else {
                    acceptFilter.setShowEmptyGroups(true);
                }
            } catch (final Exception e) {
                e.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e);
            }
        }

        /**
         * Object events are passed on to valueChanged, so both kinds of notification take the same
         * path.
         */
        public void objectChanged(final ValueObjectEvent e) {
            this.valueChanged(e);
        }
    }

    /**
     * Copies the trimmed text of the name field into the filter's template service, creating the
     * template on first use. It is registered as the field's document listener, so it runs on each
     * edit without reloading.
     */
    private class NameDelegate extends JSCommonAdapter implements ValueObjectListener {
        public void valueChanged(final Object event) {
            try {
                final ServiceAcceptFilter acceptFilter = (ServiceAcceptFilter) ServiceTreeTablePanel.this.getServiceTreeTable().getServiceTreeTableModel().getAcceptFilter();
                IService service = acceptFilter.getService();
                if (service == null) {
                    try {
                        service = DAOManager.sharedInstance(ServiceTreeTablePanel.this.getAppMain()).getServiceDAO().createServiceInstance(null);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    acceptFilter.setService(service);
                }

                // Trimmed first, so "  ab " becomes "ab" and text made only of spaces becomes
                // empty.
                final String name = ServiceTreeTablePanel.this.nameTextField.getText().trim();
                System.out.println("Filter Name: " + name);
                // An empty name is stored as null rather than as an empty string.
                if (StringUtil.isEmpty(name)) {
                    acceptFilter.getService().setName(null);
                } else {
                    acceptFilter.getService().setName(name);
                }
            } catch (final Exception e) {
                e.printStackTrace();
                ServiceTreeTablePanel.this.getAppMain().showException(ServiceTreeTablePanel.this.getParentComponent(), e);
            }
        }

        /**
         * Forwards to valueChanged in the same way as ServiceGroupDelegate.
         */
        public void objectChanged(final ValueObjectEvent e) {
            this.valueChanged(e);
        }
    }

    /**
     * Context menu shared by both views and by the top-level menu. It holds the editing actions,
     * find, a filter submenu with the same grouping as the filter button, the tree table's own
     * menu, refresh and close. It is built in the constructor after every action field is set,
     * because it adds those objects directly.
     */
    private class ServicePopupMenu extends JPopupMenu {
        public ServicePopupMenu() throws Exception {
            super();
            this.add(ServiceTreeTablePanel.this.addServiceAction);
            this.add(ServiceTreeTablePanel.this.addSimilarServiceAction);
            this.add(ServiceTreeTablePanel.this.addServiceGroupAction);
            this.add(ServiceTreeTablePanel.this.removeServiceAction);
            this.add(ServiceTreeTablePanel.this.editServiceAction);
            this.add(ServiceTreeTablePanel.this.previewServiceAction);
            this.add(ServiceTreeTablePanel.this.importServiceAction);
            this.addSeparator();
            this.add(ServiceTreeTablePanel.this.findServiceAction);
            JSMenu filterMenu = new JSMenu(ServiceTreeTablePanel.this.filterMenuAction);
            filterMenu.add(ServiceTreeTablePanel.this.filterClearAction);
            filterMenu.addSeparator();
            filterMenu.add(ServiceTreeTablePanel.this.filterActiveOnlyAction);
            filterMenu.add(ServiceTreeTablePanel.this.filterNotActiveOnlyAction);
            filterMenu.add(ServiceTreeTablePanel.this.filterActiveAllAction);
            filterMenu.addSeparator();
            filterMenu.add(ServiceTreeTablePanel.this.filterGroupActiveOnlyAction);
            filterMenu.add(ServiceTreeTablePanel.this.filterGroupNotActiveOnlyAction);
            filterMenu.add(ServiceTreeTablePanel.this.filterGroupActiveAllAction);
            filterMenu.addSeparator();
            filterMenu.add(ServiceTreeTablePanel.this.filterShowEmptyGroupsAction);
            filterMenu.add(ServiceTreeTablePanel.this.filterHideEmptyGroupsAction);
            filterMenu.addSeparator();
            filterMenu.add(ServiceTreeTablePanel.this.filterServiceAction);
            this.add(filterMenu);
            this.addSeparator();
            // serviceTreeTable.createMenu is called once, when this popup is built.
            this.add(ServiceTreeTablePanel.this.serviceTreeTable.createMenu());
            this.add(ServiceTreeTablePanel.this.refreshServiceAction);
            // closeAction comes from the base panel.
            this.add(ServiceTreeTablePanel.this.closeAction);

        }
    }
}
