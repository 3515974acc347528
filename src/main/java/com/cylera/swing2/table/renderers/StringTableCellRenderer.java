package com.cylera.swing2.table.renderers;

/**
 * Adds nothing, so its alignment stays the Swing default leading one.
 */
public class StringTableCellRenderer extends LeftTableCellRenderer {
}
