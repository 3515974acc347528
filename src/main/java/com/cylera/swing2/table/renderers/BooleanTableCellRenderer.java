package com.cylera.swing2.table.renderers;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer para celdas con valores Boolean: una casilla marcada, centrada.
 */
public class BooleanTableCellRenderer extends JCheckBox implements TableCellRenderer {

    /**
     * Unfocused cells get a 1-pixel empty border.
     */
    private static final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

    public BooleanTableCellRenderer() {
        super();
        setHorizontalAlignment(CENTER);
        // Needed for the focus border set on each cell to show.
        setBorderPainted(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // One instance paints every cell, so both colors are set on each call.
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        // Null shows unchecked; a value that is not a Boolean throws ClassCastException.
        setSelected(value != null && ((Boolean) value).booleanValue());
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : noFocusBorder);
        return this;
    }
}
