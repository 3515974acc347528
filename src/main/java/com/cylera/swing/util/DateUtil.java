package com.cylera.swing.util;

/**
 * Operacje na datach: te same co {@link com.cylera.common.date.DateUtil}.
 */
public class DateUtil extends com.cylera.common.date.DateUtil {

    private DateUtil() {
    }
}
