package com.cylera.swing2.table.renderers;

import java.text.SimpleDateFormat;

/**
 * Renderer para celdas con la hora de una fecha (HH:mm), centrado.
 */
public class HourTableCellRenderer extends DateTableCellRenderer {

    public HourTableCellRenderer() {
        // 24-hour clock in the default time zone, e.g. 09:05.
        super(new SimpleDateFormat("HH:mm"));
    }
}
