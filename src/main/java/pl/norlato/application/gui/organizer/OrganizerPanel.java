/*
 * Shows organizer entries in a dockable panel, with a small calendar placed under the action
 * buttons, and wires add, edit, remove, preview and refresh actions to that view. The constructor
 * builds the model, the view and the actions, then links the calendar and the view in both
 * directions through property-change delegates. Each change to the stored data ends in initData,
 * which reloads the model and view and then re-runs onSelectionChanged. Refresh, add and edit
 * reload through initDataSaveSelection or initData, then hand an entry to findOrganizerData on a
 * later turn of the Swing event queue.
 */
package pl.norlato.application.gui.organizer;

import com.cylera.common.Settings;
import com.cylera.common.date.TM;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.dock.JSExtendedActionButton;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractFindAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.application.dock.ToolBarablePanel;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.application.gui.organizer.day.JOrganizerViewPanel;
import pl.norlato.application.gui.organizer.organizerData.OrganizerDataDialog;
import pl.norlato.application.model.organizer.OrganizerModel;
import pl.norlato.dao.DAOManager;

/**
 * Panel that owns the organizer model, its view and all actions; the base class supplies the title
 * area, the action panel and the selection hooks overridden here.
 */
public class OrganizerPanel extends BaseTitledPanel implements ToolBarablePanel {
    private OrganizerAction organizerAction;
    private AddOrganizerAction addOrganizerAction;
    private RemoveOrganizerAction removeOrganizerAction;
    private EditOrganizerAction editOrganizerAction;
    private PreviewOrganizerAction previewOrganizerAction;
    private FindOrganizerAction findOrganizerAction;
    private FilterOrganizerAction filterOrganizerAction;
    private RefreshOrganizerAction refreshOrganizerAction;
    /**
     * Built lazily by getToolBarActions and reused on every later call.
     */
    private AbstractAppAction[] toolBarActions;

    private JSMenu menu;
    private OrganizerPopupMenu organizerPopupMenu;
    private OrganizerModel organizerModel;
    private JOrganizerViewPanel organizerViewPanel;
    /**
     * Holds only the calendar, so it can be placed under the action buttons as one component.
     */
    private JSPanel calendarPanel = new JSPanel(new BorderLayout());
    /**
     * The calendar opens on the date returned by TM.sI().fastNewDate(); after that it follows the
     * organizer view through the delegates below.
     */
    private JCalendar calendar = new JCalendar(TM.sI().fastNewDate());
    private OrganizerDateDelegate organizerDateDelegate = new OrganizerDateDelegate();
    private CalendarDateDelegate calendarDateDelegate = new CalendarDateDelegate();
    private OrganizerDataSelectionDelegate organizerDataSelectionDelegate = new OrganizerDataSelectionDelegate();

    /**
     * Order matters here: the model must exist before the view that takes it, and every action
     * field must be set before OrganizerPopupMenu is built, because its constructor reads those
     * fields and would otherwise get null actions.
     */
    public OrganizerPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        // create organizer model
        this.organizerModel = new OrganizerModel(getAppMain());
        // organizer view
        this.organizerViewPanel = new JOrganizerViewPanel(parentComponent, appMain, organizerModel);
        // construct action
        this.organizerAction = new OrganizerAction(getResourceLoader());
        this.addOrganizerAction = new AddOrganizerAction(getResourceLoader());
        this.removeOrganizerAction = new RemoveOrganizerAction(getResourceLoader());
        this.editOrganizerAction = new EditOrganizerAction(getResourceLoader());
        this.previewOrganizerAction = new PreviewOrganizerAction(getResourceLoader());
        this.findOrganizerAction = new FindOrganizerAction(getResourceLoader());
        this.filterOrganizerAction = new FilterOrganizerAction(getResourceLoader());
        this.refreshOrganizerAction = new RefreshOrganizerAction(getResourceLoader());
        this.organizerPopupMenu = new OrganizerPopupMenu();
        // init base panel
        initBasePanel(
                getResourceLoader().getText("organizerTable.panel.title"),
                getResourceLoader().getIcon("organizerTable.panel.icon"),
                organizerViewPanel,
                "organizerTable");
        // With Settings.isInetServis() the four entry actions are grouped under one expandable
        // button headed by organizerAction and shown open; otherwise each is registered as its own
        // button. Both paths pass the same !isInsideFrame() flag.
        if (Settings.isInetServis()) {
            JSExtendedActionButton snowObjectCommonButton = getActionPanel().addExtendedAction(organizerAction, !isInsideFrame());
            snowObjectCommonButton.addAction(addOrganizerAction, !isInsideFrame());
            snowObjectCommonButton.addAction(editOrganizerAction, !isInsideFrame());
            snowObjectCommonButton.addAction(removeOrganizerAction, !isInsideFrame());
            snowObjectCommonButton.addAction(previewOrganizerAction, !isInsideFrame());
            snowObjectCommonButton.setOpen(true);
            actionPanel.showAction();
        } else {
            registerAction(addOrganizerAction, !isInsideFrame());
            registerAction(editOrganizerAction, !isInsideFrame());
            registerAction(removeOrganizerAction, !isInsideFrame());
            registerAction(previewOrganizerAction, !isInsideFrame());
        }
        this.calendar.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        this.calendar.setWeekOfYearVisible(false);
        this.calendarPanel.add(calendar, BorderLayout.CENTER);
        // Places the calendar at the bottom of the action panel, under the buttons.
        actionPanel.add(calendarPanel, BorderLayout.SOUTH);
        // keep the calendar and the organizer view on the same date
        organizerViewPanel.addOrganizerPropertyChangeListener(organizerDateDelegate);
        // Only the calendar's "calendar" property is observed, so other property changes on the
        // calendar component do not move the view.
        calendar.addPropertyChangeListener("calendar", calendarDateDelegate);
        // A selection change in the view runs onSelectionChanged, which keeps a hosting
        // PreviewChooseDialog up to date.
        organizerViewPanel.addOrganizerSelectionPropertyChangeListener(organizerDataSelectionDelegate);
        organizerViewPanel.addMouseListener(mouseDelegate);
    }

    /**
     * Reloads the model from its source, redraws the view and then re-runs the selection hook,
     * since the previous selection may no longer exist. Failures are printed and shown to the
     * user, not rethrown, so callers always continue.
     */
    public void initData() {
        try {
            organizerModel.initData();
            organizerViewPanel.reload();
            onSelectionChanged();
        } catch (Exception exc) {
            exc.printStackTrace();
            getAppMain().showException(this, exc);
        }
    }

    public IOrganizerData getSelectedOrganizerData() {
        return organizerViewPanel.getSelectedOrganizerData();
    }

    /**
     * Exposes the selected organizer entry, or null, as the generic node used by the base class
     * and by onSelectionChanged.
     */
    public Object getSelectedNode() {
        return getSelectedOrganizerData();
    }

    public boolean findOrganizerData(IOrganizerData organizerData) {
        return false;
    }

    /**
     * The selection is read before initData, because reloading may replace the selected object.
     * The lookup is queued with invokeLater so it runs after events already queued by the reload;
     * with nothing selected no lookup is made.
     */
    public void initDataSaveSelection() {
        final IOrganizerData organizerData = getSelectedOrganizerData();
        initData();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (organizerData != null) {
                    findOrganizerData(organizerData);
                }
            }
        });
    }

    /**
     * Returns a two-entry array, add then refresh; the same array instance is returned every time.
     */
    public AbstractAppAction[] getToolBarActions() {
        if (this.toolBarActions == null) {
            // construct actions
            this.toolBarActions = new AbstractAppAction[2];
            this.toolBarActions[0] = this.addOrganizerAction;
            this.toolBarActions[1] = this.refreshOrganizerAction;
        }
        return this.toolBarActions;
    }

    /**
     * The menu is derived once from the shared popup menu, headed by organizerAction, and cached.
     */
    public JSMenu getMenu() {
        if (this.menu == null) {
            this.menu = JSMenu.createFromPopupMenu(organizerAction, getPopupMenuFor(null));
        }
        return this.menu;
    }

    /**
     * Ignores the node argument: every caller gets the same single popup instance.
     */
    protected JPopupMenu getPopupMenuFor(Object selectedNode) {
        return organizerPopupMenu;
    }

    @Override
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        // When this panel is shown inside a PreviewChooseDialog, the dialog's temporary choice is
        // kept equal to the current selection, including null when nothing is selected.
        if (getParentComponent() instanceof PreviewChooseDialog) {
            PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) getParentComponent();
            previewChooseDialog.setTempSelectedObject(getSelectedNode());
        }
    }

    public boolean isSelectionEmpty() {
        return (getSelectedOrganizerData() == null);
    }

    /**
     * Remove, edit and preview need a selected entry; add is enabled once in its constructor and
     * is not changed here.
     */
    public void enableActions() {
        System.out.println("Enable actions: " + !isSelectionEmpty());
        removeOrganizerAction.setEnabled(!isSelectionEmpty());
        editOrganizerAction.setEnabled(!isSelectionEmpty());
        previewOrganizerAction.setEnabled(!isSelectionEmpty());
    }

    /**
     * Copies the view's date into the calendar when the view reports a change.
     */
    private class OrganizerDateDelegate implements PropertyChangeListener {
        public OrganizerDateDelegate() {
        }

        public void propertyChange(PropertyChangeEvent evt) {
            // The calendar listener is detached while its date is set, so that setDate does not
            // fire CalendarDateDelegate and push the same date back into the view in an endless
            // loop.
            calendar.removePropertyChangeListener("calendar", calendarDateDelegate);
            calendar.setDate(organizerViewPanel.getDate());
            calendar.addPropertyChangeListener("calendar", calendarDateDelegate);
        }
    }

    /**
     * Copies the calendar's date into the view when the user picks a day.
     */
    private class CalendarDateDelegate implements PropertyChangeListener {
        public CalendarDateDelegate() {
        }

        public void propertyChange(PropertyChangeEvent evt) {
            // Detaching the view listener stops the view's date change from echoing back into the
            // calendar; for example, picking a day in the calendar updates the view once and stops
            // there.
            organizerViewPanel.removeOrganizerPropertyChangeListener(organizerDateDelegate);
            try {
                organizerViewPanel.setDate(calendar.getDate());
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            // Re-attaching sits after the try/catch, so the listener is restored even when setDate
            // throws.
            organizerViewPanel.addOrganizerPropertyChangeListener(organizerDateDelegate);
        }
    }

    private class OrganizerDataSelectionDelegate implements PropertyChangeListener {
        public OrganizerDataSelectionDelegate() {
        }

        public void propertyChange(PropertyChangeEvent evt) {
            onSelectionChanged();
        }
    }

    private class OrganizerAction extends AbstractAppAction {

        public OrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "organizerTable.panel.organizer.action");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Opens a dialog for a new entry; the dialog returns the saved entry, or null when nothing was
     * saved.
     */
    private class AddOrganizerAction extends AbstractAddAction {
        public AddOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.add.action");
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                final IOrganizerData organizerData =
                        OrganizerDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
                // After a save the data is reloaded and the new entry is passed to
                // findOrganizerData on a later event-queue turn; without a save the data is
                // reloaded while keeping the previous selection.
                if (organizerData != null) {
                    initData();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            findOrganizerData(organizerData);
                        }
                    });
                } else {
                    initDataSaveSelection();
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }
    }

    /**
     * Removes the selected entry from the data store after the user confirms; with no selection it
     * does nothing.
     */
    private class RemoveOrganizerAction extends AbstractRemoveAction {
        public RemoveOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.remove.action");
        }

        public void actionPerformed(ActionEvent e) {
            IOrganizerData organizerData = getSelectedOrganizerData();
            if (organizerData != null) {
                String name = organizerData.toString();
                // The entry's toString() fills the placeholder of each message pattern, so the
                // question, success and warning texts all name the same entry.
                if (getAppMain().showConfirm(
                        getParentComponent(),
                        MessageFormat.format(
                                getResourceLoader().getText("organizerTable.panel.remove.organizer.question"),
                                name))) {
                    // A failed delete shows a warning instead of the success message, and in both
                    // cases the data is reloaded afterwards, so the view shows what the store
                    // actually holds. When the user declines, nothing is reloaded.
                    try {
                        // remove
                        DAOManager.sharedInstance(getAppMain()).getOrganizerDAO().removeOrganizerData(organizerData);
                        // show message
                        getAppMain().showMessage(
                                getParentComponent(),
                                MessageFormat.format(
                                        getResourceLoader().getText("organizerTable.panel.remove.organizer.ok"),
                                        name));
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        // The exception itself is only printed; the user sees a warning that names
                        // the entry.
                        getAppMain().showWarning(
                                getParentComponent(),
                                MessageFormat.format(
                                        getResourceLoader().getText("organizerTable.panel.remove.organizer.warning"),
                                        name));
                    }
                    // refresh data model
                    initData();
                }
            }
        }
    }

    /**
     * Delegates editing to OrganizerContext.organizerActionProducer and reloads only when it
     * returns an edited entry.
     */
    private class EditOrganizerAction extends AbstractEditAction {

        public EditOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.edit.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                final IOrganizerData organizerData = getSelectedOrganizerData();
                if (organizerData != null) {
                    IOrganizerData newOrganizerData = OrganizerContext.organizerActionProducer.editAction(getParentComponent(), getAppMain(), organizerData);
                    // A null result is taken as no change, so the view is left as it is.
                    if (newOrganizerData != null) {
                        initDataSaveSelection();
                    }
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }
    }

    /**
     * Shows the selected entry read-only in the entry dialog.
     */
    private class PreviewOrganizerAction extends AbstractPreviewAction {
        public PreviewOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.preview.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                IOrganizerData organizerData = getSelectedOrganizerData();
                if (organizerData != null) {
                    OrganizerDataDialog.createInstance(getParentComponent(), getAppMain()).
                            showDialogForPreview(organizerData);
                    // Focus is returned to this panel once the dialog call returns.
                    requestFocus();
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }
    }

    /**
     * Asks for search criteria in the entry dialog and hands them to findOrganizerData, warning
     * the user when that returns false.
     */
    private class FindOrganizerAction extends AbstractFindAction {
        public FindOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.find.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                IOrganizerData organizerData =
                        OrganizerDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForFind();
                if (organizerData != null) {
                    if (!findOrganizerData(organizerData)) {
                        getAppMain().showWarning(
                                getParentComponent(),
                                getResourceLoader().getText("snowObject.panel.find.warning"));
                    }
                }
            } catch (PatternSyntaxException patternSyntaxException) {
                // The PatternSyntaxException clause must stay before the general Exception clause,
                // since Java rejects a catch for a subclass placed after its superclass; it shows
                // a regex warning instead of an exception dialog. Both warnings use resource keys
                // under "snowObject.panel".
                getAppMain().showWarning(
                        getParentComponent(),
                        getResourceLoader().getText("snowObject.panel.regex.warning"));
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }
    }

    private class FilterOrganizerAction extends AbstractFindAction {
        public FilterOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.filter.action");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Refresh reloads everything while keeping the current selection.
     */
    private class RefreshOrganizerAction extends AbstractRefreshAction {
        public RefreshOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "organizerTable.panel.refresh.action");
        }

        public void actionPerformed(ActionEvent e) {
            initDataSaveSelection();
        }
    }

    /**
     * Shared context menu, also the source of getMenu: the four entry actions, then a separator
     * and refresh. Each item is bound to the same action objects as the buttons, so enabling or
     * disabling an action updates both.
     */
    private class OrganizerPopupMenu extends JPopupMenu {
        public OrganizerPopupMenu() throws Exception {
            super();
            this.add(new JMenuItem(addOrganizerAction));
            this.add(new JMenuItem(removeOrganizerAction));
            this.add(new JMenuItem(editOrganizerAction));
            this.add(new JMenuItem(previewOrganizerAction));
            this.addSeparator();
            this.add(new JMenuItem(refreshOrganizerAction));
        }
    }

}
