package com.cylera.swing.util;

import com.cylera.common.number.NumberUtil;

/**
 * Operacje na kwotach typu double.
 */
public class DoubleUtil {

    private DoubleUtil() {
    }

    /**
     * Zaokragla do dwoch miejsc po przecinku (groszy), polowki w gore.
     */
    public static double round(double value) {
        return NumberUtil.round(value);
    }
}
