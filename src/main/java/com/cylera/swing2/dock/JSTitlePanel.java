package com.cylera.swing2.dock;

import com.cylera.common.Settings;
import com.cylera.swing2.ext.JSGradientPanel;
import com.cylera.swing2.plaf.JSTableHeaderUI;
import com.cylera.swing2.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * This class is used by <code>JSTitledInternalFrame</code> and <code>JSTitledPanel</code> as title panel.<BR>
 * Its center panel include a <code>JLabel</code> that can be configured using <code>getTitleLabel</code>.<BR>
 * Its west panel include a panel with button used by derived classes, it can be access using <code>getWestButtonPanel</code>.<BR>
 * Its east panel include a panel with button used by derived classes, it can be access using <code>getEastButtonPanel</code>.<BR>
 * 
 * @see JSFrame
 * @see JSInternalFrame
 * 
 * @see JSTitledCloseablePanel
 * 
 * @see JSTitledInternalFrame
 * @see JSTitledPanel
 * 
 * @see JSTitleButtonPanel
 * @see JSTitleButton
 * @see JSTitleToggleButton
 * 
 * @see JSTitleLabel
 * 
 * @see JSTitlePaneUI
 * @see JSTitlePaneDesktopManager
 * 
 * @see JSWindow
 * @see JSDialog
 * @see JSSplitCloseablePanel
 **/

public class JSTitlePanel extends JSGradientPanel {
    /**
     * Global switch read by title panels and labels. Changing it affects only later painting and
     * UI updates, not colors already set.
     */
    public static boolean iNetStyle = false;

    public static int DEFAULT_INSETS = 2;

    protected JSTitleButtonPanel westButtonPanel;
    protected JSTitleLabel titleLabel;

    protected JSTitleButtonPanel eastButtonPanel;

    /**
     * Constructor
     **/
    public JSTitlePanel() {
        super(new BorderLayout());

        setGradientOrientation(GRADIENT_NONE);

        titleLabel = createTitleLabel();
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
        // Square of 16 plus the insets on both sides, 16 + 2*2 = 20 pixels by default. Set before
        // the panels are added, so it fixes the title row height.
        titleLabel.setPreferredSize(new Dimension(16 + 2 * DEFAULT_INSETS, 16 + 2 * DEFAULT_INSETS));

        eastButtonPanel = createEastTitleButtonPanel();

        westButtonPanel = createWestTitleButtonPanel();

        eastButtonPanel.setOpaque(false);
        westButtonPanel.setOpaque(false);

        add(westButtonPanel, BorderLayout.WEST);
        add(titleLabel, BorderLayout.CENTER);
        add(eastButtonPanel, BorderLayout.EAST);

        // The bottom line is two shades darker than the background at construction time. A later
        // background change does not update it.
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, getBackground().darker().darker()));

        // Called again at the end of construction so the colors are set after the child panels
        // exist.
        updateUI();
    }

    /*
     * Create and return the <code>JSTitleLabel</code> included
     */
    protected JSTitleLabel createTitleLabel() {
        return new JSTitleLabel();
    }

    /*
     * Create and return the <code>JSTitleButtonPanel</code> included in <code>westButtonPanel</code>
     */
    protected JSTitleButtonPanel createWestTitleButtonPanel() {
        return new JSTitleButtonPanel();
    }

    /*
     * Create and return the <code>JSTitleButtonPanel</code> included in <code>eastButtonPanel</code>
     */
    protected JSTitleButtonPanel createEastTitleButtonPanel() {
        return new JSTitleButtonPanel();
    }

    /**
     * @return the <code>JSTitleLabel</code> included in the panel
     **/
    public JSTitleLabel getTitleLabel() {
        return titleLabel;
    }

    /**
     * @return the <code>JSTitleButtonPanel</code> included in the west part
     **/
    public JSTitleButtonPanel getWestButtonPanel() {
        return westButtonPanel;
    }

    /**
     * @return the <code>JSTitleButtonPanel</code> included in the east part
     **/
    public JSTitleButtonPanel getEastButtonPanel() {
        return eastButtonPanel;
    }

    /**
     * Change the style to indicate it has not the focus
     * 
     * @see JSTitledInternalFrame#focusLost()
     * @see JSTitledCloseablePanel#focusLost()
     * @see JSSplitCloseableContainer#focusLost()
     * @see JSSplitCloseablePanel#focusLost()
     **/
    public void focusLost() {
        getTitleLabel().focusLost();
        if (iNetStyle) {
            // In iNetStyle, focus lost and focus gained give the same result, because
            // paintComponent fills the whole panel with its own gradient.
            setGradientColor(UIManager.getColor("control"));
        } else if (Settings.isBlaszczak()) {
            setBackground(UIManager.getColor("control").darker());
        } else {
            // Not focused gets a factor of .80 and focused gets .60, so the two states look
            // different.
            setBackground(ColorUtil.darker(UIManager.getColor("control"), .80));
        }
    }

    /**
     * Change the style to indicate it has the focus
     * 
     * @see JSTitledInternalFrame#focusGained()
     * @see JSTitledCloseablePanel#focusGained()
     * @see JSSplitCloseableContainer#focusGained()
     * @see JSSplitCloseablePanel#focusGained()
     **/
    public void focusGained() {
        getTitleLabel().focusGained();
        if (iNetStyle) {
            setGradientColor(UIManager.getColor("control"));
        } else if (Settings.isBlaszczak()) {
            setBackground(MetalLookAndFeel.getFocusColor());
        } else {
            setBackground(ColorUtil.darker(UIManager.getColor("control"), .60));
        }
    }

    /*
     * @see javax.swing.JPanel#paintComponent
     */
    @Override
    protected void paintComponent(Graphics g) {
        // The base painting runs first; both styles below then paint over the whole area.
        super.paintComponent(g);

        if (iNetStyle) {
            g.setColor(getBackground());
            Graphics2D g2D = (Graphics2D) g;
            GradientPaint grad = new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(), 0, getHeight(),
                    JSTableHeaderUI.getSombra());
            g2D.setPaint(grad);
            g2D.fillRect(0, 0, getWidth(), getHeight());
        } else if (Settings.isNorlaTo()) {
            Graphics2D g2D = (Graphics2D) g;

            // The antialias hint is saved and put back afterwards, so this painting does not
            // change it for later drawing on the same Graphics.
            Object oldValue = g2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            int width = getWidth();
            int height = getHeight();

            // The gradient reaches the background color at half height, and the lower half stays
            // the flat background.
            g2D.setPaint(new GradientPaint(0, 0, getGradientColor(), 0, height / 2, getBackground()));
            g2D.fillRect(0, 0, width, height);

            // Each translucent half-ellipse is drawn only when the panel is wide enough to hold
            // its right edge. For example, the arc at x 75 and width 100 ends at 175. The tall
            // arcs start above the top, at -2/3 of the height, so only their lower halves show.
            if (width >= 175) {
                g2D.setColor(new Color(255, 255, 255, 50));
                g2D.fillArc(75, -height / 2, 100, height, 180, 180);
            }

            if (width > 350) {
                g2D.setColor(new Color(255, 255, 255, 40));
                g2D.fillArc(175, -(height / 3) * 2, 175, (height / 3) * 4, 180, 180);
            }

            if (width >= 450) {
                g2D.setColor(new Color(255, 255, 255, 30));
                g2D.fillArc(350, -height / 2, 100, height, 180, 180);
            }

            if (width > 625) {
                g2D.setColor(new Color(255, 255, 255, 40));
                g2D.fillArc(450, -(height / 3) * 2, 175, (height / 3) * 4, 180, 180);
            }

            if (width > 800) {
                g2D.setColor(new Color(255, 255, 255, 30));
                g2D.fillArc(625, -(height / 3) * 2, 175, (height / 3) * 4, 180, 180);
            }

            if (width >= 960) {
                g2D.setColor(new Color(255, 255, 255, 30));
                g2D.fillArc(850, -height / 2, 100, height, 180, 180);
            }

            if (width > 1150) {
                g2D.setColor(new Color(255, 255, 255, 40));
                g2D.fillArc(975, -(height / 3) * 2, 175, (height / 3) * 4, 180, 180);
            }

            if (width > 1325) {
                g2D.setColor(new Color(255, 255, 255, 30));
                g2D.fillArc(1150, -(height / 3) * 2, 175, (height / 3) * 4, 180, 180);
            }
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldValue);
        }
    }

    /**
     * @see javax.swing.JComponent#updateUI
     **/
    @Override
    public void updateUI() {
        super.updateUI();

        // In iNetStyle the background and gradient are left unchanged, since painting uses the
        // table-header colors instead.
        if (!iNetStyle) {
            setBackground(UIManager.getColor("control").darker());
            setGradientColor(new Color(222, 222, 222));
        }

    }
}
