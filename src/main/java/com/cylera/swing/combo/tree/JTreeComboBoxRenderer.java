/*
 * Cell renderer that lets a DefaultListCellRenderer configure the cell, then wraps the delegate's
 * icon in an IndentIcon whose depth comes from the combo box's getLevel for the value, so popup
 * rows are indented by tree level.
 */
package com.cylera.swing.combo.tree;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class JTreeComboBoxRenderer implements ListCellRenderer {
  protected JTreeComboBox comboBox;
  protected IndentIcon ii = new IndentIcon();
  protected DefaultListCellRenderer listCellRenderer;

  public JTreeComboBoxRenderer(JTreeComboBox comboBox) {
    this(comboBox, new DefaultListCellRenderer());
  }

  public JTreeComboBoxRenderer(JTreeComboBox comboBox, DefaultListCellRenderer listCellRenderer) {
    this.comboBox = comboBox;
    this.listCellRenderer = listCellRenderer;
  }

  public DefaultListCellRenderer getListCellRenderer() {
    return listCellRenderer;
  }

  public void setListCellRenderer(DefaultListCellRenderer listCellRenderer) {
    this.listCellRenderer = listCellRenderer;
  }

  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {
    listCellRenderer.getListCellRendererComponent(list,
                                                  value,
                                                  index,
                                                  isSelected,
                                                  cellHasFocus);
    // JComboBox paints its closed display with index -1, so the depth is reset first and only list
    // rows get a level from the combo box.
    ii.setDepth(0);
    // The delegate call has just set its own icon, so that icon becomes the wrapped one and the
    // wrapper is put back on the delegate.
    if(listCellRenderer.getIcon() != ii) {
      ii.setIcon(listCellRenderer.getIcon());
      listCellRenderer.setIcon(ii);
    }
    if(index >= 0 && comboBox != null) {
      ii.setDepth(comboBox.getLevel(value));
    }
    return listCellRenderer;
  }
}
