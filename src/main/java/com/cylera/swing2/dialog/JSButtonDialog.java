/*
 * Dialog with a title header on top, a content area in the middle and a button bar at the bottom.
 * The bar is split into left, center and right parts. initButtonDialog builds this layout, and
 * until it runs the panel fields are null and no window listener is attached. On the first
 * windowOpened event, a listener calls afterFirstShown once, and it notifies a DialogPanel placed
 * first in the content area. Shortcuts are registered on the root pane, and the action-code
 * manager is created on first request. The button bar tiles a wallpaper image under a vertical
 * gradient.
 */
package com.cylera.swing2.dialog;

import com.cylera.swing.DialogPanel;
import com.cylera.swing.JButtonDialog;
import com.cylera.swing2.JSDialog;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.border.SBorderFactory;
import com.cylera.swing2.code.ActionCodeManager;
import com.cylera.swing2.code.ActionCodeableWindow;
import com.cylera.swing2.icon.JSArrowIcon;
import com.cylera.swing2.plaf.JSLookAndFeel;
import com.cylera.swing2.plaf.JSTableHeaderUI;
import com.cylera.swing2.util.ColorUtil;
import com.cylera.swing2.util.MaxSizeGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

import resources.soluSwing2.SoluSwing2Res;

public class JSButtonDialog extends JSDialog implements ActionCodeableWindow {
    /**
     * Both settings are read whenever a ButtonPanel refreshes its UI, so later changes reach only
     * panels refreshed afterwards. A null color means a darker shade of the Metal control color is
     * used.
     */
    public static boolean COLORED_BUTTON_PANEL = true;
    public static Color BUTTON_PANEL_COLOR = null;

    protected JXTitleHeader titlePanel;
    protected JPanel centerPanel;
    protected ButtonPanel buttonPanel;
    protected ButtonPartPanel leftButtonPanel, centerButtonPanel, rightButtonPanel;

    /**
     * Guards afterFirstShown so the window listener triggers it only once.
     */
    protected boolean firstShown = false;

    protected WindowDelegate windowDelegate = new WindowDelegate();

    protected MaxSizeGroup maxSizeGroup = new MaxSizeGroup();

    /**
     * Stays null until getActionCodeManager is first called, which is exactly what
     * isActionCodeable reports.
     */
    protected ActionCodeManager actionCodeManager = null;

    public JSButtonDialog() {
    }

    public JSButtonDialog(Frame owner) {
        super(owner);
    }

    public JSButtonDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public JSButtonDialog(Frame owner, String title) {
        super(owner, title);
    }

    public JSButtonDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public JSButtonDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
    }

    public JSButtonDialog(Dialog owner) {
        super(owner);
    }

    public JSButtonDialog(Dialog owner, boolean modal) {
        super(owner, modal);
    }

    public JSButtonDialog(Dialog owner, String title) {
        super(owner, title);
    }

    public JSButtonDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public JSButtonDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
    }

    public JSButtonDialog(Window owner) {
        super(owner);
    }

    public JSButtonDialog(Window owner, ModalityType modalityType) {
        super(owner, modalityType);
    }

    public JSButtonDialog(Window owner, String title) {
        super(owner, title);
    }

    public JSButtonDialog(Window owner, String title, ModalityType modalityType) {
        super(owner, title, modalityType);
    }

    public JSButtonDialog(Window owner, String title, ModalityType modalityType, GraphicsConfiguration gc) {
        super(owner, title, modalityType, gc);
    }


    /**
     * The content pane is cast to JPanel and filled by BorderLayout position, which matches the
     * default JDialog content pane. Calling this twice adds a second set of panels and a second
     * window listener. The icon may be null, as main shows.
     */
    protected void initButtonDialog(ImageIcon northLogoIcon, String northTitle) {
        titlePanel = new JXTitleHeader();
        titlePanel.setIcon(northLogoIcon);
        titlePanel.setTitle(northTitle);
        centerPanel = new JPanel(new BorderLayout());
        buttonPanel = new ButtonPanel();
        leftButtonPanel = new ButtonPartPanel();
        centerButtonPanel = new ButtonPartPanel();
        rightButtonPanel = new ButtonPartPanel();

        buttonPanel.add(leftButtonPanel, BorderLayout.WEST);
        buttonPanel.add(centerButtonPanel, BorderLayout.CENTER);
        buttonPanel.add(rightButtonPanel, BorderLayout.EAST);

        JPanel contentPane = (JPanel) getContentPane();
        contentPane.add(titlePanel, BorderLayout.NORTH);
        contentPane.add(centerPanel, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        addWindowListener(windowDelegate);
    }

    /**
     * Only the first child of the center panel is checked. A DialogPanel placed second, or nested
     * deeper, is not notified.
     */
    protected synchronized void afterFirstShown() {
        firstShown = true;

        if (centerPanel.getComponentCount() > 0 &&
                centerPanel.getComponent(0) instanceof DialogPanel) {
            DialogPanel dialogPanel = (DialogPanel) centerPanel.getComponent(0);
            dialogPanel.afterFirstShown();
        }
    }

    /**
     * registers action for global input map
     */
    public void registerKeyboardAction(ActionListener anActionListener, KeyStroke keyStroke) {
        // WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever component in the dialog has
        // focus.
        getRootPane().registerKeyboardAction(anActionListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public void registerEscapeAction(ActionListener anActionListener) {
        // Escape with no modifiers. main binds it to the Close button's action.
        registerKeyboardAction(anActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
    }

    public MaxSizeGroup getMaxSizeGroup() {
        return maxSizeGroup;
    }

    public static class ButtonPanel extends JPanel {
        public static ImageIcon wallpaperIcon = new ImageIcon(SoluSwing2Res.class.getResource("wall_3_10x10.png"));

        public ButtonPanel() {
            super(new BorderLayout());
        }

        public void updateUIMyComponents() {
            // When coloring is off, the background keeps the look-and-feel default.
            if (COLORED_BUTTON_PANEL) {
                if (BUTTON_PANEL_COLOR == null)
                    setBackground(ColorUtil.darker(MetalLookAndFeel.getControl(), 0.95D));
                else
                    setBackground(BUTTON_PANEL_COLOR);
            }

            setBorder(SBorderFactory.createEtchedNorthBorder());
        }

        /**
         * The JPanel constructor calls updateUI, so the background and border are applied at
         * construction and again on each look-and-feel change.
         */
        public void updateUI() {
            super.updateUI();

            updateUIMyComponents();
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            Graphics2D g2D = (Graphics2D) g;

            if (wallpaperIcon != null) {
                final int width = this.getWidth();
                final int height = this.getHeight();
                final int imageWidth = wallpaperIcon.getIconWidth();
                final int imageHeight = wallpaperIcon.getIconHeight();
                final Image image = wallpaperIcon.getImage();

                // Bounds are inclusive so a partial tile covers the remainder. For example, width
                // 95 with 10-pixel tiles draws i = 0..9, and the last tile at x=90 is clipped at
                // 95.
                for (int i = 0; i <= width / imageWidth; i++) {
                    for (int j = 0; j <= height / imageHeight; j++) {
                        g.drawImage(image, i * imageWidth, j * imageHeight
                                , imageWidth, imageHeight, this);
                    }
                }
            }

            // The gradient is filled over the tiles, so the wallpaper shows through only where the
            // gradient colors are translucent.
            GradientPaint grad = new GradientPaint(
                    0.0f, 0.0f, JSTableHeaderUI.getBrillo(), 0.0f, this.getHeight(), JSTableHeaderUI.getSombra());

            g2D.setPaint(grad);
            g2D.fillRect(0, 0, this.getWidth(), this.getHeight());
        }
    }

    public static class ButtonPartPanel extends JPanel {
        public ButtonPartPanel() {
            // Left-aligned flow with 15-pixel horizontal and 5-pixel vertical gaps between
            // buttons.
            super(new FlowLayout(FlowLayout.LEFT, 15, 5));
        }

        public void updateUIMyComponents() {
            // Transparent, so the bar's background, wallpaper and gradient show behind the
            // buttons.
            setOpaque(false);
        }

        public void updateUI() {
            super.updateUI();

            updateUIMyComponents();
        }
    }

    public class WindowDelegate extends WindowAdapter {
        protected WindowDelegate() {
        }

        public void windowOpened(WindowEvent e) {
            if (!firstShown) {
                afterFirstShown();
            }
        }
    }

    //---ActionCodeable impl
    public boolean isActionCodeable() {
        // True only after getActionCodeManager has created the manager.
        return actionCodeManager != null;
    }

    public ActionCodeManager getActionCodeManager() {
        if (actionCodeManager == null) {
            actionCodeManager = new ActionCodeManager(false);
        }
        return actionCodeManager;
    }

    /**
     * Demo that shows a sample dialog with a 600x400 content panel and a Close button bound to
     * Escape. Pressing it exits the JVM with status 1.
     */
    public static void main(String[] args) throws UnsupportedLookAndFeelException {
        UIManager.setLookAndFeel(new JSLookAndFeel());

        JSPanel panel = new JSPanel();
        panel.setPreferredSize(new Dimension(600, 400));

        // The cast picks the Frame overload, since null alone would match several owner types.
        JSButtonDialog dialog = new JSButtonDialog((Frame) null, "Dialog title");
        dialog.initButtonDialog(null, "Title");
        dialog.titlePanel.setDescription("Description do tego t ds Title sadas sadkjasd sadkjlsad <br> .");

        JButtonDialog button = new JButtonDialog("Close", new JSArrowIcon(JSArrowIcon.RIGHT, 16, 16));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.exit(1);
            }
        });

        dialog.centerPanel.add(panel, BorderLayout.CENTER);
        dialog.rightButtonPanel.add(button);
        dialog.registerEscapeAction(button.getAction());

        // pack sizes the dialog to its contents first, so centering on screen uses the final size.
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
}
