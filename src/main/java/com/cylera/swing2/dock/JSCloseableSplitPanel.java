/*
 * A panel that always fills its center with one of two layouts: a split pane holding both a center
 * panel and a closeable panel, or the center panel alone while the closeable one is hidden.
 * initSplitPane must run first, because it sets both panels, the side and the split orientation
 * before refreshComponents builds the layout. showCloseablePanel and hideCloseablePanel flip the
 * visibility flag, rebuild the center and fire PROPERTY_CLOSEABLE_VISIBLE. After setSaveKey,
 * divider moves and visibility changes go through SavePropertyChangeHandler into saveGUI, which
 * writes both values to a Preferences node named by the key.
 */
package com.cylera.swing2.dock;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.save.SaveGUIManager;
import com.cylera.swing2.save.SaveableGUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Component that has a Split Panel where one of the panels can be hidden and closed.
 */
public class JSCloseableSplitPanel extends JSPanel implements SaveableGUI {

    /**
     * Fired by show and hide with the old and new boolean values; SavePropertyChangeHandler saves
     * on it.
     */
    public static final String PROPERTY_CLOSEABLE_VISIBLE = "com.cylera.swing2.closeableVisible";
    /**
     * Key names used inside the Preferences node chosen by saveKey.
     */
    public static final String SAVEABLE_SPLITPANEL_VISIBLE = "split_visible";
    public static final String SAVEABLE_SPLITPANEL_DIVIDER_LOCATION = "split_divider";

    /**
     * While null, isSaveable is false and loadGUI, saveGUI and clearGUI do nothing and return
     * false.
     */
    protected String saveKey = null;
    protected boolean loadedGUI = false;

    /**
     * Created on the first setSaveKey only, so repeated calls do not add the listener twice.
     */
    protected SavePropertyChangeHandler savePropertyChangeHandler;

    /**
     * Whatever refreshComponents last added at CENTER, either splitPane or centerPanel, kept so it
     * can be removed before the next add.
     */
    protected Component centerComponent;

    protected JSCloseableSplitPane splitPane = new JSCloseableSplitPane();

    protected JComponent centerPanel;
    protected JComponent closeablePanel;
    /**
     * A SwingConstants value: NORTH or WEST put the closeable panel on the left or top side, and
     * any other value puts it on the right or bottom side.
     */
    protected int closeablePlace;
    protected boolean visibleCloseable;

    public JSCloseableSplitPanel() {
        super(new BorderLayout());
    }

    public JSCloseableSplitPane getSplitPane() {
        return splitPane;
    }

    /**
     * Example: SOUTH gives a vertical split with the closeable panel as the bottom (right)
     * component.
     */
    public void initSplitPane(JComponent centerPanel, JComponent closeablePanel, int closeablePlace, boolean visibleCloseable) {
        this.centerPanel = centerPanel;
        this.closeablePanel = closeablePanel;
        this.closeablePlace = closeablePlace;
        this.visibleCloseable = visibleCloseable;

        // Registered before the first refresh, so each Registerable panel already knows this split
        // panel.
        tryRegister(centerPanel);
        tryRegister(closeablePanel);

        if (closeablePlace == SwingConstants.NORTH | closeablePlace == SwingConstants.SOUTH) {
            splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        } else {
            splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        }

        refreshComponents();
    }

    protected void tryRegister(JComponent component) {
        if (component instanceof Registerable) {
            Registerable cp = (Registerable) component;

            cp.registerSplitPanel(this);
        }
    }

    /*
    Añade el panel central y, si esta visible el cerrabiliable, este al otro lado del central.
    Si no esta visible el cerrabiliable no agrega nada mas (solo el panel central).
     */
    protected void refreshComponents() {
        // Called before the components are swapped; it pairs with updateDividerLocation after
        // layout.
        splitPane.storeDividerLocation();

        // eliminar el último configurado
        if (centerComponent != null) {
            // Removing the old child keeps a single component at CENTER.
            remove(centerComponent);
        }

        // si el panel cerrabiliable es el de la izquierda
        if (closeablePlace == SwingConstants.WEST | closeablePlace == SwingConstants.NORTH) {
            // The closeable panel goes into the split pane even while hidden; the split pane is
            // just not added to this panel then.
            splitPane.setLeftComponent(closeablePanel);

            if (isVisibleCloseable()) {
                splitPane.setRightComponent(centerPanel);
                centerComponent = splitPane;
            } else {
                // Adding centerPanel to this panel later takes it out of the split pane, since a
                // Swing component has only one parent.
                centerComponent = centerPanel;
            }
        } else { // si el panel cerrabiliable es el de la derecha
            splitPane.setRightComponent(closeablePanel);

            if (isVisibleCloseable()) {
                splitPane.setLeftComponent(centerPanel);
                centerComponent = splitPane;
            } else {
                centerComponent = centerPanel;
            }
        }

        add(centerComponent, BorderLayout.CENTER);

        // Layout runs once before the divider location is updated and again after it.
        validate();
        repaint();

        splitPane.updateDividerLocation();

        validate();
    }

    public void updateUI() {
        super.updateUI();

        // A null check is needed because updateUI can run before field initialisers if a
        // superclass constructor calls it; while the closeable panel is hidden the split pane is
        // outside the component tree, so look-and-feel changes must be pushed to it here.
        if (splitPane != null) {
            if (!isVisibleCloseable()) {
                splitPane.updateUI();
            }
        }
    }

    public void setInitialDividerLocation(int dividerLocation) {
        splitPane.setInitialDividerLocation(dividerLocation);
    }

    public boolean isVisibleCloseable() {
        return visibleCloseable;
    }

    /**
     * Does nothing if already hidden; the event fires after the rebuild, and focus moves to the
     * center panel.
     */
    public void hideCloseablePanel() {
        if (isVisibleCloseable()) {
            visibleCloseable = false;
            refreshComponents();
            firePropertyChange(PROPERTY_CLOSEABLE_VISIBLE, true, false);

            centerPanel.requestFocus();
        }
    }

    /**
     * Does nothing if already shown; the event fires after the rebuild, and focus moves to the
     * closeable panel.
     */
    public void showCloseablePanel() {
        if (!isVisibleCloseable()) {
            visibleCloseable = true;
            refreshComponents();
            firePropertyChange(PROPERTY_CLOSEABLE_VISIBLE, false, true);

            closeablePanel.requestFocus();
        }
    }

    public void requestFocus() {
        if (centerPanel != null) {
            centerPanel.requestFocus();
        } else {
            super.requestFocus();
        }
    }

    public void setVisibleCloseablePanel(boolean visible) {
        if (visible) {
            showCloseablePanel();
        } else {
            hideCloseablePanel();
        }
    }

    public String getSaveKey() {
        return saveKey;
    }

    /**
     * On the first call the listener is attached only after loading, so the loaded values do not
     * trigger a save.
     */
    public boolean setSaveKey(String saveKey) {
        this.saveKey = saveKey;
        loadedGUI = loadGUI();

        if (savePropertyChangeHandler == null) {
            savePropertyChangeHandler = new SavePropertyChangeHandler();
            addPropertyChangeListener(savePropertyChangeHandler);
            splitPane.addPropertyChangeListener(savePropertyChangeHandler);
        }

        return wasLoadedGUI();
    }

    public boolean wasLoadedGUI() {
        return loadedGUI;
    }

    public boolean isSaveable() {
        return saveKey != null;
    }

    /**
     * Missing keys fall back: the divider falls back to the split pane's initial location, and
     * visibility keeps its current value; the method returns true whenever a key is set, even if
     * nothing was stored.
     */
    public boolean loadGUI() {
        if (isSaveable()) {
            Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());

            splitPane.setDividerLocation(preferences.getInt(SAVEABLE_SPLITPANEL_DIVIDER_LOCATION, splitPane.getInitialDividerLocation()));
            setVisibleCloseablePanel(preferences.getBoolean(SAVEABLE_SPLITPANEL_VISIBLE, isVisibleCloseable()));

            return true;
        }

        return false;
    }

    public boolean saveGUI() {
        if (isSaveable()) {
            // The write is queued and reads the state only when it runs, so true means queued, not
            // stored; a flush failure is only printed.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());

                    preferences.putBoolean(SAVEABLE_SPLITPANEL_VISIBLE, isVisibleCloseable());
                    preferences.putInt(SAVEABLE_SPLITPANEL_DIVIDER_LOCATION, splitPane.getDividerLocation());

                    try {
                        preferences.flush();
                    } catch (BackingStoreException e) {
                        e.printStackTrace();
                    }
                }
            });

            return true;
        }

        return false;
    }

    /**
     * Deletes the whole node; true only if removal succeeds, and the current layout is left
     * unchanged.
     */
    public boolean clearGUI() {
        if (isSaveable()) {
            Preferences preferences = SaveGUIManager.sharedInstance().getPreferences().node(getSaveKey());

            try {
                preferences.removeNode();
                return true;
            } catch (BackingStoreException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    protected class SavePropertyChangeHandler implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // The handler listens on both this panel (visibility) and splitPane (divider); other
            // property names are ignored.
            if (evt.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY) || evt.getPropertyName().equals(PROPERTY_CLOSEABLE_VISIBLE)) {
                saveGUI();
            }
        }
    }

    /**
     * Panels passed to initSplitPane that implement this receive registerSplitPanel(this).
     */
    public interface Registerable {
        JSCloseableSplitPanel getSplitPanel();

        void registerSplitPanel(JSCloseableSplitPanel splitPanel);
    }
}
