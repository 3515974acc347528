package com.cylera.swing2.table.renderers;

import java.text.NumberFormat;

/**
 * Renderer para celdas con numeros: align right, formateados con numberFormat.
 */
public class NumberTableCellRenderer extends RightTableCellRenderer {

    /**
     * Default locale, so grouping and decimal signs follow it.
     */
    protected NumberFormat numberFormat = NumberFormat.getNumberInstance();

    public NumberTableCellRenderer() {
        super();
    }

    /**
     * Fija el numero de decimales (minimo y maximo).
     */
    public void setFractionDigits(int fractionDigits) {
        // Equal minimum and maximum fix the digits: with 2, 3.5 shows as 3.50 and 3.456 as 3.46.
        numberFormat.setMinimumFractionDigits(fractionDigits);
        numberFormat.setMaximumFractionDigits(fractionDigits);
    }

    protected void setValue(Object value) {
        // Anything but a Number, null included, is left to super.
        if (value instanceof Number) {
            setText(numberFormat.format(value));
        } else {
            super.setValue(value);
        }
    }
}
