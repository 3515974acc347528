/*
 * Keeps one process-wide Properties table and one image path prefix in static fields, so every
 * caller shares whatever the last init call loaded. Text lookups qualify the key with the fully
 * qualified class name of the given object or class. Icon lookups resolve such a key to a relative
 * path, add the prefix and load the result as an image file.
 */
package com.cylera.swing;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ImageIcon;

public class ResourceLoaderStatic {

    private static Properties properties;
    private static String imgPrefix = "";

    private ResourceLoaderStatic() {

    }

    /**
     * Inicjalizuje bibliotekę grafiki z zdefiniowana lokacja
     * @param file - plik *.properties
     * @param imgPrefix - podstawowa ściezka do folderu z grafikami
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void init(File file, String imgPrefix)   throws FileNotFoundException,IOException{
        // init replaces both static fields; until the first call, getText returns null for every
        // key.
        ResourceLoaderStatic.imgPrefix = imgPrefix;
        properties = new Properties();
        BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));

        properties.load(stream);
    }

    public static ImageIcon getIcon(String path){
        return new ImageIcon(imgPrefix +path);
    }

    public static ImageIcon getIcon(Object object, String path) {
        return getIcon(object.getClass(), path);
    }

    public static ImageIcon getIcon(Class c, String path) {

        // For example, class a.B with path logo looks up key a.B.logo; a missing key gives null
        // instead of an icon.
        final String location = getText(c, path);
        if (location == null)
            return null;

        return getIcon(location);
    }

    public static String getText(String location) {

        if (properties != null) {
            return properties.getProperty(location);
        }
        return null;
    }

    public static String getText(Object object, String location) {
        return getText(object.getClass(), location);
    }

    public static String getText(Class c, String location) {
        String search = c.getName() + "." + location;
        // Each class-qualified lookup prints the searched key and its result to standard output.
        System.out.print("szukam : " + search);
        String result = getText(search);
        System.out.println(" : " + result);
        return result;
    }
}
