package com.cylera.swing2.table.renderers;

/**
 * Renderer para celdas con contenido string, hace align right.
 * 
 * @see CenterTableCellRenderer
 * @see LeftTableCellRenderer
 */
public class RightTableCellRenderer extends DefaultTableCellRenderer {
    public RightTableCellRenderer() {
        super();
        // Overrides the default leading alignment of the Swing renderer.
        setHorizontalAlignment(RIGHT);
    }
}
