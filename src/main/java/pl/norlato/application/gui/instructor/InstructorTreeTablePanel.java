/*
 * Builds a dockable instructor panel that shows instructor groups and instructors either as a tree
 * table or as a flat table with a preview pane, and wires the add, edit, remove, import, find,
 * filter and refresh actions to it. Every selection query and search goes to whichever of the two
 * views is visible. The filter is the tree table model's InstructorAcceptFilter, and the filter
 * actions, the group chooser and the name field all edit that one object in place. Most actions
 * follow the same path: check the permission, resolve a target from the selection, open a dialog
 * or call the instructor DAO, then reload through initData or initDataSaveSelection and look the
 * affected node up again later on the event thread. The constructor must create the views and
 * actions before the popup menu and initTreeTablePanel, and it adds the filter widgets last.
 */
package pl.norlato.application.gui.instructor;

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

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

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
import pl.norlato.application.gui.instructor.comp.InstructorGroupCheckBoxChooser;
import pl.norlato.application.gui.instructor.csv.CSVImportDialog;
import pl.norlato.application.gui.instructor.filter.InstructorFilterDialog;
import pl.norlato.application.gui.instructor.instructor.InstructorDialog;
import pl.norlato.application.gui.instructor.instructorGroup.InstructorGroupDialog;
import pl.norlato.application.gui.instructor.instructorRoot.InstructorRootDialog;
import pl.norlato.application.model.instructor.InstructorAcceptFilter;
import pl.norlato.application.model.instructor.InstructorTreeTableModel;
import pl.norlato.application.model.instructor.InstructorTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

/**
 * Extends the shared tree-table-and-table base panel, which supplies the visibility check, node
 * selection, titled panel, north and south panels and closeAction used below; this class fills
 * them with instructor data and actions.
 */
public class InstructorTreeTablePanel extends BaseTreeTableAndTableWithPreviewPanel {
    /**
     * Used only as the first argument to JSMenu.createFromPopupMenu in getMenu.
     */
    protected InstructorAction instructorAction;
    protected AddInstructorAction addInstructorAction;
    protected AddSimilarInstructorAction addSimilarInstructorAction;
    protected AddInstructorGroupAction addInstructorGroupAction;
    protected RemoveInstructorAction removeInstructorAction;
    protected EditInstructorAction editInstructorAction;
    protected PreviewInstructorAction previewInstructorAction;
    protected ImportInstructorAction importInstructorAction;
    protected FindInstructorAction findInstructorAction;
    /**
     * Action behind the extended filter button; the ten filter actions below are added to that
     * button's drop-down when actions are registered.
     */
    private FilterMenuAction filterMenuAction;
    private FilterClearAction filterClearAction;
    /**
     * The active, group-active and empty-group actions come in sets of three or two, each setting
     * one filter criterion to true, false or, for the "all" variants, null.
     */
    private FilterActiveOnlyAction filterActiveOnlyAction;
    private FilterNotActiveOnlyAction filterNotActiveOnlyAction;
    private FilterActiveAllAction filterActiveAllAction;
    private FilterGroupActiveOnlyAction filterGroupActiveOnlyAction;
    private FilterGroupNotActiveOnlyAction filterGroupNotActiveOnlyAction;
    private FilterGroupActiveAllAction filterGroupActiveAllAction;
    private FilterShowEmptyGroupsAction filterShowEmptyGroupsAction;
    private FilterHideEmptyGroupsAction filterHideEmptyGroupsAction;
    private FilterInstructorAction filterInstructorAction;
    protected RefreshInstructorAction refreshInstructorAction;
    /**
     * Built by getMenu on its first call and cached afterwards.
     */
    protected JSMenu menu;
    /**
     * Single popup instance that getPopupMenuFor returns for every object; getMenu also builds its
     * menu from it.
     */
    protected InstructorPopupMenu instructorPopupMenu;

    /**
     * Group filter widget in the north panel; besides feeding the filter, it supplies the fallback
     * parent group for add and import while it is active.
     */
    private InstructorGroupCheckBoxChooser instructorGroupCheckBoxChooser;
    /**
     * Created at field initialisation, so it already exists when initFilterPanels registers it on
     * the chooser.
     */
    private InstructorGroupDelegate intructorGroupDelegate = new InstructorGroupDelegate();
    private CodeChooser codeChooser;
    private CafeLabel nameLabel;
    /**
     * Name filter field, ten columns wide, in the south panel; typing changes the filter and Enter
     * reloads.
     */
    private CafeTextField nameTextField = new CafeTextField(10);
    /**
     * Document listener that copies the trimmed field text into the filter's instructor name.
     */
    private NameDelegate nameDelegate = new NameDelegate();

    /**
     * Both views show instructor data; isTreeTableVisible decides which one answers the selection
     * and find calls.
     */
    protected InstructorTreeTable instructorTreeTable;
    protected InstructorTable instructorTable;
    /**
     * Preview pane that is passed to initTreeTablePanel and then given the panel's save key.
     */
    protected HashedInstructorPreviewPanel hashedInstructorPreviewPanel;

    /**
     * Convenience constructor that always registers the actions on the action bar.
     */
    public InstructorTreeTablePanel(Component parent, AppMain appMain) throws Exception {
        this(parent, appMain, true);
    }

    /**
     * When register is false the actions and popup still exist, but nothing is added to the titled
     * panel's action bar; the filter widgets are added either way.
     */
    public InstructorTreeTablePanel(Component parent, AppMain appMain, boolean register) throws Exception {
        super(parent, appMain);

        // The tree table is created first because the table constructor takes it, and the popup
        // menu later reads it.
        this.instructorTreeTable = new InstructorTreeTable(getAppMain());
        this.instructorTable = new InstructorTable(this.instructorTreeTable, getAppMain());
        // Uses the parent component that the super constructor received.
        this.hashedInstructorPreviewPanel = new HashedInstructorPreviewPanel(getParentComponent(), getAppMain());

        this.instructorAction = new InstructorAction(getResourceLoader());
        this.addInstructorAction = new AddInstructorAction(getResourceLoader());
        this.addInstructorGroupAction = new AddInstructorGroupAction(getResourceLoader());

        this.removeInstructorAction = new RemoveInstructorAction(getResourceLoader());
        this.editInstructorAction = new EditInstructorAction(getResourceLoader());
        this.previewInstructorAction = new PreviewInstructorAction(getResourceLoader());
        this.importInstructorAction = new ImportInstructorAction(getResourceLoader());
        this.findInstructorAction = new FindInstructorAction(getResourceLoader());

        this.filterMenuAction = new FilterMenuAction(getResourceLoader());
        this.filterClearAction = new FilterClearAction(getResourceLoader());
        this.filterActiveOnlyAction = new FilterActiveOnlyAction(getResourceLoader());
        this.filterNotActiveOnlyAction = new FilterNotActiveOnlyAction(getResourceLoader());
        this.filterActiveAllAction = new FilterActiveAllAction(getResourceLoader());
        this.filterGroupActiveOnlyAction = new FilterGroupActiveOnlyAction(getResourceLoader());
        this.filterGroupNotActiveOnlyAction = new FilterGroupNotActiveOnlyAction(getResourceLoader());
        this.filterGroupActiveAllAction = new FilterGroupActiveAllAction(getResourceLoader());
        this.filterShowEmptyGroupsAction = new FilterShowEmptyGroupsAction(getResourceLoader());
        this.filterHideEmptyGroupsAction = new FilterHideEmptyGroupsAction(getResourceLoader());
        this.filterInstructorAction = new FilterInstructorAction(getResourceLoader());

        this.refreshInstructorAction = new RefreshInstructorAction(getResourceLoader());
        // Must stay after every action field and the tree table are assigned, because the popup's
        // constructor adds those fields; moving it earlier would hand it null fields.
        this.instructorPopupMenu = new InstructorPopupMenu();

        // Hands both views, the preview pane, the two titles and the icon, all read from
        // resources, to the base panel before any actions are registered on its titled panel.
        initTreeTablePanel(
                getResourceLoader().getText("instructorTreeTable.panel.title"),
                getResourceLoader().getIcon("instructorTreeTable.panel.icon"),
                this.instructorTreeTable,
                this.instructorTable,
                getResourceLoader().getText("instructorTreeTable.panel.preview.title"),
                this.hashedInstructorPreviewPanel,
                true,
                "instructorTreeTable");

        // Runs after initTreeTablePanel, so the preview pane receives the key the base panel holds
        // once it is set up.
        this.hashedInstructorPreviewPanel.setSaveKey(getSaveKey());

        // Registration follows this order: the editing actions, the filter drop-down, the tree
        // table's option button, refresh and close.
        if (register) {
            // Every action gets the same second argument, which is true only when the panel is not
            // inside a frame.
            registerAction(this.addInstructorAction, !isInsideFrame());
            registerAction(this.addInstructorGroupAction, !isInsideFrame());

            registerAction(this.removeInstructorAction, !isInsideFrame());
            registerAction(this.editInstructorAction, !isInsideFrame());
            registerAction(this.previewInstructorAction, !isInsideFrame());
            registerAction(this.importInstructorAction, !isInsideFrame());
            registerAction(this.findInstructorAction, !isInsideFrame());

            // The drop-down has five sections split by separators: clear, the three active
            // filters, the three group-active filters, the two empty-group filters, and the filter
            // dialog.
            JSExtendedActionButton filterButton = getTitledPanel().getActionPanel().addExtendedAction(this.filterMenuAction, !isInsideFrame());
            filterButton.addAction(this.filterClearAction, true);
            filterButton.addSeparator();
            filterButton.addAction(this.filterActiveOnlyAction, true);
            filterButton.addAction(this.filterNotActiveOnlyAction, true);
            filterButton.addAction(this.filterActiveAllAction, true);
            filterButton.addSeparator();
            filterButton.addAction(this.filterGroupActiveOnlyAction, true);
            filterButton.addAction(this.filterGroupNotActiveOnlyAction, true);
            filterButton.addAction(this.filterGroupActiveAllAction, true);
            filterButton.addSeparator();
            filterButton.addAction(this.filterShowEmptyGroupsAction, true);
            filterButton.addAction(this.filterHideEmptyGroupsAction, true);
            filterButton.addSeparator();
            filterButton.addAction(this.filterInstructorAction, true);

            // Lets the tree table add its own option button to the same action panel.
            this.instructorTreeTable.addOptionButton(getTitledPanel().getActionPanel());

            registerAction(this.refreshInstructorAction, !isInsideFrame());

            registerAction(this.closeAction, !isInsideFrame());
        }

        // Runs whether or not register was set, so the group chooser, code chooser and name field
        // are always present.
        initFilterPanels();
    }

    /**
     * Builds the filter widgets, with the group and code choosers in the north panel and the name
     * label and field in the south panel. The group chooser and name field only change the filter.
     * Data is reloaded only when Enter is pressed in the group combo editor or in the name field.
     */
    protected void initFilterPanels() throws Exception {
        this.instructorGroupCheckBoxChooser = new InstructorGroupCheckBoxChooser(
                getParentComponent(),
                getAppMain(),
                true);
        // A chooser change writes the chosen group into the filter but does not reload.
        this.instructorGroupCheckBoxChooser.addValueObjectListener(this.intructorGroupDelegate);

        // Enter typed in the editable group combo reloads both views with the current filter and
        // keeps the selection.
        this.instructorGroupCheckBoxChooser.getInstructorGroupChooser().getInstructorGroupComboBox().getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Enter typed while the combo's popup is visible does not reload.
                if (e.getKeyChar() == '\n' && !instructorGroupCheckBoxChooser.getInstructorGroupChooser().getInstructorGroupComboBox().isPopupVisible()) {
                    initDataSaveSelection();
                }
            }
        });
        // The code chooser selects a matching instructor in the visible view instead of filtering.
        this.codeChooser = new CodeChooser(getParentComponent(), getAppMain());
        this.codeChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// An empty code shows the empty-code warning and never reaches the DAO or the
					// search.
					if (codeChooser.getCode().length() > 0) {
						// A blank instructor from the DAO, with only its code set, serves as the
						// search prototype for findInstructor.
						IInstructor instructor = ((IInstructorDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).createInstructorInstance(null);
						instructor.setCode(codeChooser.getCode());
						// False means nothing in the visible view matched; the warning inserts the
						// code into the message pattern's first placeholder.
						boolean ok = findInstructor(instructor);
						if (!ok) {
							getAppMain().showWarning(getParentComponent(), 
		                			new MessageFormat(getResourceLoader().getText("instructorChooser.code.warning")).format(new Object[]{codeChooser.getCode()}));
		                }
					} else {
						getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("instructorChooser.code.empty"));
					}
				} catch (Exception exc) {
					// Errors in this listener are only printed and are not shown to the user.
					exc.printStackTrace();
				}
			}
		});
        // The group chooser sits on the left and the code chooser fills the rest; the whole panel
        // goes at the west of the base north panel.
        JSPanel filterPanel = new JSPanel(new BorderLayout(5, 5));
        filterPanel.add(this.instructorGroupCheckBoxChooser, BorderLayout.WEST);
        filterPanel.add(this.codeChooser, BorderLayout.CENTER);
        
        this.northPanel.add(filterPanel, BorderLayout.WEST);
        this.nameLabel = new CafeLabel(getResourceLoader(), "instructorStd.panel.name.label", false);
        // Each edit to the field's document updates the filter's name; the views are not reloaded
        // until Enter.
        this.nameTextField.getDocument().addDocumentListener(this.nameDelegate);
        this.nameTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				initDataSaveSelection();
			}
		});
        JSPanel filterSouthPanel = new JSPanel(new BorderLayout(5, 5));
        filterSouthPanel.add(this.nameLabel, BorderLayout.WEST);
        filterSouthPanel.add(this.nameTextField, BorderLayout.CENTER);
        
        this.southPanel.add(filterSouthPanel, BorderLayout.WEST);
    }

    public InstructorTreeTable getInstructorTreeTable() {
        return this.instructorTreeTable;
    }

    public InstructorTable getInstructorTable() {
        return this.instructorTable;
    }

    /**
     * Reloads the tree table and then the table, then calls onSelectionChanged so the selection
     * hook, including the PreviewChooseDialog update, runs for the reloaded data. Any error is
     * printed and shown against this panel.
     */
    public void initData() {
        try {
            this.instructorTreeTable.initData();
            this.instructorTable.initData();
            onSelectionChanged();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }

    /**
     * Empties both views without running the selection hook that initData runs.
     */
    public void clearData() {
        this.instructorTreeTable.clearData();
        this.instructorTable.clearData();
    }

    /**
     * Reloads while keeping the user's place. The selected node is captured before initData, and
     * find is deferred with invokeLater so it runs after the events already queued by then,
     * against the reloaded view.
     */
    public void initDataSaveSelection() {
        // Captured before reloading; it is null when nothing is selected and is passed to find as
        // it is.
        final Object o = getSelectedNode();
        initData();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                find(o);
            }
        });
    }

    /**
     * Pushes the same type value to both views; onSelectionChanged later reads this type back from
     * the tree table model.
     */
    public void initDataType(int type) throws Exception {
        this.instructorTreeTable.initDataType(type);
        this.instructorTable.initDataType(type);
    }

    /**
     * Asks whichever view is visible; while the table is shown, the tree table's selection is
     * ignored even if it differs.
     */
    public IInstructor getSelectedInstructor() {
        // is treetable visible?
        if (isTreeTableVisible()) {
            // yes, so get value from TreeTable
            return getInstructorTreeTable().getSelectedInstructor();
        }

        // no, so get value from Table
        return getInstructorTable().getSelectedInstructor();
    }

    /**
     * Same view dispatch as getSelectedInstructor, for a selected group node.
     */
    public IInstructorGroup getSelectedInstructorGroup() {
        // is treetable visible?
        if (isTreeTableVisible()) {
            // yes, so get value from TreeTable
            return getInstructorTreeTable().getSelectedInstructorGroup();
        }

        // no, so get value from Table
        return getInstructorTable().getSelectedInstructorGroup();
    }

    /**
     * Same view dispatch; enableActions uses it to keep remove disabled while the root is
     * selected.
     */
    public IInstructorGroup getSelectedInstructorRoot() {
        // is treetable visible?
        if (isTreeTableVisible()) {
            // yes, so get value from TreeTable
            return getInstructorTreeTable().getSelectedInstructorRoot();
        }

        // no, so get value from Table
        return getInstructorTable().getSelectedInstructorRoot();
    }

    /**
     * Always read from the tree table, even while the flat table is showing; it is the last
     * fallback parent for add and import.
     */
    public IInstructorGroup getInstructorRoot() {
        return getInstructorTreeTable().getInstructorRoot();
    }

    /**
     * Looks up any node object in the visible view and returns whether it was found;
     * initDataSaveSelection uses it to restore the previous selection.
     */
    protected boolean find(Object object) {
        if (isTreeTableVisible()) {
            return getInstructorTreeTable().find(object);
        } else {
            return getInstructorTable().find(object);
        }
    }

    /**
     * Returns false when nothing matches; the code chooser and the find action turn that into
     * warnings.
     */
    protected boolean findInstructor(IInstructor instructor) {
        if (isTreeTableVisible()) {
            return getInstructorTreeTable().findInstructor(instructor);
        } else {
            return getInstructorTable().findInstructor(instructor);
        }
    }

    /**
     * Used after a group is added to look up the new group node.
     */
    protected boolean findInstructorGroup(IInstructorGroup instructorGroup) {
        if (isTreeTableVisible()) {
            return getInstructorTreeTable().findInstructorGroup(instructorGroup);
        } else {
            return getInstructorTable().findInstructorGroup(instructorGroup);
        }
    }

    @Override
    protected void onSelectionChanged() {
        super.onSelectionChanged();

        // hook for update selected instructor type for PreviewChooseDialog
        if (this.getParentComponent() instanceof PreviewChooseDialog) {
            // The selection is mirrored into the dialog only when the panel is hosted by a
            // PreviewChooseDialog.
            PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog)this.getParentComponent();
            // The tree table model's type decides what the dialog receives: null in config mode,
            // the selected instructor when choosing an instructor, and the selected group when
            // choosing a group. Any other type leaves the dialog's value untouched.
            switch ((this.instructorTreeTable.getInstructorTreeTableModel()).getType()) {
            case InstructorTreeTableModel.TYPE_CONFIG:
                previewChooseDialog.setTempSelectedObject(null);
                break;
            case InstructorTreeTableModel.TYPE_CHOOSE_INSTRUCTOR:
                previewChooseDialog.setTempSelectedObject(getSelectedInstructor());
                break;
            case InstructorTreeTableModel.TYPE_CHOOSE_INSTRUCTOR_GROUP:
                previewChooseDialog.setTempSelectedObject(getSelectedInstructorGroup());
                break;
            default:
                // do nothing
                break;
            }
        }
    }

    /**
     * Created on the first call and cached; the same menu object is returned afterwards.
     */
    @Override
    public JSMenu getMenu() {
        if (this.menu == null) {
            this.menu = JSMenu.createFromPopupMenu(this.instructorAction, getPopupMenuFor(null));
        }
        return this.menu;
    }

    /**
     * Ignores the object, so every node, and the null that getMenu passes, gets the same popup.
     */
    @Override
    protected JPopupMenu getPopupMenuFor(Object object) {
        return this.instructorPopupMenu;
    }

    /**
     * Add, add-group and import are always enabled; remove, edit and preview need a selection, and
     * remove also needs the root not to be selected. For example, selecting the root enables edit
     * and preview but not remove.
     */
    @Override
    public void enableActions() {
        this.addInstructorAction.setEnabled(true);
        this.addInstructorGroupAction.setEnabled(true);

        this.removeInstructorAction.setEnabled(!isSelectionEmpty() && getSelectedInstructorRoot() == null);
        this.editInstructorAction.setEnabled(!isSelectionEmpty());
        this.previewInstructorAction.setEnabled(!isSelectionEmpty());
        this.importInstructorAction.setEnabled(true);
    }

    /**
     * Does nothing when triggered.
     */
    protected class InstructorAction extends AbstractAppAction {
        public InstructorAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "instructorTree.panel.instructor.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // dummy action
        }
    }

    /**
     * Adds an instructor under a parent group resolved from the selection or the filter, then
     * looks up the new instructor after the reload.
     */
    private class AddInstructorAction extends AbstractAddAction {
        public AddInstructorAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.addInstructor.action");
            // Stays disabled until enableActions turns it on.
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // A failed permission check ends the action before any dialog opens.
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.instructor")) {
                return;
            }
            // Parent resolution order: the selected group, else the selected instructor's group,
            // else the group chooser's group if the chooser is active, else the root. For
            // instance, with nothing selected and an inactive chooser, the new instructor goes
            // under the root.
            IInstructorGroup parentInstructorGroup = getSelectedInstructorGroup();
            if (parentInstructorGroup == null) {
                IInstructor instructor = getSelectedInstructor();
                if (instructor != null) {
                    parentInstructorGroup = instructor.getInstructorGroup();
                } else {
                    if (instructorGroupCheckBoxChooser.isActive()) parentInstructorGroup = instructorGroupCheckBoxChooser.getSelectedInstructorGroup();
                    if (parentInstructorGroup == null) parentInstructorGroup = getInstructorRoot();
                }
            }
            // Null here means even the root was unavailable, and the action does nothing.
            if (parentInstructorGroup != null) {
                try {
                    final IInstructor instructor =
                            InstructorDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(parentInstructorGroup);
                    // A null result reloads and keeps the previous selection; otherwise the reload
                    // is followed by a lookup of the new instructor.
                    if (instructor != null) {
                        initData();
                        // Deferred so that findInstructor runs after the events already queued
                        // during the reload.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                findInstructor(instructor);
                            }
                        });
                    } else {
                        initDataSaveSelection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getAppMain().showException(getParentComponent(), e);
                }
            }
        }
    }

    private class AddSimilarInstructorAction extends AbstractAddSimilarAction {
        public AddSimilarInstructorAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTreeTable.panel.addSimilar.action");
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.instructor")) {
                return;
            }
            try {
                IInstructor instructor = getSelectedInstructor();
                if (instructor != null) {
                    IInstructorDAO instructorDAO = (IInstructorDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class);
                    IInstructor similarInstructor = instructorDAO.createInstructorNewCopyInstance(instructor);
                    similarInstructor.setId(null);
                    final IInstructor newInstructor = InstructorDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(similarInstructor);
                    if (newInstructor != null) {
                        initData();
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                findInstructor(newInstructor);
                            }
                        });
                    } else {
                        initDataSaveSelection();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Uses the same parent resolution as AddInstructorAction, but opens the group dialog and looks
     * up the new group afterwards.
     */
    private class AddInstructorGroupAction extends AbstractAddGroupAction {
        public AddInstructorGroupAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.addGroup.action");
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.instructor")) {
                return;
            }
            // Same four-step fallback: the selected group, the selected instructor's group, the
            // active chooser's group, then the root.
            IInstructorGroup parentInstructorGroup = getSelectedInstructorGroup();
            if (parentInstructorGroup == null) {
                IInstructor instructor = getSelectedInstructor();
                if (instructor != null) {
                    parentInstructorGroup = instructor.getInstructorGroup();
                } else {
                    if (instructorGroupCheckBoxChooser.isActive()) parentInstructorGroup = instructorGroupCheckBoxChooser.getSelectedInstructorGroup();
                    if (parentInstructorGroup == null) parentInstructorGroup = getInstructorRoot();
                }
            }
            if (parentInstructorGroup != null) {
                try {
                    final IInstructorGroup newInstructorGroup =
                            InstructorGroupDialog.createDialog(getParentComponent(), getAppMain()).showDialogForNew(parentInstructorGroup);
                    if (newInstructorGroup != null) {
                        initData();
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                findInstructorGroup(newInstructorGroup);
                            }
                        });
                    } else {
                        initDataSaveSelection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getAppMain().showException(getParentComponent(), e);
                }
            }
        }
    }

    /**
     * Removes the selected instructors, or else a selected group, after confirmation, then reloads
     * with initData rather than initDataSaveSelection.
     */
    private class RemoveInstructorAction extends AbstractRemoveAction {
        public RemoveInstructorAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.remove.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.instructor")) {
                return;
            }
            // A selected instructor takes priority; a group is removed only when no instructor is
            // selected.
            IInstructor instructor = getSelectedInstructor();
            if (instructor != null) {
                // two possibilities: one (treetable) or many (table)
                if (!isTreeTableVisible() && getInstructorTable().getSelectedRowCount() > 1) {
                    // remove from table more then one row process
                    if (getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("instructorTree.panel.removeSelected.instructor.question"))) {
                        try {
                            // The multi-row path is reached only with the flat table visible and
                            // more than one row selected. Each selected row's node column holds an
                            // InstructorTreeTableNode, and its instructor is removed one at a
                            // time. An exception stops the loop and skips the success message,
                            // earlier removals stay in place, and the reload still runs.
                            int[] rows = getInstructorTable().getSelectedRows();
                            for (int i = 0; i < rows.length; i++) {
                                InstructorTreeTableNode tableNode = (InstructorTreeTableNode)getInstructorTable().getValueAt(rows[i], JSXTreeTableModel.NODE_COLUMN);
                                instructor = tableNode.getInstructor();
                                IInstructorDAO instructorDAO = (IInstructorDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class);
                                instructorDAO.removeInstructor(instructor);
                            }
                            getAppMain().showMessage(getParentComponent(), getResourceLoader().getText("instructorTree.panel.removeSelected.instructor.ok"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            getAppMain().showException(getParentComponent(), e);
                        }
                        // Runs after the try block, so after confirmation the view is reloaded
                        // even when a removal failed.
                        initData();
                    }
                } else {
                    // remove from treetable OR from table - only one row process
                    String name = instructor.getName();
                    // The instructor's name fills the first placeholder of both the question and
                    // the success message.
                    if (getAppMain().showConfirm(getParentComponent(),
                            MessageFormat.format(getResourceLoader().getText("instructorTree.panel.remove.instructor.question"), name))) {
                        try {
                            IInstructorDAO instructorDAO = (IInstructorDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class);
                            instructorDAO.removeInstructor(instructor);
                            getAppMain()
                                    .showMessage(getParentComponent(),
                                            MessageFormat.format(getResourceLoader().getText("instructorTree.panel.remove.instructor.ok"), name));
                        } catch (Exception e) {
                            e.printStackTrace();
                            getAppMain().showException(getParentComponent(), e);
                        }
                        // The single-row path also covers the table with only one row selected;
                        // declining the confirmation skips both the removal and the reload.
                        initData();
                    }
                }
            } else {
                // Group branch: reached only when no instructor is selected and a group is; the
                // group's name is used in both messages the same way.
                IInstructorGroup instructorGroup = getSelectedInstructorGroup();
                if (instructorGroup != null) {
                    String name = instructorGroup.getName();
                    if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("instructorTree.panel.remove.group.question"), name))) {
                        try {
                            IInstructorDAO instructorDAO = (IInstructorDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class);
                            instructorDAO.removeInstructorGroup(instructorGroup);
                            getAppMain().showMessage(getParentComponent(),
                                    MessageFormat.format(getResourceLoader().getText("instructorTree.panel.remove.group.ok"), name));
                        } catch (Exception e) {
                            e.printStackTrace();
                            getAppMain().showException(getParentComponent(), e);
                        }
                        initData();
                    }
                }
            }
        }
    }

    /**
     * Edits the selected instructor, or else the selected group, using the root dialog for the
     * root and the group dialog otherwise; each branch that opens a dialog reloads and keeps the
     * selection.
     */
    private class EditInstructorAction extends AbstractEditAction {
        public EditInstructorAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.edit.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.instructor")) {
                return;
            }
            try {
                IInstructor instructor = getSelectedInstructor();
                if (instructor != null) {
                    // The reload runs after the edit dialog closes, whether or not anything was
                    // changed.
                    InstructorDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(instructor);
                    initDataSaveSelection();
                } else {
                    IInstructorGroup instructorGroup = getSelectedInstructorGroup();
                    if (instructorGroup != null) {
                        // The root group has its own dialog; ordinary groups use
                        // InstructorGroupDialog.
                        if (instructorGroup.isRoot()) {
                            InstructorRootDialog.createDialog(getParentComponent(), getAppMain()).showDialogForEdit(instructorGroup);
                            initDataSaveSelection();
                        } else {
                            InstructorGroupDialog.createDialog(getParentComponent(), getAppMain()).showDialogForEdit(instructorGroup);
                            initDataSaveSelection();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Opens the same dialogs as edit, in preview mode; no reload follows.
     */
    private class PreviewInstructorAction extends AbstractPreviewAction {
        public PreviewInstructorAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.preview.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                IInstructor instructor = getSelectedInstructor();
                if (instructor != null) {
                    InstructorDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(instructor);
                } else {
                    IInstructorGroup instructorGroup = getSelectedInstructorGroup();
                    if (instructorGroup != null) {
                        if (instructorGroup.isRoot()) {
                            InstructorRootDialog.createDialog(getParentComponent(), getAppMain()).showDialogForPreview(instructorGroup);
                        } else {
                            InstructorGroupDialog.createDialog(getParentComponent(), getAppMain()).showDialogForPreview(instructorGroup);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Imports instructors from CSV into a parent group resolved in the same order as
     * AddInstructorAction, then reloads and keeps the selection.
     */
    private class ImportInstructorAction extends AbstractAppAction {
        public ImportInstructorAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "raterList.panel.importRater.action");
            // Enabled from construction on, and enableActions keeps it enabled.
            setEnabled(true);
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // This checks the same instructor permission that the other editing actions use.
            if (!checkPermision(getAppMain(), getParentComponent(), "action.config.instructor")) {
                return;
            }
            try {
                IInstructorGroup parentInstructorGroup = getSelectedInstructorGroup();
                if (parentInstructorGroup == null) {
                    IInstructor instructor = getSelectedInstructor();
                    if (instructor != null) {
                        parentInstructorGroup = instructor.getInstructorGroup();
                    } else {
                        if (instructorGroupCheckBoxChooser.isActive()) parentInstructorGroup = instructorGroupCheckBoxChooser.getSelectedInstructorGroup();
                        if (parentInstructorGroup == null) parentInstructorGroup = getInstructorRoot();
                    }
                }
                if (parentInstructorGroup != null) {
                    // Reloads after the import dialog closes, whatever its outcome.
                    new CSVImportDialog(getAppMain()).showDialogForInstructorGroup(parentInstructorGroup);
                    initDataSaveSelection();
                }
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Opens the find dialog for a search prototype and looks up a matching instructor in the
     * visible view.
     */
    private class FindInstructorAction extends AbstractFindAction {
        public FindInstructorAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.find.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                // Null means the dialog returned no prototype, and nothing further happens.
                IInstructor instructor = InstructorDialog.createInstance(getParentComponent(), getAppMain()).showDialogForFind();
                if (instructor != null) {
                    if (!findInstructor(instructor)) {
                        getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("find.action.emptyResults.warning"));
                    }
                }
            } catch (PatternSyntaxException e) {
                // An invalid regular expression in the criteria surfaces as PatternSyntaxException
                // and becomes a warning instead of an exception dialog.
                getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("snowInstructor.panel.regex.warning"));
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Replaces the filter with a fresh InstructorAcceptFilter, dropping every criterion at once,
     * including the group and name set through the widgets; the widgets themselves keep their
     * displayed values.
     */
    private class FilterClearAction extends AbstractFilterClearAction {
        public FilterClearAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.filterClear.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                instructorTreeTable.getInstructorTreeTableModel().setAcceptFilter(new InstructorAcceptFilter());
                initDataSaveSelection();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * This action and the filter actions after it, up to FilterHideEmptyGroupsAction, edit the
     * model's current filter in place and set it back, so all other criteria are kept; this one
     * sets activeOnly to TRUE.
     */
    private class FilterActiveOnlyAction extends AbstractFilterActiveOnlyAction {
        public FilterActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.filterActiveOnly.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                InstructorAcceptFilter acceptFilter =
                    (InstructorAcceptFilter)instructorTreeTable.getInstructorTreeTableModel().getAcceptFilter();
                acceptFilter.setActiveOnly(Boolean.TRUE);
                // Set back on the model before the reload that applies it.
                instructorTreeTable.getInstructorTreeTableModel().setAcceptFilter(acceptFilter);
                initDataSaveSelection();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Sets activeOnly to FALSE, the opposite of FilterActiveOnlyAction.
     */
    private class FilterNotActiveOnlyAction extends AbstractFilterNotActiveOnlyAction {
        public FilterNotActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.filterNotActiveOnly.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                InstructorAcceptFilter acceptFilter =
                    (InstructorAcceptFilter)instructorTreeTable.getInstructorTreeTableModel().getAcceptFilter();
                acceptFilter.setActiveOnly(Boolean.FALSE);
                instructorTreeTable.getInstructorTreeTableModel().setAcceptFilter(acceptFilter);
                initDataSaveSelection();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Clears the active criterion by setting it to null, the third state beside TRUE and FALSE.
     */
    private class FilterActiveAllAction extends AbstractFilterActiveAllAction {
        public FilterActiveAllAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.filterActiveAll.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                InstructorAcceptFilter acceptFilter =
                    (InstructorAcceptFilter)instructorTreeTable.getInstructorTreeTableModel().getAcceptFilter();
                acceptFilter.setActiveOnly(null);
                instructorTreeTable.getInstructorTreeTableModel().setAcceptFilter(acceptFilter);
                initDataSaveSelection();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Same three-state pattern as the active actions, applied to the group-active criterion; this
     * one sets it to TRUE.
     */
    private class FilterGroupActiveOnlyAction extends AbstractFilterGroupActiveOnlyAction {
        public FilterGroupActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.filterGroupActiveOnly.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                InstructorAcceptFilter acceptFilter =
                    (InstructorAcceptFilter)instructorTreeTable.getInstructorTreeTableModel().getAcceptFilter();
                acceptFilter.setGroupActiveOnly(Boolean.TRUE);
                instructorTreeTable.getInstructorTreeTableModel().setAcceptFilter(acceptFilter);
                initDataSaveSelection();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Sets the group-active criterion to FALSE.
     */
    private class FilterGroupNotActiveOnlyAction extends AbstractFilterGroupNotActiveOnlyAction {
        public FilterGroupNotActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.filterGroupNotActiveOnly.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                InstructorAcceptFilter acceptFilter =
                    (InstructorAcceptFilter)instructorTreeTable.getInstructorTreeTableModel().getAcceptFilter();
                acceptFilter.setGroupActiveOnly(Boolean.FALSE);
                instructorTreeTable.getInstructorTreeTableModel().setAcceptFilter(acceptFilter);
                initDataSaveSelection();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Clears the group-active criterion with null.
     */
    private class FilterGroupActiveAllAction extends AbstractFilterGroupActiveAllAction {
        public FilterGroupActiveAllAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.filterGroupActiveAll.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                InstructorAcceptFilter acceptFilter =
                    (InstructorAcceptFilter)instructorTreeTable.getInstructorTreeTableModel().getAcceptFilter();
                acceptFilter.setGroupActiveOnly(null);
                instructorTreeTable.getInstructorTreeTableModel().setAcceptFilter(acceptFilter);
                initDataSaveSelection();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Turns showEmptyGroups on; the group chooser listener also writes this flag, so whichever
     * runs last decides.
     */
    private class FilterShowEmptyGroupsAction extends AbstractFilterShowEmptyGroupsAction {
        public FilterShowEmptyGroupsAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.filterShowEmptyGroups.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                InstructorAcceptFilter acceptFilter =
                    (InstructorAcceptFilter)instructorTreeTable.getInstructorTreeTableModel().getAcceptFilter();
                acceptFilter.setShowEmptyGroups(true);
                instructorTreeTable.getInstructorTreeTableModel().setAcceptFilter(acceptFilter);
                initDataSaveSelection();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Turns showEmptyGroups off; a later group chooser change can turn it back on.
     */
    private class FilterHideEmptyGroupsAction extends AbstractFilterHideEmptyGroupsAction {
        public FilterHideEmptyGroupsAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.filterHideEmptyGroups.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                InstructorAcceptFilter acceptFilter =
                    (InstructorAcceptFilter)instructorTreeTable.getInstructorTreeTableModel().getAcceptFilter();
                acceptFilter.setShowEmptyGroups(false);
                instructorTreeTable.getInstructorTreeTableModel().setAcceptFilter(acceptFilter);
                initDataSaveSelection();
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    /**
     * Edits the whole filter in a dialog; unlike the other filter actions, this class is public.
     */
    public class FilterInstructorAction extends AbstractFilterAction {
        public FilterInstructorAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.filter.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                InstructorAcceptFilter acceptFilter =
                    (InstructorAcceptFilter)instructorTreeTable.getInstructorTreeTableModel().getAcceptFilter();
                // The dialog receives the current filter and returns the filter to apply; a null
                // result skips applying it and skips the reload.
                acceptFilter =
                    InstructorFilterDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(acceptFilter);
                if (acceptFilter != null) {
                    instructorTreeTable.getInstructorTreeTableModel().setAcceptFilter(acceptFilter);
                    // When the applied filter names an instructor that has a group, the group
                    // chooser is moved to that group so the widget matches the filter.
                    if (acceptFilter.getInstructor() != null && acceptFilter.getInstructor().getInstructorGroup() != null) {
                        instructorGroupCheckBoxChooser.setSelectedInstructorGroup(acceptFilter.getInstructor().getInstructorGroup());
                    }
                    initDataSaveSelection();
                }
            } catch (PatternSyntaxException e) {
                // A regex error in the filter gives a warning rather than an exception dialog.
                getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("snowObject.panel.regex.warning"));
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    private class CashInstructorAction extends AbstractAppAction {
        public CashInstructorAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "instructorTree.panel.cashInstructor.action");
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // dummy action
        }
    }

    private class CashHistoryAction extends AbstractAppAction {
        public CashHistoryAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "instructorTree.panel.cashHistory.action");
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // dummy action
        }
    }

    /**
     * Reloads both views and keeps the selection.
     */
    private class RefreshInstructorAction extends AbstractRefreshAction {
        public RefreshInstructorAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "instructorTree.panel.refresh.action");
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            initDataSaveSelection();
        }
    }

    /**
     * Keeps the filter's group in step with the group chooser. The group is stored on a prototype
     * instructor inside the filter, created blank through the DAO the first time either delegate
     * needs it. A chosen group turns showEmptyGroups off, and no group turns it on.
     */
    private class InstructorGroupDelegate extends JSCommonAdapter implements ValueObjectListener {
        @Override
        public void valueChanged(Object event) {
            try {
                InstructorAcceptFilter acceptFilter = (InstructorAcceptFilter)getInstructorTreeTable().getInstructorTreeTableModel().getAcceptFilter();
                IInstructor instructor = acceptFilter.getInstructor();
                if (instructor == null) {
                    try {
                        instructor = ((IInstructorDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).createInstructorInstance(null);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                    // The new prototype is stored in the filter, so later calls and NameDelegate
                    // write into the same instructor.
                    acceptFilter.setInstructor(instructor);
                }
                IInstructorGroup instructorGroup = instructorGroupCheckBoxChooser.getSelectedInstructorGroup();
                System.out.println("Selected Instructor Group: " + instructorGroup);
                acceptFilter.getInstructor().setInstructorGroup(instructorGroup);
                // Example: picking a group sets showEmptyGroups to false; clearing the chooser to
                // null sets it to true.
                if (instructorGroup != null) {
                	acceptFilter.setShowEmptyGroups(false);
                } else {
                	acceptFilter.setShowEmptyGroups(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }

        /**
         * ValueObjectEvent notifications take the same path as valueChanged.
         */
        @Override
        public void objectChanged(ValueObjectEvent ev) {
            valueChanged(ev);
        }
    }

    /**
     * Keeps the filter's instructor name in step with the name field, using the same shared
     * prototype instructor as InstructorGroupDelegate.
     */
    private class NameDelegate extends JSCommonAdapter implements ValueObjectListener {
        @Override
        public void valueChanged(Object event) {
            try {
                InstructorAcceptFilter acceptFilter = (InstructorAcceptFilter)getInstructorTreeTable().getInstructorTreeTableModel().getAcceptFilter();
                IInstructor instructor = acceptFilter.getInstructor();
                if (instructor == null) {
                    try {
                        instructor = ((IInstructorDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).createInstructorInstance(null);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                    acceptFilter.setInstructor(instructor);
                }
                // Trimmed so that leading and trailing spaces never reach the filter.
                String name = nameTextField.getText().trim();
                System.out.println("Filter Name: " + name);
                // Empty text clears the name criterion with null rather than storing an empty
                // name.
                if (StringUtil.isEmpty(name)) {
                    acceptFilter.getInstructor().setName(null);
                } else {
                    acceptFilter.getInstructor().setName(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }

        /**
         * ValueObjectEvent notifications take the same path as valueChanged.
         */
        @Override
        public void objectChanged(ValueObjectEvent ev) {
            valueChanged(ev);
        }
    }

    /**
     * Context menu shared by both views and used to build getMenu; its entries are the action
     * fields, so it must be built after they are assigned.
     */
    protected class InstructorPopupMenu extends JPopupMenu {
        public InstructorPopupMenu() throws Exception {
            add(addInstructorAction);
            add(addInstructorGroupAction);
            add(removeInstructorAction);
            add(editInstructorAction);
            add(previewInstructorAction);
            addSeparator();
            add(findInstructorAction);
            add(filterInstructorAction);
            addSeparator();
            // Submenu supplied by the tree table itself, placed before refresh and close.
            add(instructorTreeTable.createMenu());
            add(refreshInstructorAction);
            add(closeAction);
        }
    }
}
