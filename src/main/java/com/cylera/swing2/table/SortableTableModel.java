package com.cylera.swing2.table;

import javax.swing.table.TableModel;

/**
 * DefaultTableColorer paints rows outside getFirstRowIndex to getLastRowIndex with its sum colour.
 */
public interface SortableTableModel extends TableModel {

  /**
   * Returns first row index.
   */
  public int getFirstRowIndex();

  /**
   * Returns last row index.
   */
  public int getLastRowIndex();
}
