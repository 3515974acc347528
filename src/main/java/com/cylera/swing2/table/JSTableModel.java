/*
 * Base table model that reads column names and classes from arrays filled in by subclasses, and
 * falls back to AbstractTableModel's defaults where those arrays hold nothing.
 */
package com.cylera.swing2.table;

import javax.swing.table.AbstractTableModel;

/**
 * Clase principal para cualquier modelo de tabla.
 */
public abstract class JSTableModel extends AbstractTableModel {

  /**
   * DefaultTableCellRenderer.getNode passes this negative index to getValueAt to ask the model for
   * a row's node.
   */
  public static final int NODE_COLUMN = -11;

  protected String[] columnNames;

  protected Class[] cTypes;

  public int getColumnCount() {
    return columnNames.length;
  }

  public String getColumnName(int column) {
    if (columnNames == null) {
      return super.getColumnName(column);
    } else {
      return columnNames[column];
    }
  }

  /**
   * Uses the class at cTypes[column] only if both the array and that slot are non-null.
   */
  public Class getColumnClass(int column) {
    if (cTypes != null && cTypes[column] != null) {
      return cTypes[column];
    } else {
      return super.getColumnClass(column);
    }
  }
}
