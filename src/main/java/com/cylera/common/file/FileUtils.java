package com.cylera.common.file;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Operacje na plikach i ich nazwach.
 */
public class FileUtils {

    protected FileUtils() {
    }

    /**
     * Rozszerzenie pliku (bez kropki) lub null, gdy nazwa go nie ma.
     */
    public static String getExtension(File file) {
        return getExtension(file.getName());
    }

    /**
     * Rozszerzenie nazwy lub sciezki (tekst po ostatniej kropce nazwy) lub null, gdy go nie ma.
     */
    public static String getExtension(String name) {
        int dot = extensionDot(name);
        if (dot < 0) {
            return null;
        }
        return name.substring(dot + 1);
    }

    /**
     * Nazwa pliku bez rozszerzenia.
     */
    public static String getName(File file) {
        return getName(file.getName());
    }

    /**
     * Nazwa lub sciezka bez rozszerzenia (katalogi zostaja).
     */
    public static String getName(String name) {
        int dot = extensionDot(name);
        if (dot < 0) {
            return name;
        }
        return name.substring(0, dot);
    }

    private static int extensionDot(String name) {
        int dot = name.lastIndexOf('.');
        // Both '/' and the platform separator end a directory part, so the dot has to lie in the
        // last name.
        int separator = Math.max(name.lastIndexOf('/'), name.lastIndexOf(File.separatorChar));
        // kropka na poczatku nazwy (plik ukryty) nie oddziela rozszerzenia
        if (dot <= separator + 1 || dot == name.length() - 1) {
            // "a.txt" gives dot 1 and extension "txt"; ".profile", "dir/.x", "name." and "a.b/c"
            // all give -1.
            return -1;
        }
        return dot;
    }

    /**
     * Usuwa cala zawartosc katalogu (sam katalog zostaje).
     *
     * @return true, gdy usunieto wszystko
     */
    public static boolean deleteFromDirectory(File directory) {
        // listFiles gives null when the path is not a directory or cannot be read; that counts as
        // failure.
        File[] files = directory.listFiles();
        if (files == null) {
            return false;
        }
        boolean result = true;
        for (int i = 0; i < files.length; i++) {
            // A subdirectory is emptied first, because File.delete fails on a directory that still
            // has content.
            if (files[i].isDirectory()) {
                result &= deleteFromDirectory(files[i]);
            }
            // A failed deletion does not stop the loop; it only makes the result false.
            result &= files[i].delete();
        }
        return result;
    }

    /**
     * Zawartosc pliku jako tablica bajtow.
     */
    public static byte[] loadBytesFromFile(File file) throws IOException {
        InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toByteArray();
        } finally {
            // Closes the file even when reading fails.
            inputStream.close();
        }
    }

    /**
     * Zawartosc pliku tekstowego.
     */
    public static String loadFromFile(File file) throws IOException {
        // Decodes the bytes with the platform's default charset.
        return new String(loadBytesFromFile(file));
    }
}
