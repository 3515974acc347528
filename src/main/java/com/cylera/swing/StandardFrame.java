/*
 * Gives a JFrame a size and position that can be read from a properties file when it is built and
 * written back to the same file when the window starts closing. The file-based constructor loads
 * Form.width, Form.height, Form.left and Form.top. If loading fails, it creates the file with
 * default values, then registers the closing listener that saves the current title, location and
 * size. The Properties constructor applies only width and height, and the title-only constructor
 * applies nothing. Centering works on this frame or on any JFrame through the static helper.
 */
package com.cylera.swing;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.JFrame;

public class StandardFrame extends javax.swing.JFrame {

    private String propertyFile;

    public StandardFrame(String title, String pn) {
        super(title);
        // The suffix is added only when it is missing, so "main" and "main.properties" both
        // resolve to the same file.
        if (!pn.endsWith(".properties"))
            pn = pn + ".properties";

        propertyFile = pn;
        Properties p = new Properties();

        try {
            p.load(new FileInputStream(propertyFile));
        } catch(Exception ex) {
            System.out.println("Tworze nowe properites");
            p.clear();
            p.setProperty("Form.title", title);
            p.setProperty("Form.left", "200");
            p.setProperty("Form.top", "150");
            p.setProperty("Form.width", "400");
            p.setProperty("Form.height", "300");
            try {
                p.store(new FileOutputStream(propertyFile), "Ustawienie wlasciwosci dla okna");
            } catch(Exception ex1) {
            }
        }

        String width = p.getProperty("Form.width");
        String height = p.getProperty("Form.height");
        String left = p.getProperty("Form.left");
        String top = p.getProperty("Form.top");

        // Size and location are applied separately, each only when both of its keys are present,
        // so a file holding only Form.left and Form.top keeps the frame's default size.
        if (width != null && height != null)
            setSize(Integer.parseInt(width), Integer.parseInt(height));
        
        if (left != null && top != null)
            setLocation(Integer.parseInt(left), Integer.parseInt(top));

        // Only this constructor registers the listener, so frames built from a Properties object
        // or a bare title never write a file on close.
        setStorePropertiesOnClose();
    }

    public StandardFrame(String title, Properties p) {
        super(title);

        String width = p.getProperty("Form.width");
        String height = p.getProperty("Form.height");

        if (width != null && height != null)
            setSize(Integer.parseInt(width), Integer.parseInt(height));
    }

    public StandardFrame(String title) {
        super(title);
    }

    public void setExitOnClose() {
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
    }

    /**
     * Each time the window starts closing, this rewrites the whole file with the five current
     * values, replacing any other keys it held; a failed write is ignored.
     */
    private void setStorePropertiesOnClose() {
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                Properties p = new Properties();
                p.setProperty("Form.title", StandardFrame.this.getTitle());
                p.setProperty("Form.left", Integer.toString(StandardFrame.this.getLocation().x));
                p.setProperty("Form.top", Integer.toString(StandardFrame.this.getLocation().y));
                p.setProperty("Form.width", Integer.toString(StandardFrame.this.getWidth()));
                p.setProperty("Form.height", Integer.toString(StandardFrame.this.getHeight()));
                try {
                    p.store(new FileOutputStream(propertyFile), "Ustawienie wlasciwosci dla okna");
                } catch(Exception ex1) {
                }
            }
        });
    }

    public void centerOnDesktop() {
        centerOnDesktop(this);
    }

    /**
     * The size is capped at the screen size before the offset is computed, so an 800-pixel-tall
     * frame on a 600-pixel screen gets y = (600-600)/2 = 0 rather than a negative value. Only the
     * Dimension copy from getSize is capped; the frame keeps its real size.
     */
    static public void centerOnDesktop(JFrame frame) {
        Dimension desktopSize  = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension formSize     = frame.getSize();

        if (formSize.height > desktopSize.height )
            formSize.height = desktopSize.height;

        if (formSize.width > desktopSize.width)
            formSize.width = desktopSize.width;
      
        frame.setLocation((desktopSize.width - formSize.width)/2, (desktopSize.height - formSize.height)/2);
    }
}
