package com.cylera.swing;

import com.cylera.common.string.StringUtil;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * ResourceLoader loads reference keys.<br>
 * Reference key is a label in a properties file <b>*.properties</b> identifying some name.
 * <p>
 * Reference key for a object must have <b>"<i>className</i>." </b> as a prefix.<br>
 * If reference key don't have any prefix it's notation is global.</p>
 * <p>
 * Example:<br>
 * <b>jDialog.message</b> is a reference key for a object which has a class <i>javax.swing.JDialog</i>.<br>
 * <b>global.error</b> is a reference key which has no prefix, and it is visible for all objects.</p>
 *
 * ResourceLoader makes parsing text with some pointers :  <b>"!{referenceKey}"</b>. Recursive allowed. <br>
 * */
public class ResourceLoader {

    protected static ResourceLoader sharedInstance = null;

    public static ResourceLoader sharedInstance() {
        return sharedInstance;
    }

    public static final String LOCAL_DISK_PREFIX = "disk/";
    /**
     * Prefix of pointer.
     */
    public static final String POINTER_PREFIX = "!{";
    /**
     * Suffix of pointer
     */
    public static final String POINTER_SUFFIX = "}";
    public static final int POINTER_PREFIX_LENGTH = POINTER_PREFIX.length();
    public static final int POINTER_SUFFIX_LENGTH = POINTER_SUFFIX.length();

    /**
     * Prefix of extended pointer.
     */
    public static final String POINTER_PREFIX_EXT = "![";
    /**
     * Suffix of extended pointer
     */
    public static final String POINTER_SUFFIX_EXT = "]";
    public static final int POINTER_PREFIX_LENGTH_EXT = POINTER_PREFIX.length();
    public static final int POINTER_SUFFIX_LENGTH_EXT = POINTER_SUFFIX.length();

    /**
     * Properties with variables stored in a resource-file
     */
    private ResourceProperties properties;
    /**
     * Prefix of path to resources
     */
    private String resourcePrefix;

    public static Map<String, String> wordMap = new Hashtable<>();
    public boolean noTranslate = false;

    /**
     * The resource paths
     */
    public ResourceLoader(String fileNames) throws Exception {

        // The first loader constructed becomes the shared instance; later ones never replace it,
        // and it stays null until one is built.
        if (sharedInstance == null) sharedInstance = this;

        load(fileNames);
    }

    /**
     * Load the Resource Bundle Properties for String fileNames (splitted by ';').
     * If fileName starts with LOCAL_DISK_PREFIX, the reading file will be from local disc by standard java.io.FileInputStream.<br>
     * Otherwise the reading file will be from classpath by ClassLoader.getSystemResourceAsStream(fileNames).
     * F.e.: "disk/jar-extract/fr.properties" or "en.properties".
     *  
     * @param fileNames
     * @throws Exception
     */
    public void load(String fileNames) throws Exception {
        // Every call starts from an empty property set, so keys from an earlier load or append are
        // dropped.
        properties = new ResourceProperties();

        // Later files in the list override earlier ones on duplicate keys, since each file loads
        // into the same set. An empty string gives one empty name, which falls through to new
        // FileInputStream("") and fails.
        String[] fileNameArray = fileNames.split(";");
        for (int i = 0; i < fileNameArray.length; i++) {
            String fileName = fileNameArray[i];
            InputStream inputStream;
            //jesli nazwa zaczyna sie od "disk/" wczytuj plik jako dysk lokalny, jesli nie wczytaut go jako resource z CP.
            if (fileName.startsWith(LOCAL_DISK_PREFIX)) {
                System.out.println("File: " + fileName.substring(LOCAL_DISK_PREFIX.length()));
                inputStream = new FileInputStream(fileName.substring(LOCAL_DISK_PREFIX.length()));
            } else {
                // Classpath lookup is tried first; a plain file path is only the fallback when no
                // resource of that name exists.
                inputStream = ClassLoader.getSystemResourceAsStream(fileName);
                if (inputStream == null) //if not found tr as normal file
                    inputStream = new FileInputStream(fileName);
            }

            // Values pass through ResourceProperties.put while loading, so word-map translation
            // and the no-translate markers apply here.
            properties.load(inputStream);
            // Read after each file, so the last file defining resourcePrefix wins; its value is
            // itself resolved through pointers.
            resourcePrefix = getText("resourcePrefix");

            if (resourcePrefix == null) {
                resourcePrefix = "";
            }
        }
    }

    /**
     * Appends load properties from <code>fileName</code> to this loader
     * @param fileName
     * @throws Exception
     */
    public void append(String fileName) throws Exception {
        // Unlike load, append keeps existing keys and overwrites duplicates, and it has no "disk/"
        // prefix handling.
        InputStream inputStream = ClassLoader.getSystemResourceAsStream(fileName);
        if (inputStream == null) //if not found tr as normal file
            inputStream = new FileInputStream(fileName);
        properties.load(inputStream);
    }

    /**
     * Get the Resource Prefix
     */
    public String getResourcePrefix() {
        return resourcePrefix;
    }

    /**
     * Set the Resource Prefix
     */
    public void setResourcePrefix(String resourcePrefix) {
        this.resourcePrefix = resourcePrefix;
    }

    /**
     * Get the System Resource as {@link InputStream}, preceding prefix, based on location pointer.
     * For example you can use it to obtain an InputStream from a file in the jar file. 
     */
    public InputStream getSystemResourceAsStream(String location) {
        String path = getText(location);
        if (path != null) {
            // Only the system-loader lookups prepend the resource prefix; the class-relative
            // variants below use the raw path.
            return ClassLoader.getSystemResourceAsStream(getResourcePrefix() + path);
        }
        return null;
    }

    /**
     * Get the System Resource as InputStream, preceding prefix, based on an object and location pointer.<br>
     * For example you can use it to obtain an InputStream from a file in the jar file.
     */
    public InputStream getSystemResourceAsStream(Object object, String location) {
        return getSystemResourceAsStream(object.getClass(), location);
    }

    /**
     * Get the System Resource as InputStream, preceding prefix, based on an class and location pointer.<br>
     * For example you can use it to obtain an InputStream from a file in the jar file.
     */
    public InputStream getSystemResourceAsStream(Class c, String location) {
        String path = getText(location);
        if (path != null) {
            // Class.getResourceAsStream resolves a path without a leading "/" relative to the
            // class's package.
            return c.getResourceAsStream(path);
        }
        return null;
    }

    /**
     * Get the System Resource as URL based on location pointer
     */
    public URL getSystemResource(String location) {
        String path = getText(location);
        if (path != null) {
            return ClassLoader.getSystemResource(getResourcePrefix() + path);
        }
        return null;
    }

    /**
     * Get the System Resource as URL based on object and location pointer
     */
    public URL getSystemResource(Object object, String location) {
        return getSystemResource(object.getClass(), location);
    }

    /**
     * Get the System Resource as URL based on class and location pointer
     */
    public URL getSystemResource(Class c, String location) {
        String path = getText(location);
        // An empty value is treated like a missing key here, while the stream and system-URL
        // variants only reject null.
        if (!StringUtil.isEmpty(path)) {
            return c.getResource(path);
        }
        return null;
    }

    /**
     * Get the Icon based on location pointer
     */
    public ImageIcon getIcon(String location) {
        String path = getText(location);
        if (!StringUtil.isEmpty(path)) {
            // If the URL cannot be found, null reaches the ImageIcon constructor.
            return new ImageIcon(ClassLoader.getSystemResource(getResourcePrefix() + path));
        }
        return null;
    }

    /**
     * Get the Icon based on an object and location pointer
     */
    public ImageIcon getIcon(Object object, String location) {
        return getIcon(object.getClass(), location);
    }

    /**
     * Get the Icon based on a class and location pointer
     */
    public ImageIcon getIcon(Class c, String location) {
        String path = getText(location);
        if (!StringUtil.isEmpty(path)) {
            return new ImageIcon(c.getResource(path));
        }
        return null;
    }

    /**
     * Get the Color based on location pointer
     */
    public Color getColor(String location) {
        String color = getText(location);

        if (color != null) {
            // Color.decode accepts forms such as "#FF0000" or "0xFF0000" and throws
            // NumberFormatException on anything else.
            return Color.decode(color);
        }
        return null;
    }

    /**
     * Get the Color based on an object and location pointer
     */
    public Color getColor(Object object, String location) {
        return getColor(object.getClass(), location);
    }

    /**
     * Get the Color based on a class and location pointer
     */
    public Color getColor(Class c, String location) {
        // Keys are built from the fully qualified class name, e.g.
        // "javax.swing.JDialog.background".
        String search = c.getName() + "." + location;
        return getColor(search);
    }

    /**
     * Gets String with extended pointers based on a location pointer.<br>
     * The location has to have extended prefix and suffix.
     * In this pointers we can use also normal references, 
     * but they can't contain a reference to extended pointer.<br>
     */
    public String getText_Extended(String substringLocation) {
        // Walks the text, replacing each "!{key}" with the value of key. Text around the pointers
        // is kept as is; the scan recurses on the remainder after each pointer.
        if (substringLocation == null || substringLocation.length() == 0) { // if the text is empty return a start text
            return substringLocation;
        }

        int firstIndex = substringLocation.indexOf(POINTER_PREFIX);
        if (firstIndex < 0) { // not found pointer
            return substringLocation;
        }

        final String firstPart = substringLocation.substring(0, firstIndex);
        final String secondPart = substringLocation.substring(firstIndex + POINTER_PREFIX_LENGTH);

        int secondIndex = secondPart.indexOf(POINTER_SUFFIX);
        // An unterminated "!{" leaves the whole remaining text unchanged, including any later
        // pointers.
        if (secondIndex < 0) { // end of pointer not found
            return substringLocation;
        }

        final String midPart = secondPart.substring(0, secondIndex);
        final String restPart = secondPart.substring(secondIndex + POINTER_SUFFIX_LENGTH);

        // The key itself is expanded before lookup, and a missing key yields the string "null"
        // through concatenation. Example: "Co !{b} jest" with b="<To Jest b>" gives "Co <To Jest
        // b> jest".
        return firstPart + getText(getText_Extended(midPart)) + getText_Extended(restPart);
    }

    /**
     * Gets String with pointers based on a location pointer.
     */
    public String getText(String location) {

        if (properties != null) {
            String result = properties.getProperty(location);
            if (result != null) {
                // A value of the form "!{other}" is replaced by the value of "other", recursively;
                // a cycle of such keys never terminates.
                if (result.startsWith(POINTER_PREFIX)) { // primary pointer
                    if (result.endsWith(POINTER_SUFFIX)) {
                        return getText(result.substring(POINTER_PREFIX_LENGTH, result.length() - POINTER_SUFFIX_LENGTH));
                    }
                } else if (result.startsWith(POINTER_PREFIX_EXT)) { //extended pointer
                    if (result.endsWith(POINTER_SUFFIX_EXT)) {
                        // Strips the "![" and "]" wrappers; both pairs are two and one characters
                        // long, so the plain-pointer lengths give the same cut.
                        return getText_Extended(result.substring(POINTER_PREFIX_LENGTH, result.length() - POINTER_SUFFIX_LENGTH));
                    }
                }
            }
            // Values that only start with a pointer prefix but lack the matching suffix are
            // returned unexpanded.
            return result;
        }
        return null;
    }

    /**
     * Gets String with pointers based on an object and location pointer.
     */
    public String getText(Object object, String location) {
        return getText(object.getClass(), location);
    }

    /**
     * Gets String with pointers based on a class and location pointer.
     */
    public String getText(Class c, String location) {
        // Same class-qualified key scheme as getColor(Class, String).
        String search = c.getName() + "." + location;
        return getText(search);
    }

    /**
     * Puts in <code>properties</code> Properties the pair of <code>key</code> and <code>value</code>
     */
    public void put(String key, String value) {
        properties.put(key, value);
    }

    /**
     * Properties that translates values through wordMap as they are stored. The keys
     * "beginNoTranslate" and "endNoTranslate" are not stored; they toggle translation for the
     * entries that follow, in load order.
     */
    private class ResourceProperties extends java.util.Properties {

        @Override
        public synchronized Object put(Object key, Object value) {

            if (key != null && key.equals("beginNoTranslate")) {
                System.out.println("\tBEGIN NO TRANSLATE");
                noTranslate = true;
                return null;
            }
            if (key != null && key.equals("endNoTranslate")) {
                System.out.println("\tEND NO TRANSLATE");
                noTranslate = false;
                return null;
            }

            if (wordMap != null && value != null && !noTranslate) {
                if (isNotPointerPrefix(value)) {
                    String newValue = null;
                    // A trailing colon is removed for the lookup and added back, so "Name:"
                    // translates through the entry for "Name".
                    if (value instanceof String && ((String) value).endsWith(":")) {
                        newValue = wordMap.get(((String) value).substring(0, ((String) value).length() - 1));
                        if (newValue != null) {
                            newValue += ":";
                        }
                    } else {
                        newValue = wordMap.get(value);
                    }
                    // Untranslated values, and values starting with "!{", are stored unchanged.
                    if (newValue != null) {
                        return super.put(key, newValue);
                    }
                }
            }
            return super.put(key, value);
        }

        private boolean isNotPointerPrefix(Object value) {
            return (value instanceof String && !((String) value)
                    .startsWith(POINTER_PREFIX));
        }
    }

    /**
     * Demonstrates extended pointers; an empty file list makes load fail, so this throws before
     * the puts run.
     */
    public static void main(String[] argv) throws Exception {
        final ResourceLoader resourceLoader = new ResourceLoader("");

        resourceLoader.put("b", "<To Jest b>");
        resourceLoader.put("c", "<To Jest c>");
        resourceLoader.put("a", POINTER_PREFIX_EXT + "Co !{b} jest tam !{c} {0}" + POINTER_SUFFIX_EXT);
        System.out.println(resourceLoader.getText("a"));
    }
}
