/*
 * Number renderer set to show two fraction digits, through the inherited setter.
 */
package com.cylera.swing2.table.renderers;

public class CurrencyTableCellRenderer extends DoubleTableCellRenderer {

  public CurrencyTableCellRenderer() {
    super();
    setFractionDigits(2);
  }
}
