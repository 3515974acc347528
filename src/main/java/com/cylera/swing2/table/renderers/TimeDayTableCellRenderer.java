package com.cylera.swing2.table.renderers;

import com.cylera.common.format.FormatUtil;

/**
 * Renderer para celdas con un tiempo de duracion en milisegundos (dias, horas y minutos), align
 * right.
 */
public class TimeDayTableCellRenderer extends RightTableCellRenderer {

    public TimeDayTableCellRenderer() {
        super();
    }

    protected void setValue(Object value) {
        if (value instanceof Number) {
            // longValue drops any fraction. The format is fetched from FormatUtil on every call.
            setText(FormatUtil.getTimeDayFormat().format(((Number) value).longValue()));
        } else {
            super.setValue(value);
        }
    }
}
