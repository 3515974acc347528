/*
 * Shows a tree table model as a flat table whose rows are the tree's leaf nodes. initData walks
 * the tree depth-first from its root, collects the leaves into leafNodeList and fires a
 * data-changed event. Row reads, edits and column metadata all go to the tree model, passing the
 * leaf node for that row. The row list is a snapshot, so it matches the tree only as of the last
 * initData or clearData call.
 */
package pl.norlato.application.model;

import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.jdesktop.swingx.treetable.TreeTableNode;

public class BaseTableAdapterModel extends JSTableModel {
   
   protected JSXTreeTableModel treeTableModel;

   /**
    * Leaves in depth-first order; list index i is table row i.
    */
   protected List<TreeTableNode> leafNodeList = new ArrayList<TreeTableNode>();

   public BaseTableAdapterModel(JSXTreeTableModel treeTableModel) {
      this.treeTableModel = treeTableModel;
   }
   /**
    * @return Returns the treeTableModel.
    */
   public JSXTreeTableModel getTreeTableModel() {
      return treeTableModel;
   }
   public int getColumnCount() {
      return treeTableModel.getColumnCount();
   }

   @Override
   public String getColumnName(int column) {
      return treeTableModel.getColumnName(column);
   }

   @Override
   public Class getColumnClass(int column) {
      return treeTableModel.getColumnClass(column);
   }

   public void clearData() {
      leafNodeList.clear();
      fireTableDataChanged();
   }
   /**
    * Clears the list before reloading so that repeated calls don't duplicate rows.
    */
   public synchronized void initData() {
      leafNodeList.clear();
      loadLeafs(treeTableModel.getRoot());
      fireTableDataChanged();
   }

   /**
    * Adds leaf children and recurses into the rest. For a root with children A (a leaf) and B (a
    * group holding leaf C), the list becomes A, C. The root itself is never added, and a child
    * whose isLeaf is false but has no children adds nothing.
    */
   protected void loadLeafs(TreeTableNode treeTableNode) {
      Enumeration<? extends TreeTableNode> e = treeTableNode.children();
      while(e.hasMoreElements()) {
         TreeTableNode childTreeTableNode = e.nextElement();
         if (childTreeTableNode.isLeaf()) {
            leafNodeList.add(childTreeTableNode);
         }else {
        	 loadLeafs(childTreeTableNode);
         }
      }
   }
	
	@Override
	public int getRowCount() {
		return leafNodeList.size();
	}

	/**
	 * A rowIndex outside 0..getRowCount()-1 throws IndexOutOfBoundsException from the list.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return treeTableModel.getValueAt(
			leafNodeList.get(rowIndex),
			columnIndex);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return treeTableModel.isCellEditable(
			leafNodeList.get(rowIndex),
			columnIndex);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		treeTableModel.setValueAt(
			aValue,
			leafNodeList.get(rowIndex),
			columnIndex);
	}
}
