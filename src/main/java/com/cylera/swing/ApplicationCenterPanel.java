/*
 * Card-layout panel that switches between a gradient backdrop holding a wallpaper panel and a
 * caller-supplied center component. The backdrop is added in the constructor under BLANK_PANEL.
 * setCenterPanel adds the component under CENTER_PANEL, and setCenterPanelVisible shows a card and
 * records the choice. The backdrop colors are copied from the Metal theme and set again whenever
 * the look and feel updates.
 */
package com.cylera.swing;

import com.cylera.swing.image.WallpaperPanel;
import com.cylera.swing.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class ApplicationCenterPanel extends JPanel {
    public static final String BLANK_PANEL = "blank_panel_ssjdhkhdkashdkjhsak";
    public static final String CENTER_PANEL = "center";

    protected JGradientPanel blankPanel = new JGradientPanel(new BorderLayout(), JGradientPanel.GRADIENT_SOUTH_EAST);
    protected WallpaperPanel wallpaperPanel = new WallpaperPanel();
    private JComponent centerPanel = null;
    protected boolean isCenterPanelVisible = false;

    protected CardLayout cardLayout = new CardLayout();

    public ApplicationCenterPanel() {
        setLayout(cardLayout);
        blankPanel.add(wallpaperPanel, BorderLayout.CENTER);

        add(blankPanel, BLANK_PANEL);
        setCenterPanelVisible(false);
        updateUIMyComponents();
    }

    public WallpaperPanel getWallpaperPanel() {
        return wallpaperPanel;
    }

    public JComponent getCenterPanel() {
        return centerPanel;
    }

    public void setCenterPanel(JComponent centerPanel) {
        this.centerPanel = centerPanel;
        // Until this adds a card under CENTER_PANEL, setCenterPanelVisible(true) has no card of
        // that name to show.
        add(centerPanel, CENTER_PANEL);
    }

    public void setCenterPanelVisible(boolean visible) {
        if (visible) {
            cardLayout.show(this, CENTER_PANEL);
        } else {
            cardLayout.show(this, BLANK_PANEL);
        }

        this.isCenterPanelVisible = visible;
    }

    public boolean isCenterPanelVisible() {
        return isCenterPanelVisible;
    }

    public void updateUIMyComponents() {
        blankPanel.setBackground(ColorUtil
                .createCopy(MetalLookAndFeel.getControlShadow()));
        blankPanel.setGradientColor(ColorUtil
                .createCopy(MetalLookAndFeel.getControlDarkShadow()));

        wallpaperPanel.setOpaque(false);
    }

    public void updateUI() {
        super.updateUI();

        // The JPanel constructor calls updateUI before this class's field initializers run, while
        // blankPanel is still null.
        if (blankPanel != null) {
            updateUIMyComponents();
        }
    }
}
