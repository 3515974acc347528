/*
 * A status bar with a text label in the centre and an east strip for optional progress and memory
 * monitors, each marked off by a left matte line. The constructor calls buildGUI, which uses
 * addEastComponent to place the monitors from left to right. Visibility can be persisted. After
 * setSaveKey gives a key, the stored visibility is applied, and a component listener writes it
 * back to preferences whenever the bar is shown or hidden. Without a key, loading, saving and
 * clearing do nothing and return false.
 */
package com.cylera.swing2;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.cylera.swing2.save.SaveGUIManager;
import com.cylera.swing2.save.SaveableGUI;
import com.cylera.swing2.status.JSMemoryMonitor;
import com.cylera.swing2.status.JSProgressMonitor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JSStatusBar extends JSPanel implements SaveableGUI {

    // Static final *************************************************************
    public static final String STATUSBAR_VISIBLE = "statusBar_visible";

    /**
     * Name of the preferences node under the shared SaveGUIManager root. Null means the bar is not
     * saveable.
     */
    private String saveKey;
    /**
     * Holds the result of the loadGUI call made in setSaveKey, which wasLoadedGUI reports.
     */
    private boolean loadedGUI = false;
    // listener zapisujacy widocznosc status baru przy jej zmianie
    private ComponentHandler componentHandler;
    protected JLabel statusLabel;
    protected JPanel eastPanel = new JPanel(new GridBagLayout());
    /**
     * Next free GridBag column in eastPanel. addEastComponent increments it, so components line up
     * left to right in the order they are added.
     */
    int eastPanelIndex = 0;
    protected JSProgressMonitor progressMonitor;
    protected JSMemoryMonitor memoryMonitor;

    public JSStatusBar() {
        this(true, true);
    }

    /**
     * The flags only decide whether each monitor is added to the east strip. buildGUI still
     * creates both monitors, so getProgressMonitor and getMemoryMonitor return them either way.
     */
    public JSStatusBar(boolean addProgressMonitor, boolean addMemoryMonitor) {
        super(new BorderLayout());
        buildGUI(addProgressMonitor, addMemoryMonitor);
    }

    protected void buildGUI(boolean addProgressMonitor, boolean addMemoryMonitor) {
        eastPanel.setOpaque(false);
        setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, PlasticXPLookAndFeel.getControl().darker()));

        statusLabel = new JLabel();
        // margines 5px od obramowania
        statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

        // konstruujemy prawa czesc status baru
        memoryMonitor = new JSMemoryMonitor();
        // The width is fixed at 100 pixels, while the height keeps the monitor's own preferred
        // value.
        memoryMonitor.setPreferredSize(new Dimension(100, memoryMonitor.getPreferredSize().height));
        progressMonitor = new JSProgressMonitor();
        // The height is copied from the memory monitor, so both east components share one height.
        progressMonitor.setPreferredSize(new Dimension(100, memoryMonitor.getPreferredSize().height));
        // Starts hidden. showIndeterminateProgress reveals it and hideProgress hides it again.
        progressMonitor.setVisible(false);

        if (addProgressMonitor) {
            addEastComponent(progressMonitor);
        }
        if (addMemoryMonitor) {
            addEastComponent(memoryMonitor);
        }
        // etykieta dostaje rozmiar monitora pamieci, aby oba komponenty
        // mialy te sama wysokosc
        statusLabel.setPreferredSize(memoryMonitor.getPreferredSize());
        add(statusLabel, BorderLayout.CENTER);
        add(eastPanel, BorderLayout.EAST);
    }

    protected void addEastComponent(JComponent c) {
        // The matte divider is placed outside the component's existing border, which is kept
        // inside the compound border.
        c.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, PlasticXPLookAndFeel.getControl().darker()),
                c.getBorder()));
        // Sets column eastPanelIndex, row 0, weightx 0, weighty 1 and fill BOTH, so the component
        // takes the full strip height at its preferred width.
        eastPanel.add(c, new GridBagConstraints(eastPanelIndex, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        eastPanelIndex++;
    }

    public void setText(String text) {
        statusLabel.setText(text);
    }

    public JSProgressMonitor getProgressMonitor() {
        return progressMonitor;
    }

    public JSMemoryMonitor getMemoryMonitor() {
        return memoryMonitor;
    }

    /**
     * Shows the progress monitor and switches its bar to indeterminate mode. hideProgress only
     * hides it and leaves the indeterminate flag as it is.
     */
    public void showIndeterminateProgress() {
        getProgressMonitor().setVisible(true);
        getProgressMonitor().getProgressBar().setIndeterminate(true);
    }

    public void hideProgress() {
        getProgressMonitor().setVisible(false);
    }

    public void updateUI() {
        super.updateUI();
        // Runs after super.updateUI, so the Plastic XP menu item background replaces whatever the
        // refresh installed.
        setBackground(PlasticXPLookAndFeel.getMenuItemBackground());
    }

    // Implementation of SaveGUI interface *********************************
    public String getSaveKey() {
        return saveKey;
    }

    /**
     * Stores the key, restores the saved visibility at once, then attaches the listener so later
     * show and hide events are saved. Returns whether loading happened, which is false for a null
     * key.
     */
    public boolean setSaveKey(String saveKey) {
        this.saveKey = saveKey;
        // Loading runs before the listener is attached on the first call, so applying the stored
        // visibility does not immediately write it back.
        loadedGUI = loadGUI();
        if (componentHandler == null) {
            componentHandler = new ComponentHandler();
        }
        addComponentListener(componentHandler);
        return wasLoadedGUI();
    }

    public boolean wasLoadedGUI() {
        return loadedGUI;
    }

    public boolean isSaveable() {
        return saveKey != null;
    }

    public boolean loadGUI() {
        if (isSaveable()) {
            Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
            // A missing entry defaults to visible.
            setVisible(preferences.getBoolean(STATUSBAR_VISIBLE, true));
            return true;
        }
        return false;
    }

    public boolean saveGUI() {
        if (isSaveable()) {
            Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
            // Writes the current visibility under STATUSBAR_VISIBLE in this bar's node.
            preferences.putBoolean(STATUSBAR_VISIBLE, isVisible());
            return true;
        }
        return false;
    }

    public boolean clearGUI() {
        if (isSaveable()) {
            Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());
            try {
                // Removes the whole node for this key, not just the visibility entry. A
                // backing-store failure is printed and reported as false.
                preferences.removeNode();
                return true;
            } catch (BackingStoreException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // Implementation *****************************************************************
    protected class ComponentHandler implements ComponentListener {

        public void componentResized(ComponentEvent e) {
        }

        public void componentMoved(ComponentEvent e) {
        }

        /**
         * Saving on both show and hide keeps the stored flag in step with each visibility change;
         * resize and move events are ignored.
         */
        public void componentShown(ComponentEvent e) {
            saveGUI();
        }

        public void componentHidden(ComponentEvent e) {
            saveGUI();
        }
    }
}
