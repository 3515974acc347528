/*
 * Number renderer set to show two fraction digits, through the inherited setter.
 */
package com.cylera.swing2.table.renderers;

public class Double2TableCellRenderer extends DoubleTableCellRenderer {

  public Double2TableCellRenderer() {
    super();
    setFractionDigits(2);
  }
}
