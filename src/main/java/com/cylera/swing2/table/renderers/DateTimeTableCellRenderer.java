package com.cylera.swing2.table.renderers;

import com.cylera.common.format.FormatUtil;

/**
 * Renderer para celdas con fecha y hora, centrado.
 */
public class DateTimeTableCellRenderer extends DateTableCellRenderer {

    public DateTimeTableCellRenderer() {
        // Same Date handling as the parent, only the format differs.
        super(FormatUtil.getDateTimeFormat());
    }
}
