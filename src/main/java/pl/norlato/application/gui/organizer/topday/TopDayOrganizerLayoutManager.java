/*
 * Lays out organizer panels inside a top-days data panel by stacking panels whose horizontal spans
 * overlap into separate rows of equal height. Panels are kept in the order they were added. Each
 * layout pass keeps every panel's x and width, then splits the list greedily into rows in which no
 * two panels overlap in x. It then sets y and height for each row and reports the row count back
 * to the container. The parent must be a JTopDaysViewDataPanel, because every callback casts it to
 * that type.
 */
package pl.norlato.application.gui.organizer.topday;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Comparator;

public class TopDayOrganizerLayoutManager implements LayoutManager
{
  /**
   * Holds only JTopOrganizerPanel children, in add order; that order decides which of two
   * overlapping panels keeps the earlier row.
   */
  private ArrayList organizerPanelList = new ArrayList();
  
  
  public void addLayoutComponent(String name, Component comp)
  {
    if (comp instanceof JTopOrganizerPanel)
    {
      organizerPanelList.add((JTopOrganizerPanel) comp);
    }
  }

  
  public void removeLayoutComponent(Component comp)
  {
    if (comp instanceof JTopOrganizerPanel)
    {
      organizerPanelList.remove(comp);
    }
  }

  
  /**
   * Returns the parent's own size getters instead of measuring the children.
   */
  public Dimension preferredLayoutSize(Container parent)
  {
    JTopDaysViewDataPanel dataPanel = (JTopDaysViewDataPanel)parent;
    return dataPanel.getPreferredSize();
  }

  
  public Dimension minimumLayoutSize(Container parent)
  {
    JTopDaysViewDataPanel dataPanel = (JTopDaysViewDataPanel)parent;
    return dataPanel.getMinimumSize();
  }

  
  public void layoutContainer(Container parent)
  {
    JTopDaysViewDataPanel dataPanel = (JTopDaysViewDataPanel)parent;
    
    // Stretches every panel to the full band first; the row pass below then overwrites each
    // panel's y and height.
    layoutFirst(dataPanel);
    divideRows(dataPanel, organizerPanelList);
  }
  
  private void layoutFirst(JTopDaysViewDataPanel dataPanel)
  {
    int dataHeight = dataPanel.getDataHeight();
    int dataY = dataPanel.getDataY();
    
    for (int i = 0; i < organizerPanelList.size(); i++)
    {
      JTopOrganizerPanel organizerPanel = (JTopOrganizerPanel)organizerPanelList.get(i);
      organizerPanel.setBounds(
        organizerPanel.getX(),
        dataY,
        organizerPanel.getWidth(),
        dataHeight);
    }
  }
  /**
   * Peels rows off the remaining panels until a pass defers nothing. The loop ends because the
   * first panel of each pass always lands in its still-empty row, so the remainder shrinks by at
   * least one each time. An empty list still yields one empty row.
   */
  private void divideRows(JTopDaysViewDataPanel dataPanel, ArrayList actList)
  {

    ArrayList actListList = new ArrayList();
    boolean stop = false;
    while (!stop)
    {
      ArrayList restList = new ArrayList();
      ArrayList thisList = new ArrayList();
      stop = divideIntersect(dataPanel, actList, thisList, restList);
      actListList.add(thisList);
      actList = restList;
    }        
    setBounds(dataPanel, actListList);
  }
  
  /**
   * Greedy pass in list order: a panel joins thisList if it overlaps none already there, otherwise
   * it goes to restList. Example with spans A[0,100), B[50,150), C[100,200): A joins, B overlaps A
   * and is deferred, C only touches A at 100 and joins. Returns true when nothing was deferred.
   */
  public boolean divideIntersect(JTopDaysViewDataPanel dataPanel, ArrayList actList, ArrayList thisList, ArrayList restList)
  {
    for (int i = 0; i < actList.size(); i++)
    {
      JTopOrganizerPanel organizerPanel = (JTopOrganizerPanel)actList.get(i);
      if (checkIntersect(thisList, organizerPanel))
      {
        restList.add(organizerPanel);
      }
      else
      {
        thisList.add(organizerPanel);
      }
    }    
    return restList.size() == 0;
    
    
  }
  
  public boolean checkIntersect(ArrayList list, JTopOrganizerPanel organizerPanel)
  {
    for (int j = 0; j < list.size(); j++)
    {
      JTopOrganizerPanel okOrganizerPanel = (JTopOrganizerPanel)list.get(j);
      if (checkIntersect(organizerPanel, okOrganizerPanel))
      {
        return true;
      }
    }    
    return false;        
  }


  /**
   * Spans are half-open, so panels that only share an edge do not intersect: one ending at 100 and
   * one starting at 100 give high 100 and low 100, hence false.
   */
  public boolean checkIntersect(JTopOrganizerPanel organizerPanel, JTopOrganizerPanel organizerPanel2)
  {
    int high = Math.max(organizerPanel.getX(), organizerPanel2.getX());
    int low  = Math.min(organizerPanel.getX()+organizerPanel.getWidth(), organizerPanel2.getX() + organizerPanel2.getWidth());
    return high < low;
  }

  public void setBounds(JTopDaysViewDataPanel dataPanel, ArrayList actListList)
  {
    int rows = actListList.size();
    for (int i = 0; i < rows; i++)
    {
      ArrayList actList = (ArrayList)actListList.get(i);
      setBounds(dataPanel, actList, i, rows);

    }
    // Tells the container how many rows this pass produced.
    dataPanel.setRowsInside(rows);    
  }
  
  /**
   * Splits the band into equal integer slices: dataHeight 90 with 3 rows puts row 1 at dataY+30
   * with height 30. With a single row, the panel is one pixel shorter than the band.
   */
  public void setBounds(JTopDaysViewDataPanel dataPanel, ArrayList actList, int index, int rows)
  {
    int dataHeight = dataPanel.getDataHeight();
    int dataY = dataPanel.getDataY();
    
    for (int i = 0; i < actList.size(); i++)
    {
      JTopOrganizerPanel organizerPanel = (JTopOrganizerPanel)actList.get(i);
      if (rows == 1)
      {
        organizerPanel.setBounds(
          organizerPanel.getX(), 
          dataY + (index*dataHeight/rows), 
          organizerPanel.getWidth(), 
          dataHeight-1);      
      }
      else
      {
        organizerPanel.setBounds(
          organizerPanel.getX(), 
          dataY + (index*dataHeight/rows), 
          organizerPanel.getWidth(), 
          dataHeight/rows);
      }
    }
  }
  
  private static class TopOrganizerComparator implements Comparator
  {
    public int compare(Object o1, Object o2)
    {
      JTopOrganizerPanel organizerPanel1 = (JTopOrganizerPanel)o1;
      JTopOrganizerPanel organizerPanel2 = (JTopOrganizerPanel)o2;
      return (organizerPanel1.getX() < organizerPanel2.getX()) ? -1 : (organizerPanel1.getX() == organizerPanel2.getX() ? 0 : 1);
    }
  }  
  
}
