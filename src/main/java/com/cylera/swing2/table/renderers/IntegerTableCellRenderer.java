/*
 * Number renderer set to zero fraction digits, so whole numbers are shown.
 */
package com.cylera.swing2.table.renderers;

public class IntegerTableCellRenderer extends NumberTableCellRenderer {

  public IntegerTableCellRenderer() {
    super();
    setFractionDigits(0);
  }
}
