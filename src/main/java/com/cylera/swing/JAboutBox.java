package com.cylera.swing;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Offers an about box based on a <code>JSplashWindow</code> showing an image
 * from the given URL. Call <code>show()</code> to display it and
 * <code>setStatusText()</code> to display a message below the image.
 */

public class JAboutBox {
    private boolean showStatusLine = false;
    private JSplashWindow splash;
    private JLabel status;
    private URL splashImageURL;
    private Frame parentFrame;

    /**
     * Creates a <code>JAboutBox</code> for the given image. The status label
     * uses the "Dialog" font.
     *
     * @param splashImageURL A URL to the image displayed in the about box.
     */
    public JAboutBox(URL splashImageURL) {
        this.splashImageURL = splashImageURL;

        // construct default components
        status = new JLabel();
        status.setFont(new Font("Dialog", Font.PLAIN, 10));
        status.setText("[no-message]");
    }

    public JAboutBox(URL splashImageURL, Frame parent) {
        this(splashImageURL);

        parentFrame = parent;
    }

    /**
     * Shows the about box with a timeout. Either call <code>hide()</code> to
     * hide the about box or let the splash window handle the timeout. The
     * window is made visible on the event dispatch thread.
     *
     * @param millis The timeout passed to the splash window, in milliseconds.
     */
    public void show(int millis) {
        // Construct the splash screen
        if (parentFrame != null) {
            // Each call builds a new window; a window from an earlier call is only released by
            // hide().
            splash = new JSplashWindow(splashImageURL, parentFrame, millis,
                    false);
        } else {
            splash = new JSplashWindow(splashImageURL, millis, false);
        }

        // A status set before show is attached now, because addStatus had no window to add it to
        // then.
        if (showStatusLine) {
            splash.getContentPane().add("South", status);
            splash.pack();
        }

        // Display it.
        Runnable r = new Runnable() {

            @Override
            public void run() {
                try {
                    splash.setVisible(true);
                    splash.toFront();
                    splash.requestFocus();
                } catch (Exception e) {
                }
            }
        };

        // invokeAndWait throws if called on the event dispatch thread, so here the work is queued
        // instead and show returns before the window appears.
        if (EventQueue.isDispatchThread()) {
            SwingUtilities.invokeLater(r); // already on the event dispatch thread
        } else {
            // Wait until the Runnable task is done on the event dispatch thread.
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (Exception e) {
                System.err.println("Swing problem: " + e.toString());
            }
        }

    }

    /**
     * Hides the about box.
     */
    public void hide() {
        // Throws NullPointerException if show was never called or hide was already called.
        splash.setVisible(false);
        splash.dispose();
        splash = null;
        // Resetting the flag lets the next show attach the status label again.
        showStatusLine = false;
    }

    /**
     * Sets status text to be displayed in the about box, below the splash
     * image.
     *
     * @param status A string containing a message you wish to display in
     *        the about box.
     */
    public void setStatusText(String status) {
        addStatus();
        this.status.setText(status);
    }

    /**
     * Adds the status JLabel once; it is put into the window only if the
     * about box exists.
     */
    protected synchronized void addStatus() {
        // Add a message panel to the splash screen
        if (!showStatusLine) {
            // The flag is set even with no window, so show adds the label later.
            showStatusLine = true;

            if (splash != null) {
                splash.getContentPane().add("South", status);
                splash.pack();
                splash.repaint();
            }
        }
    }
}
