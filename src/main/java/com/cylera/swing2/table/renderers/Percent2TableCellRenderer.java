/*
 * Percent renderer that pins the minimum and maximum fraction digits to two.
 */
package com.cylera.swing2.table.renderers;

public class Percent2TableCellRenderer extends PercentTableCellRenderer {

  public Percent2TableCellRenderer() {
    super();
    // Setting both bounds gives exactly two digits: in an English locale, 0.5 shows as "50.00%".
    numberFormat.setMinimumFractionDigits(2);
    numberFormat.setMaximumFractionDigits(2);
  }
}
