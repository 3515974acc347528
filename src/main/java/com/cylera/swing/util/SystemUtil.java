package com.cylera.swing.util;

/**
 * Dostep do wlasciwosci systemowych.
 */
public class SystemUtil {

    private SystemUtil() {
    }

    /**
     * Wlasciwosc systemowa lub null, gdy jej nie ma albo nie wolno jej odczytac.
     */
    public static String getProperty(String key) {
        try {
            return System.getProperty(key);
        } catch (SecurityException exc) {
            return null;
        }
    }
}
