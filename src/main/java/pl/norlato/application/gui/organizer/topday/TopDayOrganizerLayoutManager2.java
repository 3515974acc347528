/*
 * Arranges JTopOrganizerPanel2 children of a JTopDaysViewDataPanel2 in stacked rows, so that
 * panels whose horizontal spans overlap never share a row. Each layout keeps x and width, first
 * stretches every panel over the whole band, and then partitions the panels greedily in add order
 * into non-overlapping rows. It then gives each row an equal slice of the band height and passes
 * the row count back to the container. Each callback casts the parent, so it must be a
 * JTopDaysViewDataPanel2.
 */
package pl.norlato.application.gui.organizer.topday;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Comparator;

public class TopDayOrganizerLayoutManager2 implements LayoutManager
{
  /**
   * Only JTopOrganizerPanel2 components are tracked, in the order added; earlier panels claim the
   * first rows when spans collide.
   */
  private ArrayList organizerPanelList = new ArrayList();
  
  
  public void addLayoutComponent(String name, Component comp)
  {
    if (comp instanceof JTopOrganizerPanel2)
    {
      organizerPanelList.add((JTopOrganizerPanel2) comp);
    }
  }

  
  public void removeLayoutComponent(Component comp)
  {
    if (comp instanceof JTopOrganizerPanel2)
    {
      organizerPanelList.remove(comp);
    }
  }

  
  /**
   * Uses the container's own size getters; the children are not measured.
   */
  public Dimension preferredLayoutSize(Container parent)
  {
    JTopDaysViewDataPanel2 dataPanel = (JTopDaysViewDataPanel2)parent;
    return dataPanel.getPreferredSize();
  }

  
  public Dimension minimumLayoutSize(Container parent)
  {
    JTopDaysViewDataPanel2 dataPanel = (JTopDaysViewDataPanel2)parent;
    return dataPanel.getMinimumSize();
  }

  
  public void layoutContainer(Container parent)
  {
    JTopDaysViewDataPanel2 dataPanel = (JTopDaysViewDataPanel2)parent;
    
    // Full-band bounds are set first, and the row pass then replaces y and height for every panel.
    layoutFirst(dataPanel);
    divideRows(dataPanel, organizerPanelList);
  }
  
  private void layoutFirst(JTopDaysViewDataPanel2 dataPanel)
  {
    int dataHeight = dataPanel.getDataHeight();
    int dataY = dataPanel.getDataY();
    
    for (int i = 0; i < organizerPanelList.size(); i++)
    {
      JTopOrganizerPanel2 organizerPanel = (JTopOrganizerPanel2)organizerPanelList.get(i);
      organizerPanel.setBounds(
        organizerPanel.getX(),
        dataY,
        organizerPanel.getWidth(),
        dataHeight);
    }
  }
  /**
   * Builds rows one pass at a time until a pass leaves no remainder. Each pass places at least its
   * first panel, because that panel is checked against an empty row, so the loop terminates. No
   * panels still gives one empty row.
   */
  private void divideRows(JTopDaysViewDataPanel2 dataPanel, ArrayList actList)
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
   * Walks actList in order, putting a panel into thisList unless it overlaps a panel already
   * there, in which case it goes to restList. Spans [0,100), [50,150), [100,200) put the first and
   * third in this row and defer the second. Returns true when restList stayed empty.
   */
  public boolean divideIntersect(JTopDaysViewDataPanel2 dataPanel, ArrayList actList, ArrayList thisList, ArrayList restList)
  {
    for (int i = 0; i < actList.size(); i++)
    {
      JTopOrganizerPanel2 organizerPanel = (JTopOrganizerPanel2)actList.get(i);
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
  
  public boolean checkIntersect(ArrayList list, JTopOrganizerPanel2 organizerPanel)
  {
    for (int j = 0; j < list.size(); j++)
    {
      JTopOrganizerPanel2 okOrganizerPanel = (JTopOrganizerPanel2)list.get(j);
      if (checkIntersect(organizerPanel, okOrganizerPanel))
      {
        return true;
      }
    }    
    return false;        
  }


  /**
   * Overlap means the later start lies strictly before the earlier end; spans 0–100 and 100–200
   * give 100 < 100, false, so abutting panels share a row.
   */
  public boolean checkIntersect(JTopOrganizerPanel2 organizerPanel, JTopOrganizerPanel2 organizerPanel2)
  {
    int high = Math.max(organizerPanel.getX(), organizerPanel2.getX());
    int low  = Math.min(organizerPanel.getX()+organizerPanel.getWidth(), organizerPanel2.getX() + organizerPanel2.getWidth());
    return high < low;
  }

  public void setBounds(JTopDaysViewDataPanel2 dataPanel, ArrayList actListList)
  {
    int rows = actListList.size();
    for (int i = 0; i < rows; i++)
    {
      ArrayList actList = (ArrayList)actListList.get(i);
      setBounds(dataPanel, actList, i, rows);

    }
    // Passes the final row count to the container.
    dataPanel.setRowsInside(rows);    
  }
  
  /**
   * Row index times the band height divided by the row count gives y; for 90 pixels and 3 rows,
   * row 2 starts at dataY+60 and is 30 high. A single row leaves one pixel of the band uncovered.
   */
  public void setBounds(JTopDaysViewDataPanel2 dataPanel, ArrayList actList, int index, int rows)
  {
    int dataHeight = dataPanel.getDataHeight();
    int dataY = dataPanel.getDataY();
    
    for (int i = 0; i < actList.size(); i++)
    {
      JTopOrganizerPanel2 organizerPanel = (JTopOrganizerPanel2)actList.get(i);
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
      JTopOrganizerPanel2 organizerPanel1 = (JTopOrganizerPanel2)o1;
      JTopOrganizerPanel2 organizerPanel2 = (JTopOrganizerPanel2)o2;
      return (organizerPanel1.getX() < organizerPanel2.getX()) ? -1 : (organizerPanel1.getX() == organizerPanel2.getX() ? 0 : 1);
    }
  }  
  
}
