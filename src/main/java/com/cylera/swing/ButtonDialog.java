/*
 * Dialog laid out as a title panel on top, a center panel, and a bottom button strip split into
 * left, center and right flow panels. No constructor builds this layout; initButtonDialog does,
 * and it registers a window listener. That listener calls afterFirstShown when the window first
 * opens, which passes the call on to a DialogPanel placed first in the center panel. Static
 * settings choose the strip's background, and the dialog exposes one MaxSizeGroup instance to
 * callers.
 */
package com.cylera.swing;

import com.cylera.swing.util.MaxSizeGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class ButtonDialog extends JDialog {
    /**
     * Read on each ButtonPanel UI refresh, so changes affect panels built or updated afterwards; a
     * null color means the Metal control shadow is used.
     */
    public static boolean COLORED_BUTTON_PANEL = true;
    public static Color BUTTON_PANEL_COLOR = null;

    protected TitlePanel titlePanel;
    protected JPanel centerPanel;
    protected ButtonPanel buttonPanel;
    protected ButtonPartPanel leftButtonPanel;
    protected ButtonPartPanel centerButtonPanel;
    protected ButtonPartPanel rightButtonPanel;

    /**
     * Set by afterFirstShown; stops the window listener from calling it again.
     */
    protected boolean firstShown = false;
    protected WindowDelegate windowDelegate = new WindowDelegate();
    protected MaxSizeGroup maxSizeGroup = new MaxSizeGroup();

    public ButtonDialog() throws HeadlessException {
        super();
    }

    public ButtonDialog(Dialog owner) throws HeadlessException {
        super(owner);
    }

    public ButtonDialog(Dialog owner, boolean modal) throws HeadlessException {
        super(owner, modal);
    }

    public ButtonDialog(Frame owner) throws HeadlessException {
        super(owner);
    }

    public ButtonDialog(Frame owner, boolean modal) throws HeadlessException {
        super(owner, modal);
    }

    public ButtonDialog(Dialog owner, String title) throws HeadlessException {
        super(owner, title);
    }

    public ButtonDialog(Dialog owner, String title, boolean modal)
            throws HeadlessException {
        super(owner, title, modal);
    }

    public ButtonDialog(Frame owner, String title) throws HeadlessException {
        super(owner, title);
    }

    public ButtonDialog(Frame owner, String title, boolean modal)
            throws HeadlessException {
        super(owner, title, modal);
    }

    public ButtonDialog(Dialog owner, String title, boolean modal,
            GraphicsConfiguration gc) throws HeadlessException {
        super(owner, title, modal, gc);
    }

    public ButtonDialog(Frame owner, String title, boolean modal,
            GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
    }

    /**
     * Call once, before showing: each call adds another set of panels and another listener, and
     * afterFirstShown reads centerPanel. The cast holds because JDialog's default content pane is
     * a JPanel.
     */
    protected void initButtonDialog(ImageIcon northLogoIcon, String northTitle) {
        titlePanel = new TitlePanel(northLogoIcon, northTitle);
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
     * Only the center panel's first child is checked; a DialogPanel at another position is not
     * notified.
     */
    protected synchronized void afterFirstShown() {
        firstShown = true;

        if (centerPanel.getComponentCount() > 0
                && centerPanel.getComponent(0) instanceof DialogPanel) {
            DialogPanel dialogPanel = (DialogPanel) centerPanel
                    .getComponent(0);
            dialogPanel.afterFirstShown();
        }
    }

    /**
     * WHEN_IN_FOCUSED_WINDOW fires the action whichever component in the dialog has focus.
     */
    public void registerKeyboardAction(ActionListener anActionListener,
            KeyStroke keyStroke) {
        getRootPane().registerKeyboardAction(anActionListener, keyStroke,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public void registerEscapeAction(ActionListener anActionListener) {
        registerKeyboardAction(anActionListener, KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0));
    }

    public MaxSizeGroup getMaxSizeGroup() {
        return maxSizeGroup;
    }

    protected static class ButtonPartPanel extends JPanel {
        public ButtonPartPanel() {
            // Left-aligned, with 15-pixel horizontal and 10-pixel vertical gaps.
            super(new FlowLayout(FlowLayout.LEFT, 15, 10));
        }

        public void updateUIMyComponents() {
            // Transparent so the ButtonPanel background shows through behind the buttons.
            setOpaque(false);
        }

        /**
         * The superclass updateUI installs look-and-feel defaults, so the transparency is applied
         * again after it on every look-and-feel change.
         */
        public void updateUI() {
            super.updateUI();
            updateUIMyComponents();
        }
    }

    protected static class ButtonPanel extends JPanel {
        public ButtonPanel() {
            super(new BorderLayout());
        }

        public void updateUIMyComponents() {
            if (COLORED_BUTTON_PANEL) {
                if (BUTTON_PANEL_COLOR == null) {
                    setBackground(MetalLookAndFeel.getControlShadow());
                } else {
                    setBackground(BUTTON_PANEL_COLOR);
                }
            }

            // A new etched north border is built on each refresh and draws the line separating the
            // button strip from the center panel.
            setBorder(BorderFactorySolu.createEtchedNorthBorder());
        }

        public void updateUI() {
            super.updateUI();
            updateUIMyComponents();
        }
    }

    protected class WindowDelegate extends WindowAdapter {
        /**
         * windowOpened is delivered when the window is first made visible, so afterFirstShown runs
         * only after the layout is on screen.
         */
        public void windowOpened(WindowEvent e) {
            if (!firstShown) {
                ButtonDialog.this.afterFirstShown();
            }
        }
    }
}
