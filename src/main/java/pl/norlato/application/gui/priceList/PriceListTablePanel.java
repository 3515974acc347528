/*
 * Shows price lists in a table with a preview pane and wires up every user command on them: add,
 * add similar, remove, edit, preview, find, filter and refresh. Each command is a private inner
 * action that reads the table's selection, usually opens a PriceListDialog, and then reloads the
 * table. Most reloads go through initDataSaveSelection, which reselects the previous item
 * afterwards. The same action objects are shared by the title-bar action panel and by the popup
 * menu, which also backs the lazily built JSMenu, so enabling or disabling one action affects all
 * of these places at once.
 */
package pl.norlato.application.gui.priceList;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.dock.JSExtendedActionButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.regex.PatternSyntaxException;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.action.base.AbstractFilterAction;
import pl.norlato.application.action.base.FilterMenuAction;
import pl.norlato.application.action.base.filter.AbstractFilterActiveAllAction;
import pl.norlato.application.action.base.filter.AbstractFilterActiveOnlyAction;
import pl.norlato.application.action.base.filter.AbstractFilterClearAction;
import pl.norlato.application.action.base.filter.AbstractFilterNotActiveOnlyAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAddSimilarAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractFindAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.BaseTableWithPreviewPanel;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.application.gui.priceList.filter.PriceListFilterDialog;
import pl.norlato.application.gui.priceList.priceList.PriceListDialog;
import pl.norlato.application.model.priceList.PriceListAcceptFilter;
import pl.norlato.dao.DAOManager;

public class PriceListTablePanel extends BaseTableWithPreviewPanel {

    /**
     * Action fields are assigned in the constructor before the popup menu is built, because
     * PriceListPopupMenu adds these very objects when it is constructed.
     */
    private PriceListAction priceListAction;
    private AddPriceListAction addPriceListAction;
    private AddSimilarPriceListAction addSimilarPriceListAction;
    private RemovePriceListAction removePriceListAction;
    private EditPriceListAction editPriceListAction;
    private PreviewPriceListAction previewPriceListAction;
    private FindPriceListAction findPriceListAction;
    private FilterMenuAction filterMenuAction;
    private FilterClearAction filterClearAction;
    private FilterActiveOnlyAction filterActiveOnlyAction;
    private FilterNotActiveOnlyAction filterNotActiveOnlyAction;
    private FilterActiveAllAction filterActiveAllAction;
    private FilterPriceListAction filterPriceListAction;
    private RefreshPriceListAction refreshPriceListAction;
    private JSMenu menu;
    private PriceListPopupMenu priceListPopupMenu;
    /**
     * Field initializers run after the super constructor returns and before the constructor body,
     * so getAppMain() here already sees the value passed to super, and both components exist
     * before initTablePanel needs them.
     */
    private PriceListTable priceListTable = new PriceListTable(getAppMain());
    private HashedPriceListPreviewPanel hashedPriceListPreviewPanel = new HashedPriceListPreviewPanel(getParentComponent(), getAppMain());

    /**
     * Builds the actions, then the popup menu, then the panel layout, and then registers the
     * actions on the title panel. Each step relies on the one before it, so the order must be
     * kept.
     */
    public PriceListTablePanel(Component parentComponent, AppMain main) throws Exception {
        super(parentComponent, main);

        priceListAction = new PriceListAction(getResourceLoader());
        addPriceListAction = new AddPriceListAction(getResourceLoader());
        addSimilarPriceListAction = new AddSimilarPriceListAction(getResourceLoader());
        removePriceListAction = new RemovePriceListAction(getResourceLoader());
        editPriceListAction = new EditPriceListAction(getResourceLoader());
        previewPriceListAction = new PreviewPriceListAction(getResourceLoader());
        findPriceListAction = new FindPriceListAction(getResourceLoader());
        filterMenuAction = new FilterMenuAction(getResourceLoader());
        filterClearAction = new FilterClearAction(getResourceLoader());
        filterActiveOnlyAction = new FilterActiveOnlyAction(getResourceLoader());
        filterNotActiveOnlyAction = new FilterNotActiveOnlyAction(getResourceLoader());
        filterActiveAllAction = new FilterActiveAllAction(getResourceLoader());
        filterPriceListAction = new FilterPriceListAction(getResourceLoader());
        refreshPriceListAction = new RefreshPriceListAction(getResourceLoader());

        // Must come after every action assignment above, since its constructor adds those fields
        // to the menu.
        priceListPopupMenu = new PriceListPopupMenu();

        initTablePanel(
                getResourceLoader().getText("priceListTable.panel.title"),
                getResourceLoader().getIcon("priceListTable.panel.icon"),
                priceListTable,
                getResourceLoader().getText("priceListTable.panel.preview.title"),
                hashedPriceListPreviewPanel,
                true,
                "priceListTable");
        // Called only after initTablePanel, which was given the "priceListTable" key, so the
        // preview panel gets the key that initialization produced.
        hashedPriceListPreviewPanel.setSaveKey(getSaveKey());
        // Every registration passes !isInsideFrame(), so all of these buttons follow the same
        // flag.
        registerAction(addPriceListAction, !isInsideFrame());
        registerAction(addSimilarPriceListAction, !isInsideFrame());
        registerAction(removePriceListAction, !isInsideFrame());
        registerAction(editPriceListAction, !isInsideFrame());
        registerAction(previewPriceListAction, !isInsideFrame());
        registerAction(findPriceListAction, !isInsideFrame());
        // The filter button groups its sub-actions in the same order and with the same separators
        // as the filter submenu in PriceListPopupMenu. Keep the two in step when adding filters.
        JSExtendedActionButton filterButton = getTitledPanel().getActionPanel().addExtendedAction(filterMenuAction, !isInsideFrame());
        filterButton.addAction(filterClearAction, true);
        filterButton.addSeparator();
        filterButton.addAction(filterActiveOnlyAction, true);
        filterButton.addAction(filterNotActiveOnlyAction, true);
        filterButton.addAction(filterActiveAllAction, true);
        filterButton.addSeparator();
        filterButton.addAction(filterPriceListAction, true);
        // The table appends its own option button to the same action panel. It comes after the
        // filter button and before refresh and close.
        priceListTable.addOptionButton(getTitledPanel().getActionPanel());

        registerAction(refreshPriceListAction, !isInsideFrame());
        // closeAction is inherited and shared with the popup menu's last entry.
        registerAction(closeAction, !isInsideFrame());

    }

    public PriceListTable getPriceListTable() {
        return priceListTable;
    }

    /**
     * Reloads the table and then fires onSelectionChanged so that action states and the preview
     * match the new rows. Failures are printed and shown to the user rather than thrown, so
     * callers continue afterwards.
     */
    public void initData() {
        try {
            priceListTable.initData();
            onSelectionChanged();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }

    public void clearData() {
        priceListTable.clearData();
    }

    /**
     * The selection is captured before initData replaces the rows. Reselection is deferred with
     * invokeLater so that it runs after events queued by the reload. When nothing was selected
     * (null), nothing is reselected.
     */
    public void initDataSaveSelection() {
        final IPriceList priceList = priceListTable.getSelectedPriceList();
        initData();
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (priceList != null) {
                    priceListTable.findPriceList(priceList);
                }
            }
        });
    }

    /**
     * Unlike initData, this passes exceptions on to the caller and does not refresh the selection
     * state.
     */
    public void initDataType(int type) throws Exception {
        priceListTable.initDataType(type);
    }

    /**
     * Built once on first call and cached. Later calls return the same JSMenu, built from the
     * single shared popup menu.
     */
    public JSMenu getMenu() {
        if (menu == null) {
            menu = JSMenu.createFromPopupMenu(priceListAction, getPopupMenuFor(null));
        }
        return menu;
    }

    /**
     * The argument is ignored: the same popup instance is returned for any object, including null.
     */
    protected JPopupMenu getPopupMenuFor(Object o) {
        return priceListPopupMenu;
    }

    /**
     * When the panel is hosted inside a PreviewChooseDialog, each selection change is pushed to
     * that dialog as its provisional choice. Otherwise only the inherited handling runs.
     */
    protected void onSelectionChanged() {
        super.onSelectionChanged();

        if (getParentComponent() instanceof PreviewChooseDialog) {
            PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) getParentComponent();
            previewChooseDialog.setTempSelectedObject(getSelectedNode());
        }
    }

    /**
     * Only the four selection-dependent actions are toggled here. Add, find, the filters and
     * refresh keep whatever state they have. AddSimilar starts disabled in its constructor until a
     * selection enables it.
     */
    public void enableActions() {
        addSimilarPriceListAction.setEnabled(!isSelectionEmpty());
        removePriceListAction.setEnabled(!isSelectionEmpty());
        editPriceListAction.setEnabled(!isSelectionEmpty());
        previewPriceListAction.setEnabled(!isSelectionEmpty());
    }

    /**
     * Its only use here is as the action handed to JSMenu.createFromPopupMenu in getMenu.
     * Triggering it does nothing.
     */
    private class PriceListAction extends AbstractAppAction {

        public PriceListAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "priceListList.panel.customer.action");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Starts enabled because adding needs no selection.
     */
    private class AddPriceListAction extends AbstractAddAction {

        public AddPriceListAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "priceListList.panel.addPriceList.action");
            setEnabled(true);
        }

        /**
         * The "action.config.priceList" permission is checked first; if it is denied, nothing else
         * runs. A non-null dialog result is the new price list, so the table reloads and then
         * jumps to it. Otherwise the table reloads and keeps the old selection.
         */
        public void actionPerformed(ActionEvent e) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.priceList")) {
                return;
            }
            try {
                final IPriceList priceList = PriceListDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
                if (priceList != null) {
                    //Odswiezam liste danych
                    initData();
                    // Deferred so the search runs after the reload's queued events, as in
                    // initDataSaveSelection.
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            priceListTable.findPriceList(priceList);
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

    /**
     * Starts disabled; enableActions turns it on only while a row is selected.
     */
    private class AddSimilarPriceListAction extends AbstractAddSimilarAction {

        public AddSimilarPriceListAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "priceListList.panel.addSimilarPriceList.action");
            setEnabled(false);
        }

        /**
         * Same permission check as adding. With no selection the method returns silently.
         */
        public void actionPerformed(ActionEvent e) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.priceList")) {
                return;
            }
            try {
                IPriceList priceList = priceListTable.getSelectedPriceList();
                if (priceList != null) {
                    // The dialog works on a copy whose id is cleared, so the selected record is
                    // not altered through the dialog and the copy carries no identifier of its
                    // source.
                    IPriceList similarPriceList = (IPriceList) priceList.createCopy();
                    similarPriceList.setId(null);
                    final IPriceList newPriceList = PriceListDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(similarPriceList);
                    if (newPriceList != null) {
                        initData();
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                priceListTable.findPriceList(newPriceList);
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
     * Enabled only with a selection, through enableActions.
     */
    private class RemovePriceListAction extends AbstractRemoveAction {

        public RemovePriceListAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "priceListList.panel.remove.action");
        }

        /**
         * The permission is checked before anything else. The price list's name is filled into the
         * confirmation, success and warning texts through MessageFormat. If the user declines,
         * nothing is removed and nothing reloads.
         */
        public void actionPerformed(ActionEvent e) {

            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.priceList")) {
                return;
            }

            IPriceList priceList = priceListTable.getSelectedPriceList();
            if (priceList != null) {
                String name = priceList.getName();
                if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(PriceListTablePanel.this.getResourceLoader().getText("priceListList.panel.remove.priceList.question"), name))) {
                    try {
                        // A failure here is shown as a warning, not as an exception dialog, and
                        // the table is reloaded either way, so a removed row disappears and a
                        // failed one stays.
                        DAOManager.sharedInstance(getAppMain()).getPriceListDAO().removePriceList(priceList);
                        getAppMain().showMessage(getParentComponent(), MessageFormat.format(PriceListTablePanel.this.getResourceLoader().getText("priceListList.panel.remove.priceList.ok"), name));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        getAppMain().showWarning(getParentComponent(), MessageFormat.format(PriceListTablePanel.this.getResourceLoader().getText("priceListList.panel.remove.priceList.warning"), name));
                    }
                    //Odswiezam liste danych
                    initData();
                }
            }
        }
    }

    /**
     * Selection-dependent, like remove and preview.
     */
    private class EditPriceListAction extends AbstractEditAction {

        public EditPriceListAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "priceListList.panel.edit.action");
        }

        /**
         * The table is reloaded with the selection kept whatever the dialog returns, so changes
         * saved inside the dialog show up without checking its result.
         */
        public void actionPerformed(ActionEvent e) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.priceList")) {
                return;
            }
            try {
                IPriceList priceList = priceListTable.getSelectedPriceList();
                if (priceList != null) {
                    PriceListDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(priceList);
                    initDataSaveSelection();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    /**
     * Unlike add, edit and remove, preview does no permission check.
     */
    private class PreviewPriceListAction extends AbstractPreviewAction {

        public PreviewPriceListAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "priceListList.panel.preview.action");
        }

        /**
         * After the dialog closes, focus is requested back on the panel. With no selection nothing
         * happens.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                IPriceList priceList = priceListTable.getSelectedPriceList();

                if (priceList != null) {
                    PriceListDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(priceList);
                    requestFocus();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class FindPriceListAction extends AbstractFindAction {

        public FindPriceListAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "priceListList.panel.find.action");
        }

        /**
         * The find dialog returns a sample price list, or null to do nothing. The table's
         * findPriceList returns false when no row matches, which triggers the empty-results
         * warning.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                IPriceList priceList = PriceListDialog.createInstance(getParentComponent(), getAppMain()).showDialogForFind();
                if (priceList != null) {
                    if (priceListTable.findPriceList(priceList) == false) {
                        getAppMain().showWarning(getParentComponent(), PriceListTablePanel.this.getResourceLoader().getText("find.action.emptyResults.warning"));
                    }
                }
            } catch (PatternSyntaxException e1) {
                getAppMain().showWarning(getParentComponent(), PriceListTablePanel.this.getResourceLoader().getText("snowObject.panel.regex.warning"));
            } catch (Exception e2) {
                e2.printStackTrace();
                getAppMain().showException(getParentComponent(), e2);
            }
        }
    }

    /**
     * Clearing swaps in a new PriceListAcceptFilter, which drops every criterion at once, unlike
     * the three active-state actions below that change a single flag.
     */
    private class FilterClearAction extends AbstractFilterClearAction {

        public FilterClearAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "priceListTable.panel.filterClear.action");
        }

        /**
         * A new filter object is installed and the table is reloaded with the selection kept.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                priceListTable.getPriceListTableModel().setAcceptFilter(new PriceListAcceptFilter());
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }
    }

    /**
     * The three active-state actions share one pattern: fetch the model's current filter, set its
     * activeOnly flag, and store it back so that the other criteria are kept. The flag has three
     * states: TRUE shows only active lists, FALSE only inactive ones, and null all of them.
     */
    private class FilterActiveOnlyAction extends AbstractFilterActiveOnlyAction {

        public FilterActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "priceListTable.panel.filterActiveOnly.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // The cast expects the model to hold a PriceListAcceptFilter. Any other type fails
                // with ClassCastException, which the general handler shows to the user.
                PriceListAcceptFilter priceListAcceptFilter = (PriceListAcceptFilter) priceListTable.getPriceListTableModel().getAcceptFilter();
                priceListAcceptFilter.setActiveOnly(Boolean.TRUE);
                // The filter is stored back even though the same object was changed, so the model
                // is told about the change through its setter.
                priceListTable.getPriceListTableModel().setAcceptFilter(priceListAcceptFilter);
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
            resourceUpdate(resourceLoader, "priceListTable.panel.filterNotActiveOnly.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                PriceListAcceptFilter priceListAcceptFilter = (PriceListAcceptFilter) priceListTable.getPriceListTableModel().getAcceptFilter();
                // FALSE selects the not-active lists.
                priceListAcceptFilter.setActiveOnly(Boolean.FALSE);
                priceListTable.getPriceListTableModel().setAcceptFilter(priceListAcceptFilter);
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
            resourceUpdate(resourceLoader, "priceListTable.panel.filterActiveAll.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                PriceListAcceptFilter priceListAcceptFilter = (PriceListAcceptFilter) priceListTable.getPriceListTableModel().getAcceptFilter();
                // Null removes the active-state condition, so both active and inactive lists pass
                // this criterion.
                priceListAcceptFilter.setActiveOnly(null);
                priceListTable.getPriceListTableModel().setAcceptFilter(priceListAcceptFilter);
                initDataSaveSelection();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }
    }

    /**
     * Opens the filter editor on the current filter. A null result leaves the filter and the table
     * untouched. Otherwise the returned filter is installed and the table reloads with the
     * selection kept.
     */
    private class FilterPriceListAction extends AbstractFilterAction {

        public FilterPriceListAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "priceListList.panel.filter.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                PriceListAcceptFilter priceListAcceptFilter = PriceListFilterDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit((PriceListAcceptFilter) priceListTable.getPriceListTableModel().getAcceptFilter());
                if (priceListAcceptFilter != null) {
                    priceListTable.getPriceListTableModel().setAcceptFilter(priceListAcceptFilter);
                    initDataSaveSelection();
                }
            } catch (PatternSyntaxException e1) {
                getAppMain().showWarning(getParentComponent(), PriceListTablePanel.this.getResourceLoader().getText("snowObject.panel.regex.warning"));
            } catch (Exception e2) {
                e2.printStackTrace();
                getAppMain().showException(getParentComponent(), e2);
            }
        }
    }

    private class RefreshPriceListAction extends AbstractRefreshAction {

        public RefreshPriceListAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "priceListList.panel.refresh.action");
        }

        /**
         * Refresh is just a reload that keeps the selection.
         */
        public void actionPerformed(ActionEvent e) {
            initDataSaveSelection();
        }
    }

    /**
     * The entries mirror the action panel: edit actions, a separator, find, a filter submenu built
     * in the same order as the filter button, then the table's own menu, refresh and close. It
     * uses the same action instances, so their enabled state is shared.
     */
    private class PriceListPopupMenu extends JPopupMenu {

        /**
         * Uses the enclosing panel's action fields, so it may only be constructed after they are
         * assigned, as the panel constructor does.
         */
        public PriceListPopupMenu() throws Exception {
            add(addPriceListAction);
            add(addSimilarPriceListAction);
            add(removePriceListAction);
            add(editPriceListAction);
            add(previewPriceListAction);
            addSeparator();
            add(findPriceListAction);
            JSMenu filterMenu = new JSMenu(filterMenuAction);
            filterMenu.add(filterClearAction);
            filterMenu.addSeparator();
            filterMenu.add(filterActiveOnlyAction);
            filterMenu.add(filterNotActiveOnlyAction);
            filterMenu.add(filterActiveAllAction);
            filterMenu.addSeparator();
            filterMenu.add(filterPriceListAction);
            add(filterMenu);
            addSeparator();
            // createMenu is called once, at construction, so this submenu reflects the table's
            // state at that moment.
            add(priceListTable.createMenu());
            add(refreshPriceListAction);
            add(closeAction);
        }
    }
}
