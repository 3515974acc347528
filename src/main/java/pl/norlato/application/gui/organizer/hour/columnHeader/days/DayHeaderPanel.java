/*
 * One day column's header: a weekday name on top and the day of month below, or the full date
 * alone when the view has a single column. Setting a date refreshes the texts and picks a
 * background color for today, Sunday, Saturday or another day. Half a second later a background
 * worker replaces the tooltip with the view's filled count for this column, provided the date has
 * not changed since. Painting draws a gradient, and a selected column gets focus-colored border
 * lines.
 */
package pl.norlato.application.gui.organizer.hour.columnHeader.days;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.plaf.JSLookAndFeel;
import com.cylera.swing2.plaf.JSTableHeaderUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

/**
 * Header panel for one period,
 */
public class DayHeaderPanel extends JSPanel {

    /** Hold reference to the parent column header. */
    protected DaysTimePeriodColumnHeader columnHeader;
    /** Header label. */
    protected JSLabel headerLeftLabel = new JSLabel("", SwingConstants.CENTER);
    protected JSLabel headerLabel = new JSLabel("", SwingConstants.RIGHT);
    /** Date for this header. */
    private Date date;
    public DateFormat dateFormat = new SimpleDateFormat("d");
    protected int column;

    public DayHeaderPanel(DaysTimePeriodColumnHeader columnHeader, int column) {
        super(new BorderLayout());
        this.columnHeader = columnHeader;
        this.column = column;
        // With several columns the weekday label gets padding and dates show only the day number;
        // with one column the weekday label is hidden and the full date format is used instead.
        if (columnHeader.getColumnCount() > 1) {
            headerLabel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
            headerLeftLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        } else {
            dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
            headerLabel.setVisible(false);
        }
        add(headerLabel, BorderLayout.NORTH);
        add(headerLeftLabel, BorderLayout.SOUTH);
        // dateFormat is chosen above before this call, because setDate formats the date at once
        // through updateComponent.
        setDate(TM.sI().fastNewDate());
        setPreferredSize(new Dimension(getColumnHeader().getPrefferedColumnWidth(), columnHeader.getHeaderHeight()));
        // This call sets the label fonts now that the labels exist.
        updateUI();
    }

    /**
     * A column counts as selected when the view's selected column index equals the index this
     * panel was built with.
     */
    public boolean isSelectedColumn() {
        return getColumnHeader().getDaysViewPanel().getSelectedColumn() == column;
    }

    public DaysTimePeriodColumnHeader getColumnHeader() {
        return columnHeader;
    }

    public void setHeaderText(String text) {
        headerLabel.setText(text);
    }

    public String getHeaderText() {
        return headerLabel.getText();
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
        updateComponent();
    }

    /**
     * Updates display.
     */
    public void updateComponent() {
        if (date != null) {
            DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
            // The short weekday array is indexed by Calendar weekday constants, the same values
            // compared with SUNDAY and SATURDAY below.
            setHeaderText(dateFormatSymbols.getShortWeekdays()[DateUtil.getDayOfWeek(date)]);
            headerLeftLabel.setText(dateFormat.format(date));
            setToolTipText(date.toString());
            // The date is captured so the worker can tell after its 500 ms sleep whether setDate
            // was called again meanwhile; a stale count is then not shown.
            final Date localDate = date;
            // after a delay, show the filled count as tooltip if the date is unchanged
            new SwingWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    Thread.sleep(500);
                    if (localDate.equals(date)) {
                        setToolTipText("" + getColumnHeader().getDaysViewPanel().countFilledAtColumn(column));
                    }
                    return null;
                }
            }.execute();
        } else {
            // A null date clears the weekday text and the tooltip and falls through to the light
            // gray background.
            setHeaderText(null);
            setToolTipText(null);
        }
        // set background color
        if (date != null && DateUtil.isToday(date)) {
            setBackground(new Color(100, 100, 255));
        } else if (date != null && DateUtil.getDayOfWeek(date) == Calendar.SUNDAY) {
            setBackground(new Color(255, 100, 100));
        } else if (date != null && DateUtil.getDayOfWeek(date) == Calendar.SATURDAY) {
            setBackground(new Color(255, 255, 100));
        } else {
            setBackground(Color.lightGray);
        }
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Fields are assigned only after the superclass constructor returns, so an updateUI call
        // made during superclass construction finds the labels null and skips the fonts.
        if (headerLabel != null) {
            // The day text becomes bold 12 pt and the weekday plain 10 pt, both derived from the
            // weekday label's font.
            headerLeftLabel.setFont(headerLabel.getFont().deriveFont(Font.BOLD, 12.0f));
            headerLabel.setFont(headerLabel.getFont().deriveFont(Font.PLAIN, 10.0f));
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Draw the background.
        if (isSelectedColumn()) {
            g.setColor(JSLookAndFeel.getFocusColor());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        // The gradient fills the whole panel over whatever super.paintComponent and the focus fill
        // drew.
        Graphics2D g2D = (Graphics2D) g;
        GradientPaint grad = new GradientPaint(0, 0,
                JSTableHeaderUI.getBrillo(), 0, getHeight(),
                JSTableHeaderUI.getSombra());
        g2D.setPaint(grad);
        g2D.fillRect(0, 0, getWidth(), getHeight());
        if (isSelectedColumn()) {
            // A selected column gets inner lines one pixel inside the left, right and top edges;
            // the outer edge lines below then use the same focus color, or gray otherwise.
            g.setColor(JSLookAndFeel.getFocusColor());
            // draw some lines
            g.drawLine(1, 0, 1, getHeight());
            g.drawLine(getWidth() - 2, 0, getWidth() - 2, getHeight());
            g.drawLine(0, 1, getWidth(), 1);
        } else {
            g.setColor(Color.gray);
        }
        g.drawLine(0, 0, getWidth(), 0);
        // draw some lines
        g.drawLine(0, 0, 0, getHeight());
        g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
    }
}
