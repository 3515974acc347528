package com.cylera.swing.util;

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
        return Math.round(value * 100.0) / 100.0;
    }
}
