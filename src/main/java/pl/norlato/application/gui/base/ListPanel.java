/*
 * Master-detail panel: a tree of named keys on the left and a card panel on the right that shows
 * the component belonging to the selected key. Callers add KeyNode subtrees. Each node's component
 * is registered as a card under its key name, and selection events go through SelectionDelegate to
 * setVisiblePanel, which switches the card. previosPanel and nextPanel move the selection in the
 * tree's pre-order, and isFirstPanel and isLastPanel test the ends of that order. Changes from
 * grid panels inside the cards are passed on as changes of this panel, and afterFirstShown is
 * pushed down to every dialog panel in the tree.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.DialogPanel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.ValueObjectGridPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.dock.JSActionButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.AppButtonDialog;

public class ListPanel extends PENFPanel {
	
	/**
	 * The model, tree, card layout and card panel are built together and shared by all methods.
	 * Tree selection decides which card is shown.
	 */
	protected KeyTreeModel keyTreeModel = new KeyTreeModel();
	protected JTree keyTree = new JTree(keyTreeModel);
	protected JScrollPane keyTreeScrollPane = new JScrollPane(keyTree);
	protected CardLayout cardLayout = new CardLayout();
	protected JPanel cardPanel = new JPanel(cardLayout);
	/**
	 * The whole card area scrolls, so a tall detail panel does not stretch the dialog.
	 */
	protected AppButtonDialog.ScrollPane cardScrollPane = new AppButtonDialog.ScrollPane(cardPanel);
	protected SelectionDelegate selectionDelegate = new SelectionDelegate();
	protected ValueObjectDelegate valueObjectDelegate = new ValueObjectDelegate();

	public ListPanel( Component parentComponent, AppMain appMain, Component defaultComponent ) {
		super( parentComponent, appMain );

		// default component
		if ( defaultComponent == null )
			defaultComponent = new JPanel();
		// This card is added first, so cardLayout.first in setVisiblePanel shows it when nothing,
		// or only the root, is selected.
		cardPanel.add(defaultComponent, "BLANK_LIST_PANEL");

		// Single-tree-selection, so getSelectedKeyNode sees at most one path.
		keyTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		keyTree.getSelectionModel().addTreeSelectionListener(selectionDelegate);
		keyTree.setRowHeight(20);
		// The renderer gives every node the same icon, loaded from the resource key
		// "keyTreeNodeRenderer.icon".
		keyTree.setCellRenderer(new KeyTreeNodeRenderer(getResourceLoader()));
		
		// The tree column has a fixed preferred width of 213 pixels, and the card area takes the
		// rest of the width in the BorderLayout center.
		keyTreeScrollPane.setPreferredSize(new Dimension(213, 200));
		if(!JSActionButton.iNetStyle)
			keyTree.setBackground(new Color(244,244,244));
		// Screens wider than 800 pixels get a plain layout with side padding on the cards only.
		// Narrower screens also get a 10-pixel border around the whole panel.
		if ( Toolkit.getDefaultToolkit().getScreenSize().getWidth() > 800 ){
			cardPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
			setLayout( new BorderLayout(10, 10));
			add( keyTreeScrollPane, BorderLayout.WEST );
			add( cardScrollPane, BorderLayout.CENTER );
		}
		else{
			setLayout( new BorderLayout(10, 10));
			add( keyTreeScrollPane, BorderLayout.WEST );
			add( cardScrollPane, BorderLayout.CENTER );
			cardPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}
        keyTree.setFocusable( false );
	}

	public AppButtonDialog.ScrollPane getCardScrollPane() {
		return cardScrollPane;
	}
	
	/**
	 * Registers the node's component as a card named by its key name, then recurses into the
	 * children, so a whole subtree becomes reachable by name. Key names should be unique, because
	 * show() finds cards by name alone.
	 */
	private void addKeyPanel(KeyNode keyNode){
		cardPanel.add(keyNode.getPanel(), keyNode.getKeyName());
		if ( keyNode.getPanel() instanceof ValueObjectGridPanel )
			((ValueObjectGridPanel) keyNode.getPanel()).addValueObjectListener(valueObjectDelegate);
		for (int i = 0; i < keyNode.getChildCount(); i =  i + 1) {
			addKeyPanel((KeyNode) keyNode.getChildAt(i));
		}
	}
	
	/**
	 * Appends the subtree after the existing top-level keys and registers its cards. The root is
	 * briefly made visible so its path can be expanded, which shows the top-level keys. Selecting
	 * row 0 then shows the first top-level key's panel through the selection listener.
	 */
	public void addKeyNode(KeyNode keyNode) {
		keyTreeModel.addKeyNode(keyNode);
		addKeyPanel(keyNode);
		keyTree.setRootVisible(true);
		keyTree.expandPath(new TreePath(keyTreeModel.getPathToRoot(keyTreeModel.getRootNode())));
		keyTree.setRootVisible(false);
		keyTree.setSelectionRow(0);
	}

	/**
	 * Same as addKeyNode above, but inserts at the given root child index. An index past the
	 * current child count makes the model's insert throw.
	 */
	public void addKeyNode(KeyNode keyNode, int index ) {
		keyTreeModel.addKeyNode(keyNode, index );
		addKeyPanel(keyNode);
		keyTree.setRootVisible(true);
		keyTree.expandPath(new TreePath(keyTreeModel.getPathToRoot(keyTreeModel.getRootNode())));
		keyTree.setRootVisible(false);
		keyTree.setSelectionRow(0);
	}

	/**
	 * A null node or the model's root shows the default card. Otherwise the card with the node's
	 * key name is shown, and focus is requested on that panel and then passed on to the next
	 * component in focus order.
	 */
	public void setVisiblePanel(KeyNode keyNode) {
		if ((keyNode == null) || (keyNode == keyTreeModel.getRoot()))
			cardLayout.first(cardPanel);
		else{
			cardLayout.show(cardPanel, keyNode.getKeyName());
			keyNode.getPanel().requestFocus();
			keyNode.getPanel().transferFocus();
		}
	}

	/**
	 * Because of single selection there is at most one path. Its last component is the selected
	 * node.
	 */
	public KeyNode getSelectedKeyNode() {
		if (keyTree.isSelectionEmpty())
			return null;
		else
			return (KeyNode) keyTree.getSelectionPath().getLastPathComponent();
	}
	
	public JTree getKeyTree(){
		return keyTree;
	}


	/**
	 * Moves to the node before the selection in pre-order, which can be a parent or the deepest
	 * last descendant of an earlier sibling. If that node is the root (for example when the first
	 * top-level key is selected) or nothing is selected, it falls back to row 0.
	 */
	public void previosPanel(){
		KeyNode keyNode = getSelectedKeyNode();
		DefaultMutableTreeNode treeNode;

		if(keyNode != null){
			treeNode = keyNode.getPreviousNode();
			if(treeNode != null && treeNode != keyTreeModel.getRootNode()){
				TreePath treePath = new TreePath(treeNode.getPath());
				keyTree.setSelectionPath(treePath);	
				keyTree.scrollPathToVisible(treePath);
				return;
			}
		}
	    if(keyTree.getRowCount() > 0 ){
            keyTree.setSelectionRow(0);
            keyTree.scrollPathToVisible(keyTree.getSelectionPath());
	    }
	}

	/**
	 * Moves to the next node in pre-order. At the end, or with no selection, it selects the root's
	 * last leaf. With no keys added, getLastLeaf returns the root itself, and then nothing is
	 * selected.
	 */
	public void nextPanel(){
		KeyNode keyNode = getSelectedKeyNode();
		DefaultMutableTreeNode treeNode;

		if(keyNode != null){
			treeNode = keyNode.getNextNode();
			if(treeNode != null){
				TreePath treePath = new TreePath(treeNode.getPath());
				keyTree.setSelectionPath(treePath);	
				keyTree.scrollPathToVisible(treePath);
				return;
			}
		}
		
		treeNode = keyTreeModel.getRootNode().getLastLeaf();
		if(treeNode != keyTreeModel.getRootNode()){
			TreePath treePath = new TreePath(treeNode.getPath());
			keyTree.setSelectionPath(treePath);	
			keyTree.scrollPathToVisible(treePath);
		}
	}	
	
	/**
	 * True only when the node before the selection in pre-order is the root, which means the first
	 * top-level key is selected. Returns false when nothing is selected.
	 */
	public boolean isFirstPanel(){
		KeyNode keyNode = getSelectedKeyNode();
		DefaultMutableTreeNode treeNode;

		if(keyNode != null){
			treeNode = keyNode.getPreviousNode();
			return (treeNode == keyTreeModel.getRootNode());
		}
		return false;
	}
	
	/**
	 * True when the selection has no successor in pre-order, which is the last node nextPanel can
	 * reach. Returns false when nothing is selected.
	 */
	public boolean isLastPanel(){
		KeyNode keyNode = getSelectedKeyNode();

		if(keyNode != null){
			return keyNode.getNextNode() == null;
		}
		return false;
	}
	
	@Override
	public void afterFirstShown() {
		super.afterFirstShown();
		DefaultMutableTreeNode treeNode = keyTreeModel.getRootNode();
		afterFirstShown(treeNode);
	}

	/**
	 * Walks the tree depth-first and calls afterFirstShown on every key panel that is a
	 * DialogPanel. It only descends through children that are KeyNodes.
	 */
	protected void afterFirstShown(DefaultMutableTreeNode treeNode){
		for(int i=0; i < treeNode.getChildCount(); i++){
			TreeNode node = treeNode.getChildAt(i);
			if(node instanceof KeyNode){
				KeyNode keyNode = (KeyNode) node;
				if(keyNode.getPanel() instanceof DialogPanel){
					DialogPanel dialogPanel = (DialogPanel) keyNode.getPanel();
					dialogPanel.afterFirstShown();
				}
				if(!keyNode.isLeaf()){
					afterFirstShown(keyNode);
				}
			}
		}
		
	}
	
	/**
	 * Keeps the visible card in step with the tree selection. Clearing the selection shows the
	 * default card.
	 */
	protected class SelectionDelegate implements TreeSelectionListener {

		public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
			setVisiblePanel(getSelectedKeyNode());
		}
	}
	
	/**
	 * The root is a plain labelled node that the tree keeps hidden. All added keys are its
	 * children. insertNodeInto notifies the tree, so new nodes appear without a reload.
	 */
	public class KeyTreeModel extends DefaultTreeModel {

		public KeyTreeModel() {
			super(new DefaultMutableTreeNode("Key Tree Root Node"));
		}

		public DefaultMutableTreeNode getRootNode() {
			return (DefaultMutableTreeNode) getRoot();
		}
	
		public void addKeyNode(KeyNode keyNode) {
			addKeyNode(keyNode, getRootNode().getChildCount());
		}

		public void addKeyNode(KeyNode keyNode, int index) {
			insertNodeInto(keyNode, getRootNode(), index);
		}
	}

	/**
	 * The user object is the key name, which serves both as the tree label and as the card name in
	 * cardPanel.
	 */
	public static class KeyNode extends DefaultMutableTreeNode {
		private JComponent panel;

		public KeyNode(String keyName, JComponent panel) {
			super(keyName);
			this.panel = panel;
		}
		
		public String getKeyName(){
			return (String) getUserObject();
		}
		
		public JComponent getPanel() {
			return panel;
		}
	}
	
	/**
	 * Passes any change reported by a grid panel inside a card on to this panel's own value-object
	 * listeners.
	 */
	protected class ValueObjectDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			ListPanel.this.fireValueObjectChanged();
		}
	}
	
	/**
	 * Uses the same icon for leaf, open and closed nodes, and a fully transparent background for
	 * unselected rows so the tree's own background shows through.
	 */
	private class KeyTreeNodeRenderer extends DefaultTreeCellRenderer {
		
		public KeyTreeNodeRenderer(ResourceLoader resourceLoader) {
			ImageIcon keyTreeIcon = resourceLoader.getIcon("keyTreeNodeRenderer.icon");
			setLeafIcon(keyTreeIcon);
			setOpenIcon(keyTreeIcon);
			setClosedIcon(keyTreeIcon);
			setBackgroundNonSelectionColor(new Color(0,0,0,0));
		}
	}
}
