/*
 * Names the double-valued renderer that the currency, quantity and percent renderers extend.
 */
package com.cylera.swing2.table.renderers;

public class DoubleTableCellRenderer extends NumberTableCellRenderer {
}
