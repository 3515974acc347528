/*
 * Shows a scrollable grid with one row per sub-model of an ITimePeriodModel and one column per
 * displayed day, with a column header, a row header and a corner attached to the scroll pane. The
 * date setters and the previous/next/today actions call reload, which sets the model's period to
 * the shown days and then calls updateDate to reset the selection, refresh both headers and
 * rebuild or refresh the row panels. The selected row is kept here, while the selected column
 * lives in the row panel at that index. Arrow keys move the selection, and mouse listeners added
 * to this panel are passed on to every row panel.
 */
package pl.norlato.application.gui.organizer.topday;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSTestFrame;
import com.cylera.swing2.ext.JSNoBorderScrollPane;
import com.cylera.swing2.layout.CenterLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.com.solu.common.date.ITimePeriod;

import org.jdesktop.swingx.JXBusyLabel;
import org.jdesktop.swingx.VerticalLayout;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.organizer.top.DefaultTimePeriodModel;
import pl.norlato.application.model.organizer.top.ITimePeriodModel;
import pl.norlato.application.model.organizer.top.ITimePeriodSubModel;

public class JTopDaysViewPanel2 extends JSPanel {

    /**
     * Pixel height of one row; each new instance starts its rowHeight from this.
     */
    public static int DEFAULT_ROW_HEIGHT = 31;
    public static int DEFAULT_PREFFERED_COLUMN_WIDTH = 60;
    /**
     * Number of day columns; getColumnCount returns it and getLastDate uses it to size the period.
     */
    protected int days = 1;
    /**
     * Step in days used by previousAction and nextAction.
     */
    protected int incrementDays = 1;
    protected int prefferedColumnWidth = DEFAULT_PREFFERED_COLUMN_WIDTH;
    protected int rowHeight = DEFAULT_ROW_HEIGHT;
    protected CardLayout cardCenterLayout = new CardLayout();
    /**
     * Holds the no-data, wait and data cards; the scroll pane wraps this panel rather than the
     * grid, so the shown card is what scrolls.
     */
    protected JSPanel cardCenterPanel = new JSPanel(cardCenterLayout, false);
    protected final static String DATA_PANEL = "DATA_PANEL";
    protected final static String NO_DATA_PANEL = "NO_DATA_PANEL";
    protected final static String WAIT_PANEL = "WAIT_PANEL";
    protected JSPanel gridPanel;
    protected JSPanel noDataPanel;
    protected JSPanel waitPanel;
    /**
     * Index in this array equals the row index; the array is reallocated whenever the model's row
     * count changes.
     */
    protected JTopDaysViewDataPanel2[] dayViewDataPanels;
    protected ScrollPane scrollPane;
    protected JTopDaysColumnHeader2 columnHeader;
    protected JTopDaysRowHeader2 rowHeader;
    protected JTopDaysCorner2 corner;
    /**
     * Start day of the view; it may carry a time of day, which getFirstDate strips.
     */
    protected Date date = TM.sI().fastNewDate();
    protected Date selectedDate = null;
    /**
     * -1 means nothing is selected; the column of the selection is kept by the data panel at this
     * index.
     */
    protected int selectedRow = -1;
    protected JTopOrganizerPanel2 selectedOrganizerPanel;
    protected ITimePeriodModel timePeriodModel;

    public JTopDaysViewPanel2(Component parentComponent, AppMain appMain, ITimePeriodModel timePeriodModel, int days, int incrementDays) throws Exception {
        super(new BorderLayout());
        init(parentComponent, timePeriodModel, days, incrementDays);
    }

    /**
     * The headers must exist before reload runs, because updateDate calls columnHeader.setDate and
     * the row header directly and would fail on null.
     */
    protected void init(Component parentComponent, ITimePeriodModel timePeriodModel, int days, int incrementDays) throws Exception {
        this.timePeriodModel = timePeriodModel;
        this.days = days;
        this.incrementDays = incrementDays;
        gridPanel = new JSPanel(new VerticalLayout());
        noDataPanel = new NoDataPanel();
        waitPanel = new WaitPanel();
        cardCenterPanel.add(noDataPanel, NO_DATA_PANEL);
        cardCenterPanel.add(waitPanel, WAIT_PANEL);
        cardCenterPanel.add(gridPanel, DATA_PANEL);
        // The model must already be assigned, because the number of panels comes from its
        // sub-model count.
        buildDataPanels();
        scrollPane = new ScrollPane(cardCenterPanel);
        // Shows the data card whatever card buildDataPanels picked.
        cardCenterLayout.show(cardCenterPanel, DATA_PANEL);
        columnHeader = new JTopDaysColumnHeader2(this);
        rowHeader = new JTopDaysRowHeader2(this);
        corner = new JTopDaysCorner2(this);
        scrollPane.setColumnHeaderView(columnHeader);
        scrollPane.setRowHeaderView(rowHeader);
        scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, corner);
        add(scrollPane, BorderLayout.CENTER);
        // The panel must be focusable for the key listener below to receive arrow keys.
        setFocusable(true);
        addKeyListener(new KeyDelegate());
        reload();
    }

    /**
     * Rebuilds the grid from scratch, one panel per model row. With zero rows it shows the no-data
     * card; otherwise the data card is shown again each time a panel is added.
     */
    protected void buildDataPanels() {
        gridPanel.removeAll();
        dayViewDataPanels = new JTopDaysViewDataPanel2[getRowCount()];
        if (dayViewDataPanels.length == 0) {
            cardCenterLayout.show(cardCenterPanel, NO_DATA_PANEL);
        }
        for (int i = 0; i < dayViewDataPanels.length; i++) {
            dayViewDataPanels[i] = new JTopDaysViewDataPanel2(i);
            // Copies listeners already registered on this panel, so rebuilt rows react to the
            // mouse the same way as the rows they replace.
            for (MouseListener l : getMouseListeners())
                dayViewDataPanels[i].addMouseListener(l);
            gridPanel.add(dayViewDataPanels[i]);
            cardCenterLayout.show(cardCenterPanel, DATA_PANEL);
        }
    }

    public ITimePeriodModel getTimePeriodModel() {
        return timePeriodModel;
    }

    public synchronized void setTimePeriodModel(ITimePeriodModel timePeriodModel) throws Exception {
        this.timePeriodModel = timePeriodModel;
        reload();
    }

    /**
     * The model gets the new period first, because updateDate reads the row count and row data
     * from it.
     */
    public synchronized void reload() throws Exception {
        timePeriodModel.setTimePeriod(new DefaultTimePeriod(getFirstDate(), getLastDate()));
        updateDate();
    }

    public JComponent getComponent() {
        return this;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Keeps the given date as it is; the period set by reload starts at the midnight of that day.
     */
    public synchronized void setDate(Date date) throws Exception {
        System.out.println("Ustawiam date poczatkowa: " + date);
        this.date = date;
        reload();
    }

    public ITimePeriod getSelectedTimePeriod() {
        if (selectedOrganizerPanel != null) {
            return selectedOrganizerPanel.getTimePeriod();
        }
        return null;
    }

    public JTopOrganizerPanel2 getSelectedOrganizerPanel() {
        return selectedOrganizerPanel;
    }

    public void setSelectedOrganizerPanel(JTopOrganizerPanel2 organizerPanel) {

    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    /**
     * Resets the selection to row 0, or -1 when there are no rows. Since the old value passed is
     * null, the property change fires on every call with a non-null date, even if the date has not
     * changed.
     */
    protected void updateSelectedDate() {
        selectedDate = date;
        if (getRowCount() > 0) {
            selectedRow = 0;
        } else {
            selectedRow = -1;
        }
        getColumnHeader().repaint();
        firePropertyChange("daysViewPanel.date", null, date);
    }

    /**
     * Row panels are rebuilt only when their number differs from the model's row count; otherwise
     * each existing panel just refreshes its data.
     */
    public void updateDate() {
        updateSelectedDate();
        columnHeader.setDate(date);
        getColumnHeader().updateSelected();
        if (dayViewDataPanels.length != getRowCount()) {
            buildDataPanels();
        }
        for (int i = 0; i < dayViewDataPanels.length; i++) {
            dayViewDataPanels[i].updateData();
        }
        getRowHeader().updateData();
    }

    public int getColumnCount() {
        return days;
    }

    public int getRowCount() {
        return timePeriodModel.getTimePeriodSubModelCount();
    }

    public int getPrefferedColumnWidth() {
        return prefferedColumnWidth;
    }

    public Date getFirstDate() {
        return DateUtil.withoutTime(getDate());
    }

    /**
     * One millisecond before getFirstDate moved forward by getColumnCount days, so the period ends
     * just before the next unshown day; with days = 14 it covers 14 whole days.
     */
    public Date getLastDate() {
        return new Date(DateUtil.addDays(getFirstDate(), getColumnCount()).getTime() - 1);
    }

    public JTopDaysColumnHeader2 getColumnHeader() {
        return columnHeader;
    }

    public JTopDaysRowHeader2 getRowHeader() {
        return rowHeader;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public int getIncrementDays() {
        return incrementDays;
    }

    public void setIncrementDays(int incrementDays) {
        this.incrementDays = incrementDays;
    }

    /**
     * Moves the view back by incrementDays; setDate then reloads, which resets the selection.
     */
    public void previousAction() throws Exception {
        setDate(DateUtil.addDays(date, -getIncrementDays()));
    }

    public void nextAction() throws Exception {
        setDate(DateUtil.addDays(date, getIncrementDays()));
    }

    /**
     * Jumps to the current time; the period still starts at that day's midnight.
     */
    public void todayAction() throws Exception {
        setDate(TM.sI().fastNewDate());
    }

    /**
     * Returns -1 when no row is selected or the row index is past the panel array; otherwise asks
     * the selected row's panel.
     */
    public int getSelectedColumn() {
        if (selectedRow >= 0 && dayViewDataPanels != null && dayViewDataPanels.length > selectedRow) {
            return dayViewDataPanels[selectedRow].getSelectedColumn();
        }
        return -1;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * SwingUtilities.convertPointFromScreen changes the caller's Point in place to grid
     * coordinates. Returns -1 when the point is not on a row panel.
     */
    public int getRowAtPointOnScreen(Point p) {
        SwingUtilities.convertPointFromScreen(p, gridPanel);
        Component c = gridPanel.getComponentAt(p);
        if (c instanceof JTopDaysViewDataPanel2) {
            for (int i = 0; i < dayViewDataPanels.length; i++) {
                if (dayViewDataPanels[i] == c) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns a panel only when that row also has a selected column.
     */
    public JTopDaysViewDataPanel2 getSelectedViewDataPanel() {
        if (getSelectedColumn() >= 0) {
            return dayViewDataPanels[selectedRow];
        }
        return null;
    }

    /**
     * A column left of the grid moves the date back one day and selects column 0; a column past
     * the last moves it forward one day and selects the last column. Example: column -1, row 2
     * leads to setDate one day earlier, then column 0 in row 2. The selectedRow assignment after
     * setDate overrides the reset done by reload. Every other row gets column -1, and a row index
     * that matches no panel leaves all panels at -1.
     */
    public void setSelectedColumnAndRow(int column, int row) throws Exception {
        if (column < 0) {
            setDate(DateUtil.addDays(date, -1));
            column = 0;
        } else {
            if (column >= getColumnCount()) {
                setDate(DateUtil.addDays(date, 1));
                column = getColumnCount() - 1;
            }
        }
        selectedRow = row;
        for (int i = 0; i < dayViewDataPanels.length; i++) {
            if (i != row) {
                dayViewDataPanels[i].setSelectedColumn(-1);
            } else {
                dayViewDataPanels[i].setSelectedColumn(column);
            }
        }
        getColumnHeader().updateSelected();
        getRowHeader().updateSelected();
    }

    /**
     * Forwards the listener to the data panels that exist now; panels made by a later rebuild get
     * it in buildDataPanels.
     */
    @Override
    public synchronized void addMouseListener(MouseListener l) {
        super.addMouseListener(l);
        for (int i = 0; i < dayViewDataPanels.length; i++) {
            JTopDaysViewDataPanel2 dayViewDataPanel = dayViewDataPanels[i];
            dayViewDataPanel.addMouseListener(l);
        }
    }

    /**
     * Transparent scroll pane with 20-pixel scroll steps and 11-pixel scroll bars.
     */
    public static class ScrollPane extends JSNoBorderScrollPane {

        public ScrollPane(Component view) {
            super(view);
            setOpaque(false);
            getViewport().setOpaque(false);
            getVerticalScrollBar().setUnitIncrement(20);
            getHorizontalScrollBar().setUnitIncrement(20);
            getVerticalScrollBar().setPreferredSize(new Dimension(11, 11));
            getHorizontalScrollBar().setPreferredSize(new Dimension(11, 11));
        }
    }

    public static class NoDataPanel extends JSPanel {

        public NoDataPanel() {
            super(new BorderLayout(), false);
            add(new JSLabel("< NO DATA >", SwingConstants.CENTER), BorderLayout.CENTER);
        }
    }

    /**
     * Card showing a running 200x200 busy indicator centred in the view.
     */
    public static class WaitPanel extends JSPanel {

        protected JXBusyLabel busyLabel;
        protected JSPanel centerPanel = new JSPanel(new CenterLayout(), false);

        public WaitPanel() {
            super(new BorderLayout(), false);
            busyLabel = new JXBusyLabel(new Dimension(200, 200));
            busyLabel.setBusy(true);
            centerPanel.add(busyLabel);
            add(centerPanel, BorderLayout.CENTER);
        }
    }

    /**
     * Up and down change the row (through xOffset), left and right change the column (through
     * yOffset). Other keys leave both offsets at zero and reapply the current selection.
     */
    protected class KeyDelegate extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {
            try {
                int xOffset = 0;
                int yOffset = 0;
                if (e.getKeyCode() == KeyEvent.VK_UP) {
                    xOffset = -1;
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    xOffset = 1;
                } else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                    yOffset = -1;
                } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                    yOffset = 1;
                }
                int row = getSelectedRow();
                int column = getSelectedColumn();
                // Nothing can be selected without rows.
                if (getRowCount() == 0) {
                    return;
                }
                // With no column selected, any arrow key selects column 0 of the current row, or
                // of row 0 when no row is selected.
                if (column < 0) {
                    if (xOffset != 0 || yOffset != 0) {
                        setSelectedColumnAndRow(0, Math.max(row, 0));
                    }
                    return;
                }
                row += xOffset;
                column += yOffset;
                // Moving past the top or bottom wraps to the other end one column over. Example:
                // with 3 rows, UP at row 0, column 2 gives row 2, column 1. A column that leaves
                // the grid is passed on, and setSelectedColumnAndRow then moves the date.
                if (row < 0) {
                    column--;
                    row = getRowCount() - 1;
                } else if (row >= getRowCount()) {
                    column++;
                    row = 0;
                }
                setSelectedColumnAndRow(column, row);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * Returns null for rows at or past the model's count; negative rows go to the model unchecked.
     */
    public ITimePeriodSubModel getTimePeriodSubModelForRow(int row) {
        if (row < timePeriodModel.getTimePeriodSubModelCount()) {
            return timePeriodModel.getTimePeriodSubModelAt(row);
        }
        return null;
    }

    /**
     * Builds the period panel with this panel's parent as its parent component and no AppMain.
     */
    public JTopOrganizerPanel2 createTimePeriodPanel(ITimePeriod timePeriod, JTopDaysViewDataPanel2 daysViewDataPanel) {
        return new JTopOrganizerPanel2(getParent(), null, daysViewDataPanel, timePeriod);
    }

    /**
     * Manual test: a 14-day view stepping by 7 days over an empty default model.
     */
    public static void main(String[] args) throws Exception {
        JSTestFrame testFrame;
        testFrame = new JSTestFrame("JDaysViewPanel");
        ITimePeriodModel timePeriodModel = new DefaultTimePeriodModel();
        JTopDaysViewPanel2 daysViewPanel;
        daysViewPanel = new JTopDaysViewPanel2(testFrame, null, timePeriodModel, 14, 7);
        testFrame.getContentPane().add(daysViewPanel, BorderLayout.CENTER);
        testFrame.pack();
        testFrame.showTestFrame();
    }
}
