package com.cylera.swing.util;

/**
 * Operacje na plikach dla komponentow Swing: te same co {@link com.cylera.common.file.FileUtils}.
 */
public class FileUtils extends com.cylera.common.file.FileUtils {

    private FileUtils() {
    }
}
