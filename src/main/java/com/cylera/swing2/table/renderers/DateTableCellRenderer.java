package com.cylera.swing2.table.renderers;

import com.cylera.common.format.FormatUtil;

import java.text.DateFormat;
import java.util.Date;

/**
 * Renderer para celdas con fechas (sin hora), centrado.
 * 
 * @see DateTimeTableCellRenderer
 */
public class DateTableCellRenderer extends CenterTableCellRenderer {

    protected DateFormat dateFormat;

    public DateTableCellRenderer() {
        // Subclasses pass their own format for dates with time or hours only.
        this(FormatUtil.getDateFormat());
    }

    protected DateTableCellRenderer(DateFormat dateFormat) {
        super();
        this.dateFormat = dateFormat;
    }

    protected void setValue(Object value) {
        // Anything but a Date, null included, is left to super.
        if (value instanceof Date) {
            setText(dateFormat.format((Date) value));
        } else {
            super.setValue(value);
        }
    }
}
