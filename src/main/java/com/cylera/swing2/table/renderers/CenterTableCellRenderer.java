package com.cylera.swing2.table.renderers;

/**
 * Renderer para celdas con contenido string, centrado.
 * 
 * @see LeftTableCellRenderer
 */
public class CenterTableCellRenderer extends DefaultTableCellRenderer {

	public CenterTableCellRenderer() {
		super();
		// Alignment is set once here, and callers can still change it later.
		setHorizontalAlignment(CENTER);
	}
}
