package pl.norlato.application.gui.organizer.day;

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

/**
 * Header of one day column of a days view: the weekday name on top and the date below, tinted by
 * day kind.
 */
public class JHeaderPanel extends JSPanel{

    protected JOrganizerColumnHeader columnHeader;
    protected JSLabel headerLeftLabel = new JSLabel("",JSLabel.CENTER);
    protected JSLabel headerLabel = new JSLabel("",JSLabel.RIGHT);
    private Date date;
    /**
     * The default "d" shows only the day of the month, e.g. "7"; the constructor swaps in a full
     * date format when there is a single column.
     */
    public DateFormat dateFormat = new SimpleDateFormat("d");

    protected int column;

    public JHeaderPanel(JOrganizerColumnHeader columnHeader, int column) {
        super( new BorderLayout());
        this.columnHeader = columnHeader;
        this.column = column;
        
        // With several columns the labels get padding and the date stays short, e.g. "7"; a single
        // column shows the full localized date instead and hides the weekday label.
        if (columnHeader.getColumnCount() > 1) {
            headerLabel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
            headerLeftLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        } else {
            dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
            // With headerLabel hidden, only the full date stays visible.
            headerLabel.setVisible(false);
        }
        
        add(headerLabel, BorderLayout.NORTH);
        add(headerLeftLabel, BorderLayout.SOUTH);
        // setDate runs before the preferred size and fonts are set, so the labels already hold
        // text when the layout first measures them.
        setDate(TM.sI().fastNewDate());
        // The width comes from the days view and the height from the header, so every day panel
        // lines up with its column below.
        setPreferredSize(new Dimension(getColumnHeader().getDaysViewPanel().getPrefferedColumnWidth(), columnHeader.getHeaderHeight()));
        // Runs again here because the call made from the superclass constructor found the labels
        // null and set no fonts.
        updateUI();
    }
        
    /**
     * Compares this panel's 0-based column index with the column selected in the days view.
     */
    public boolean isSelectedColumn() {
        return getColumnHeader().getDaysViewPanel().getSelectedColumn() == column;
    }
    
    public JOrganizerColumnHeader getColumnHeader() {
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

    public void updateComponent() {
        
        if (date != null) {
            // Built on each update, so the weekday names follow the current default locale.
            DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();

            // Calendar.SUNDAY is 1, so the short weekday array is indexed directly by the day of
            // week; index 0 of that array is unused.
            setHeaderText(dateFormatSymbols.getShortWeekdays()[DateUtil.getDayOfWeek(date)]);
            
            headerLeftLabel.setText(dateFormat.format(date));
            // The tooltip shows the complete Date.toString text, including the time.
            setToolTipText(date.toString());

        } else {
            setHeaderText(null);
            setToolTipText(null);
        }

        // Today takes precedence over the weekend tints, so a Sunday that is today shows blue, not
        // red.
        if (date != null && DateUtil.isToday(date)) {

            setBackground(new Color(100,100, 255));

        } else if (date != null && DateUtil.getDayOfWeek(date) == Calendar.SUNDAY) {
            
            setBackground(new Color(255,100, 100));
        } else if (date != null && DateUtil.getDayOfWeek(date) == Calendar.SATURDAY) {
            
            setBackground(new Color(255,255, 100));

        } else {

            // Also used when the date is null.
            setBackground(Color.lightGray);
        }
    }

    /**
     * The labels are field-initialized, so a call made during super() sees them as null and must
     * skip the font setup.
     */
    public void updateUI() {
        super.updateUI();
        // Called by the superclass constructor before the labels exist
        if (headerLabel != null) {
            // Both fonts derive from headerLabel's font, and headerLeftLabel is set first, so it
            // is built from that label's unchanged font.
            headerLeftLabel.setFont(headerLabel.getFont().deriveFont(Font.BOLD, 12f));
            headerLabel.setFont(headerLabel.getFont().deriveFont(Font.PLAIN, 10));
        }
        
    }

    /**
     * Layers are painted in order: focus fill, then the gradient across the whole panel, then the
     * borders drawn in the current colour.
     */
    protected void paintComponent( Graphics g )
    {
        super.paintComponent(g);
        if (isSelectedColumn()) {
            g.setColor(JSLookAndFeel.getFocusColor());
            g.fillRect(0,0,getWidth(), getHeight());
        }

        Graphics2D g2D = ( Graphics2D )g;
        GradientPaint grad = new GradientPaint(0F, 0F, JSTableHeaderUI.getBrillo(),0F, getHeight(), JSTableHeaderUI.getSombra());
        g2D.setPaint( grad );
        g2D.fillRect( 0, 0, getWidth(), getHeight());
        // A selected column gets inner lines one pixel in from the left, right and top, so its
        // outline is two pixels thick in the focus colour.
        if (isSelectedColumn()) {
            g.setColor(JSLookAndFeel.getFocusColor());
            g.drawLine(1,0,1, getHeight());
            g.drawLine(getWidth()-2,0,getWidth()-2, getHeight());
            g.drawLine(0,1,getWidth(), 1);
        } else {
              g.setColor(Color.gray);
        }
        // Top, left and right outer lines are drawn in the focus colour when selected and gray
        // otherwise; there is no bottom line.
        g.drawLine(0,0,getWidth(), 0);
        g.drawLine(0,0,0, getHeight());
        g.drawLine(getWidth()-1,0,getWidth()-1, getHeight());
    }

    
}
