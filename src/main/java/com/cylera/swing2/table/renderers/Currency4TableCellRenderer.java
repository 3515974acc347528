/*
 * Number renderer set to show four fraction digits, through the inherited setter.
 */
package com.cylera.swing2.table.renderers;

public class Currency4TableCellRenderer extends DoubleTableCellRenderer {

  public Currency4TableCellRenderer() {
    super();
    setFractionDigits(4);
  }  
}
