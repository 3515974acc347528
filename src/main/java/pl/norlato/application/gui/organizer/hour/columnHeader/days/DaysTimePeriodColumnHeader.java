/*
 * Column header with a strip of month names above one row of day headers, one per column of the
 * hours view. A data update gives the day headers consecutive dates starting from the view's first
 * date and rebuilds the month strip; a selection update repaints and rebuilds the strip. The month
 * strip maps each column to its month, then places one label per run of consecutive days in the
 * same month, sized in whole columns by absolute bounds. It paints outer borders and a double
 * separator line at each month boundary.
 */
package pl.norlato.application.gui.organizer.hour.columnHeader.days;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.plaf.JSTableHeaderUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;

import pl.norlato.application.gui.organizer.hour.JTopHoursViewPanel2;
import pl.norlato.application.gui.organizer.hour.columnHeader.BaseTimePeriodColumnHeader;

/**
 * Header for day columns, with month labels above them.
 */
public class DaysTimePeriodColumnHeader extends BaseTimePeriodColumnHeader {
    /** Month panel. */
    protected MonthPanel monthPanel;
    /** Array of header panels. */
    protected DayHeaderPanel[] headerPanels;
    /** Grid layout for storing components. */
    protected GridLayout gridLayout;
    /** Grid panel. */
    protected JSPanel gridPanel;

    public DaysTimePeriodColumnHeader(JTopHoursViewPanel2 daysViewPanel) {
        super(daysViewPanel);
        // The base constructor has already set the preferred size; this layout replaces the one it
        // passed up and must be set before init adds the month strip and the grid.
        setLayout(new BorderLayout());
        init();
    }

    /**
     * Initialize component.
     */
    protected void init() {
        monthPanel = new MonthPanel();
        // One row with one cell per column and no gaps, so each day header gets an equal share of
        // the grid's width.
        gridLayout = new GridLayout(1, getColumnCount(), 0, 0);
        gridPanel = new JSPanel(gridLayout);
        headerPanels = new DayHeaderPanel[getColumnCount()];
        for (int i = 0; i < headerPanels.length; i++) {
            // Each day header receives its column index, which it uses to test selection and to
            // ask the view for its filled count.
            DayHeaderPanel headerPanel = new DayHeaderPanel(this, i);
            headerPanels[i] = headerPanel;
            gridPanel.add(headerPanel);
        }
        add(monthPanel, BorderLayout.NORTH);
        add(gridPanel, BorderLayout.CENTER);
    }

    /**
     * Set dates on all header panels starting with given date.
     * @param date beginning date
     */
    public void setDate(Date date) {
        // set dates in headers
        for (int i = 0; i < getColumnCount(); i++) {
            // Column i gets the start date plus i days; for example a Monday start over 7 columns
            // gives Monday through Sunday. Only the local variable advances.
            DayHeaderPanel headerPanel = getHeaderPanel(i);
            headerPanel.setDate(date);
            date = DateUtil.addDay(date);
        }
    }

    public DayHeaderPanel getHeaderPanel(int index) {
        // The array length is fixed by init, so setDate assumes the view's column count has not
        // changed since then.
        return headerPanels[index];
    }

    @Override
    public void updateSelected() {
        super.updateSelected();
        monthPanel.countMonths();
    }

    @Override
    public void updateData() {
        super.updateData();
        // Both setDate and countMonths read the view's current first date, so the day headers and
        // the month labels stay in step.
        setDate(getDaysViewPanel().getFirstDate());
        monthPanel.countMonths();
    }

    /**
     * Private class for storing months' info and desplaying them.
     */
    private class MonthPanel extends JSPanel {
        /** Months array. */
        Date months[];
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy");

        /**
         * Constructor.
         * 
         */
        public MonthPanel() {
            super(null);
            // Only the 16 pixel height matters; BorderLayout stretches the north component to the
            // full width.
            setPreferredSize(new Dimension(0, 16));
            // This runs while init builds the panel, after the base constructor has stored the
            // view that countMonths reads.
            countMonths();
        }

        public void countMonths() {
            // Old month labels are removed so each call rebuilds the strip from scratch.
            removeAll();
            months = new Date[getColumnCount()];
            Date startDate = daysViewPanel.getFirstDate();

            // count months
            for (int i = 0; i < getColumnCount(); i++) {
                // Stripping the day makes all days of one month compare equal, which the run
                // detection below relies on.
                months[i] = DateUtil.withoutDays(startDate);
                startDate = DateUtil.addDay(startDate);
            }

            // create month labels
            int lastIndex = 0;
            int i = 1;
            // Example with 10 columns, days 0 to 5 in one month and 6 to 9 in the next: at i = 6 a
            // label spanning 6 columns is added and lastIndex becomes 6. The loop ends with i =
            // 10, and the final block adds a label spanning the remaining 4 columns.
            for (i = 1; i < months.length; i++) {
                if (!months[i - 1].equals(months[i])) {
                    MonthLabel monthLabel = new MonthLabel(simpleDateFormat.format(months[lastIndex]));
                    monthLabel.setBounds(lastIndex * getRowWidth() + 1, 0, (i - lastIndex) * getRowWidth(),
                            getRowHeight());
                    // The label for the current month gets the same blue as today's day header.
                    if (months[lastIndex].equals(DateUtil.withoutDays(TM.sI().fastNewDate()))) {
                        monthLabel.setBackground(new Color(100, 100, 255));
                    }
                    add(monthLabel);
                    lastIndex = i;
                }
            }
            // add last month
            if (lastIndex <= i - 1) {
                MonthLabel monthLabel = new MonthLabel(simpleDateFormat.format(months[lastIndex]));
                monthLabel.setBounds(lastIndex * getRowWidth(),
                        0,
                        (i - lastIndex) * getRowWidth(),
                        getRowHeight());
                if (months[lastIndex].equals(DateUtil.withoutDays(TM.sI().fastNewDate()))) {
                    monthLabel.setBackground(new Color(100, 100, 255));
                }
                add(monthLabel);
            }

            repaint();
        }

        /**
         * Paint lines separating months in this panel.
         * 
         * @param g graphics
         */
        protected void paintMonthsSeparators(Graphics g) {
            g.setColor(Color.gray);
            // Each month boundary gets two gray lines, at the boundary column's x and one pixel to
            // its left.
            for (int i = 1; i < months.length; i++) {
                if (!months[i - 1].equals(months[i])) {
                    // draw some lines
                    g.drawLine(i * getRowWidth(), 0, i * getRowWidth(), getRowHeight());
                    g.drawLine(i * getRowWidth() - 1, 0, i * getRowWidth() - 1, getRowHeight());
                }
            }
        }

        private int getRowHeight() {
            return getHeight();
        }

        private int getRowWidth() {
            // Integer division drops the remainder; for example a width of 703 over 7 columns
            // gives 100 pixels per column.
            return getWidth() / getColumnCount();
        }

        @Override
        protected void paintChildren(Graphics g) {
            // Children are painted first, so the border and separator lines are drawn on top of
            // the month labels.
            super.paintChildren(g);
            // Rounding the width down to whole columns puts the right border at the edge of the
            // last column; 703 pixels over 7 columns gives 700, so the line is drawn at x 699.
            int width = (getWidth() / getColumnCount()) * getColumnCount();
            // Draw horizontal line first
            g.setColor(Color.gray);
            g.drawLine(0, 0, width - 1, 0);
            // draw some lines
            g.drawLine(0, 0, 0, getHeight());
            g.drawLine(width - 1, 0, width - 1, getHeight());
            // paint separators
            paintMonthsSeparators(g);
        }

        /**
         * Label for month.
         */
        private class MonthLabel extends JLabel {
            public MonthLabel(String text) {
                super(text, SwingConstants.CENTER);
                // Opaque, so paintComponent paints the whole label: gradient, today background, text.
                setOpaque(true);
            }

            @Override
            protected void paintComponent(Graphics g) {
                // Draw the background.
                Graphics2D g2D = (Graphics2D) g;
                GradientPaint grad = new GradientPaint(0, 0,
                        JSTableHeaderUI.getBrillo(), 0, getHeight(),
                        JSTableHeaderUI.getSombra());
                int width = getWidth();
                g2D.setPaint(grad);
                g2D.fillRect(0, 0, width, getHeight());
                // A background set explicitly (today's month) goes over the gradient, the text on top.
                if (!(getBackground() instanceof UIResource)) {
                    g2D.setColor(getBackground());
                    g2D.fillRect(0, 0, width, getHeight());
                }
                // Calling the UI's paint rather than super.paintComponent draws only the text,
                // without refilling the opaque background over the gradient.
                getUI().paint(g, this);
            }
        }
    }
}
