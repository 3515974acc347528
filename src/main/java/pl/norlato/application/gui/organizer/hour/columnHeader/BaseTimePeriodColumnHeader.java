/*
 * Base column header that sizes itself from an associated hours view and leaves the drawn content
 * to subclasses. Its preferred width is the view's column count times the view's preferred column
 * width, and its height is the header height. Data and selection updates only repaint here, and
 * subclasses extend them.
 */
package pl.norlato.application.gui.organizer.hour.columnHeader;

import com.cylera.swing2.JSPanel;

import java.awt.Dimension;

import javax.swing.JComponent;

import pl.norlato.application.gui.organizer.hour.JTopHoursViewPanel2;

public class BaseTimePeriodColumnHeader extends JSPanel implements ITimePeriodColumnHeader {
    /**
     * This static value is mutable and is copied into headerHeight when each header is built, so
     * changing it affects only headers created afterwards.
     */
    public static int DEFAULT_HEADER_HEIGHT = 45;
    protected int headerHeight = DEFAULT_HEADER_HEIGHT;
    /** Associated view. */
    protected JTopHoursViewPanel2 daysViewPanel;

    /**
     * Constructor
     * @param daysViewPanel
     */
    public BaseTimePeriodColumnHeader(JTopHoursViewPanel2 daysViewPanel) {
        super(null);
        // The view must be stored before the next line, because getColumnCount and the width both
        // read it; for example 7 columns of 100 pixels give a preferred size of 700 by 45.
        this.daysViewPanel = daysViewPanel;
        setPreferredSize(new Dimension(getColumnCount() * daysViewPanel.getPrefferedColumnWidth(), headerHeight));
    }

    @Override
    public JComponent getColumnHeaderComponent() {
        return this;
    }

    public int getPrefferedColumnWidth() {
        return getDaysViewPanel().getPrefferedColumnWidth();
    }

    public JTopHoursViewPanel2 getDaysViewPanel() {
        return daysViewPanel;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getColumnCount() {
        return daysViewPanel.getColumnCount();
    }

    public int getColumnWidth() {
        return daysViewPanel.getPrefferedColumnWidth();
    }

    @Override
    public void updateData() {
        repaint();
    }

    @Override
    public void updateSelected() {
        repaint();
    }
}
