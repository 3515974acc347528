/*
 * Shows organizer entries for one day as a table, with a day picker above it, a month view on the
 * left, month navigation below and a day view on the right. Inner action classes handle add, edit,
 * remove, preview, find and refresh. They share the table and the view panels, and reload
 * everything through initData. After a reload, most of them reselect an entry with a deferred
 * findOrganizerData call. Changing the day in the picker sets that date on the table model's
 * accept filter and then reloads. The constructor must build the table and the actions before the
 * popup menu, which reads both.
 */
package pl.norlato.application.gui.organizer;

import com.cylera.common.date.TM;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.dock.JSExtendedActionButton;
import com.cylera.swing2.organizer.JSDayChangePanel;
import com.cylera.swing2.organizer.JSMonthChangePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.regex.PatternSyntaxException;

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
import pl.norlato.application.dock.BaseTablePanel;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.application.gui.organizer.day.JDayViewPanel;
import pl.norlato.application.gui.organizer.organizerData.OrganizerDataDialog;
import pl.norlato.application.model.organizer.OrganizerModel;
import pl.norlato.dao.DAOManager;

/**
 * Reuses the title, icon and action panel set up by BaseTablePanel.initTablePanel, and adds its
 * own month and day views around the table.
 */
public class OrganizerDayPanel extends BaseTablePanel {

  /**
   * These fields are assigned in the constructor before OrganizerPopupMenu is created, because
   * that menu's constructor wraps each of them in a JMenuItem.
   */
  private OrganizerAction organizerAction;
  private AddOrganizerAction addOrganizerAction;
  private RemoveOrganizerAction removeOrganizerAction;
  private EditOrganizerAction editOrganizerAction;
  private PreviewOrganizerAction previewOrganizerAction;
  private FindOrganizerAction findOrganizerAction;
  private FilterOrganizerAction filterOrganizerAction;
  private RefreshOrganizerAction refreshOrganizerAction;

  private JSMenu menu;
  private OrganizerPopupMenu organizerPopupMenu;

  private OrganizerTable organizerTable;
  /**
   * Both are created when the field is initialised, so they exist before the constructor body
   * registers the delegate as the picker's "date" listener.
   */
  private JSDayChangePanel dayChangePanel = new JSDayChangePanel();
  private OrganizerDayPanel.DayDelegate dayDelegate = new DayDelegate();
  private JSMonthChangePanel monthChangePanel;
  private JMonthViewPanel monthViewPanel;
  private JDayViewPanel dayViewPanel;

  /**
   * Order matters here: OrganizerPopupMenu calls organizerTable.createMenu() and reads the action
   * fields, so the table and all actions must exist first. getActionPanel and containerPanel are
   * only used after initTablePanel has run.
   */
  public OrganizerDayPanel(final Component parentComponent, final AppMain appMain) throws Exception {
    super(parentComponent, appMain);
    organizerTable = new OrganizerTable(getAppMain());
    this.organizerAction = new OrganizerAction(getResourceLoader());
    this.addOrganizerAction = new AddOrganizerAction(getResourceLoader());
    this.removeOrganizerAction = new RemoveOrganizerAction(getResourceLoader());
    this.editOrganizerAction = new EditOrganizerAction(getResourceLoader());
    this.previewOrganizerAction = new PreviewOrganizerAction(getResourceLoader());
    this.findOrganizerAction = new FindOrganizerAction(getResourceLoader());
    this.filterOrganizerAction = new FilterOrganizerAction(getResourceLoader());
    this.refreshOrganizerAction = new RefreshOrganizerAction(getResourceLoader());
    organizerPopupMenu = new OrganizerPopupMenu();
    initTablePanel(getResourceLoader().getText("organizerTable.panel.title"),
            getResourceLoader().getIcon("organizerTable.panel.icon"),
            organizerTable,
            "organizerTable");
    // Every action is added with the same negated isInsideFrame flag. Find uses the table's own
    // find action rather than findOrganizerAction, which appears only in the popup menu. The group
    // is opened at the start.
    JSExtendedActionButton organizerCommonButton = getActionPanel().addExtendedAction(this.organizerAction, !this.isInsideFrame());
    organizerCommonButton.addAction(this.addOrganizerAction, !this.isInsideFrame());
    organizerCommonButton.addAction(this.editOrganizerAction, !this.isInsideFrame());
    organizerCommonButton.addAction(this.removeOrganizerAction, !this.isInsideFrame());
    organizerCommonButton.addAction(organizerTable.getFindAction(), !this.isInsideFrame());
    organizerCommonButton.addAction(this.previewOrganizerAction, !this.isInsideFrame());
    organizerCommonButton.setOpen(true);

    containerPanel.add(dayChangePanel, BorderLayout.NORTH);
    // Only changes to the "date" property reach DayDelegate. Other property changes from the
    // picker are ignored.
    dayChangePanel.addPropertyChangeListener("date", this.dayDelegate);

    // The month navigation panel gets the month view so it can drive it. The day view is separate
    // and is only updated from initData.
    monthViewPanel = new JMonthViewPanel(getAppMain());
    monthChangePanel = new JSMonthChangePanel( monthViewPanel );
    containerPanel.add(monthViewPanel, BorderLayout.WEST);
    containerPanel.add(monthChangePanel, BorderLayout.SOUTH);

    dayViewPanel = new JDayViewPanel();
    containerPanel.add(dayViewPanel, BorderLayout.EAST);
  }

  public OrganizerTable getOrganizerTable() {
    return organizerTable;
  }

  /**
   * Full reload in a fixed order. First the month model is reloaded and redrawn. Then the day
   * view's model is taken from that fresh month model. Last, the table is refilled. Any exception
   * is printed and shown to the user rather than rethrown, so callers keep running even when
   * loading fails.
   */
  public void initData() {
    try {
      ((OrganizerModel)monthViewPanel.getOrganizerModel()).initData();
      monthViewPanel.reload();

      // Each reload resets the day view to the date from TM.sI().newDate(), no matter which day
      // the picker holds.
      dayViewPanel.setDate(TM.sI().newDate());
      dayViewPanel.setOrganizerDayModel(
              monthViewPanel.getOrganizerModel().getOrganizerDayModel(dayViewPanel.getDate()));

      organizerTable.initData();
      // Called after the table is refilled, so listeners see the selection as it stands after the
      // reload.
      onSelectionChanged();
    } catch (Exception e) {
      e.printStackTrace();
      getAppMain().showException(this, e);
    }

  }

  public void clearData() {
    organizerTable.clearData();
  }

  /**
   * The selection is read before initData because the reload replaces the table rows. The entry is
   * found again through invokeLater, so the lookup runs on the event thread after the current
   * event is handled.
   */
  public void initDataSaveSelection() {
    final IOrganizerData organizerData = organizerTable.getSelectedOrganizerData();
    initData();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // When nothing was selected before the reload, nothing is reselected.
        if (organizerData != null) {
          organizerTable.findOrganizerData(organizerData);
        }
      }
    });
  }

  /**
   * Built lazily on the first call and cached. Later calls return the same menu, made from the
   * shared popup menu.
   */
  public JSMenu getMenu() {
    if (this.menu == null) {
      this.menu = JSMenu.createFromPopupMenu(this.organizerAction, getPopupMenuFor(null));
    }
    return this.menu;
  }

  /**
   * Returns the single shared popup for any argument, including the null passed by getMenu.
   */
  protected JPopupMenu getPopupMenuFor(Object masterObject) {
    return this.organizerPopupMenu;
  }

  /**
   * When this panel sits inside a PreviewChooseDialog, each selection change is passed to the
   * dialog as its temporary choice.
   */
  protected void onSelectionChanged() {
    super.onSelectionChanged();
    if (getParentComponent() instanceof PreviewChooseDialog) {
      PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog) getParentComponent();
      previewChooseDialog.setTempSelectedObject(getSelectedNode());
    }
  }

  /**
   * Remove, edit and preview need a selected entry. Add is not handled here; it is enabled once in
   * its constructor.
   */
  public void enableActions() {
    this.removeOrganizerAction.setEnabled(!isSelectionEmpty());
    this.editOrganizerAction.setEnabled(!isSelectionEmpty());
    this.previewOrganizerAction.setEnabled(!isSelectionEmpty());
  }

  private class DayDelegate implements PropertyChangeListener {

    /**
     * The filter day is set before initData, so the table reload applies the newly picked date.
     */
    public void propertyChange(PropertyChangeEvent evt) {
      organizerTable.getOrganizerTableModel().getAcceptFilter().setDay(dayChangePanel.getDate());
      initData();
    }

  }

  private class OrganizerAction extends AbstractAppAction {

    public OrganizerAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "organizerTable.panel.organizer.action");
    }

    public void actionPerformed(ActionEvent e) {

    }

  }

  private class AddOrganizerAction extends AbstractAddAction {

    public AddOrganizerAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "organizerTable.panel.add.action");
      // Adding needs no selected row, so this action starts enabled.
      setEnabled(true);
    }

    /**
     * A non-null result is the newly saved entry: the panel reloads and then selects that entry. A
     * null result, for example a cancelled dialog, reloads but keeps the earlier selection
     * instead.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        IOrganizerData organizerData = OrganizerDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
        if (organizerData != null) {
          initData();
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              organizerTable.findOrganizerData(organizerData);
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

  private class RemoveOrganizerAction extends AbstractRemoveAction {

    public RemoveOrganizerAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "organizerTable.panel.remove.action");
    }

    public void actionPerformed(ActionEvent e) {
      // Does nothing when no row is selected.
      IOrganizerData organizerData = organizerTable.getSelectedOrganizerData();
      if (organizerData != null) {
        String name = organizerData.toString();
        // The entry's toString() is the only format argument, used in the question, success and
        // warning texts. Declining the prompt leaves the data untouched and skips the reload.
        if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("organizerTable.panel.remove.organizer.question"), name))) {
          try {
            // If removal fails, a warning naming the entry is shown instead of the exception
            // dialog.
            DAOManager.sharedInstance(getAppMain()).getOrganizerDAO().removeOrganizerData(organizerData);
            getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("organizerTable.panel.remove.organizer.ok"), name));
          } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showWarning(getParentComponent(), MessageFormat.format(getResourceLoader().getText("organizerTable.panel.remove.organizer.warning"), name));
          }
          // Reloads after both success and failure, without trying to reselect, since the entry
          // may be gone.
          initData();
        }
      }
    }

  }

  private class EditOrganizerAction extends AbstractEditAction {

    public EditOrganizerAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "organizerTable.panel.edit.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        IOrganizerData organizerData = organizerTable.getSelectedOrganizerData();
        if (organizerData != null) {
          // Editing goes through OrganizerContext.organizerActionProducer. A null result means
          // nothing changed, so no reload is done.
          IOrganizerData newOrganizerData = OrganizerContext.organizerActionProducer.editAction(getParentComponent(), getAppMain(),
                  organizerData);
          if (newOrganizerData != null) {
            initDataSaveSelection();
          }
        }
      } catch (Exception e1) {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
    }

  }

  private class PreviewOrganizerAction extends AbstractPreviewAction {

    public PreviewOrganizerAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "organizerTable.panel.preview.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        IOrganizerData organizerData = organizerTable.getSelectedOrganizerData();
        if (organizerData != null) {
          // The preview dialog works on the selected entry, and focus returns to this panel once
          // it has been shown.
          OrganizerDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(organizerData);
          requestFocus();
        }
      } catch (Exception e1) {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
    }

  }

  private class FindOrganizerAction extends AbstractFindAction {

    public FindOrganizerAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "organizerTable.panel.find.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        // The find dialog returns search criteria as an IOrganizerData. A null result stops the
        // search with no message. findOrganizerData returns false when no row matches, and the
        // user then gets a warning.
        IOrganizerData data = OrganizerDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForFind();
        if (data != null) {
          boolean findOk = organizerTable.findOrganizerData(data);
          if (!findOk) {
            getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("snowObject.panel.find.warning"));
          }
        }
      } catch (PatternSyntaxException e1) {
        getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("snowObject.panel.regex.warning"));
      } catch (Exception e2) {
        e2.printStackTrace();
        getAppMain().showException(getParentComponent(), e2);
      }
    }

  }

  private class FilterOrganizerAction extends AbstractFindAction {

    public FilterOrganizerAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "organizerTable.panel.filter.action");
    }

    public void actionPerformed(ActionEvent e) {

    }

  }

  private class RefreshOrganizerAction extends AbstractRefreshAction {

    public RefreshOrganizerAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "organizerTable.panel.refresh.action");
    }

    /**
     * Refresh is a plain reload that tries to keep the current selection.
     */
    public void actionPerformed(ActionEvent e) {
      initDataSaveSelection();
    }

  }

  /**
   * Groups entry actions, then search actions, then the table's own menu and refresh. It depends
   * on the action fields and organizerTable being set before it is built.
   */
  private class OrganizerPopupMenu extends JPopupMenu {

    public OrganizerPopupMenu() throws Exception {
      add(new JMenuItem(addOrganizerAction));
      add(new JMenuItem(removeOrganizerAction));
      add(new JMenuItem(editOrganizerAction));
      add(new JMenuItem(previewOrganizerAction));
      addSeparator();
      add(new JMenuItem(findOrganizerAction));
      add(new JMenuItem(filterOrganizerAction));
      addSeparator();
      add(organizerTable.createMenu());
      add(new JMenuItem(refreshOrganizerAction));
    }

  }

}
