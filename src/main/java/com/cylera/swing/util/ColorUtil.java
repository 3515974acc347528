package com.cylera.swing.util;

/**
 * Operacje na kolorach: te same co {@link com.cylera.swing2.util.ColorUtil}.
 */
public class ColorUtil extends com.cylera.swing2.util.ColorUtil {

    private ColorUtil() {
    }
}
