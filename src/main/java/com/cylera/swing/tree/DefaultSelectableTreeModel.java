/*
 * Tree model that keeps check states consistent across a tree of selectable nodes and counts
 * checked nodes. A Boolean edit goes to changeSelectableNode, which sets the node, pushes the
 * value down to editable children, then up to ancestors. Every state change passes through
 * changeNode, which adjusts the counter and notifies listeners. The getters walk the tree and
 * collect the user objects of checked nodes in three ways.
 */
package com.cylera.swing.tree;

import com.cylera.swing.SelectionModel;
import com.cylera.swing.SelectionModelListener;
import com.cylera.swing.event.SelectionEvent;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Model na SelectableNode
 * 
 */
public class DefaultSelectableTreeModel extends DefaultTreeModel implements SelectionModel {
	/**
	 * When false, Boolean edits are stored on the edited node alone, with no propagation to
	 * children or parents.
	 */
	protected boolean shouldAutoSelection = true;
	/** czy node nie bedacy SelectableNode traktowac jak zaznaczony */
	protected boolean notSelectableNodeAs = false;

	/**
	 * When true, an unloaded PartialLoadedNode is not walked, and its probable child count stands
	 * in for its children in the counter.
	 */
	protected boolean loadPartial = true;

	/**
	 * Each add or remove replaces this with a fresh clone, so a fire already in progress keeps
	 * iterating its own snapshot.
	 */
	protected transient Vector selectionModelListeners;

	/** licznik zaznaczonych node'ow */
	private int selectionCount = 0;

	public DefaultSelectableTreeModel(SelectableNode parent) {
		super(parent);
	}

	public DefaultSelectableTreeModel(SelectableNode parent, boolean loadPartial) {
		super(parent);
		this.loadPartial = loadPartial;
	}

	/**
	 * @see javax.swing.tree.DefaultTreeModel#valueForPathChanged(TreePath, Object)
	 */
	public void valueForPathChanged(TreePath path, Object value) {
		MutableTreeNode aNode = (MutableTreeNode)path.getLastPathComponent();
		// A non-Boolean value, a non-selectable node, or any edit while auto selection is off is
		// stored as a plain value.
		if (shouldAutoSelection && value instanceof Boolean && aNode instanceof SelectableNode) {
			changeSelectableNode((SelectableNode)aNode, (Boolean)value);
		} else {
			changeNode(aNode, value);
		}
	}

	/**
	 * Walks down from aNode. For example, checking an unloaded node whose probable child count is
	 * 5 adds 5 to the counter and fires one event carrying the node itself, not its user object.
	 */
	protected void updateSelectableChildNode(SelectableNode aNode, Boolean newValue) {
		if (loadPartial
			&& aNode instanceof PartialLoadedNode
			&& !((PartialLoadedNode)aNode).hasLoaded()) {
			int probableChildCount = ((PartialLoadedNode)aNode).getProbableChildCount();
			if (newValue.booleanValue()) {
				selectionCount = selectionCount + probableChildCount;
			} else {
				selectionCount = selectionCount - probableChildCount;
			}
			selectionChanged(aNode, newValue.booleanValue());
		} else {
			int childCount = aNode.getChildCount();
			SelectableNode aChild;
			for (int i = 0; i < childCount; ++i) {
				try {
					aChild = (SelectableNode)aNode.getChildAt(i);
					// Non-editable children and children already at the target value are skipped
					// along with their subtrees. Non-selectable children throw ClassCastException
					// and are ignored.
					if (aChild.editable() && aChild.isSelected() != newValue.booleanValue()) {
						changeNode(aChild, newValue);
						updateSelectableChildNode(aChild, newValue);
					}
				} catch (ClassCastException e) {
					// do nothing
				}
			}
		}
	}

	/**
	 * Stops at the root, at a non-editable parent, or at a parent that isn't a SelectableNode;
	 * each parent that changes recurses further up.
	 */
	protected void updateSelectableParentNode(SelectableNode aNode, Boolean newValue) {
		if (aNode != getRoot()) {
			try {
				SelectableNode parent = (SelectableNode)aNode.getParent();
				if (parent.editable()) {
					if ((parent.isSelected() != newValue.booleanValue())
						&& (!newValue.booleanValue() // jesli zaznaczono to przegladamy czy powinnismy
							// dokonac zmiany
							|| allSelectableChildNodeHaveValue(parent, true)) // jesli
																			   // odznaczono
							// to zmieniamy
							// bez sprawdzenia
					)
						{
						changeNode(parent, newValue);
						// wywolujemy rekurenycjnie w gore
						updateSelectableParentNode(parent, newValue);
					}
				}
			} catch (ClassCastException e) {// do nothing
			}
		}
	}

	protected void changeSelectableNode(SelectableNode aNode, Boolean newValue) {
		boolean changed = aNode.isSelected() != newValue.booleanValue();
		changeNode(aNode, newValue);
		// Children are updated before parents, because checking a parent tests its children's
		// states. The child walk is skipped only for an unchanged unloaded partial node, so its
		// probable count is not added twice; an unchanged loaded node is still walked to realign
		// mismatched children.
		if (changed
			|| !(loadPartial
				&& aNode instanceof PartialLoadedNode
				&& !((PartialLoadedNode)aNode).hasLoaded())) {
			updateSelectableChildNode(aNode, newValue);
		}
		updateSelectableParentNode(aNode, newValue);
	}

	/**
	 * A non-selectable node or a non-Boolean value makes a cast fail, and the catch then stores
	 * the value with no counter change and no event.
	 */
	protected void changeNode(MutableTreeNode aNode, Object newValue) {
		try {
			SelectableNode selNode = (SelectableNode)aNode;
			boolean boolValue = ((Boolean)newValue).booleanValue();
			boolean oldValue = selNode.isSelected();
			aNode.setUserObject(newValue);
			nodeChanged(aNode);
			// The counter and listeners react only to a real change, so setting a node to its
			// current state fires nothing.
			if (oldValue != boolValue) {
				if (boolValue) {
					selectionCount++;
				} else {
					selectionCount--;
				}
				selectionChanged(selNode.getUserObject(), selNode.isSelected());
			}
		} catch (ClassCastException e) {
			aNode.setUserObject(newValue);
			nodeChanged(aNode);
		}
	}

	/**
	 * Returns true for a parent with no children. Non-selectable children count as checked only
	 * when notSelectableNodeAs is true.
	 */
	protected boolean allSelectableChildNodeHaveValue(SelectableNode parent, boolean value) {
		boolean allSelected = true;
		int childCount = parent.getChildCount();
		SelectableNode aChild;
		for (int i = 0; i < childCount; ++i) {
			try {
				aChild = (SelectableNode)parent.getChildAt(i);
				if (!aChild.isSelected())
					{
					allSelected = false;
					break;
				}
			} catch (ClassCastException e) {
				if (!notSelectableNodeAs) {
					allSelected = false;
					break;
				}
			}
		}
		return allSelected;
	}

	/**
	 * Filter applied to each checked node before it is collected; here every node passes.
	 */
	protected boolean checkNode(TreeNode aNode) {
		return true;
	}

	/**
	 * Collects the highest checked nodes: a checked node's subtree is not visited, and unloaded
	 * partial nodes are skipped. For example, an unchecked root with child A checked, and A's two
	 * children also checked, yields only A's user object.
	 */
	protected Vector addTopSelectedChild(Vector vector, SelectableNode aNode) {
		SelectableNode aChild;
		if (aNode.isSelected()) {
			if (checkNode(aNode)) {
				vector.addElement(aNode.getUserObject());
			}
		} else if (loadPartial
			&& aNode instanceof PartialLoadedNode
			&& !((PartialLoadedNode)aNode).hasLoaded()) {
			// nie ruszamy gdy nie zaladowulismy
		} else if (
			aNode
				.getChildCount()
				> 0) // do nothin if leaf and not selected
				{
			int childCount = aNode.getChildCount();
			for (int i = 0; i < childCount; ++i) {
				try {
					aChild = (SelectableNode)aNode.getChildAt(i);
					addTopSelectedChild(vector, aChild);
				} catch (ClassCastException e) {
				}
			}
		}
		return vector;
	}

	public Vector getTopSelectedNodes() {
		Vector vector = new Vector();
		SelectableNode root = (SelectableNode)this.getRoot();
		return addTopSelectedChild(vector, root);
	}

	/**
	 * Collects checked leaves only. Unlike the top walk it descends into non-selectable inner
	 * nodes, but drops non-selectable leaves.
	 */
	protected Vector addBottomSelectedChild(Vector vector, TreeNode aNode) {
		TreeNode aChild;
		int childCount = aNode.getChildCount();
		if (aNode.isLeaf() || childCount == 0) {
			try {
				SelectableNode selNode = (SelectableNode)aNode;
				if (selNode.isSelected() && checkNode(aNode)) {
					vector.addElement(selNode.getUserObject());
				}
			} catch (ClassCastException e) {
			}
		} else {
			for (int i = 0; i < childCount; ++i) {
				try {
					aChild = aNode.getChildAt(i);
					addBottomSelectedChild(vector, aChild);
				} catch (ClassCastException e) {
				}
			}
		}
		return vector;
	}

	public Vector getBottomSelectedNodes() {
		Vector vector = new Vector();
		SelectableNode root = (SelectableNode)this.getRoot();
		return addBottomSelectedChild(vector, root);
	}

	/**
	 * Collects every checked node in pre-order, parents before children.
	 */
	protected Vector addAllSelectedChild(Vector vector, TreeNode aNode) {
		TreeNode aChild;
		try {
			SelectableNode selNode = (SelectableNode)aNode;
			if (selNode.isSelected() && checkNode(aNode)) {
				vector.addElement(selNode.getUserObject());
			}
		} catch (ClassCastException e) {
		}
		int childCount = aNode.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			try {
				aChild = aNode.getChildAt(i);
				addAllSelectedChild(vector, aChild);
			} catch (ClassCastException e) {
			}
		}
		return vector;
	}

	public Vector getAllSelectedNodes() {
		Vector vector = new Vector();
		SelectableNode root = (SelectableNode)this.getRoot();
		return addAllSelectedChild(vector, root);
	}

	/**
	 * Zwraca node wskazany kolejnymi indeksami dzieci liczac od roota
	 * 
	 * @param indexes indeksy dzieci na kolejnych poziomach
	 * @return znaleziony node lub null
	 */
	public TreeNode getNodeFromIndexes(int[] indexes) {
		// For example, {1, 0} yields the first child of the root's second child. An empty array
		// yields the root, and an index past the child count yields null.
		TreeNode node = (TreeNode)getRoot();
		for (int i = 0; i < indexes.length; ++i) {
			if (indexes[i] >= node.getChildCount())
				{
				return null;
			}
			node = node.getChildAt(indexes[i]);
			if (node == null)
				{
				return null;
			}
		}
		return node;
	}

	public Vector getSelectedObjects() {
		return getBottomSelectedNodes();
	}

	/**
	 * Starts at 0 and moves only through this model's changes, so states set directly on nodes are
	 * not counted.
	 */
	public int getSelectionCount() {
		return selectionCount;
	}

	public void setSelection(Object userObject, Boolean selection) {
		if (userObject instanceof SelectableNode) {
			SelectableNode aNode = (SelectableNode)userObject;
			changeSelectableNode(aNode, selection);
		} else {
			throw new IllegalArgumentException("na razie nie mozna urzywac Object trzeba SelectableNode.");
		}
	}

	/**
	 * Checking or clearing the root propagates down through every editable node.
	 */
	public void setSelectionAll(Boolean selection) {
		try {
			SelectableNode root = (SelectableNode)getRoot();
			changeSelectableNode(root, selection);
		} catch (ClassCastException e) {
			throw new IllegalArgumentException("Nie mozna zmienic calosi jesli root nie jest SelectableNode.");
		}
	}

	public boolean isSelected(Object userObject) {
		if (userObject instanceof SelectableNode) {
			SelectableNode aNode = (SelectableNode)userObject;
			return aNode.isSelected();
		} else {
			throw new IllegalArgumentException("na razie nie mozna urzywac Object trzeba SelectableNode.");
		}
	}

	/**
	 * Dodanie nowego slucacza
	 */
	public synchronized void addSelectionModelListener(SelectionModelListener slList) {
		// A duplicate listener is ignored. A new one triggers an event with a null object and the
		// current count, and every registered listener receives it.
		Vector v = selectionModelListeners == null ? new Vector(2) : (Vector)selectionModelListeners.clone();
		if (!v.contains(slList)) {
			v.addElement(slList);
			selectionModelListeners = v;
			this.fireSelectionChanged(getDefaultSelectionEvent());
		}
	}

	/**
	 * Usunecie slucazcza
	 */
	public synchronized void removeSelectionModelListener(SelectionModelListener slList) {
		if (selectionModelListeners != null && selectionModelListeners.contains(slList)) {
			Vector v = (Vector)selectionModelListeners.clone();
			v.removeElement(slList);
			selectionModelListeners = v;
		}
	}

	/**
	 * Informuje o zmianie
	 */
	protected void fireSelectionChanged(SelectionEvent selEvent) {
		// if we have no SelectionListener, return!
		if (selectionModelListeners != null) {
			// do the firing
			Vector listeners = selectionModelListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((SelectionModelListener)listeners.elementAt(i)).selectionChanged(selEvent);
			}
		}
	}

	protected void selectionChanged(Object object, boolean selected) {
		fireSelectionChanged(new SelectionEvent(this, object, selected, getSelectionCount()));
	}

	protected SelectionEvent getDefaultSelectionEvent() {
		return new SelectionEvent(this, null, false, getSelectionCount());
	}

}
