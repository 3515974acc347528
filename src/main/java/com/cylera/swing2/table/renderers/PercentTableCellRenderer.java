/*
 * Renderer that formats values as percentages instead of plain numbers.
 */
package com.cylera.swing2.table.renderers;

import java.text.NumberFormat;

/**
 * Clase renderer para los porcentajes.
 */
public class PercentTableCellRenderer extends DoubleTableCellRenderer {

  public PercentTableCellRenderer() {
    super();
    // Replaces the inherited format, so 0.25 shows as "25%" in an English locale.
    numberFormat = NumberFormat.getPercentInstance();
  }
}
