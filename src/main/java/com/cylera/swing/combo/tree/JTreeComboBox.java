/*
 * Combo box that shows a flattened tree and indents each popup row by the item's depth. The
 * constructor installs a JTreeComboBoxRenderer that calls back into getLevel for every row it
 * paints. main builds a small sample tree to show it.
 */
package com.cylera.swing.combo.tree;

import com.cylera.swing.combo.WideComboBox;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.tree.TreeNode;

public class JTreeComboBox extends WideComboBox {
  public JTreeComboBox() {
    this(new JTreeComboBoxModel());
  }

  public JTreeComboBox(JTreeComboBoxModel aModel) {
    super(aModel);
    setRenderer(new JTreeComboBoxRenderer(this));
  }

  /**
   * The cast throws ClassCastException if setRenderer was later given a renderer of another type.
   */
  public JTreeComboBoxRenderer getTreeComboBoxRenderer() {
    return (JTreeComboBoxRenderer)getRenderer();
  }

  /**
   * Nodes implementing JTreeComboBoxNode report their own level, any other TreeNode is measured by
   * counting parents up to the root, and values of any other type get 0. In the sample tree, Child
   * 3 sits under Child 2 under Root, so the loop runs twice and returns 2.
   */
  public int getLevel(Object value) {
    if(value instanceof JTreeComboBoxNode) {
      JTreeComboBoxNode node = (JTreeComboBoxNode)value;
      return node.getLevel();
    }
    if(value instanceof TreeNode) {
      TreeNode treeNode = (TreeNode)value;
      int level = 0;
      while((treeNode = treeNode.getParent()) != null) {
        level++;
      }
      return level;
    }
    return 0;
  }

  public static void main(String[] args) throws UnsupportedLookAndFeelException {
    UIManager.setLookAndFeel(new WindowsLookAndFeel());

    JFrame frame = new JFrame("Test Combo");
    JTreeComboBoxModel model = new JTreeComboBoxModel();

    DefaultTreeComboBoxNode rootNode        = new DefaultTreeComboBoxNode("Root");
    DefaultTreeComboBoxNode child1Node      = new DefaultTreeComboBoxNode("Child 1");
    DefaultTreeComboBoxNode child2Node      = new DefaultTreeComboBoxNode("Child 2");
    DefaultTreeComboBoxNode child3Node      = new DefaultTreeComboBoxNode("Child 3");

    rootNode.add(child1Node);
    rootNode.add(child2Node);
    child2Node.add(child3Node);
    // rootNode[child1Node[], child2Node[child3Node[]]]
    model.addRootNode(rootNode);


    JTreeComboBox comboBox = new JTreeComboBox(model);

    comboBox.setSelectedItem(rootNode);

    frame.getContentPane().add(comboBox);

    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
