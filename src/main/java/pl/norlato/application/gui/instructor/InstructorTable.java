/*
 * Shows the instructor tree-table's data as a flat, multi-selection table. It wraps the tree
 * table's InstructorTreeTableModel in an InstructorTableAdapterModel and registers itself with the
 * tree table through setAppTable. Selection helpers resolve the selected row to an instructor
 * node. find and findInstructor locate an instructor in the adapter model and select its row in
 * the view.
 */
package pl.norlato.application.gui.instructor;

import javax.swing.ListSelectionModel;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.instructor.rendereres.InstructorTableRenderer;
import pl.norlato.application.gui.instructor.rendereres.InstructorTreeTableColorer;
import pl.norlato.application.model.instructor.InstructorGroupTreeTableNode;
import pl.norlato.application.model.instructor.InstructorTableAdapterModel;
import pl.norlato.application.model.instructor.InstructorTreeTableModel;
import pl.norlato.application.model.instructor.InstructorTreeTableNode;

public class InstructorTable extends AppTable {
  private InstructorTreeTable instructorTreeTable;

  public InstructorTable(InstructorTreeTable treeTable, AppMain appMain) {
    // Shares the tree table's model through the adapter, so both views show the same loaded
    // instructors.
    super(new InstructorTableAdapterModel(treeTable.getInstructorTreeTableModel()), appMain);
    this.instructorTreeTable = treeTable;
    treeTable.setAppTable(this);
    // Only column 0 gets the instructor renderer; the other columns keep their defaults.
    getColumnModel().getColumn(0).setCellRenderer(new InstructorTableRenderer(getResourceLoader()));
    InstructorTreeTableColorer tableColorer = new InstructorTreeTableColorer(this);
    setTableColorer(tableColorer);
    getSelectionModel().setSelectionMode(ListSelectionModel.
                                         MULTIPLE_INTERVAL_SELECTION);
  }

  public InstructorTableAdapterModel getInstructorTableAdapterModel() {
    return (InstructorTableAdapterModel) getModel();
  }

  public Object getSelectedUserObject() {
    return getSelectedInstructor();
  }

  /**
   * Always returns null; this table does not resolve a root group from its selection.
   */
  public IInstructorGroup getSelectedInstructorRoot() {
    return null;
  }

  /**
   * Returns the group that owns the selected instructor, since rows here are instructor nodes. It
   * returns null when no instructor node is selected.
   */
  public IInstructorGroup getSelectedInstructorGroup() {
    Object object = getSelectedNode();
    if(object instanceof InstructorTreeTableNode)
      return ((InstructorTreeTableNode) object).getInstructor().getInstructorGroup();
    return null;
  }

  public IInstructor getSelectedInstructor() {
    Object object = getSelectedNode();
    if(object instanceof InstructorTreeTableNode)
      return ((InstructorTreeTableNode) object).getInstructor();
    return null;
  }

  /**
   * Reloads the adapter model, then clears the selection so no old row index points at different
   * data.
   */
  public void initData() throws Exception {
    getInstructorTableAdapterModel().initData();
    clearSelection();
  }

  public void clearData() {
    getInstructorTableAdapterModel().clearData();
  }

  public void initDataType(int type) throws Exception {
    // drag and drop only for the standard (type 0) view
    if(type == InstructorTreeTableModel.TYPE_CONFIG)
      initDragAndDrop();
    initData();
    // Selects the first row after loading when the table has any rows; an empty table is left with
    // no selection.
    if(getRowCount() > 0)
      getSelectionModel().setSelectionInterval(0, 0);
  }

  public IInstructorGroup getInstructorRoot() {
    return instructorTreeTable.getInstructorRoot();
  }

  /**
   * Accepts instructors, groups or their tree nodes and unwraps nodes to their data. It returns
   * false for any other type, including null.
   */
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

  public boolean findInstructor(IInstructor instructor) {
    // A negative row means the instructor is not in the table or is filtered out of the view,
    // and the selection is left unchanged.
    int row = convertFoundRowToView(getInstructorTableAdapterModel().findInstructor(instructor));
    // Selects exactly one row, replacing any earlier multi-row selection.
    if(row >= 0) {
      getSelectionModel().setSelectionInterval(row, row);
      return true;
    }
    return false;
  }

  /**
   * Always returns false, so group lookups never select a row in this table.
   */
  public boolean findInstructorGroup(IInstructorGroup g) {
    return false;
  }
}
