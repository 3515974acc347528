package com.cylera.swing;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class ResourceLoaderTest {

    /** A new resource file with the text, named as the loader reads it from the disk. */
    private static String file(String text) throws Exception {
        File file = File.createTempFile("resources", ".properties");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        // Written as ISO-8859-1. The texts here are plain ASCII, so any reader encoding sees the
        // same keys and values.
        out.write(text.getBytes("ISO-8859-1"));
        out.close();
        return ResourceLoader.LOCAL_DISK_PREFIX + file.getPath();
    }

    @Test
    public void pointersExpandRecursivelyAndInsideExtendedText() throws Exception {
        // a and c reach b through a chain. The pointers inside the ![...!] text of d are expanded.
        // open has no closing brace.
        ResourceLoader loader = new ResourceLoader(file("b=Plik\na=!{b}\nc=!{a}\nd=![Menu !{c} i !{b}!]\nopen=!{b\n"));
        assertEquals("Plik", loader.getText("a"));
        assertEquals("Plik", loader.getText("c"));
        assertEquals("Menu Plik i Plik!", loader.getText("d"));
        assertEquals("an unterminated pointer stays as it is", "!{b", loader.getText("open"));
    }

    @Test
    public void laterFilesOverrideAndSetThePrefix() throws Exception {
        // Files joined with ';' are read in order, so the second file's x wins. resourcePrefix
        // from the first file still sets the prefix.
        ResourceLoader loader = new ResourceLoader(file("x=1\nresourcePrefix=img/\n") + ";" + file("x=2\n"));
        assertEquals("2", loader.getText("x"));
        assertEquals("img/", loader.getResourcePrefix());
    }
}
