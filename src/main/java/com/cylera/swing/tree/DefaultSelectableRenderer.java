/*
 * Tree cell renderer that wraps another renderer and places a check box before that renderer's
 * component in one left-aligned panel. For a selectable node the box shows the node's checked and
 * editable state, and the inner renderer gets the node's user object. Any other value gets an
 * unchecked, disabled box and is passed to the inner renderer unchanged. The same panel and check
 * box serve every row, so their contents are rebuilt on each call.
 */
package com.cylera.swing.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Renderer pozwalajacy dla drzewa uzywac checkboxow
 * 
 */
public class DefaultSelectableRenderer extends JPanel implements TreeCellRenderer {
	protected TreeCellRenderer userRenderer;
	protected JCheckBox checkBox = new JCheckBox();

	/**
	 * Renderer wrapujacy juzlujacy renderer do dodania checkboxa
	 * 
	 * @param userRenderer renderer stosowane do obslugi renderingu
	 */
	public DefaultSelectableRenderer(TreeCellRenderer userRenderer) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.userRenderer = userRenderer;
		setBackground2(UIManager.getColor("Tree.textBackground"));
		setBorder(BorderFactory.createEmptyBorder(0,2,0,0));
	}

	/**
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
		boolean leaf, int row, boolean hasFocus) {
		// Drops the components added for the previous row, since this panel is returned for every
		// cell.
		removeAll();
		Component userComponent;
		if (value instanceof SelectableNode) {
			SelectableNode node = (SelectableNode)value;
			checkBox.setSelected(node.isSelected());
			checkBox.setEnabled(node.editable());
			Object userObject = ((SelectableNode)value).getUserObject();
			userComponent =
				userRenderer.getTreeCellRendererComponent(
					tree,
					userObject,
					isSelected, 
					expanded,
					leaf,
					row,
					hasFocus);
		} else {
			checkBox.setSelected(false);
			checkBox.setEnabled(false);
			userComponent =
				userRenderer.getTreeCellRendererComponent(
					tree,
					value,
					isSelected,
					expanded,
					leaf,
					row,
					hasFocus);
		}
		setBackground2(tree.getBackground());
		add(checkBox);
		// Runs after the tree background is applied above, so the check box ends up white on every
		// call.
		checkBox.setBackground(Color.white);
		add(userComponent);
		if (userComponent instanceof JComponent) {
			JComponent jcomponent = (JComponent)userComponent;
			//jTree nie implementuje getToolTip dlatego dodaje to tutaj
			setToolTipText(jcomponent.getToolTipText());
		}
		return this;
	}

	/**
	 * Colors the panel and the check box together; it is a separate method and does not override
	 * setBackground.
	 */
	public void setBackground2(Color bgColor) {
		super.setBackground(bgColor);
		checkBox.setBackground(bgColor);
	}

	public TreeCellRenderer getUserRenderer() {
		return userRenderer;
	}

}
