/*
 * Shows raters in a table beside a preview panel and wires up the actions that add, copy, unset,
 * remove, edit, preview, import, test, find, filter and refresh them. The constructor builds the
 * table and preview, creates every action, embeds both parts through initTablePanel, then
 * registers the actions on the titled panel's action bar. The same action instances also fill a
 * popup menu, which getMenu reuses. Actions that change data first check the "action.config.rater"
 * permission and open a dialog. They then reload the table, usually through initDataSaveSelection,
 * which reselects the earlier rater once the reload has been handled. Filter actions change the
 * RaterAcceptFilter held by the table's model and then reload.
 */
package pl.norlato.application.gui.rater;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.dock.JSExtendedActionButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.regex.PatternSyntaxException;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.action.base.AbstractFilterAction;
import pl.norlato.application.action.base.FilterMenuAction;
import pl.norlato.application.action.base.filter.AbstractFilterActiveAllAction;
import pl.norlato.application.action.base.filter.AbstractFilterActiveOnlyAction;
import pl.norlato.application.action.base.filter.AbstractFilterClearAction;
import pl.norlato.application.action.base.filter.AbstractFilterNotActiveOnlyAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAddManyAction;
import pl.norlato.application.base.action.AbstractAddSimilarAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractFindAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.BaseTableWithPreviewPanel;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.application.gui.rater.asia.CSVImportDialog;
import pl.norlato.application.gui.rater.comp.RaterTestDialog;
import pl.norlato.application.gui.rater.filter.RaterFilterDialog;
import pl.norlato.application.gui.rater.rater.RaterDialog;
import pl.norlato.application.gui.rater.unset.UnSetDialog;
import pl.norlato.application.model.rater.RaterAcceptFilter;
import pl.norlato.dao.DAOManager;

public class RaterTablePanel
    extends BaseTableWithPreviewPanel {
  //actions
  private RaterAction raterAction;
  private AddRaterAction addRaterAction;
  private AddSimilarRaterAction addSimilarRaterAction;
  private UnSetRaterAction unSetRaterAction;
  private RemoveRaterAction removeRaterAction;
  private EditRaterAction editRaterAction;
  private PreviewRaterAction previewRaterAction;
  private ImportRaterAction importRaterAction;
  private TestRaterAction testRaterAction;
  private FindRaterAction findRaterAction;
  /**
   * Heads both the filter button on the action bar and the filter submenu in the popup, so both
   * groups share one caption and icon.
   */
  private FilterMenuAction filterMenuAction;
  private FilterClearAction filterClearAction;
  private FilterActiveOnlyAction filterActiveOnlyAction;
  private FilterNotActiveOnlyAction filterNotActiveOnlyAction;
  private FilterActiveAllAction filterActiveAllAction;
  private FilterRaterAction filterRaterAction;
  private RefreshRaterAction refreshRaterAction;
  //objects
  private RaterTable raterTable;
  /**
   * Second pane passed to initTablePanel beside the table; it receives the panel's save key once
   * the panel is built.
   */
  private HashedRaterPreviewPanel hashedRaterPreviewPanel;
  //menu
  private JSMenu menu;
  /**
   * A single popup instance is returned by getPopupMenuFor for every object and is also the source
   * of the lazily built menu.
   */
  private RaterPopupMenu raterPopupMenu;

  /**
   * Construction order matters: the table and preview exist before initTablePanel receives them,
   * and the popup is built only after every action it adds exists.
   */
  public RaterTablePanel(Component parentComponent, AppMain main) throws
      Exception {
    super(parentComponent, main);
    // Must precede the popup menu, whose constructor calls raterTable.createMenu().
    this.raterTable = new RaterTable(getAppMain());
    this.hashedRaterPreviewPanel = new HashedRaterPreviewPanel(
        getParentComponent(), getAppMain());

    // create actions
    raterAction = new RaterAction(getResourceLoader()); //menu
    addRaterAction = new AddRaterAction(getResourceLoader());
    addSimilarRaterAction = new AddSimilarRaterAction(getResourceLoader());
    unSetRaterAction = new UnSetRaterAction(getResourceLoader());
    removeRaterAction = new RemoveRaterAction(getResourceLoader());
    editRaterAction = new EditRaterAction(getResourceLoader());
    previewRaterAction = new PreviewRaterAction(getResourceLoader());
    importRaterAction = new ImportRaterAction(getResourceLoader());
    testRaterAction = new TestRaterAction(getResourceLoader());
    findRaterAction = new FindRaterAction(getResourceLoader());
    filterMenuAction = new FilterMenuAction(getResourceLoader());
    filterClearAction = new FilterClearAction(getResourceLoader());
    filterActiveOnlyAction = new FilterActiveOnlyAction(getResourceLoader());
    filterNotActiveOnlyAction = new FilterNotActiveOnlyAction(getResourceLoader());
    filterActiveAllAction = new FilterActiveAllAction(getResourceLoader());
    filterRaterAction = new FilterRaterAction(getResourceLoader());
    refreshRaterAction = new RefreshRaterAction(getResourceLoader());

    // Built after all the actions, because its constructor adds those same fields; built any
    // earlier, it would add null actions.
    raterPopupMenu = new RaterPopupMenu();

    // create panel
    initTablePanel(getResourceLoader().getText("raterTable.panel.title"),
                   getResourceLoader().getIcon("raterTable.panel.icon"),
                   raterTable,
                   getResourceLoader().getText("raterTable.panel.preview.title"),
                   hashedRaterPreviewPanel, true, "raterTable");
    // Runs after initTablePanel, so the preview panel reads the save key only after the panel has
    // been set up under the "raterTable" key.
    hashedRaterPreviewPanel.setSaveKey(getSaveKey());

    //register actions
    registerAction(addRaterAction, !isInsideFrame());
    registerAction(addSimilarRaterAction, !isInsideFrame());
    registerAction(unSetRaterAction, !isInsideFrame());
    registerAction(removeRaterAction, !isInsideFrame());
    registerAction(editRaterAction, !isInsideFrame());
    registerAction(previewRaterAction, !isInsideFrame());
    registerAction(importRaterAction, !isInsideFrame());
    registerAction(testRaterAction, !isInsideFrame());
    registerAction(findRaterAction, !isInsideFrame());
    // The five filter actions are not registered one by one; they hang under one extended button
    // whose entries match the popup's filter submenu.
    JSExtendedActionButton filterButton = getTitledPanel().getActionPanel().
                                           addExtendedAction(filterMenuAction,
        !isInsideFrame());
    filterButton.addAction(filterClearAction, true);
    filterButton.addSeparator();
    filterButton.addAction(filterActiveOnlyAction, true);
    filterButton.addAction(filterNotActiveOnlyAction, true);
    filterButton.addAction(filterActiveAllAction, true);
    filterButton.addSeparator();
    filterButton.addAction(filterRaterAction, true);
    // The table adds its own option button to the action bar between the filter button and
    // refresh.
    raterTable.addOptionButton(getTitledPanel().getActionPanel());
    registerAction(refreshRaterAction, !isInsideFrame());
    // closeAction is not created here; it comes from the base panel and is also the popup's last
    // entry.
    registerAction(closeAction, !isInsideFrame());
  }

  public RaterTable getRaterTable() {
    return raterTable;
  }

  /**
   * Reloads the table and then calls onSelectionChanged, so action states and a hosting
   * PreviewChooseDialog follow the new contents. Failures are reported to the user rather than
   * thrown.
   */
  public void initData() {
    try {
      raterTable.initData();
      onSelectionChanged();
    }
    catch (Exception e) {
      e.printStackTrace();
      getAppMain().showException(this, e);
    }
  }

  public void clearData() {
    raterTable.clearData();
  }

  /**
   * The selected rater is read before the reload, which may reset the selection. Reselecting it is
   * queued with invokeLater so it runs after events already waiting from the reload. With nothing
   * selected, nothing is reselected.
   */
  public void initDataSaveSelection() {
    final IRater rater = raterTable.getSelectedRater();
    initData();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (rater != null) {
          raterTable.findRater(rater);
        }
      }
    });
  }

  /**
   * Unlike initData, this passes failures to the caller instead of showing them.
   */
  public void initDataType(int type) throws Exception {
    raterTable.initDataType(type);
  }

  /**
   * Built once from the popup's contents with raterAction as its header; later calls return the
   * same menu.
   */
  public JSMenu getMenu() {
    if (menu == null) {
      menu = JSMenu.createFromPopupMenu(raterAction, getPopupMenuFor(null));
    }
    return menu;
  }

  /**
   * The argument is ignored; every object gets the same rater popup.
   */
  protected javax.swing.JPopupMenu getPopupMenuFor(Object o) {
    return raterPopupMenu;
  }

  /**
   * When this panel sits inside a PreviewChooseDialog, each selection change hands the selected
   * node to that dialog as its provisional choice.
   */
  protected void onSelectionChanged() {
    super.onSelectionChanged();
    if (getParentComponent() instanceof PreviewChooseDialog) {
      PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog)
          getParentComponent();
      previewChooseDialog.setTempSelectedObject(getSelectedNode());
    }
  }

  /**
   * Only the six actions that need a selected rater are toggled. Add, import, find, filter and
   * refresh stay as their constructors left them.
   */
  public void enableActions() {
    addSimilarRaterAction.setEnabled(!isSelectionEmpty());
    unSetRaterAction.setEnabled(!isSelectionEmpty());
    removeRaterAction.setEnabled(!isSelectionEmpty());
    editRaterAction.setEnabled(!isSelectionEmpty());
    previewRaterAction.setEnabled(!isSelectionEmpty());
    testRaterAction.setEnabled(!isSelectionEmpty());
  }

  /**
   * Has no behaviour of its own; its resource key only supplies the header for the menu built by
   * getMenu.
   */
  private class RaterAction
      extends AbstractAppAction {
    public RaterAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "raterList.panel.customer.action");
    }

    public void actionPerformed(ActionEvent e) {
    }
  }

  /**
   * Enabled from the start, since adding a rater does not depend on the selection.
   */
  private class AddRaterAction
      extends AbstractAddAction {
    public AddRaterAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "raterList.panel.addRater.action");
      setEnabled(true);
    }

    /**
     * If the permission check fails, the action returns before any dialog opens.
     */
    public void actionPerformed(ActionEvent e) {
      if (!checkPermision(getAppMain(), getParentComponent(),
                          "action.config.rater")) {
        return;
      }
      try {
        // The dialog returns the saved rater, or null when no rater was created.
        final IRater rater = RaterDialog.createInstance(getParentComponent(),
            getAppMain()).showDialogForNew();
        if (rater != null) {
          initData();
          // The new rater is located after the reload has been handled, as in
          // initDataSaveSelection.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              raterTable.findRater(rater);
            }
          });
        }
        else {
          // When nothing was created, the table still reloads but keeps the earlier selection.
          initDataSaveSelection();
        }
      }
      catch (Exception e1) {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
    }
  }

  /**
   * Starts disabled; enableActions turns it on once a rater is selected.
   */
  private class AddSimilarRaterAction
      extends AbstractAddSimilarAction {
    public AddSimilarRaterAction(ResourceLoader resourceLoader) throws
        Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "raterList.panel.addSimilarRater.action");
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      if (!checkPermision(getAppMain(), getParentComponent(),
                          "action.config.rater")) {
        return;
      }
      try {
        IRater rater = raterTable.getSelectedRater();
        if (rater != null) {
          // Copies the selected rater and clears the copy's id before offering it as the template
          // for a new rater, so the template does not carry the original's id.
          IRater similarRater = (IRater) rater.createCopy();
          similarRater.setId(null);
          final IRater newRater = RaterDialog.createInstance(
              getParentComponent(), getAppMain()).showDialogForNew(similarRater);
          if (newRater != null) {
            initData();
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                raterTable.findRater(newRater);
              }
            });
          }
          else {
            initDataSaveSelection();
          }
        }
      }
      catch (Exception e1) {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
    }
  }

  /**
   * Acts only on the selected rater and needs it to be an IRaterExt. Any other IRater fails the
   * cast, and the general handler below shows that failure.
   */
  private class UnSetRaterAction
      extends AbstractAddManyAction {
    public UnSetRaterAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "raterList.panel.unSetRater.action");
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      if (!checkPermision(getAppMain(), getParentComponent(),
                          "action.config.rater")) {
        return;
      }
      try {
        IRater rater = raterTable.getSelectedRater();
        if (rater != null) {
          // The table reloads only when the dialog reports true; otherwise it is left as it was.
          if (UnSetDialog.createInstance(getParentComponent(), getAppMain()).
              showDialogForEdit( (IRaterExt) rater)) {
            initDataSaveSelection();
          }
        }
      }
      catch (Exception e1) {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
    }
  }

  private class RemoveRaterAction
      extends AbstractRemoveAction {
    public RemoveRaterAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "raterList.panel.remove.action");
    }

    /**
     * Asks for confirmation with the rater's name placed into the localized question via
     * MessageFormat. If the user declines, nothing is removed or reloaded.
     */
    public void actionPerformed(ActionEvent e) {
      if (!checkPermision(getAppMain(), getParentComponent(),
                          "action.config.rater")) {
        return;
      }
      IRater rater = raterTable.getSelectedRater();
      if (rater != null) {
        // The name is read before removal, so the success and warning messages can still show it.
        String name = rater.getName();
        if (getAppMain().showConfirm(getParentComponent(),
                                     MessageFormat.format(getResourceLoader().
            getText("raterList.panel.remove.rater.question"),
            new String[] {
            name}))) {
          try {
            // A failed removal is reported as a warning naming the rater, not as an exception
            // dialog.
            DAOManager.sharedInstance(getAppMain()).getRaterDAO().removeRater(
                rater);
            getAppMain().showMessage(getParentComponent(),
                                     MessageFormat.format(getResourceLoader().
                getText("raterList.panel.remove.rater.ok"),
                new String[] {
                name}));
          }
          catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showWarning(getParentComponent(),
                                     MessageFormat.format(getResourceLoader().
                getText("raterList.panel.remove.rater.warning"),
                new String[] {
                name}));
          }
          // Reloads after either outcome of the removal attempt, so the table matches what the DAO
          // now holds.
          initData();
        }
      }
    }
  }

  private class EditRaterAction
      extends AbstractEditAction {
    public EditRaterAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "raterList.panel.edit.action");
    }

    /**
     * The edit dialog's result is ignored, so the table reloads whether or not anything changed.
     */
    public void actionPerformed(ActionEvent e) {
      if (!checkPermision(getAppMain(), getParentComponent(),
                          "action.config.rater")) {
        return;
      }
      try {
        IRater rater = raterTable.getSelectedRater();
        if (rater != null) {
          RaterDialog.createInstance(getParentComponent(), getAppMain()).
              showDialogForEdit(rater);
          initDataSaveSelection();
        }
      }
      catch (Exception e1) {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
    }
  }

  private class PreviewRaterAction
      extends AbstractPreviewAction {
    public PreviewRaterAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "raterList.panel.preview.action");
    }

    /**
     * Has no permission check, unlike the editing actions, and never reloads.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        IRater rater = raterTable.getSelectedRater();
        if (rater != null) {
          RaterDialog.createInstance(getParentComponent(), getAppMain()).
              showDialogForPreview(rater);
          // Returns focus to this panel once the preview dialog has been dismissed.
          requestFocus();
        }
      }
      catch (Exception e1) {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
    }
  }

  private class ImportRaterAction
      extends AbstractAppAction {
    public ImportRaterAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "raterList.panel.importRater.action");
      setEnabled(true);
    }

    /**
     * The import dialog is created fresh each time. The table reloads after it closes, whatever
     * the import did.
     */
    public void actionPerformed(ActionEvent e) {
      if (!checkPermision(getAppMain(), getParentComponent(),
                          "action.config.rater")) {
        return;
      }
      try {
        CSVImportDialog customerImportDialog = new CSVImportDialog(getAppMain());
        customerImportDialog.showDialog();
        initDataSaveSelection();
      }
      catch (Exception e1) {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
    }
  }

  private class TestRaterAction
      extends AbstractAppAction {
    public TestRaterAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "raterList.panel.test.action");
      setEnabled(false);
    }

    /**
     * Has no permission check and no reload; it only opens the test dialog for the selected rater.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        IRater rater = raterTable.getSelectedRater();
        if (rater != null) {
          RaterTestDialog.createDialog(getParentComponent(), getAppMain()).
              showDialogFor(rater);
        }
      }
      catch (Exception e1) {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
    }
  }

  private class FindRaterAction
      extends AbstractFindAction {
    public FindRaterAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "raterList.panel.find.action");
    }

    /**
     * The find dialog returns a rater used as the search target. A null result means the search
     * was abandoned. A false result from findRater shows the empty-results warning.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        IRater rater = RaterDialog.createInstance(getParentComponent(),
            getAppMain()).showDialogForFind();
        if (rater != null) {
          if (!raterTable.findRater(rater)) {
            getAppMain().showWarning(getParentComponent(),
                                     getResourceLoader().getText(
                "find.action.emptyResults.warning"));
          }
        }
      }
      catch (PatternSyntaxException e1) {
        getAppMain().showWarning(getParentComponent(),
                                 getResourceLoader().getText(
            "snowObject.panel.regex.warning"));
      }
      catch (Exception e2) {
        e2.printStackTrace();
        getAppMain().showException(getParentComponent(), e2);
      }
    }
  }

  private class FilterClearAction
      extends AbstractFilterClearAction {
    public FilterClearAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "raterTable.panel.filterClear.action");
    }

    /**
     * Swaps in a new, default RaterAcceptFilter, dropping every criterion set earlier, then
     * reloads while keeping the selection.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        raterTable.getRaterTableModel().setAcceptFilter(new RaterAcceptFilter());
        initDataSaveSelection();
      }
      catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }
  }

  private class FilterActiveOnlyAction
      extends AbstractFilterActiveOnlyAction {
    public FilterActiveOnlyAction(ResourceLoader resourceLoader) throws
        Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "raterTable.panel.filterActiveOnly.action");
    }

    /**
     * Edits the model's current filter in place and sets it back, so other criteria survive. The
     * cast assumes the model holds a RaterAcceptFilter.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        RaterAcceptFilter raterAcceptFilter = (RaterAcceptFilter)
            raterTable.getRaterTableModel().getAcceptFilter();
        // The active-state criterion uses three values: TRUE here, FALSE in
        // FilterNotActiveOnlyAction, and null in FilterActiveAllAction.
        raterAcceptFilter.setActiveOnly(Boolean.TRUE);
        raterTable.getRaterTableModel().setAcceptFilter(raterAcceptFilter);
        initDataSaveSelection();
      }
      catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }

  }

  private class FilterNotActiveOnlyAction
      extends AbstractFilterNotActiveOnlyAction {
    public FilterNotActiveOnlyAction(ResourceLoader resourceLoader) throws
        Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader,
                     "raterTable.panel.filterNotActiveOnly.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        RaterAcceptFilter raterAcceptFilter = (RaterAcceptFilter)
            raterTable.getRaterTableModel().getAcceptFilter();
        // FALSE selects the opposite state to FilterActiveOnlyAction; other filter criteria remain
        // as they were.
        raterAcceptFilter.setActiveOnly(Boolean.FALSE);
        raterTable.getRaterTableModel().setAcceptFilter(raterAcceptFilter);
        initDataSaveSelection();
      }
      catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }

  }

  private class FilterActiveAllAction
      extends AbstractFilterActiveAllAction {
    public FilterActiveAllAction(ResourceLoader resourceLoader) throws
        Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "raterTable.panel.filterActiveAll.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        RaterAcceptFilter raterAcceptFilter = (RaterAcceptFilter)
            raterTable.getRaterTableModel().getAcceptFilter();
        // null clears the active-state criterion and leaves the filter's other settings in place.
        raterAcceptFilter.setActiveOnly(null);
        raterTable.getRaterTableModel().setAcceptFilter(raterAcceptFilter);
        initDataSaveSelection();
      }
      catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }

  }

  private class FilterRaterAction
      extends AbstractFilterAction {
    public FilterRaterAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "raterList.panel.filter.action");
    }

    /**
     * The filter dialog edits the current filter. A null result means no change, and the table is
     * neither touched nor reloaded.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        RaterAcceptFilter raterAcceptFilter = RaterFilterDialog.createInstance(
            getParentComponent(), getAppMain()).showDialogForEdit(
            (RaterAcceptFilter) raterTable.getRaterTableModel().getAcceptFilter());
        if (raterAcceptFilter != null) {
          raterTable.getRaterTableModel().setAcceptFilter(raterAcceptFilter);
          initDataSaveSelection();
        }
      }
      catch (PatternSyntaxException e1) {
        getAppMain().showWarning(getParentComponent(),
                                 getResourceLoader().getText(
            "snowObject.panel.regex.warning"));
      }
      catch (Exception e2) {
        e2.printStackTrace();
        getAppMain().showException(getParentComponent(), e2);
      }
    }
  }

  private class RefreshRaterAction
      extends AbstractRefreshAction {
    public RefreshRaterAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "raterList.panel.refresh.action");
    }

    /**
     * A plain reload that keeps the current selection.
     */
    public void actionPerformed(ActionEvent e) {
      initDataSaveSelection();
    }
  }

  /**
   * Mirrors the action bar's layout with the same action instances, so enabling or disabling an
   * action affects its button and its menu item alike.
   */
  private class RaterPopupMenu
      extends JPopupMenu {
    public RaterPopupMenu() throws Exception {
      add(addRaterAction);
      add(addSimilarRaterAction);
      add(unSetRaterAction);
      add(removeRaterAction);
      add(editRaterAction);
      add(previewRaterAction);
      addSeparator();
      add(importRaterAction);
      add(testRaterAction);
      addSeparator();
      add(findRaterAction);
      JSMenu filterMenu = new JSMenu(filterMenuAction);
      filterMenu.add(filterClearAction);
      filterMenu.addSeparator();
      filterMenu.add(filterActiveOnlyAction);
      filterMenu.add(filterNotActiveOnlyAction);
      filterMenu.add(filterActiveAllAction);
      filterMenu.addSeparator();
      filterMenu.add(filterRaterAction);
      add(filterMenu);
      addSeparator();
      // The table supplies its own submenu, placed just before refresh and close.
      add(raterTable.createMenu());
      add(refreshRaterAction);
      add(closeAction);
    }
  }
}
