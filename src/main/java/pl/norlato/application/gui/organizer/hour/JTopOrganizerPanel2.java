package pl.norlato.application.gui.organizer.hour;

import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import melrovel.com.solu.common.date.ITimePeriod;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.organizer.day.JOrganizerPanel;

import resources.soluSwing2.SoluSwing2Res;

/**
 * Rounded yellow box for one time period in JTopHoursViewPanel2; arrows show that the period runs
 * past the visible days. A press selects it, a double click runs the view's data action; subclasses
 * that allow it can be dragged to another cell or resized at their left or right edge.
 */
public class JTopOrganizerPanel2 extends BaseBorderLayoutPanel {

    /**
     * Loaded once for all instances.
     */
    protected static ImageIcon prevDaysIcon = new ImageIcon(SoluSwing2Res.class.getResource("leftArrow12.png"));
    protected static ImageIcon nextDaysIcon = new ImageIcon(SoluSwing2Res.class.getResource("rightArrow12.png"));
    protected JOrganizerPanel.CenterPanel centerPanel = new JOrganizerPanel.CenterPanel();
    protected JSLabel label;
    protected ITimePeriod timePeriod;
    private boolean selected = false;
    /**
     * A SimpleDateFormat shared by all instances; it is not safe for use from several threads.
     */
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm");
    protected boolean prevDays = false;
    protected boolean nextDays = false;
    protected JTopHoursViewDataPanel2 dataPanel;

    public JTopOrganizerPanel2(Component parentComponent, AppMain appMain, JTopHoursViewDataPanel2 dataPanel) {
        super(parentComponent, appMain);
        this.dataPanel = dataPanel;
        label = new JSLabel("", SwingConstants.CENTER);
        // 14 pixels of padding at each side keep the text clear of the arrows, which are drawn 2
        // pixels in from the edges.
        label.setBorder(BorderFactory.createEmptyBorder(2, 14, 2, 14));
        centerPanel.add(label, BorderLayout.CENTER);
        add(centerPanel, BorderLayout.CENTER);
        // Not opaque, so the round box painted by this panel shows behind the label.
        centerPanel.setOpaque(false);
        // Used by paintBackground as the fill colour of the box.
        setBackground(Color.yellow);
        MouseDelegate mouseDelegate = new MouseDelegate();
        addMouseListener(mouseDelegate);
        addMouseMotionListener(mouseDelegate);
        // Swing sends mouse events to the deepest component with listeners, so presses on the
        // label would not reach the panel without these.
        label.addMouseListener(mouseDelegate);
        label.addMouseMotionListener(mouseDelegate);
    }

    public JTopOrganizerPanel2(Component parentComponent, AppMain appMain, JTopHoursViewDataPanel2 dataPanel, ITimePeriod timePeriod) {
        this(parentComponent, appMain, dataPanel);
        // Runs after the label and dataPanel are set, because updateComponent reads both.
        setTimePeriod(timePeriod);
    }

    public ITimePeriod getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(ITimePeriod timePeriod) {
        this.timePeriod = timePeriod;
        updateComponent();
    }

    public JSPanel getCenterPanel() {
        return centerPanel;
    }

    /**
     * Assumes timePeriod is not null; updateComponent only calls this after checking.
     */
    protected String getStringForTimePeriod() {
        return timePeriod.toString();
    }

    /**
     * Sets the left and right arrow flags when the period starts before the data panel's first
     * date or ends after its last date. A null period clears the text and both arrows.
     */
    public void updateComponent() {
        if (timePeriod != null) {
            label.setText(getStringForTimePeriod());
            label.setToolTipText(getStringForTimePeriod());
            prevDays = timePeriod.getFromDate().getTime() < dataPanel.getFirstDate().getTime();
            nextDays = timePeriod.getToDate().getTime() > dataPanel.getLastDate().getTime();
        } else {
            label.setText(null);
            prevDays = false;
            nextDays = false;
            label.setToolTipText(null);
        }
    }

    protected void paintArrows(Graphics g) {
        if (prevDays) {
            // The vertical center uses the next icon's height, which matches the previous icon
            // only when both icons are the same size.
            g.drawImage(prevDaysIcon.getImage(), 2, (getHeight() - nextDaysIcon.getIconHeight()) / 2, this);
        }
        if (nextDays) {
            g.drawImage(nextDaysIcon.getImage(), getWidth() - nextDaysIcon.getIconWidth() - 2, (getHeight() - nextDaysIcon.getIconHeight()) / 2, this);
        }
    }

    protected void paintBackground(Graphics g) {
        int y_margin = 1;
        int x_margin = 2;
        int round = 5;
        g.setColor(getBackground());
        // Insets of 2 pixels left and right and 1 pixel top and bottom, minus 1 so the outline
        // stays inside the bounds. For example, at a height of 31 this gives a height of 28.
        g.fillRoundRect(x_margin, y_margin, getWidth() - 1 - 2 * x_margin, getHeight() - 1 - 2 * y_margin, round, round);
        g.setColor(selected ? Color.blue : Color.darkGray);
        g.drawRoundRect(x_margin, y_margin, getWidth() - 1 - 2 * x_margin, getHeight() - 1 - 2 * y_margin, round, round);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Order sets the layers: the background is drawn over the default painting, then the
        // arrows go on top. Child components paint after this method.
        super.paintComponent(g);
        paintBackground(g);
        paintArrows(g);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Repaints so that the outline switches between blue and dark gray.
        repaint();
    }

    public JTopHoursViewDataPanel2 getDataPanel() {
        return dataPanel;
    }

    /** Whether the panel may be moved to another cell; none may unless a subclass says so. */
    protected boolean isDraggable() {
        return false;
    }

    /** Whether the panel may be stretched at its edges; none may unless a subclass says so. */
    protected boolean isResizable() {
        return false;
    }

    /**
     * A drop point (screen coordinates) is fine over a row of the view; the cell under it becomes
     * the selected one, which the finish methods read.
     */
    protected boolean isOkForDragging(Point p) {
        // Besides checking the point, this moves the view's selection to the cell under it.
        return selectCellAt(p);
    }

    protected boolean isOkForResizing(Point p, boolean left) {
        return selectCellAt(p);
    }

    /** Called when a drag ends on another cell; the selected date of the view is the new start. */
    protected void mouseDraggedFinish(int toColumn, int toRow) {
    }

    /** Called when a resize ends; the selected column is the new start (left) or last column. */
    protected void mouseResizeFinish(int toColumn, int toRow, boolean left) {
    }

    private boolean selectCellAt(Point p) {
        JTopHoursViewPanel2 hoursViewPanel = dataPanel.getHoursViewPanel();
        int row = hoursViewPanel.getRowAtPointOnScreen(p);
        if (row < 0) {
            return false;
        }
        JTopHoursViewDataPanel2 rowPanel = hoursViewPanel.getDataPanel(row);
        // Copied because convertPointFromScreen changes its argument.
        Point point = new Point(p);
        SwingUtilities.convertPointFromScreen(point, rowPanel);
        try {
            hoursViewPanel.setSelectedColumnAndRow(rowPanel.getColumnAtPoint(point), row);
        } catch (Exception exc) {
            exc.printStackTrace();
            // A failed selection counts as an unusable drop point.
            return false;
        }
        return true;
    }

    private static final int RESIZE_NONE = 0;
    private static final int RESIZE_LEFT = 1;
    private static final int RESIZE_RIGHT = 2;

    private class MouseDelegate extends MouseAdapter {
        /**
         * Fixed on press, so the edge chosen then stays for the whole drag.
         */
        private int resize = RESIZE_NONE;
        private boolean dragged = false;

        @Override
        public void mousePressed(MouseEvent e) {
            JTopHoursViewPanel2 hoursViewPanel = dataPanel.getHoursViewPanel();
            // Takes focus so that the arrow keys then work on the view.
            hoursViewPanel.requestFocus();
            hoursViewPanel.setSelectedOrganizerPanel(JTopOrganizerPanel2.this);
            // The source may be the label, so the point is converted into this panel.
            Point p = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), JTopOrganizerPanel2.this);
            resize = RESIZE_NONE;
            if (isResizable()) {
                // Edge zones are 5 pixels wide. On a box 10 pixels wide or less they overlap and
                // the left edge wins.
                if (p.x <= 5) {
                    resize = RESIZE_LEFT;
                } else if (p.x >= getWidth() - 5) {
                    resize = RESIZE_RIGHT;
                }
            }
            dragged = false;
            // Checked on both press and release because platforms raise the popup trigger on
            // different ones.
            showPopup(e);
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            Point p = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), JTopOrganizerPanel2.this);
            boolean edge = isResizable() && (p.x <= 5 || p.x >= getWidth() - 5);
            setCursor(edge ? Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR) : Cursor.getDefaultCursor());
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            // Only marks the gesture; nothing moves until release. Right-button drags never count.
            if (SwingUtilities.isLeftMouseButton(e) && (resize != RESIZE_NONE || isDraggable())) {
                dragged = true;
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (dragged) {
                dragged = false;
                JTopHoursViewPanel2 hoursViewPanel = dataPanel.getHoursViewPanel();
                // Screen coordinates, because the drop may land over another row's panel.
                Point p = e.getLocationOnScreen();
                if (resize != RESIZE_NONE) {
                    boolean left = resize == RESIZE_LEFT;
                    // On success the drop cell has just become the view's selected cell, which is
                    // what the finish call reads.
                    if (isOkForResizing(p, left)) {
                        mouseResizeFinish(hoursViewPanel.getSelectedColumn(), hoursViewPanel.getSelectedRow(), left);
                    }
                } else if (isOkForDragging(p)) {
                    mouseDraggedFinish(hoursViewPanel.getSelectedColumn(), hoursViewPanel.getSelectedRow());
                }
            }
            resize = RESIZE_NONE;
            showPopup(e);
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // Only left-button double clicks run the data action.
            if (e.getClickCount() > 1 && SwingUtilities.isLeftMouseButton(e)) {
                dataPanel.getHoursViewPanel().runAction(dataPanel.getHoursViewPanel().getDoubleClickDataAction());
            }
        }

        private void showPopup(MouseEvent e) {
            if (e.isPopupTrigger() && dataPanel.getHoursViewPanel().getPopupMenu() != null) {
                dataPanel.getHoursViewPanel().getPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
            }
        }
    }
}
