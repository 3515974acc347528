package com.cylera.swing;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ResourceLoaderTest {

    private static ResourceLoader load(String text) throws Exception {
        File file = File.createTempFile("resources", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        return new ResourceLoader(ResourceLoader.LOCAL_DISK_PREFIX + file.getPath());
    }

    @Test
    public void pointersExpandRecursivelyAndInsideExtendedText() throws Exception {
        ResourceLoader loader = load("b=Plik\na=!{b}\nc=!{a}\nd=![Menu !{c} i !{b}!]\nopen=!{b\n");
        assertEquals("Plik", loader.getText("a"));
        assertEquals("Plik", loader.getText("c"));
        assertEquals("Menu Plik i Plik!", loader.getText("d"));
        assertEquals("an unterminated pointer stays as it is", "!{b", loader.getText("open"));
    }

    @Test
    public void laterFilesOverrideAndSetThePrefix() throws Exception {
        File first = File.createTempFile("first", ".properties");
        File second = File.createTempFile("second", ".properties");
        first.deleteOnExit();
        second.deleteOnExit();
        Files.write(first.toPath(), "x=1\nresourcePrefix=img/\n".getBytes(StandardCharsets.ISO_8859_1));
        Files.write(second.toPath(), "x=2\n".getBytes(StandardCharsets.ISO_8859_1));
        ResourceLoader loader = new ResourceLoader(ResourceLoader.LOCAL_DISK_PREFIX + first.getPath() + ";"
                + ResourceLoader.LOCAL_DISK_PREFIX + second.getPath());
        assertEquals("2", loader.getText("x"));
        assertEquals("img/", loader.getResourcePrefix());
    }
}
