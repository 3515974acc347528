/*
 * Panel that browses a tree one level at a time: a JTable over a CommanderModel in the centre, the
 * current node's path above and the selected row's text below. Enter or a double click calls the
 * model's changeNode for the selected row, and the model calls back nodeExpanded, nodeCollapsed or
 * actualNodeChanged, which move the selection and relabel the path. Home and End jump to the first
 * and last row, and focus changes save and restore the selection.
 */
package com.cylera.swing.commander;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class JCommander extends JPanel implements CommanderExpansionListener, ListSelectionListener {
  protected CommanderModel model;
  protected JTable table;
  protected JScrollPane scrollPane;
  protected JLabel pathLabel;

  protected JLabel selectedLabel = new JLabel();

  public JCommander(TreeModel treeModel) {
    this(new DefaultCommanderModel(treeModel));
  }

  public JCommander(CommanderModel model) {
    super(new BorderLayout());
    this.model = model;
    pathLabel = new JLabel(getLabelForNode(model.getActualNode()));
    buildGUI();
    showSelectedDescription(getSelectedObject());
    // The callbacks use the table and labels, so the listener is added only after buildGUI has
    // created them.
    model.addCommanderExpansionListener(this);
  }

  /**
   * With '/' as separator, Child 3 under Child 2 under Root gives getStringPath "Root/Child 2" and
   * the label " Root/Child 2/Child 3"; the root alone gives " Root".
   */
  protected String getLabelForNode(TreeNode node) {
    if(node.getParent() == null) {
      return " " + node.toString();
    }
    else {
      return " " + getStringPath(node) + File.separator + node.toString();
    }
  }

  /**
   * Returns the ancestors' names from the root down, without the node itself; a root yields an
   * empty string, so the separator is added only after a non-empty prefix.
   */
  public static String getStringPath(TreeNode node) {
    String s;
    if(node.getParent() != null) {
      TreeNode parent = node.getParent();
      s = getStringPath(parent);
      if(!(s.length() == 0))
        return s + File.separator + parent.toString();
      else
        return parent.toString();
    }
    return "";
  }

  public void reLabel(TreeNode node) {
    pathLabel.setText(getLabelForNode(node));
  }

  private void buildGUI() {
    //insert table

    table = new JTable(model);
    // KeyExpansion
    table.registerKeyboardAction(new KeyExpansion(),
                                 KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                                 JComponent.WHEN_FOCUSED);

    // These actions sit in the table's WHEN_FOCUSED map, so Enter, Home and End act only while the
    // table itself has focus.
    table.registerKeyboardAction(new HomeAction(),
                                 KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0),
                                 JComponent.WHEN_FOCUSED);

    table.registerKeyboardAction(new EndAction(),
                                 KeyStroke.getKeyStroke(KeyEvent.VK_END, 0),
                                 JComponent.WHEN_FOCUSED);

    // MouseExpansion
    table.addMouseListener(new MouseExpansion());
    // Focus

    table.addFocusListener(new Focus());
    
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getSelectionModel().addListSelectionListener(this);
    scrollPane = new JScrollPane(table);
    // Matches the TreeNode.class that the model reports for column 0.
    table.setDefaultRenderer(TreeNode.class, new DefaultCommanderRenderer());
    table.setShowVerticalLines(false);

    table.setIntercellSpacing(new Dimension(0, 1));
    //add compenents
    add(scrollPane, BorderLayout.CENTER);
    add(pathLabel, BorderLayout.NORTH);
    add(selectedLabel, BorderLayout.SOUTH);
  }

  public JTable getTable() {
    return table;
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }

  /**
   * Does nothing when no row is selected.
   */
  protected void changeNode() {
    int row = table.getSelectedRow();
    if(row >= 0) {
      model.changeNode(row);
    }
  }

  protected class KeyExpansion implements ActionListener {
    public void actionPerformed(ActionEvent aEvent) {
      System.out.println("KeyboardAction");
      changeNode();
    }
  }
  protected class HomeAction implements ActionListener {
    public void actionPerformed(ActionEvent aEvent) {
      selectFirst();
    }
  }

  protected class EndAction implements ActionListener {
    public void actionPerformed(ActionEvent aEvent) {
      selectLast();
    }
  }

  protected class MouseExpansion extends MouseAdapter {
    public void mouseClicked(MouseEvent mEvent) {
      if(mEvent.getClickCount() == 2) {
        changeNode();
      }
    }
  }

  // selection when JComander focus

  protected class Focus implements FocusListener {
    private TreeNode lastSelected;
    /**
     * The selection is cleared while the table is unfocused; on return the saved node is
     * reselected, or the first row when none was saved.
     */
    public void focusGained(FocusEvent event) {
      if(lastSelected != null) {
        select(lastSelected);
      }
      else {
        selectFirst();
      }
    }

    public void focusLost(FocusEvent event) {
      lastSelected = (TreeNode)getSelectedObject();
      select(null);
    }
  }

  public void selectFirst() {
    table.getSelectionModel().setSelectionInterval(0, 0);
  }

  public void selectLast() {
    int lastIndex = model.getRowCount() - 1;
    table.getSelectionModel().setSelectionInterval(lastIndex, lastIndex);
  }
  // select node
  public void select(TreeNode node) {
    if(node != null) {
      int index= model.indexOf(node);
      table.getSelectionModel().setSelectionInterval(index,index);
    }
    else {
      table.clearSelection();
    }
  }

  //commander expansion listener
  public void nodeExpanded(CommanderEvent event) {
    // The expanded node is always a child, so its first row, selected here, is the ".." row.
    selectFirst();
    reLabel(model.getActualNode());
  }

  /**
   * The event node is the node just left, now a row of its parent's listing, so the cursor lands
   * back on it.
   */
  public void nodeCollapsed(CommanderEvent event) {
    TreeNode node = event.getNode();
    select(node);
    reLabel(model.getActualNode());
  }

  public void actualNodeChanged(CommanderEvent event) {
    reLabel(model.getActualNode());
  }

   // obsluga zaznaczonego elementu
  public Object getSelectedObject() {
    // Returns the row object, which may be the model's ".." row.
    int row = table.getSelectedRow();
    if(row >= 0) {
      return model.getChild(row);
    }
    return null;
  }

  public void showSelectedDescription(Object selObject) {
    if(selObject != null) {
      selectedLabel.setText(" " + selObject.toString());
    }
    else {
      selectedLabel.setText(" ");
    }
  }

  private TreeNode lastSelected = null;

  /**
   * Fires on every selection change, including the clear on focus loss, which blanks the bottom
   * label.
   */
  public void valueChanged(ListSelectionEvent selEvent) {
    Object obj = getSelectedObject();
    lastSelected = (TreeNode)obj;
    showSelectedDescription(obj);
  }
}
