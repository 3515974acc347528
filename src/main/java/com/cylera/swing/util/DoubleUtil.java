package com.cylera.swing.util;

import java.math.BigDecimal;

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
        return Math.round(BigDecimal.valueOf(value).movePointRight(2).doubleValue()) / 100.0;
    }
}
