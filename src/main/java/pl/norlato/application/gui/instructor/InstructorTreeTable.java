/*
 * Tree-table view of instructors and their groups, backed by an InstructorTreeTableModel that any
 * linked InstructorTable shares. A single colorer serves both the tree cell renderer and the
 * table. Selection helpers resolve the selected user object to a group, a root group or an
 * instructor. Data is reloaded through initData, which keeps the user's expanded nodes.
 * Drag-and-drop moves go through IInstructorDAO and are followed by a reload and a deferred
 * re-selection of the moved item.
 */
package pl.norlato.application.gui.instructor;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.base.IAbstractGroup;
import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTreeTable;
import pl.norlato.application.gui.instructor.rendereres.GlobalInstructorTreeRenderer;
import pl.norlato.application.gui.instructor.rendereres.InstructorTreeTableColorer;
import pl.norlato.application.model.instructor.InstructorGroupTreeTableNode;
import pl.norlato.application.model.instructor.InstructorTreeTableModel;
import pl.norlato.application.model.instructor.InstructorTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

public class InstructorTreeTable extends AppTreeTable {
  private InstructorTreeTableModel instructorTreeTableModel;

  public InstructorTreeTable(AppMain appMain) {
    // Creates its own model when none is given.
    this(new InstructorTreeTableModel(appMain), appMain);
  }

  public InstructorTreeTable(InstructorTreeTableModel instructorTreeTableModel, AppMain appMain) {
    super(instructorTreeTableModel, appMain);
    this.instructorTreeTableModel = instructorTreeTableModel;
    InstructorTreeTableColorer tableColorer = new InstructorTreeTableColorer(this);
    GlobalInstructorTreeRenderer globalInstructorTreeRenderer = new
        GlobalInstructorTreeRenderer(getResourceLoader());
    // The renderer and the tree table share the same colorer.
    globalInstructorTreeRenderer.setTreeTableColorer(tableColorer);
    setTreeCellRenderer(globalInstructorTreeRenderer);
    setTreeTableColorer(tableColorer);
  }

  public InstructorTreeTableModel getInstructorTreeTableModel() {
    return instructorTreeTableModel;
  }

  public IInstructorGroup getSelectedInstructorRoot() {
    IInstructorGroup instructorGroup = getSelectedInstructorGroup();
    // A group counts as the root only when its isRoot() is true; any other selection yields null.
    if (instructorGroup == null || !instructorGroup.isRoot()) return null;
    return instructorGroup;
  }

  public IInstructorGroup getSelectedInstructorGroup() {
    Object object = getSelectedUserObject();
    if(object instanceof IInstructorGroup)
      return (IInstructorGroup) object;
    return null;
  }

  public IInstructor getSelectedInstructor() {
    Object object = getSelectedUserObject();
    if(object instanceof IInstructor)
      return (IInstructor) object;
    return null;
  }

  /**
   * Saves the expanded state before the model reloads and restores it after, so the nodes the user
   * had open stay open. The selection is cleared because the old paths refer to nodes that have
   * been replaced.
   */
  public void initData() throws Exception {
    saveExpandedState();
    getInstructorTreeTableModel().initData();
    setRootVisible(true);
    expandAll();
    setRootVisible(false);
    clearSelection();
    returnExpandedState();
  }

  public void clearData() {
    getInstructorTreeTableModel().clearData();
  }

  public void initDataType(int type) throws Exception {
    // Drag and drop is turned on for every type except TYPE_CONFIG.
    initDragAndDrop(type != InstructorTreeTableModel.TYPE_CONFIG);
    // The type must be set on the model before initData, which reloads the model with that type.
    getInstructorTreeTableModel().setType(type);
    initData();
    if(getRowCount() > 0)
      getSelectionModel().setSelectionInterval(0, 0);
  }

  /**
   * The root group is the first child of the model's global node. The row count check returns null
   * for an empty view, and the cast expects that child to be an InstructorGroupTreeTableNode.
   */
  public IInstructorGroup getInstructorRoot() {
    if(getRowCount() > 0) {
      InstructorGroupTreeTableNode node = (InstructorGroupTreeTableNode)
                                          getInstructorTreeTableModel().
                                          getInstructorGlobalTreeTableNode().
                                          getChildAt(0);
      return node.getInstructorGroup();
    }
    return null;
  }

  public boolean find(Object data) {
    if(data instanceof IInstructor)
      return findInstructor((IInstructor) data);
    if(data instanceof IInstructorGroup)
      return findInstructorGroup( (IInstructorGroup) data);
    if(data instanceof InstructorTreeTableNode)
      return findInstructor( ( (InstructorTreeTableNode) data).getInstructor());
    if(data instanceof InstructorGroupTreeTableNode)
      return findInstructorGroup( ( (InstructorGroupTreeTableNode) data).
                                 getInstructorGroup());
    return false;
  }

  /**
   * Selects and shows the node's path when the model finds the instructor; otherwise it returns
   * false and leaves the selection as it was.
   */
  public boolean findInstructor(IInstructor instructor) {
    InstructorTreeTableNode node = getInstructorTreeTableModel().findInstructor(
        instructor);
    if(node != null) {
      setSelectedTreePath(node);
      return true;
    }
    return false;
  }

  public boolean findInstructorGroup(IInstructorGroup instructorGroup) {
    InstructorGroupTreeTableNode node = getInstructorTreeTableModel().
                                        findInstructorGroup(instructorGroup);
    if(node != null) {
      setSelectedTreePath(node);
      return true;
    }
    return false;
  }

  /**
   * After the DAO moves the instructor, initData rebuilds every node. Re-selection is queued with
   * invokeLater, so it runs after the current event has been handled. A null result skips the
   * re-selection and is returned as it is.
   */
  protected IAbstractObject move(IAbstractObject object, IChildableGroup toGroup) throws Exception {
    IInstructorDAO instructorDAO = (IInstructorDAO) DAOManager.sharedInstance(getAppMain()).
                                getDAO(IInstructorDAO.class);
    final IInstructor result = instructorDAO.moveInstructor( (IInstructor) object, (IInstructorGroup) toGroup);
    initData();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if(result != null)
          find(result);
      }
    });
    return result;
  }

  /**
   * Works like the instructor move, but on a group: move in the DAO, reload, then select the moved
   * group later if the DAO returned one.
   */
  protected IAbstractGroup move(IAbstractGroup group, final IChildableGroup toGroup) throws Exception {
    IInstructorDAO instructorDAO = (IInstructorDAO) DAOManager.sharedInstance(getAppMain()).
                                getDAO(IInstructorDAO.class);
    final IInstructorGroup result = instructorDAO.moveInstructorGroup( (IInstructorGroup) group, (IInstructorGroup) toGroup);
    initData();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if(result != null)
          find(result);
      }
    });
    return result;
  }

  /**
   * An instructor's parent is its instructor group; any other object is resolved by the base
   * class.
   */
  protected IChildableGroup getParentGroup(IAbstractObject object) {
    if(object instanceof IInstructor)
      return ((IInstructor) object).getInstructorGroup();
    return super.getParentGroup(object);
  }
}
