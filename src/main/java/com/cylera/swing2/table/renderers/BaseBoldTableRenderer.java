package com.cylera.swing2.table.renderers;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

/**
 * Renderer base que pinta el contenido de la celda en negrita.
 */
public class BaseBoldTableRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Set after super so it applies to this cell. Deriving BOLD from the current font keeps
        // family and size, and repeating it is harmless.
        setFont(getFont().deriveFont(Font.BOLD));
        return this;
    }
}
