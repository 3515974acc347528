/*
 * Paints the data area of a days view as white columns separated by light gray vertical lines,
 * with a dark gray line along the bottom edge. Column count and row height are read from the
 * owning JTopDaysViewPanel on each call.
 */
package pl.norlato.application.gui.organizer.topday2;

import com.cylera.swing2.JSPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Date;

import pl.norlato.application.gui.organizer.topday.JTopDaysViewPanel;

public class JTopDaysViewDataPanel extends JSPanel
{
  private JTopDaysViewPanel daysViewPanel = null;
  public static int DEFAULT_HOUR_WIDTH = 145;
  private int hourWidth = DEFAULT_HOUR_WIDTH;
  private Date beginDateTime;
  private Date endDateTime;
  private int columnCounts;
  private int rowHeight;
  private int rowWidth;

  public JTopDaysViewDataPanel(JTopDaysViewPanel daysViewPanel)
  {
    super(null);
    this.daysViewPanel = daysViewPanel;
    setBackground(Color.white);

    // Preferred width is one preferred column width for each column; preferred height is one row.
    setPreferredSize(new Dimension(daysViewPanel.getPrefferedColumnWidth() * getColumnCount(), getRowHeight()));
  }

  public int getColumnCount()
  {
    return daysViewPanel.getColumnCount();
  }

  public int getRowHeight()
  {
    System.out.println("ROW HEIGHT DATA: " + daysViewPanel.getRowHeight());
    return daysViewPanel.getRowHeight();
  }

  /**
   * Integer division, so leftover pixels stay past the last column, and a column count of zero
   * throws ArithmeticException.
   */
  public int getRowWidth()
  {
    return getWidth() / getColumnCount();
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);


    g.setColor(Color.lightGray);
    for (int i = 0; i < getColumnCount(); i++)
    {

      // Draws a line at each column's right edge: a width of 290 with 2 columns gives lines at 145
      // and 290.
      g.drawLine(i * getRowWidth() + getRowWidth(), 0, i * getRowWidth() + getRowWidth(), getRowHeight());
    }

    g.setColor(Color.darkGray);
    g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);


  }


}
