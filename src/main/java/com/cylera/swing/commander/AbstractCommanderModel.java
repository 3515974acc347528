/*
 * Table model that lists the children of one current node of a TreeModel, like a file manager's
 * directory view. loadNode rebuilds the rows, adding a shared ".." row first except at the root,
 * then notifies commander listeners and table listeners. changeNode moves down into a non-leaf row
 * or up through the ".." row. As a TreeModelListener it reloads or refreshes when the tree changes
 * under or above the current node; subclasses choose which children become rows and what the
 * columns are.
 */
package com.cylera.swing.commander;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public abstract class AbstractCommanderModel extends AbstractTableModel implements CommanderModel, TreeModelListener {
  protected TreeModel treeModel;
  protected Vector actData;
  protected TreeNode actNode;
  protected TreeNode actParent;
  /**
   * Sentinel for the ".." row; it is never part of the tree and is recognised by identity.
   */
  protected TreeNode goUp = new DefaultMutableTreeNode("..");
  /**
   * Replaced by a fresh copy on every add or remove, so a fire loop holding the old vector is not
   * disturbed by listeners changing the list.
   */
  protected transient Vector expansionListeners;

  
  public AbstractCommanderModel(TreeModel treeModel) {
    actData = new Vector();
    this.treeModel = treeModel;
    loadNode((TreeNode)treeModel.getRoot());
    treeModel.addTreeModelListener(this);
  }

  public AbstractCommanderModel(TreeNode root) {
    this(new DefaultTreeModel(root));
  }

  protected abstract void addChildrean(Vector vector, TreeNode node);

  /**
   * The node must be non-null, since its parent is read. For Child 2 in a tree like the combo
   * sample the rows become ["..", Child 3]; for the root they are just its children.
   */
  protected void loadNode(TreeNode node) {
    actData.clear();
    if(node != treeModel.getRoot()) {
      actData.add(goUp);
    }
    addChildrean(actData, node);
    actNode = node;
    actParent = node.getParent();
    fireNodeChanged(actNode);
    fireTableDataChanged();
  }

  protected void reloadActNode() {
    loadNode(getActualNode());
  }

  public int getRowCount() {
    return actData.size();
  }

  /**
   * The index must be a valid row, or elementAt throws. Leaf rows are ignored; the node being left
   * goes into the collapse event so a view can reselect it in the parent's listing.
   */
  public void changeNode(int index) {
    Object o = actData.elementAt(index);

    if(o == goUp) {
      TreeNode temp = actNode;
      loadNode(actNode.getParent());
      fireNodeCollapsed(temp);
    }
    else {
      TreeNode node = (TreeNode)o;

      if(!treeModel.isLeaf(node)) {
        loadNode(node);
        fireNodeExpanded(node);
      }
    }
  }

  public Object getChild(int index) {
    return actData.elementAt(index);
  }

  public int indexOf(TreeNode node) {
    return actData.indexOf(node);
  }

  public boolean isUpNode(Object object) {
    return (object == goUp);
  }

  protected void fireNodeExpanded(TreeNode node) {
    if(expansionListeners != null) {
      Vector listeners = expansionListeners;

      int count = listeners.size();
      for(int i = 0; i < count; i++)
        ((CommanderExpansionListener)listeners.elementAt(i)).nodeExpanded(
            new CommanderEvent(this,node));
    }
  }

  protected void fireNodeCollapsed(TreeNode node) {
    if(expansionListeners != null) {
      Vector listeners = expansionListeners;

      int count = listeners.size();
      for(int i = 0; i < count; i++)
        ((CommanderExpansionListener)listeners.elementAt(i)).nodeCollapsed(
            new CommanderEvent(this,node));
    }
  }

  protected void fireNodeChanged(TreeNode node) {
    if(expansionListeners != null) {
      Vector listeners = expansionListeners;

      int count = listeners.size();
      for(int i = 0; i < count; i++)
        ((CommanderExpansionListener)listeners.elementAt(i)).actualNodeChanged(
            new CommanderEvent(this,node));
    }
  }


  // events
  public void addCommanderExpansionListener(CommanderExpansionListener listener) {
    Vector v = expansionListeners == null ? new Vector(2) :
               (Vector)expansionListeners.clone();
    if(!v.contains(listener)) {
      v.addElement(listener);
      expansionListeners = v;
    }
  }

  public void removeCommanderExpansionListener(CommanderExpansionListener listener) {
    if(expansionListeners != null && expansionListeners.contains(listener)) {
      Vector v = (Vector)expansionListeners.clone();
      v.removeElement(listener);
      expansionListeners = v;
    }
  }

  public TreeNode getActualNode() {
    return actNode;
  }

  protected void fireNodesChanged() {
    fireTableDataChanged();
  }



  /**
   * The event path ends at the parent of the changed nodes: if that is the current node, a visible
   * row changed and the table is refreshed; if it is the current node's parent, the current node
   * itself may have changed, so listeners are told to refresh its label.
   */
  public void treeNodesChanged(TreeModelEvent tEvent) {
    TreeNode node = (TreeNode)tEvent.getTreePath().getLastPathComponent();

    if(node == actNode){
      fireNodesChanged();
    }
    else
    {
      System.out.println("actParent : "+actParent);
      System.out.println("classesnode : "+node);
      if(actParent == node) {
          fireNodeChanged(getActualNode());
      }
      else
      {
        System.out.println("!=");
      }
    }
  }

  public void treeNodesInserted(TreeModelEvent tEvent) {
    TreeNode node = (TreeNode)tEvent.getTreePath().getLastPathComponent();
    if(node == actNode){
      reloadActNode();
    }

  }

  /**
   * A removal under the current node only drops rows. If the current node was removed from its
   * parent, or an ancestor was cut off so walking up no longer reaches the root, the node that
   * lost children is loaded instead.
   */
  public void treeNodesRemoved(TreeModelEvent tEvent) {
    TreeNode node = (TreeNode)tEvent.getTreePath().getLastPathComponent();
    if(node == actNode){
      reloadActNode();
    }
    else
    {
      System.out.println("actParent : "+actParent);
      System.out.println("classesnode : "+node);
      if(actParent == node) {
        System.out.println("==");
        if(actNode.getParent() != node)
          loadNode(node);
      }
      else
      {
        TreeNode parent = actNode;
        while(parent.getParent() != null)
          parent = parent.getParent();
        if(parent !=  (TreeNode)treeModel.getRoot())
        {
          loadNode(node);
        }
      }
    }
  }

  /**
   * A node without a parent is treated as a new root and loaded. A change inside a row's subtree
   * only repaints the table, and a change higher up reloads only when the current node no longer
   * leads up to the tree root.
   */
  public void treeStructureChanged(TreeModelEvent tEvent) {
    System.out.println("StructureChanged");
    TreeNode node = (TreeNode)tEvent.getTreePath().getLastPathComponent();
    if(node.getParent() == null)
    {
      System.out.println("StructureChanged root");
      loadNode(node);
    }
    else
    {
      if(node == actNode){
        System.out.println("StructureChanged actNode");
        reloadActNode();
      }
      else
      {
        if(node.getParent() == actNode)
        {
          System.out.println("StructureChanged cos w parencie");
          fireNodesChanged();
        }
          else
          {
            System.out.println("StructureChanged szukamy cos wyzej");
            TreeNode parent = actNode;
            while(parent.getParent() != null)
            {
              parent = parent.getParent();
              System.out.println("StructureChanged parent : "+parent);
            }
            if(parent != (TreeNode)treeModel.getRoot())
            {
              loadNode(node);
              System.out.println("StructureChanged zmieniamy bo cos bylo ");
            }
          }
        }
    }

    
  }

  /**
   * Column 0 reports TreeNode so the table uses the renderer a view registers for TreeNode.class.
   */
  public Class getColumnClass(int column) {
    if(column == 0) {
      return TreeNode.class;
    }
    return super.getColumnClass(column);
  }
}
