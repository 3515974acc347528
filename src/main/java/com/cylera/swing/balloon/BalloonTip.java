/*
 * Shows a label inside a balloon-bordered panel that floats on the popup layer of the attached
 * component's root pane. The panel sits just above the component, or below it when there is no
 * room above, and shifts left to stay inside the layered pane. setAttachedComponent wires it in: a
 * component that is already showing gets the panel added at once, and otherwise ShownTimer polls
 * until it shows. A component listener then repositions the panel when the component moves and
 * hides it when the component is hidden. Clicking the label hides the balloon and returns focus.
 */
package com.cylera.swing.balloon;

import com.cylera.swing.BorderFactorySolu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

/**
 * A small popup panel that is displayed above the attached component which contains a text (via setText(...)).
 * To show or hide it use setVisible(true/false). The panel will be painted with a border with the balloonType set.
 * By default the popup text will disappears when clicking on it.
 */
public class BalloonTip extends JPanel {
    public static final int RECTANGLE_TYPE = 1;
    public static final int ROUNDED_TYPE = 2;

    /**
     * These are public and mutable, and the constructor reads them, so changes only affect
     * balloons built afterwards. DEFAULT_ICON_TEXT_GAP copies DEFAULT_PADDING once at class load
     * and does not follow later changes to it.
     */
    public static int DEFAULT_PADDING = 10;
    public static int DEFAULT_OFFSET = 18;
    public static int DEFAULT_ICON_TEXT_GAP = DEFAULT_PADDING;

    protected JLabel label = new JLabel();
    protected Component attachedComponent;
    /**
     * This is the layered pane the panel was added to, kept so that detaching can remove the panel
     * without looking up the root pane again.
     */
    protected JLayeredPane layeredPane;

    /**
     * It is created only when a component is attached before it is showing, and later attachments
     * reuse it.
     */
    protected ShownTimer shownTimer;
    protected MovedDelegate movedDelegate = new MovedDelegate();
    protected MouseDelegate mouseDelegate = new MouseDelegate();

    public BalloonTip() {
        this(ROUNDED_TYPE);
    }

    /**
     *
     * @param balloonType An integer value to differentiate which painting works. Should be:
     *                    {@link #RECTANGLE_TYPE} or {@link #ROUNDED_TYPE}
     */
    public BalloonTip(int balloonType) {
        super(new BorderLayout());
        label.setBorder(new EmptyBorder(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING));
        label.setIconTextGap(DEFAULT_ICON_TEXT_GAP);
        label.addMouseListener(mouseDelegate);
        // The balloon shape and its offset come from the panel border, while the padding sits on
        // the label. getBalloonBorder later casts this border back to set which side the balloon
        // points from and its horizontal shift.
        setBorder(BorderFactorySolu.createBalloonBorder(DEFAULT_OFFSET, balloonType));
        add(label, BorderLayout.CENTER);
        updateMyUI();
        // The balloon starts hidden, and with false no location is computed, so the panel does not
        // need a layered pane yet.
        setVisible(false);
    }

    public BalloonTip(Component attachedComponent) {
        this();
        // This goes through the overridable setAttachedComponent, so any extra wiring a subclass
        // adds there runs too.
        this.setAttachedComponent(attachedComponent);
    }
    public BalloonTip(Component attachedComponent, int balloonType) {
        this(balloonType);
        this.setAttachedComponent(attachedComponent);
    }

    public BalloonTip(Component attachedComponent, String text, Icon icon) {
        this(attachedComponent);
        this.setText(text);
        this.setIcon(icon);
    }
    public BalloonTip(Component attachedComponent, String text, Icon icon, int balloonType) {
        this(attachedComponent, balloonType);
        this.setText(text);
        this.setIcon(icon);
    }
    public BalloonTip(Component attachedComponent, String text, Icon icon, Color bg, Color fg) {
        this(attachedComponent, text, icon);
        this.setBackground(bg);
        this.setForeground(fg);
    }
    public BalloonTip(Component attachedComponent, String text, Icon icon, Color bg, Color fg, int balloonType) {
        this(attachedComponent, text, icon, balloonType);
        this.setBackground(bg);
        this.setForeground(fg);
    }

    public Component getAttachedComponent() {
        return attachedComponent;
    }

    public BalloonBorder getBalloonBorder(){
        return (BalloonBorder)getBorder();
    }

    @Override
    public void setBorder(Border border){
        // Any border that is not a BalloonBorder is ignored, which keeps the cast in
        // getBalloonBorder valid once the constructor has set one.
        if(border instanceof BalloonBorder)
            super.setBorder(border);
    }

    /**
     * Garbage collection
     */
    public void dispose() {
        // Passing null detaches the panel and its listener, and the timer is stopped whether or
        // not a component had been attached.
        setAttachedComponent(null);
        if (shownTimer != null)
            shownTimer.stop();
    }

    protected void setAttachedComponent(Component attachedComponent) {
        // Detaching from the previous component removes the panel from the cached layered pane or,
        // if none was cached, from the one its root pane has now. It also drops the move/hide
        // listener and stops any pending polling.
        if (this.attachedComponent != null) {
            if (layeredPane != null)
                layeredPane.remove(this);
            else {
                JRootPane rootPane = SwingUtilities.getRootPane(this.attachedComponent);
                JLayeredPane layeredPane = rootPane != null ? rootPane.getLayeredPane() : null;
                if (layeredPane != null)
                    layeredPane.remove(this);
            }
            this.attachedComponent.removeComponentListener(movedDelegate);
            if (shownTimer != null)
                shownTimer.stop();
        }

        this.attachedComponent = attachedComponent;
        if (attachedComponent != null) {
            // A component that is not showing may have no root pane yet, so adding to the popup
            // layer is left to ShownTimer.
            if (attachedComponent.isShowing()) {
                layeredPane = SwingUtilities.getRootPane(attachedComponent).getLayeredPane();
                layeredPane.add(this, JLayeredPane.POPUP_LAYER);
                attachedComponent.addComponentListener(movedDelegate);
            } else {
                if (shownTimer == null)
                    shownTimer = new ShownTimer();
                shownTimer.start();
            }
        }
    }

    protected void determineAndSetLocation() {
        if (attachedComponent != null) {
            Component actComponent = attachedComponent;
            Point actLocation = new Point(0, 0);
            // Sums each ancestor's location up to the first JLayeredPane, giving the component's
            // position in layered-pane coordinates. actComponent ends as that pane, or as null if
            // none is found.
            while (actComponent != null && !(actComponent instanceof JLayeredPane)) {
                actLocation.x += actComponent.getLocation().x;
                actLocation.y += actComponent.getLocation().y;
                actComponent = actComponent.getParent();
            }

            // Puts the balloon's bottom edge at the component's top. Example: a component at y 10
            // and height 20 with a balloon height of 50 gives y -40, which is negative, so the
            // balloon moves to -40 + 50 + 20 = 30, just under the component, and the border is set
            // to the bottom.
            actLocation.y -= getPreferredSize().height;
            if (actLocation.y < 0){ // balloon outside of parent
                setBounds(actLocation.x, actLocation.y + getPreferredSize().height + attachedComponent.getHeight(),
                          getPreferredSize().width, getPreferredSize().height);
                getBalloonBorder().setBottom(true);
            }else{
                setBounds(actLocation.x, actLocation.y,
                        getPreferredSize().width, getPreferredSize().height);
                getBalloonBorder().setBottom(false);
            }
            // A balloon that would run past the layered pane's right edge is moved left to end at
            // that edge, and the border is given the shift. Example: x 300, width 200 and pane
            // width 400 give newX 200 and an extra offset of 100.
            if (actComponent != null && actLocation.x + getPreferredSize().width > actComponent.getWidth()) {
                int newX = actComponent.getWidth() - getBounds().width;
                getBalloonBorder().setExtraXOffset(getX() - newX);
                setLocation(newX, getY());
            } else
                getBalloonBorder().setExtraXOffset(0);

        }
    }

    public JLabel getLabel() {
        return label;
    }

    public void setText(String text) {
        label.setText(text);
    }
    public void setIcon(Icon icon){
        label.setIcon(icon);
    }
    public void setIconTextGap(int iconTextGap){
        label.setIconTextGap(iconTextGap);
    }

    @Override
    public void setVisible(boolean show) {
        // The location is computed before showing so the panel appears at current bounds, and
        // hiding skips this step.
        if (show)
            this.determineAndSetLocation();
        super.setVisible(show);
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        // The opaque label paints the visible background, so colours are passed on to it. label is
        // null when the JPanel constructor's UI setup calls this before field initializers run.
        if (label != null)
            label.setBackground(bg);
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        if (label != null)
            label.setForeground(fg);
    }

    protected Color getDefaultBackground() {
        return UIManager.getColor("ToolTip.background");
    }

    /**
     * Only Color which are an instance of ColorUIResource will be
     * replaced.
     */
    public void updateMyUI() {
        // A ColorUIResource background came from the look and feel rather than a caller, so only
        // that is replaced with the tooltip background. Colours set through setBackground
        // therefore survive UI changes.
        if (getBackground() instanceof ColorUIResource)
            setBackground(getDefaultBackground());
        // only opaque is needed (for UI aspect)
        label.setOpaque(true);
        // The panel stays non-opaque so that only the label and the border paint.
        setOpaque(false);
    };

    @Override
    public void updateUI() {
        super.updateUI();
        // updateUI runs from the JPanel constructor before label exists, and the constructor here
        // calls updateMyUI itself afterwards.
        if(label != null)
            updateMyUI();
    }

    /**
     * The onClick function hides the JPanel and gives back
     * the focus to the attached component.
     */
    protected void onClicked() {
        // Focus returns to the attached component before the balloon hides, so attachedComponent
        // must be non-null here.
        attachedComponent.requestFocus();
        setVisible(false);
    }

    protected class ShownTimer implements ActionListener {
        /**
         * The timer fires every 500 ms until the component is showing, then stops itself and does
         * the same popup-layer setup as setAttachedComponent.
         */
        Timer timer = new Timer(500, this);

        public ShownTimer() {
            timer.setRepeats(true);
        }

        public void start() {
            timer.start();
        }

        public void stop() {
            timer.stop();
        }

        public void actionPerformed(ActionEvent e) {
            if (attachedComponent != null && attachedComponent.isShowing()) {
                stop();
                layeredPane = SwingUtilities.getRootPane(attachedComponent).getLayeredPane();
                layeredPane.add(BalloonTip.this, JLayeredPane.POPUP_LAYER);
                attachedComponent.addComponentListener(movedDelegate);
            }
        }
    }

    protected class MovedDelegate extends ComponentAdapter {
        public void componentMoved(ComponentEvent e) {
            // Repositions only while the balloon is on screen, since setVisible(true) recomputes
            // the location anyway.
            if (BalloonTip.this.isShowing())
                determineAndSetLocation();
        }

        public void componentHidden(ComponentEvent e) {
            // Hiding the component hides the balloon, but showing the component again does not
            // bring it back.
            BalloonTip.this.setVisible(false);
        }
    };

    protected class MouseDelegate extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
            // The click is consumed so that other listeners treat it as handled, then the balloon
            // hides.
            e.consume();
            onClicked();
        }
    }
}
