/*
 * Builds the header above a days view: a month bar on top and a one-row grid with one day cell for
 * each column the days view panel reports. setDate passes consecutive days to the cells, while the
 * month bar takes its own dates from the view panel's first date each time it counts.
 * updateSelected repaints the cells' selection highlight and recounts the months, and the bar also
 * recounts on every layout. The cell array is sized once in init, but the column count is read
 * again on each call.
 */
package pl.norlato.application.gui.organizer.topday;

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

public class JTopDaysColumnHeader extends JSPanel {

    /**
     * Public and mutable; each new header copies it into headerHeight, which cells use as their
     * preferred height.
     */
    public static int DEFAULT_HEADER_HEIGHT = 30;
    protected int headerHeight = DEFAULT_HEADER_HEIGHT;
    protected JTopDaysViewPanel daysViewPanel;
    protected MonthPanel monthPanel;
    protected JTopDayHeaderPanel[] headerPanels;
    protected GridLayout gridLayout;
    protected JSPanel gridPanel;

    public JTopDaysColumnHeader(JTopDaysViewPanel daysViewPanel) {
        super(new BorderLayout());
        this.daysViewPanel = daysViewPanel;

        // daysViewPanel must be set before init, because the month bar and every cell read the
        // column count through this header.
        init();
    }

    protected void init() {

        monthPanel = new MonthPanel();
        gridLayout = new GridLayout(1, getColumnCount(), 0, 0);
        gridPanel = new JSPanel(gridLayout);
        headerPanels = new JTopDayHeaderPanel[getColumnCount()];

        for (int i = 0; i < headerPanels.length; i++) {

            JTopDayHeaderPanel headerPanel = new JTopDayHeaderPanel(this, i);

            headerPanels[i] = headerPanel;
            gridPanel.add(headerPanel);
        }
        
        add(monthPanel, BorderLayout.NORTH);
        add(gridPanel, BorderLayout.CENTER);
    }

    /**
     * Each cell gets the date and then the date moves on one day, so 7 columns starting on a
     * Monday show Monday to Sunday. The column count must not exceed the cells built in init, or
     * getHeaderPanel throws ArrayIndexOutOfBoundsException.
     */
    public void setDate(Date date) {
        
        for (int i = 0; i < getColumnCount(); i++) {
            
            JTopDayHeaderPanel headerPanel = getHeaderPanel(i);

            headerPanel.setDate(date);
            date = DateUtil.addDay(date);
        }
    }

    public JTopDaysViewPanel getDaysViewPanel() {
        
        return daysViewPanel;
    }

    public int getColumnCount() {
        
        return getDaysViewPanel().getColumnCount();
    }

    public JTopDayHeaderPanel getHeaderPanel(int i) {
        
        return headerPanels[i];
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void updateSelected() {
        repaint();
        monthPanel.countMonths();
    }
    
    /**
     * Uses a null layout, so countMonths places each label with setBounds; in the north slot only
     * the preferred height of 20 matters and the width is stretched.
     */
    private class MonthPanel extends JSPanel {
        Date months[];
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy");
        
        public MonthPanel() {
            super(null);
            setPreferredSize(new Dimension(0, 20));
            countMonths();
        }

        /**
         * Cuts each column's date to its month and turns each run of equal months into one label.
         * With 7 columns from 29 January the months are Jan, Jan, Jan, Feb, Feb, Feb, Feb: at i=3
         * a January label spans three row widths from x=1, and the final label covers February,
         * columns 3 to 6. This needs at least one column.
         */
        public void countMonths() {
            removeAll();
            months = new Date[getColumnCount()];
            Date startDate = daysViewPanel.getFirstDate();
            for (int i = 0; i < getColumnCount(); i++) {
                months[i] = DateUtil.withoutDays(startDate);
                startDate = DateUtil.addDay(startDate);
            }

            int lastIndex = 0;
            int i = 1;
            for (; i < months.length; i++) {
                if (!months[i - 1].equals(months[i])) {
                    MonthLabel monthLabel = new MonthLabel(simpleDateFormat.format(months[lastIndex]));
                    monthLabel.setBounds(lastIndex * getRowWidth() + 1, 0, (i - lastIndex) * getRowWidth(), getRowHeight());

                    if (months[lastIndex].equals(DateUtil.withoutDays(TM.sI().fastNewDate()))) {
                        monthLabel.setBackground(new Color(100, 100, 255));
                    }

                    add(monthLabel);
                    lastIndex = i;
                }
            }

            // True whenever there is at least one column, so the last run always gets a label,
            // without the one-pixel offset the earlier runs get.
            if (lastIndex <= i - 1) {
                MonthLabel monthLabel = new MonthLabel(simpleDateFormat.format(months[lastIndex]));
                monthLabel.setBounds(lastIndex * getRowWidth(), 0, (i - lastIndex) * getRowWidth(), getRowHeight());

                if (months[lastIndex].equals(DateUtil.withoutDays(TM.sI().fastNewDate()))) {
                    monthLabel.setBackground(new Color(100, 100, 255));
                }

                add(monthLabel);
            }
            repaint();
        }

        /**
         * The labels are measured on the panel's width, so they are counted again whenever the
         * panel is laid out: when it is first shown and on every resize.
         */
        public void doLayout() {
            countMonths();
        }

        private class MonthLabel extends JLabel {
        
            public MonthLabel(String text) {
                super(text, SwingConstants.CENTER);
                setOpaque(true);
            }

            /**
             * Calls the UI's paint directly rather than super.paintComponent, whose update step
             * would fill the opaque label with its background and cover the gradient.
             */
            protected void paintComponent( Graphics g )
            {
                Graphics2D g2D = ( Graphics2D )g;
                GradientPaint grad = new GradientPaint(0F, 0F, JSTableHeaderUI.getBrillo(),0F, getHeight(), JSTableHeaderUI.getSombra());
                int width = getWidth();
                g2D.setPaint( grad );
                g2D.fillRect( 0, 0, width, getHeight());

                // The label is opaque, so its background is painted here, over the gradient, only
                // when it was set explicitly (the current-month highlight); the text goes on top.
                if (!(getBackground() instanceof UIResource)) {
                    g2D.setColor(getBackground());
                    g2D.fillRect(0, 0, width, getHeight());
                }
                getUI().paint(g, this);
            }
            
        }

        /**
         * Two gray lines mark each month change: row width 100 and a change at column 3 give lines
         * at x=300 and x=299.
         */
        protected void paintMonthsSeparators(Graphics g) {

            g.setColor(Color.gray);
            for (int i = 1; i < months.length; i++) {
                if (!months[i-1].equals(months[i])) {
                    g.drawLine(i * getRowWidth(), 0, i * getRowWidth(), getRowHeight());
                    g.drawLine(i * getRowWidth()-1, 0, i * getRowWidth()-1, getRowHeight());
                }
            }
        }
        
        private int getRowHeight() {
            return getHeight();
        }

        /**
         * Integer division: 705 pixels over 7 columns gives 100, leaving 5 pixels at the right
         * without a label.
         */
        private int getRowWidth() {
            return getWidth() / getColumnCount();
        }

        
        protected void paintChildren(Graphics g) {
            super.paintChildren(g);
            
            // Rounds down to whole row widths (700 above) so the right edge of the frame meets the
            // last label; drawn after the children so it stays on top.
            int width = getWidth() / getColumnCount() * getColumnCount();
            g.setColor(Color.gray);
            g.drawLine(0,0,width-1, 0);
            g.drawLine(0,0,0, getHeight());
            g.drawLine(width-1,0,width-1, getHeight());
            paintMonthsSeparators(g);
        }

        
    }
}
