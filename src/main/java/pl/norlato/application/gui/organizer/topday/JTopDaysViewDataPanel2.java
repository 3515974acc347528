/*
 * Draws one row of a day-based calendar grid and places a child panel over each time period from
 * its sub-model. Each column is one day counted from firstDate, and each day is split into
 * subColumnCount equal time slices. updateData rebuilds the children: addTimePeriod keeps only
 * periods overlapping the firstDate–lastDate range, and setBounds turns a period's start and end
 * into pixel positions from the column and slice they fall in. The panel then hands each child to
 * its layout manager under the "Organizer" constraint. Painting runs background shading, then grid
 * lines, then the selection outline, which depends on selectedRow, selectedColumn and rowIndex.
 */
package pl.norlato.application.gui.organizer.topday;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSTestFrame;
import com.cylera.swing2.plaf.JSLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.com.solu.common.date.ITimePeriod;

import pl.norlato.application.model.organizer.top.ITimePeriodSubModel;

public class JTopDaysViewDataPanel2 extends JSPanel
{
  /**
   * Only stored and returned here; nothing in this class reads it for layout or painting.
   */
  private int rowsInside = 1;

  /** Liczba podkolumn */
  protected int subColumnCount = 6;

  /**
   * Multiplied by columnCount in the constructor to get the preferred width.
   */
  protected int prefferedColumnWidth = JTopDaysViewPanel2.DEFAULT_PREFFERED_COLUMN_WIDTH;

  /** Indeks wyświetlanego wiersza */
  protected int rowIndex;

  protected int selectedColumn = 0;
  /**
   * Compared with rowIndex when painting; -1 matches no row whose index is non-negative.
   */
  protected int selectedRow = -1;

  /**
   * Column 0 starts at this date, and column positions count whole days from it.
   */
  private Date firstDate = DateUtil.withoutTime(TM.sI().fastNewDate());
  /**
   * Upper bound used by accept, column clamping and slice clamping.
   */
  private Date lastDate = new Date(DateUtil.MAX_TIME);

  private int columnCount = 10;

  private int rowHeight = 30;

  private ITimePeriodSubModel timePeriodSubModel;

  protected MouseDelegate mouseDelegate = new MouseDelegate();

  /**
   * The preferred size is computed once here from the default column count and row height, so
   * later setColumnCount or setRowHeight calls do not change it.
   */
  public JTopDaysViewDataPanel2(int rowIndex)
  {
    super(new TopDayOrganizerLayoutManager2());
    this.rowIndex = rowIndex;
    setOpaque(false);

    setPreferredSize(new Dimension(getPrefferedColumnWidth() * getColumnCount(), getRowHeight()));
    addMouseListener(mouseDelegate);
  }

  /**
   * removeAll comes first so repeated calls do not stack duplicate panels; with no sub-model the
   * row is left empty.
   */
  public void updateData()
  {
    removeAll();
    if (timePeriodSubModel != null)
    {
      for (int i = 0; i < timePeriodSubModel.getTimePeriodCount(); i++)
      {
        addTimePeriod(timePeriodSubModel.getTimePeriodAt(i));
      }
    }
    repaint();
  }

  public ITimePeriodSubModel getTimePeriodSubModel()
  {
    return timePeriodSubModel;
  }

  public void setTimePeriodSubModel(ITimePeriodSubModel timePeriodSubModel)
  {
    this.timePeriodSubModel = timePeriodSubModel;
  }

  public JTopOrganizerPanel2 createTimePeriodPanel(ITimePeriod timePeriod)
  {
    // getParent() is read at call time, so it is null if this panel has not yet been added to a
    // container.
    return new JTopOrganizerPanel2(getParent(), null, this, timePeriod);
  }

  public void addTimePeriod(ITimePeriod timePeriod)
  {
    if (accept(timePeriod))
    {
      JTopOrganizerPanel2 organizerPanel = createTimePeriodPanel(timePeriod);
      // Bounds are set before add, and they use the current width, so the panel should already
      // have its size.
      setBounds(organizerPanel, timePeriod.getFromDate(), timePeriod.getToDate());
      System.out.println("ADD TIME PERIOD: "+timePeriod);
      System.out.println("BOUNDS: "+organizerPanel.getBounds());
      add(organizerPanel);
    }
  }

  /**
   * Adds one fixed sample period through the normal addTimePeriod path; main calls it after
   * packing the frame.
   */
  public void initTestData()
  {
    System.out.println("INIT DATA wstawiam przykladowe dane");
    Date beginDate = DateUtil.get(2012, 8, 7, 16, 00, 00);
    Date endDate = DateUtil.get(2012, 8, 11, 10, 0, 0);
    DefaultTimePeriod timePeriod = new DefaultTimePeriod(beginDate, endDate);
    addTimePeriod(timePeriod);
  }

  /**
   * @return the columnCount
   */
  public int getColumnCount()
  {
    return columnCount;
  }

  /**
   * @param columnCount the columnCount to set
   */
  public void setColumnCount(int columnCount)
  {
    this.columnCount = columnCount;
  }

  /**
   * @return the subColumnCount
   */
  public int getSubColumnCount()
  {
    return subColumnCount;
  }

  /**
   * @param subColumnCount the subColumnCount to set
   */
  public void setSubColumnCount(int subColumnCount)
  {
    this.subColumnCount = subColumnCount;
  }

  /**
   * @return the prefferedColumnWidth
   */
  public int getPrefferedColumnWidth()
  {
    return prefferedColumnWidth;
  }

  /**
   * One column per day, so the day count equals the column count.
   */
  public int getDaysCount()
  {
    return getColumnCount();
  }

  /**
   * @return the rowIndex
   */
  public int getRowIndex()
  {
    return rowIndex;
  }

  public void setRowsInside(int rows)
  {
    rowsInside = rows;
  }

  public int getRowsInside()
  {
    return rowsInside;
  }

  /**
   * @return the rowHeight
   */
  public int getRowHeight()
  {
    return rowHeight;
  }

  /**
   * @param rowHeight the rowHeight to set
   */
  public void setRowHeight(int rowHeight)
  {
    this.rowHeight = rowHeight;
  }

  /**
   * @return the columnWidth
   */
  public int getColumnWidth()
  {
    // Integer division: a width of 705 with 10 columns gives 70, leaving 5 pixels unused at the
    // right; a column count of 0 would throw ArithmeticException.
    return getWidth() / getColumnCount();
  }

  /**
   * Określa datę pierwszej kolumny
   * @return the firstDate
   */
  public Date getFirstDate()
  {
    return firstDate;
  }

  /**
   * @param firstDate the firstDate to set
   */
  public void setFirstDate(Date firstDate)
  {
    this.firstDate = firstDate;
  }

  /**
   * Określa ostatnią kolumnę
   * @return the lastDate
   */
  public Date getLastDate()
  {
    return lastDate;
  }

  /**
   * @param lastDate the lastDate to set
   */
  public void setLastDate(Date lastDate)
  {
    this.lastDate = lastDate;
  }

  /**
   * @return the selectedColumn
   */
  public int getSelectedColumn()
  {
    return selectedColumn;
  }

  /**
   * @param column the selectedColumn to set
   */
  public void setSelectedColumn(int column)
  {
    // A negative column skips scrolling, because getColumnRectangle returns null for it.
    selectedColumn = column;
    if (column >= 0)
      super.scrollRectToVisible(getColumnRectangle(column));
    repaint();
  }

  /**
   * @return the selectedRow
   */
  public int getSelectedRow()
  {
    return selectedRow;
  }

  /**
   * @param selectedRow the selectedRow to set
   */
  public void setSelectedRow(int selectedRow)
  {
    this.selectedRow = selectedRow;
  }

  public int getDataHeight()
  {
    return getHeight();
  }

  public int getDataY()
  {
    // Children start at the top and, through getDataHeight, span the full panel height.
    return 0;
  }

  /**
   * Organizer panels go through add(comp, constraint) so the layout manager receives the
   * "Organizer" constraint; that overload does not re-enter this method.
   */
  @Override
  public Component add(Component comp)
  {
    if (comp instanceof JTopOrganizerPanel2)
    {
      add(comp, "Organizer");
      return comp;
    }
    else
      return super.add(comp);
  }

  protected boolean accept(ITimePeriod timePeriod)
  {
    // Strict overlap test: a period ending exactly at firstDate, or starting exactly at lastDate,
    // is rejected.
    return timePeriod.getFromDate().getTime() < getLastDate().getTime() && 
      timePeriod.getToDate().getTime() > getFirstDate().getTime();
  }

  /**
   * Example: column width 70 and 6 slices give 11 pixels per slice; a start 1 day plus 8 hours
   * after firstDate maps to column 1, slice 2, x = 92; an end 3 days plus 12 hours after maps to
   * column 3, slice 3, x = 243; width = 151.
   */
  public void setBounds(JTopOrganizerPanel2 organizerPanel, Date beginDate, Date endDate)
  {
    int x_start = computeColumnForDate(beginDate);
    int x_end = x_start;

    int x_sub_start = computeSubColumnForDate(beginDate);
    int x_sub_end = x_sub_start;

    // A null end gives a zero-width panel at the start position.
    if (endDate != null)
    {
      x_end = computeColumnForDate(endDate);
      x_sub_end = computeSubColumnForDate(endDate);
      // An end past lastDate stretches the panel to the last slice boundary of the last column.
      if (endDate.getTime() > getLastDate().getTime())
      {
        x_end = getColumnCount() - 1;
        x_sub_end = getSubColumnCount();
      }
    }

    int x = getXForColumn(x_start);
    int x_sub = getXForSubColumn(x_sub_start);

    organizerPanel.setBounds(x + x_sub, getDataY(), getXForColumn(x_end) + getXForSubColumn(x_sub_end) - (x + x_sub), getDataHeight());
  }

  /**
   * Counts whole days elapsed since firstDate and clamps the result to 0..columnCount-1. For
   * example, 2.5 days gives column 2, and any date before firstDate gives column 0.
   */
  protected int computeColumnForDate(Date date)
  {
    Date firstDate = getFirstDate();
    if (date.getTime() < firstDate.getTime())
      return 0;
    
    Date lastDate = getLastDate();
    if (date.getTime() > lastDate.getTime())
      return getColumnCount() - 1;

    int column = (int) ((date.getTime() - firstDate.getTime()) / 86400000L);
    if (column > getColumnCount() - 1)
      column = getColumnCount() - 1;

    return column;
  }

  /**
   * Returns the slice of the day the date falls in, taken from getMilisecondsFromStartingOfDay.
   * With 6 slices each slice is 4 hours, so 15:30 gives slice 3. Dates at or before firstDate give
   * 0, and dates at or after lastDate give the last slice.
   */
  protected int computeSubColumnForDate(Date date)
  {
    int subColumnCount = getSubColumnCount();
    // With one slice or none, every date falls in slice 0, and the division below is never
    // reached.
    if (subColumnCount <= 1)
      return 0;

    if (date.getTime() <= getFirstDate().getTime())
      return 0;

    if (date.getTime() >= getLastDate().getTime())
      return subColumnCount - 1;


    long milisecondsFromStartingOfDay = DateUtil.getMilisecondsFromStartingOfDay(date);
    long milisecondsForSubColumn = 86400000L / subColumnCount;
    return (int) (milisecondsFromStartingOfDay / milisecondsForSubColumn);
  }

  public int getXForColumn(int column)
  {
    return column * getColumnWidth();
  }

  public int getXForSubColumn(int subColumn)
  {
    // Divides before multiplying, so 70 / 6 = 11 and slice 3 starts at 33; slices share the
    // truncated width.
    return getColumnWidth() / getSubColumnCount() * subColumn;
  }

  public int getColumnAtPoint(Point p)
  {
    // Changes the caller's Point from x = 0 to x = 1.
    if (p.x == 0)
      p.x++;
    return p.x / getColumnWidth();
  }

  public Date getDateAtSelectedColumn()
  {
    // The long constant makes the multiplication run in long arithmetic, so large column indexes
    // do not overflow int.
    return new Date(getFirstDate().getTime() + getSelectedColumn() * 86400000L);
  }

  protected Rectangle getColumnRectangle(int column)
  {
    if (column < 0)
      return null;
    // Only the first rowHeight pixels are covered, whatever the panel's actual height.
    return new Rectangle(column * getColumnWidth(), 0, getColumnWidth(), getRowHeight());
  }

  /**
   * Fills the grid white, then shades each column by its start date. The checks run in order:
   * today first, then any earlier date in gray, then Sunday, then Saturday. A past Saturday or
   * Sunday therefore shows gray, and future weekdays stay white.
   */
  protected void paintBackground(Graphics g)
  {
    g.setColor(Color.white);
    g.fillRect(0, 0, getColumnCount() * getColumnWidth(), getHeight() - 1);

    Date actColumnDate = getFirstDate();
    if (actColumnDate != null)
    {
      for (int j = 0; j < getColumnCount(); j++)
      {
        Color color = null;
        if (DateUtil.isToday(actColumnDate))
          color = new Color(220, 220, 255);
        else
        if (actColumnDate.getTime() < TM.sI().fastCurrentTimeMillis())
          color = new Color(230, 230, 230);
        else
        if (DateUtil.getDayOfWeek(actColumnDate) == Calendar.SUNDAY)
          color = new Color(255, 220, 220);
        else
        if (DateUtil.getDayOfWeek(actColumnDate) == Calendar.SATURDAY)
          color = new Color(255, 255, 200);

        if (color != null)
        {
          g.setColor(color);
          g.fillRect(j * getColumnWidth(), 0, getColumnWidth() - 1, getRowHeight());
        }

        // Moves the column date forward one day, in step with j.
        actColumnDate = DateUtil.addDay(actColumnDate);
      }
    }
  }

  /**
   * Draws light gray lines at the left and right edges of each column, then a dark gray bottom
   * line and a dark gray right border.
   */
  protected void paintLines(Graphics g)
  {
    int width = getColumnCount() * getColumnWidth() - 2;

    g.setColor(Color.lightGray);
    for (int i = 0; i < getColumnCount(); i++)
    {
      g.drawLine(i * getColumnWidth(), 0, i * getColumnWidth(), getRowHeight());
      g.drawLine(i * getColumnWidth() + getColumnWidth() - 1, 0,
          i * getColumnWidth() + getColumnWidth() - 1, getRowHeight());
    }

    g.setColor(Color.darkGray);
    g.drawLine(0, getHeight() - 1, width, getHeight() - 1);

    g.setColor(Color.darkGray);
    g.drawLine(getColumnCount() * getColumnWidth() - 1, 0, getColumnCount() * getColumnWidth() - 1,
        getRowHeight());
  }

  /**
   * When this row is the selected row, the whole row gets a translucent fill; otherwise only the
   * selected column is filled, inset by one pixel on each side.
   */
  protected void paintSelectedDate(Graphics g)
  {
    g.setColor(new Color(255, 200, 0, 100));

    if (getRowIndex() == getSelectedRow())
    {
      int tempSelectedColumn = getSelectedColumn();
      g.fillRect(0, 0, getColumnCount() * getColumnWidth(), getRowHeight() - 1);
    }
    else
    {
      int tempSelectedColumn = getSelectedColumn();
      if (tempSelectedColumn >= 0)
      {
        g.fillRect(tempSelectedColumn * getColumnWidth() + 1, 0, 
            1 * getColumnWidth() - 2, getRowHeight() - 1);
      }
    }
  }

  /**
   * Outlines the selection in the look-and-feel focus color. The row whose index is one less than
   * selectedRow draws its bottom edge. The selected row gets double vertical lines around the
   * selected column, a top line and a double bottom line. Other rows get only the column's double
   * verticals, and only when a column is selected.
   */
  protected void paintSelectedDateOld(Graphics g)
  {
    g.setColor(JSLookAndFeel.getFocusColor());
    int width = getColumnCount() * getColumnWidth() - 2;
    if ((getRowIndex()) == (getSelectedRow() - 1))
    {
      g.drawLine(0, getHeight() - 1, width, getHeight() - 1);
    }
    if (getRowIndex() == getSelectedRow())
    {
      int tempSelectedColumn = getSelectedColumn();

      g.drawLine(tempSelectedColumn * getColumnWidth(), 0, tempSelectedColumn * getColumnWidth(), getRowHeight() - 0);
      g.drawLine(tempSelectedColumn * getColumnWidth() + 1, 0,
          tempSelectedColumn * getColumnWidth() + 1, getRowHeight() - 0);

      g.drawLine((tempSelectedColumn + 1) * getColumnWidth() - 1, 0,
          (tempSelectedColumn + 1) * getColumnWidth() - 1, getRowHeight() - 0);

      g.drawLine((tempSelectedColumn + 1) * getColumnWidth() - 2, 0,
          (tempSelectedColumn + 1) * getColumnWidth() - 2, getRowHeight() - 0);

      g.drawLine(0, 0, width, 0);
      g.drawLine(0, getHeight() - 1, width, getHeight() - 1);
      g.drawLine(0, getHeight() - 2, width, getHeight() - 2);
    } 
    else
    {
      int tempSelectedColumn = getSelectedColumn();
      if (tempSelectedColumn >= 0)
      {
        g.drawLine(tempSelectedColumn * getColumnWidth(), 0, tempSelectedColumn * getColumnWidth(), getRowHeight() - 0);
        g.drawLine(tempSelectedColumn * getColumnWidth() + 1, 0, 
          tempSelectedColumn * getColumnWidth() + 1, getRowHeight() - 0);
        g.drawLine((tempSelectedColumn + 1) * getColumnWidth() - 1, 0, 
          (tempSelectedColumn + 1) * getColumnWidth() - 1, getRowHeight() - 0);
        g.drawLine((tempSelectedColumn + 1) * getColumnWidth() - 2, 0, 
          (tempSelectedColumn + 1) * getColumnWidth() - 2, getRowHeight() - 0);
      }
    }
  }

  /**
   * The order sets what overlaps: background first, lines over it, selection outline last; Swing
   * paints the organizer children after this method, so they appear over the grid.
   */
  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    paintBackground(g);
    paintLines(g);
    paintSelectedDateOld(g);
  }

  /**
   * Press and release both pass the event point to selectRow, and mouseClicked checks for a click
   * count above one.
   */
  private class MouseDelegate extends MouseAdapter
  {
    @Override
    public void mousePressed(MouseEvent e)
    {
      selectRow(e.getPoint());
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
      selectRow(e.getPoint());
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
      if (e.getClickCount() > 1)
      {
      }
    }

    private void selectRow(Point p)
    {
    }
  }

  /**
   * The frame is packed before test data is added, so the panel already has its preferred width
   * when setBounds computes positions.
   */
  public static void main(final String[] args)
  {
    JSTestFrame frame = new JSTestFrame("Test");
    JTopDaysViewDataPanel2 topDaysViewDataPanel2 = new JTopDaysViewDataPanel2(0);
    frame.getContentPane().add(topDaysViewDataPanel2);
    frame.pack();
    topDaysViewDataPanel2.initTestData();
    frame.setVisible(true);
  }
}
