/*
 * Picks a table cell's background colour: the selection colour for selected cells, a summary
 * colour for rows outside a SortableTableModel's first–last range, and otherwise alternating
 * stripes. One lazily created shared instance can be reused by any renderer.
 */
package com.cylera.swing2.table;

import java.awt.Color;

import javax.swing.JTable;

/**
 * Clase para determinar el color de fondo de cada celda.
 */
public class DefaultTableColorer implements TableColorer {

  private static DefaultTableColorer sharedInstance;

  public static DefaultTableColorer sharedInstance() {
    if (sharedInstance == null) {
      sharedInstance = new DefaultTableColorer();
    }
    return sharedInstance;
  }
  
  protected Color alternateColor = new Color(240, 240, 240);

  protected Color sumColor = new Color(234, 234, 234);

  public Color getTableCellBackgroundColor(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    if (!isSelected) {
      if (table != null
          && table.getModel() instanceof SortableTableModel) {
        SortableTableModel sortableTableModel = (SortableTableModel) table
            .getModel();
        // Rows before getFirstRowIndex or after getLastRowIndex get sumColor whether the row is
        // even or odd, so these rows keep one colour instead of the stripes.
        if (row < sortableTableModel.getFirstRowIndex()
            || row > sortableTableModel.getLastRowIndex()) {
          return sumColor;
        }
      }
      // Even rows use the table's own background, or white with no table, and odd rows use
      // alternateColor; for example, row 3 gets alternateColor.
      if (row % 2 == 0) {
        if (table != null) {
          return table.getBackground();
        } else {
          return Color.white;
        }
      } else {
        return alternateColor;
      }
    } else {
      return table.getSelectionBackground();
    }
  }
}
