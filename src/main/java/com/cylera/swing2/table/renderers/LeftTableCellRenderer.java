package com.cylera.swing2.table.renderers;

/**
 * Renderer para celdas con contenido string, hace align left.
 * 
 * @see CenterTableCellRenderer
 */
public class LeftTableCellRenderer extends DefaultTableCellRenderer {
}
