/*
 * Shows rooms and room groups either as a tree table or as a flat table, with a preview pane, and
 * lets the user add, copy, edit, preview, remove, import, find and filter them. Each selection
 * query and find call goes to whichever of the two views is visible. Filtering reads and writes
 * the RoomAcceptFilter held by the tree table's model. The filter controls and filter actions
 * change that shared filter, then reload both views through initDataSaveSelection, which restores
 * the previous selection afterwards. The same Swing Action objects back the toolbar, the filter
 * drop-down, the popup and the menu, so an action's enabled state shows everywhere at once.
 */
package pl.norlato.application.gui.room;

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

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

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
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.room.comp.RoomGroupCheckBoxChooser;
import pl.norlato.application.gui.room.csv.CSVImportDialog;
import pl.norlato.application.gui.room.filter.RoomFilterDialog;
import pl.norlato.application.gui.room.room.RoomDialog;
import pl.norlato.application.gui.room.roomGroup.RoomGroupDialog;
import pl.norlato.application.gui.room.roomRoot.RoomRootDialog;
import pl.norlato.application.model.room.RoomAcceptFilter;
import pl.norlato.application.model.room.RoomTreeTableModel;
import pl.norlato.application.model.room.RoomTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRoomDAO;

/**
 * Builds on a base panel that provides the view switch (isTreeTableVisible), selection state,
 * northPanel, southPanel and closeAction. This subclass adds the room-specific actions and filter
 * controls on top.
 */
public class RoomTreeTablePanel extends BaseTreeTableAndTableWithPreviewPanel {

//ACTIONS

  private RoomAction roomAction;
  /**
   * There is one instance of each action. The toolbar, the filter drop-down and RoomPopupMenu all
   * use these same fields.
   */
  private AddRoomAction addRoomAction;
  private AddSimilarRoomAction addSimilarRoomAction;
  private AddRoomGroupAction addRoomGroupAction;
  private RemoveRoomAction removeRoomAction;
  private EditRoomAction editRoomAction;
  private PreviewRoomAction previewRoomAction;
  private ImportRoomAction importRoomAction;
  private FindRoomAction findRoomAction;
  /**
   * Heads both the toolbar filter drop-down and the filter submenu of the popup. The concrete
   * filter actions below hang from it.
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
  private FilterRoomAction filterRoomAction;
  private RefreshRoomAction refreshRoomAction;

  /**
   * Null until the first call to getMenu, which builds it and keeps it.
   */
  private JSMenu menu;
  private RoomPopupMenu roomPopupMenu;

  private CodeChooser codeChooser;
  private RoomGroupCheckBoxChooser roomGroupCheckBoxChooser;
  /**
   * The delegates are created at field initialisation, before the constructor body runs. They
   * already exist when initFilterPanels registers them as listeners.
   */
  private RoomGroupDelegate roomGroupDelegate = new RoomGroupDelegate();
  private CafeCheckBox minimumQuantityCheckBox;
  private MinimumQuantityDelegate minimumQuantityDelegate = new MinimumQuantityDelegate();
  private CafeLabel nameLabel;
  /**
   * Created here, ten columns wide, unlike the other filter controls, which initFilterPanels
   * creates.
   */
  private CafeTextField nameTextField = new CafeTextField(10);
  private NameDelegate nameDelegate = new NameDelegate();
  private RoomTreeTable roomTreeTable;
  private RoomTable roomTable;
  private RoomHashedPreviewPanel roomHashedPreviewPanel;

  /**
   * Steps run in a fixed order. The two views exist before initTreeTablePanel receives them. Every
   * action exists before RoomPopupMenu adds them. initFilterPanels runs last, after the base panel
   * has been initialised with the views.
   */
  public RoomTreeTablePanel(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);

    roomTreeTable = new RoomTreeTable(getAppMain());
    // The flat table receives the tree table in its constructor, so the tree table must be created
    // first.
    roomTable = new RoomTable(roomTreeTable, getAppMain());
    roomHashedPreviewPanel = new RoomHashedPreviewPanel(getParentComponent(), getAppMain());

    //CREATE ACTIONS
    roomAction = new RoomAction(getResourceLoader());
    addRoomAction = new AddRoomAction(getResourceLoader());
    addSimilarRoomAction = new AddSimilarRoomAction(getResourceLoader());
    addRoomGroupAction = new AddRoomGroupAction(getResourceLoader());
    removeRoomAction = new RemoveRoomAction(getResourceLoader());
    editRoomAction = new EditRoomAction(getResourceLoader());
    previewRoomAction = new PreviewRoomAction(getResourceLoader());
    importRoomAction = new ImportRoomAction(getResourceLoader());
    findRoomAction = new FindRoomAction(getResourceLoader());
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
    filterRoomAction = new FilterRoomAction(getResourceLoader());
    refreshRoomAction = new RefreshRoomAction(getResourceLoader());

    // Built only after every action field is assigned, because its constructor adds those fields
    // by reference.
    roomPopupMenu = new RoomPopupMenu();

    //TREETABLE PANEL
    initTreeTablePanel(getResourceLoader().getText("roomTreeTable.panel.title"),
                       getResourceLoader().getIcon("roomTreeTable.panel.icon"),
                       roomTreeTable, roomTable,
                       getResourceLoader().getText("roomTreeTable.panel.preview.title"),
                       roomHashedPreviewPanel, true, "roomTreeTable");

    // Placed after initTreeTablePanel, which received the key prefix "roomTreeTable", so the
    // preview panel gets the save key that the call established.
    roomHashedPreviewPanel.setSaveKey(getSaveKey());

    // The same !isInsideFrame() flag is passed for every registered action and for the filter
    // button, so they all follow one rule.
    registerAction(addRoomAction, !isInsideFrame());
    registerAction(addSimilarRoomAction, !isInsideFrame());
    registerAction(addRoomGroupAction, !isInsideFrame());
    registerAction(removeRoomAction, !isInsideFrame());
    registerAction(editRoomAction, !isInsideFrame());
    registerAction(previewRoomAction, !isInsideFrame());
    registerAction(importRoomAction, !isInsideFrame());
    registerAction(findRoomAction, !isInsideFrame());

    // The filter drop-down uses the same blocks as the popup's filter submenu: clear; the three
    // room active-state choices; the three group active-state choices; show or hide empty groups;
    // and the full filter dialog. Separators divide the blocks.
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
    filterButton.addAction(filterRoomAction, true);

    // The tree table adds its own option button between the filter button and refresh.
    roomTreeTable.addOptionButton(getTitledPanel().getActionPanel());

    registerAction(refreshRoomAction, !isInsideFrame());
    registerAction(closeAction, !isInsideFrame());

    initFilterPanels();
  }

  /**
   * Builds the filter strip. The group chooser, the code search and the minimum-quantity check box
   * go in the north panel, and the name field goes in the south panel. Changes in the group
   * chooser and name field update the shared filter at once, but the views reload only when Enter
   * is pressed. The check box's delegate reloads straight away.
   */
  protected void initFilterPanels() throws Exception {
    roomGroupCheckBoxChooser = new RoomGroupCheckBoxChooser(getParentComponent(), getAppMain(), true);
    roomGroupCheckBoxChooser.addValueObjectListener(roomGroupDelegate);
    // Enter in the combo box's editable field reloads the views. While the drop-down list is open,
    // Enter is left to pick an item, so no reload happens then.
    roomGroupCheckBoxChooser.getRoomGroupChooser().getRoomGroupComboBox().getEditor().getEditorComponent().addKeyListener(
      new KeyAdapter() {
        public void keyTyped(KeyEvent e) {
          if (e.getKeyChar() == '\n' && !roomGroupCheckBoxChooser.getRoomGroupChooser().getRoomGroupComboBox().isPopupVisible())
            RoomTreeTablePanel.this.initDataSaveSelection();
        }
      }
    );

    codeChooser = new CodeChooser(getParentComponent(), getAppMain());

    // Looks up a single room by code. A fresh room instance that carries only the typed code
    // serves as the search template for findRoom in the visible view.
    codeChooser.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            // An empty code shows its own warning instead of searching. If the code A12 has no
            // match, the not-found warning is formatted with A12 as its argument.
            if (codeChooser.getCode().length() > 0) {
              IRoom room = ((IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).createRoomInstance(null);
              room.setCode(codeChooser.getCode());
              if (!findRoom(room)) {
                getAppMain().showWarning(getParentComponent(), new MessageFormat(getResourceLoader().getText("roomChooser.code.warning")).format(new Object[] {codeChooser.getCode()}));
              }
            } else {
              getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("roomChooser.code.empty"));
            }
          } catch (Exception exc) {
            // Failures in the code search are only printed to the error stream. Unlike the action
            // handlers, they show no dialog.
            exc.printStackTrace();
          }
        }
      }
    );

    minimumQuantityCheckBox = new CafeCheckBox(getResourceLoader(), "roomTree.panel.minimumQuantity.checkBox", false);
    minimumQuantityCheckBox.addItemListener(minimumQuantityDelegate);

    JSPanel filterPanel = new JSPanel(new BorderLayout(5, 5));
    filterPanel.add(roomGroupCheckBoxChooser, BorderLayout.WEST);
    filterPanel.add(codeChooser, BorderLayout.CENTER);
    filterPanel.add(minimumQuantityCheckBox, BorderLayout.EAST);
    // Chooser, code field and check box sit west, centre and east inside one sub-panel, which is
    // placed at the west of the north panel.
    northPanel.add(filterPanel, BorderLayout.WEST);

    nameLabel = new CafeLabel(getResourceLoader(), "roomStd.panel.name.label", false);
    // Each edit of the text reaches NameDelegate, which updates the filter's name criterion.
    // Reloading is left to the Enter handler below.
    nameTextField.getDocument().addDocumentListener(nameDelegate);
    // Enter applies whatever the filter has collected by reloading both views and restoring the
    // selection.
    nameTextField.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          RoomTreeTablePanel.this.initDataSaveSelection();
        }
      }
    );

    JSPanel filterSouthPanel = new JSPanel(new BorderLayout(5, 5));
    filterSouthPanel.add(nameLabel, BorderLayout.WEST);
    filterSouthPanel.add(nameTextField, BorderLayout.CENTER);
    southPanel.add(filterSouthPanel, BorderLayout.WEST);
  }

  public RoomTreeTable getRoomTreeTable() {
    return roomTreeTable;
  }

  public RoomTable getRoomTable() {
    return roomTable;
  }

  /**
   * Reloads the tree table first, then the flat table, then refreshes selection-dependent state.
   * If an earlier step throws, the later ones are skipped. The exception is printed and shown to
   * the user instead of being passed on.
   */
  public void initData() {
    try {
      roomTreeTable.initData();
      roomTable.initData();
      // Called explicitly because the reload can change what is selected. The preview-choose
      // dialog's temporary selection depends on the selection.
      onSelectionChanged();
    } catch (Exception e) {
      e.printStackTrace();
      getAppMain().showException(this, e);
    }
  }

  /**
   * Empties both views without loading anything new.
   */
  public void clearData() {
    roomTreeTable.clearData();
    roomTable.clearData();
  }

  /**
   * Reloads but keeps the user's place. The selected node is captured before initData replaces the
   * rows, then searched for again afterwards.
   */
  public void initDataSaveSelection() {
    final Object o = getSelectedNode();

    // Prints the elapsed reload time in milliseconds to standard output.
    long startTime = System.currentTimeMillis();
    initData();
    System.out.println("CZAS INITDATA: " + (System.currentTimeMillis()-startTime));

    // find is posted to the event queue, so it runs after events queued during the reload. Its
    // boolean result is ignored. If o is null or no longer matches, find alone decides what
    // happens.
    SwingUtilities.invokeLater(
      new Runnable() {
        public void run() {
          find(o);
        }
      }
    );
  }

  /**
   * Switches both views to the same type. onSelectionChanged later reads the type back from the
   * tree table model. Exceptions are passed to the caller.
   */
  public void initDataType(int type) throws Exception {
    roomTreeTable.initDataType(type);
    roomTable.initDataType(type);
  }

  /**
   * Each selection getter asks only the visible view, so the answer follows the current display
   * mode. Callers treat null as nothing of that kind selected.
   */
  public IRoom getSelectedRoom() {
    if (isTreeTableVisible())
      return getRoomTreeTable().getSelectedRoom();
    else
      return getRoomTable().getSelectedRoom();
  }

  public IRoomGroup getSelectedRoomGroup() {
    if (isTreeTableVisible())
      return getRoomTreeTable().getSelectedRoomGroup();
    else
      return getRoomTable().getSelectedRoomGroup();
  }

  public IRoomGroup getSelectedRoomRoot() {
    if (isTreeTableVisible())
      return getRoomTreeTable().getSelectedRoomRoot();
    else
      return getRoomTable().getSelectedRoomRoot();
  }

  /**
   * Unlike the selection getters, this always asks the tree table, whichever view is shown. The
   * add and import actions fall back to it.
   */
  public IRoomGroup getRoomRoot() {
    return getRoomTreeTable().getRoomRoot();
  }

  /**
   * find, findRoom and findRoomGroup also search only the visible view. The code search and
   * FindRoomAction treat false as no match and warn.
   */
  protected boolean find(Object o) {
    if (isTreeTableVisible())
      return getRoomTreeTable().find(o);
    else
      return getRoomTable().find(o);
  }

  protected boolean findRoom(IRoom room) {
    if (isTreeTableVisible())
      return getRoomTreeTable().findRoom(room);
    else
      return getRoomTable().findRoom(room);
  }

  protected boolean findRoomGroup(IRoomGroup roomGroup) {
    if (isTreeTableVisible())
      return getRoomTreeTable().findRoomGroup(roomGroup);
    else
      return getRoomTable().findRoomGroup(roomGroup);
  }

  /**
   * After the base handling, a panel hosted in a PreviewChooseDialog hands the dialog a candidate
   * that fits the model type. That is nothing in config mode, the selected room when choosing a
   * room, and the selected group when choosing a group. Any other type leaves the candidate
   * unchanged. The type always comes from the tree table's model, even when the flat table is
   * shown.
   */
  protected void onSelectionChanged() {
    super.onSelectionChanged();
    //PREVIEW CHOOSE DIALOG
    if (getParentComponent() instanceof PreviewChooseDialog) {
      PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog)getParentComponent();
      switch (roomTreeTable.getRoomTreeTableModel().getType()) {
        case RoomTreeTableModel.TYPE_CONFIG: previewChooseDialog.setTempSelectedObject(null);
                break;
        case RoomTreeTableModel.TYPE_CHOOSE_ROOM: previewChooseDialog.setTempSelectedObject(getSelectedRoom());
                break;
        case RoomTreeTableModel.TYPE_CHOOSE_ROOM_GROUP: previewChooseDialog.setTempSelectedObject(getSelectedRoomGroup());
                break;
      }
    }
  }

  /**
   * Built once on first use from the shared popup, with roomAction as its head, then reused on
   * every later call.
   */
  public JSMenu getMenu() {
    if (menu == null)
      menu = JSMenu.createFromPopupMenu(roomAction, getPopupMenuFor(null));
    return menu;
  }

  /**
   * Returns the single shared popup for any target, including the null that getMenu passes.
   */
  protected JPopupMenu getPopupMenuFor(Object o) {
    return roomPopupMenu;
  }

  /**
   * Add, add group and import are always enabled. Add similar needs a selected room, edit and
   * preview need any selection, and remove needs a selection that is not the root. For example,
   * with the root group selected, remove is disabled while edit and preview stay enabled.
   */
  public void enableActions() {
    addRoomAction.setEnabled(true);
    addSimilarRoomAction.setEnabled(!isSelectionEmpty() && getSelectedRoom() != null);
    addRoomGroupAction.setEnabled(true);
    removeRoomAction.setEnabled(!isSelectionEmpty() && getSelectedRoomRoot() == null);
    editRoomAction.setEnabled(!isSelectionEmpty());
    previewRoomAction.setEnabled(!isSelectionEmpty());
    importRoomAction.setEnabled(true);
  }

  /**
   * Does nothing when fired. It only heads the menu built in getMenu.
   */
  private class RoomAction  extends AbstractAppAction {

    public RoomAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "roomTree.panel.room.action");
    }

    public void actionPerformed(ActionEvent e) {
      //NOP
    }
  }

  private class AddRoomAction extends AbstractAddAction{


    public AddRoomAction(ResourceLoader resourceLoader) throws Exception{
      super(resourceLoader);
      resourceUpdate(resourceLoader, "roomTree.panel.addRoom.action");
      // Starts disabled until enableActions sets its state from the selection.
      setEnabled(false);
    }

    /**
     * Needs the room configuration permission. When checkPermision returns false, the handler
     * returns before reading the selection.
     */
    public void actionPerformed(ActionEvent e) {
      //CHECK PERMISION
      if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.config.room"))
        return;

      // Picks the group for the new room in this order: the selected group; the group of the
      // selected room; the chooser's group, if the chooser is active; and finally the root. For
      // example, with a room of group G selected, the new room goes into G.
      IRoomGroup roomGroup = getSelectedRoomGroup();
      if (roomGroup == null) {
        IRoom room = getSelectedRoom();
        if (room != null) {
          roomGroup = room.getRoomGroup();
        } else {
          if (roomGroupCheckBoxChooser.isActive())
            roomGroup = roomGroupCheckBoxChooser.getSelectedRoomGroup();

          if (roomGroup == null)
            roomGroup = getRoomRoot();
        }
      }


      // If even the root is null, the action ends without a dialog.
      if (roomGroup != null) {
        try {
          // A null result means the dialog produced no room. The views are still reloaded, and the
          // old selection is restored.
          final IRoom room = RoomDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(roomGroup);
          if (room != null) {
            // On success the views reload, and the new room is selected on a later event, after
            // those queued by the reload.
            initData();

            SwingUtilities.invokeLater(
              new Runnable() {
                public void run() {
                  findRoom(room);
                }
              }
            );

          } else {
            initDataSaveSelection();
          }
        } catch (Exception exc) {
          exc.printStackTrace();
          getAppMain().showException(getParentComponent(), exc);
        }
      }
    }
  }

  private class AddSimilarRoomAction extends AbstractAddSimilarAction {


    public AddSimilarRoomAction(ResourceLoader resourceLoader) throws Exception{
      super(resourceLoader);
      resourceUpdate(resourceLoader, "roomTreeTable.panel.addSimilar.action");
      // Starts disabled and is enabled only when a room is selected.
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      //CHECK PERMISION
      if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.config.room"))
        return;

      try {
        // Only rooms can be copied. With a group selected, or nothing, the handler does nothing.
        IRoom room = getSelectedRoom();
        if (room != null) {
          IRoomDAO roomDAO = (IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class);
          // The DAO builds a new copy of the selected room. Clearing its id means the copy does
          // not carry the original's identity into the new-room dialog.
          IRoom similarRoom = roomDAO.createRoomNewCopyInstance(room);
          similarRoom.setId(null);

          // The same follow-up as AddRoomAction applies. A created room is reloaded and selected;
          // otherwise the old selection is kept.
          final IRoom newRoom = RoomDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(similarRoom);
          if (newRoom != null) {
            initData();

            SwingUtilities.invokeLater(
              new Runnable() {
                public void run() {
                  findRoom(newRoom);
                }
              }
            );
          } else {
            initDataSaveSelection();
          }
        }
      } catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }
  }

  private class AddRoomGroupAction extends AbstractAddGroupAction {

    public AddRoomGroupAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "roomTree.panel.addGroup.action");
      // Starts disabled until enableActions runs.
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      //CHECK PERMISION
      if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.config.room"))
        return;

      // Resolves the target group with the same fallback chain as AddRoomAction, then passes it to
      // the new-group dialog.
      IRoomGroup roomGroup = getSelectedRoomGroup();
      if (roomGroup == null) {
        IRoom room = getSelectedRoom();
        if (room != null) {
          roomGroup = room.getRoomGroup();
        } else {
          if (roomGroupCheckBoxChooser.isActive())
            roomGroup = roomGroupCheckBoxChooser.getSelectedRoomGroup();

          if (roomGroup == null)
            roomGroup = getRoomRoot();
        }
      }



      if (roomGroup != null) {
        try {
          // After a group is created, the views reload and the new group is selected on a later
          // event. A null result keeps the old selection instead.
          final IRoomGroup newRoomGroup = RoomGroupDialog.createDialog(getParentComponent(), getAppMain()).showDialogForNew(roomGroup);
          if (newRoomGroup != null) {
            initData();

            SwingUtilities.invokeLater(
              new Runnable() {
                public void run() {
                  findRoomGroup(newRoomGroup);
                }
              }
            );

          } else {
            initDataSaveSelection();
          }
        } catch (Exception exc) {
          exc.printStackTrace();
          getAppMain().showException(getParentComponent(), exc);
        }
      }
    }
  }

  private class RemoveRoomAction extends AbstractRemoveAction {


    public RemoveRoomAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "roomTree.panel.remove.action");
    }

    public void actionPerformed(ActionEvent e) {
      //CHECK PERMISION
      if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.config.room"))
        return;

      // A selected room takes precedence. A selected group is removed only when no room is
      // selected.
      IRoom room = getSelectedRoom();
      if (room != null) {
        //REMOVE MORE THAN 1 ROOM
        if (!isTreeTableVisible() && getRoomTable().getSelectedRowCount() > 1) {
          if (getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("roomTree.panel.removeSelected.room.question"))) {
            try {
              // Rows are read from the table's node column and removed one by one. An exception
              // stops the loop: rooms removed before it stay removed, the success message is
              // skipped, and initData still runs.
              int[] indices = getRoomTable().getSelectedRows();
              for (int i=0; i<indices.length; i++) {
                RoomTreeTableNode roomTreeTableNode = (RoomTreeTableNode)getRoomTable().getValueAt(indices[i], JSXTreeTableModel.NODE_COLUMN);
                room = roomTreeTableNode.getRoom();
                ((IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).removeRoom(room);
              }
              getAppMain().showMessage(getParentComponent(), getResourceLoader().getText("roomTree.panel.removeSelected.room.ok"));
            } catch (Exception exc) {
              exc.printStackTrace();
              getAppMain().showException(getParentComponent(), exc);
            }

            // Uses initData rather than initDataSaveSelection, because the selected rows were just
            // removed.
            initData();
          }
        //REMOVE 1 ROOM
        } else {
        // The name is read before removal, so the confirmation and the success message can both
        // quote it.
        String name = room.getName();
        if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("roomTree.panel.remove.room.question"), name))) {
          try {
            ((IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).removeRoom(room);
            getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("roomTree.panel.remove.room.ok"), name));
          } catch (Exception exc) {
            exc.printStackTrace();
            getAppMain().showException(getParentComponent(), exc);
          }

          // Runs after a confirmed removal, whether it succeeded or failed. A declined
          // confirmation leaves the views untouched.
          initData();
        }
        }
      } else {
        // Also reached when nothing is selected. roomGroup is then null, and nothing happens.
        IRoomGroup roomGroup = getSelectedRoomGroup();
        if (roomGroup != null) {
          String name = roomGroup.getName();
          if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("roomTree.panel.remove.group.question"), name))) {
             try {
               ((IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).removeRoomGroup(roomGroup);
               getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("roomTree.panel.remove.group.ok"), name));
             } catch (Exception exc) {
               exc.printStackTrace();
               getAppMain().showException(getParentComponent(), exc);
             }

             initData();
          }
        }
      }
    }
  }

  private class EditRoomAction extends AbstractEditAction {

    public EditRoomAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "roomTree.panel.edit.action");
    }

    public void actionPerformed(ActionEvent e) {
      //CHECK PERMISION
      if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.config.room"))
        return;

      // The dialog's outcome is not checked. Every edit dialog, including a cancelled one, is
      // followed by a reload that keeps the selection.
      try {
        IRoom room = getSelectedRoom();
        if (room != null) {
          RoomDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(room);
          initDataSaveSelection();
        } else {
          IRoomGroup roomGroup = getSelectedRoomGroup();
          if (roomGroup != null) {
            // The root group has its own dialog. Every other group uses the group dialog.
            if (roomGroup.isRoot()) {
              RoomRootDialog.createDialog(getParentComponent(), getAppMain()).showDialogForEdit(roomGroup);
              initDataSaveSelection();
            } else {
              RoomGroupDialog.createDialog(getParentComponent(), getAppMain()).showDialogForEdit(roomGroup);
              initDataSaveSelection();
            }
          }
        }
      } catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }
  }

  private class PreviewRoomAction extends AbstractPreviewAction {

    public PreviewRoomAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "roomTree.panel.preview.action");
    }

    /**
     * Opens the same dialogs in preview mode. Unlike the editing actions, it checks no permission
     * and reloads nothing.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        IRoom room = getSelectedRoom();
        if (room != null) {
          RoomDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(room);
        } else {
          IRoomGroup roomGroup = getSelectedRoomGroup();
          if (roomGroup != null) {
            if (roomGroup.isRoot())
              RoomRootDialog.createDialog(getParentComponent(), getAppMain()).showDialogForPreview(roomGroup);
            else
              RoomGroupDialog.createDialog(getParentComponent(), getAppMain()).showDialogForPreview(roomGroup);
          }
        }
      } catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }
  }

  private class ImportRoomAction extends AbstractAppAction {


    public ImportRoomAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "raterList.panel.importRater.action");
      // Enabled from the start, and enableActions keeps it enabled.
      setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) {
      //CHECK PERMISION
      if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.config.room"))
        return;

      try {
        // Resolves the target group with the same fallback chain as the add actions: selected
        // group, the selected room's group, the active chooser's group, then the root.
        IRoomGroup roomGroup = getSelectedRoomGroup();
        if (roomGroup == null) {
          IRoom room = getSelectedRoom();
          if (room != null) {
            roomGroup = room.getRoomGroup();
          } else {
            if (roomGroupCheckBoxChooser.isActive())
              roomGroup = roomGroupCheckBoxChooser.getSelectedRoomGroup();

            if (roomGroup == null)
              roomGroup = getRoomRoot();
          }
        }

        if (roomGroup != null) {
          // The CSV import runs for the resolved group. The views then reload whatever the dialog
          // did, keeping the selection.
          new CSVImportDialog(getAppMain()).showDialogForRoomGroup(roomGroup);
          initDataSaveSelection();
        }
      } catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }
  }

  private class FindRoomAction extends AbstractFindAction {


    public FindRoomAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "roomTree.panel.find.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        // In find mode the dialog returns a room used as the search template. A null result skips
        // the search.
        IRoom room = RoomDialog.createInstance(getParentComponent(), getAppMain()).showDialogForFind();
        if (room != null) {
          if (!findRoom(room)) {
            getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("find.action.emptyResults.warning"));
          }
        }
      } catch (PatternSyntaxException exc) {
        getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("snowRoom.panel.regex.warning"));
      } catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }
  }

  private class FilterClearAction extends AbstractFilterClearAction {

    public FilterClearAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "roomTree.panel.filterClear.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        // Replaces the model's filter with a fresh RoomAcceptFilter, dropping every criterion at
        // once. The chooser, the check box and the name field keep showing their previous values.
        roomTreeTable.getRoomTreeTableModel().setAcceptFilter(new RoomAcceptFilter());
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
      resourceUpdate(resourceLoader, "roomTree.panel.filterActiveOnly.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        // The cast requires the model to hold a RoomAcceptFilter. Otherwise the ClassCastException
        // is reported by the catch below.
        RoomAcceptFilter roomAcceptFilter = (RoomAcceptFilter)roomTreeTable.getRoomTreeTableModel().getAcceptFilter();
        // The room active-state criterion is tri-state. It is TRUE here, FALSE in
        // FilterNotActiveOnlyAction and null in FilterActiveAllAction.
        roomAcceptFilter.setActiveOnly(Boolean.TRUE);
        // The changed object is set back on the model, so the model receives the filter again
        // rather than relying only on the in-place change.
        roomTreeTable.getRoomTreeTableModel().setAcceptFilter(roomAcceptFilter);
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
      resourceUpdate(resourceLoader, "roomTree.panel.filterNotActiveOnly.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        RoomAcceptFilter roomAcceptFilter = (RoomAcceptFilter)roomTreeTable.getRoomTreeTableModel().getAcceptFilter();
        roomAcceptFilter.setActiveOnly(Boolean.FALSE);
        roomTreeTable.getRoomTreeTableModel().setAcceptFilter(roomAcceptFilter);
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
      resourceUpdate(resourceLoader, "roomTree.panel.filterActiveAll.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        RoomAcceptFilter roomAcceptFilter = (RoomAcceptFilter)roomTreeTable.getRoomTreeTableModel().getAcceptFilter();
        roomAcceptFilter.setActiveOnly(null);
        roomTreeTable.getRoomTreeTableModel().setAcceptFilter(roomAcceptFilter);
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
      resourceUpdate(resourceLoader, "roomTree.panel.filterGroupActiveOnly.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        RoomAcceptFilter roomAcceptFilter = (RoomAcceptFilter)roomTreeTable.getRoomTreeTableModel().getAcceptFilter();
        // The group active-state criterion uses the same tri-state pattern. It is TRUE here, FALSE
        // in FilterGroupNotActiveOnlyAction and null in FilterGroupActiveAllAction.
        roomAcceptFilter.setGroupActiveOnly(Boolean.TRUE);
        roomTreeTable.getRoomTreeTableModel().setAcceptFilter(roomAcceptFilter);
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
      resourceUpdate(resourceLoader, "roomTree.panel.filterGroupNotActiveOnly.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        RoomAcceptFilter roomAcceptFilter = (RoomAcceptFilter)roomTreeTable.getRoomTreeTableModel().getAcceptFilter();
        roomAcceptFilter.setGroupActiveOnly(Boolean.FALSE);
        roomTreeTable.getRoomTreeTableModel().setAcceptFilter(roomAcceptFilter);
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
      resourceUpdate(resourceLoader, "roomTree.panel.filterGroupActiveAll.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        RoomAcceptFilter roomAcceptFilter = (RoomAcceptFilter)roomTreeTable.getRoomTreeTableModel().getAcceptFilter();
        roomAcceptFilter.setGroupActiveOnly(null);
        roomTreeTable.getRoomTreeTableModel().setAcceptFilter(roomAcceptFilter);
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
      resourceUpdate(resourceLoader, "roomTree.panel.filterShowEmptyGroups.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        RoomAcceptFilter roomAcceptFilter = (RoomAcceptFilter)roomTreeTable.getRoomTreeTableModel().getAcceptFilter();
        // A plain boolean, true here and false in FilterHideEmptyGroupsAction. RoomGroupDelegate
        // also overwrites it whenever the chooser's group changes.
        roomAcceptFilter.setShowEmptyGroups(true);
        roomTreeTable.getRoomTreeTableModel().setAcceptFilter(roomAcceptFilter);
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
      resourceUpdate(resourceLoader, "roomTree.panel.filterHideEmptyGroups.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        RoomAcceptFilter roomAcceptFilter = (RoomAcceptFilter)roomTreeTable.getRoomTreeTableModel().getAcceptFilter();
        roomAcceptFilter.setShowEmptyGroups(false);
        roomTreeTable.getRoomTreeTableModel().setAcceptFilter(roomAcceptFilter);
        initDataSaveSelection();
      } catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }
  }

  private class FilterRoomAction extends AbstractFilterAction {

    public FilterRoomAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "roomTree.panel.filter.action");
    }

    public void actionPerformed(ActionEvent e) {
      try {
        // The dialog edits a copy of the current filter or the filter itself and returns the
        // result. A null result leaves the model, the controls and the views as they were.
        RoomAcceptFilter roomAcceptFilter = RoomFilterDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(
          (RoomAcceptFilter)roomTreeTable.getRoomTreeTableModel().getAcceptFilter()
        );
        if (roomAcceptFilter != null) {
          roomTreeTable.getRoomTreeTableModel().setAcceptFilter(roomAcceptFilter);

          // Keeps the group chooser in step with the group chosen in the dialog. A filter without
          // a room, or a room without a group, leaves the chooser unchanged.
          if (roomAcceptFilter.getRoom() != null && roomAcceptFilter.getRoom().getRoomGroup() != null) {
            roomGroupCheckBoxChooser.setSelectedRoomGroup(roomAcceptFilter.getRoom().getRoomGroup());
          }
          // The delegate is detached while the box is set from the filter. Otherwise its handler
          // would run, replace a minimum chosen in the dialog (say 5) with 0.00001, and cause a
          // second reload. It is re-attached right after.
          minimumQuantityCheckBox.removeItemListener(minimumQuantityDelegate);
          minimumQuantityCheckBox.setSelected(roomAcceptFilter.getMinimumQuantity() != null);
          minimumQuantityCheckBox.addItemListener(minimumQuantityDelegate);

          initDataSaveSelection();
        }
     } catch (PatternSyntaxException exc) {
        getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("snowObject.panel.regex.warning"));
      } catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }
  }

  private class RefreshRoomAction extends AbstractRefreshAction {

    public RefreshRoomAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
      resourceUpdate(resourceLoader, "roomTree.panel.refresh.action");
    }

    public void actionPerformed(ActionEvent e) {
      // Reloads from the data source with the current filter and restores the selection.
      initDataSaveSelection();
    }
  }

  private class RoomGroupDelegate extends JSCommonAdapter implements ValueObjectListener {

    /**
     * Writes the chooser's group into the filter's room template. If the filter has no template,
     * an empty one is created through the DAO. This handler does not reload; the reload happens
     * when Enter is pressed in the chooser's editor.
     */
    public void valueChanged(Object event) {
      try {
        RoomAcceptFilter roomAcceptFilter = (RoomAcceptFilter) RoomTreeTablePanel.this.getRoomTreeTable().getRoomTreeTableModel().getAcceptFilter();
        IRoom room = roomAcceptFilter.getRoom();
        if (room == null) {
          try {
            room = ((IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).createRoomInstance(null);
          } catch (Exception exc) {
            exc.printStackTrace();
          }
          roomAcceptFilter.setRoom(room);
        }

        IRoomGroup roomGroup = roomGroupCheckBoxChooser.getSelectedRoomGroup();
        System.out.println("Selected Room Group: " + roomGroup);
        roomAcceptFilter.getRoom().setRoomGroup(roomGroup);
        // Choosing a group hides empty groups, and clearing the chooser shows them again. For
        // example, picking group G sets the template's group to G and showEmptyGroups to false;
        // choosing none sets the group to null and showEmptyGroups to true.
        if (roomGroup != null) {
          roomAcceptFilter.setShowEmptyGroups(false);
        } else {
          roomAcceptFilter.setShowEmptyGroups(true);
        }
      } catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }

    /**
     * Forwards to valueChanged, so both kinds of notification take the same path.
     */
    public void objectChanged(ValueObjectEvent e) {
      valueChanged(e);
    }
  }

  private class MinimumQuantityDelegate extends JSCommonAdapter implements ValueObjectListener {

    /**
     * Registered as the check box's item listener. Unlike the group and name delegates, it reloads
     * the views on every change.
     */
    public void valueChanged(Object event) {
      try {
        RoomAcceptFilter roomAcceptFilter = (RoomAcceptFilter)getRoomTreeTable().getRoomTreeTableModel().getAcceptFilter();
        // Checking the box sets a minimum of 0.00001, a small positive bound rather than zero.
        // Unchecking clears it to null.
        if (minimumQuantityCheckBox.isSelected()) {
          roomAcceptFilter.setMinimumQuantity(0.00001);
        } else {
          roomAcceptFilter.setMinimumQuantity(null);
        }
        initDataSaveSelection();
      } catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }

    public void objectChanged(ValueObjectEvent e) {
      valueChanged(e);
    }
  }

  private class NameDelegate extends JSCommonAdapter implements ValueObjectListener {

    /**
     * Registered as the name field's document listener. It creates an empty room template through
     * the DAO when the filter has none, the same way RoomGroupDelegate does.
     */
    public void valueChanged(Object event) {
      try {
        RoomAcceptFilter roomAcceptFilter = (RoomAcceptFilter)getRoomTreeTable().getRoomTreeTableModel().getAcceptFilter();
        IRoom room = roomAcceptFilter.getRoom();
        if (room == null) {
          try {
            room = ((IRoomDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRoomDAO.class)).createRoomInstance(null);
          } catch (Exception exc) {
            exc.printStackTrace();
          }
          roomAcceptFilter.setRoom(room);
        }

        // The text is trimmed before the check, so surrounding spaces never reach the filter. For
        // example, "  Hall " is stored as "Hall". Text that StringUtil.isEmpty accepts clears the
        // name criterion to null.
        String name = nameTextField.getText().trim();
        System.out.println("Filter Name: " + name);
        if (StringUtil.isEmpty(name)) {
          roomAcceptFilter.getRoom().setName(null);
        } else {
          roomAcceptFilter.getRoom().setName(name);
        }
      } catch (Exception exc) {
        exc.printStackTrace();
        getAppMain().showException(getParentComponent(), exc);
      }
    }

    /**
     * Forwards to valueChanged, like the other delegates.
     */
    public void objectChanged(ValueObjectEvent e) {
      valueChanged(e);
    }
  }

  //POPUP
  private class RoomPopupMenu extends JPopupMenu {

    /**
     * Lists the editing actions, then find, then a filter submenu laid out like the toolbar
     * drop-down, then the tree table's own menu, refresh and close. It adds the panel's action
     * fields, so it must be constructed after they are set.
     */
    public RoomPopupMenu() throws Exception {
      add(addRoomAction);
      add(addSimilarRoomAction);
      add(addRoomGroupAction);
      add(removeRoomAction);
      add(editRoomAction);
      add(previewRoomAction);
      add(importRoomAction);
      addSeparator();
      add(findRoomAction);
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
      filterMenu.add(filterRoomAction);
      add(filterMenu);
      addSeparator();
      // The tree table supplies its own submenu here, as it supplies an option button for the
      // toolbar.
      add(roomTreeTable.createMenu());
      add(refreshRoomAction);
      add(closeAction);
    }
  }
}
