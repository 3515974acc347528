/*
 * Backs a two-column Swing table of time units and rates, stored as RateVO rows in one list. Rows
 * arrive through setData from parallel arrays, or one at a time through the add, remove and update
 * methods, each of which fires a full data-changed event. When editing is switched on with a
 * rater, a rate changed in the table is rounded. The whole table is then written back to that
 * rater as the parallel arrays from getTimeUnits and getRates.
 */
package pl.norlato.application.model.rater;

import com.cylera.common.number.NumberUtil;
import com.cylera.swing.ResourceLoader;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.AbstractTableModel;

import melrovel.pl.norlato.data.rater.IRaterExt;

public class RateTableModel extends AbstractTableModel
{
   private String[] columnNames;
   /**
    * Column 0 is the time unit and column 1 is the rate, matching the cases in getValueAt.
    */
   private Class[] columnTypes = { Long.class, Double.class };
   private ArrayList list = new ArrayList();
   private IRaterExt rater = null;
   private boolean editable = false;

   public RateTableModel(ResourceLoader resourceLoader)
   {
      columnNames = new String[2];
      columnNames[0] = resourceLoader.getText("rateTableModel.time.column");
      columnNames[1] = resourceLoader.getText("rateTableModel.prize.column");
   }

   public boolean isEditable()
   {
      return editable;
   }

   public void setEditable(boolean editable, IRaterExt rater)
   {
      this.editable = editable;
      this.rater = rater;
   }

   /**
    * Rows keep the array order and are not sorted here. Both arrays are read by position up to
    * timeUnits.length, so rates needs at least that many entries. A null for either array just
    * empties the table.
    */
   public synchronized void setData(long[] timeUnits, double[] rates)
   {
      list.clear();
      if(timeUnits != null && rates != null)
      {
         for(int i = 0; i < timeUnits.length; i++)
         {
            list.add(new RateVO(timeUnits[i], rates[i]));
         }
      }
      fireTableDataChanged();
   }

   /**
    * Sorting after each insert keeps rows in ascending time unit order through RateVO.compareTo.
    */
   public synchronized void addRateVO(RateVO rateVO)
   {
      list.add(rateVO);
      Collections.sort(list);
      fireTableDataChanged();
   }

   public synchronized boolean removeRateVO(RateVO rateVO)
   {
      // RateVO does not override equals, so only the same instance is removed, not an
      // equal-looking copy.
      boolean result = list.remove(rateVO);
      if(result)
         fireTableDataChanged();
      return result;
   }

   public synchronized void updateRateVO(RateVO rateVO, RateVO newRateVO)
   {
      // The row is changed in place, so rateVO must be the instance held in the list. Re-sorting
      // then moves it if its time unit changed.
      rateVO.update(newRateVO);
      Collections.sort(list);
      fireTableDataChanged();
   }

   /**
    * exceptRateVO is skipped by identity, so the row being edited does not clash with itself when
    * a new time unit is checked.
    */
   public boolean containsTimeUnit(RateVO exceptRateVO, RateVO rateVO)
   {
      for(int i = 0; i < getRowCount(); i++)
      {
         RateVO tempRateVO = getRateVOAt(i);
         if(tempRateVO != exceptRateVO && tempRateVO.getTimeUnit() == rateVO.getTimeUnit())
            return true;
      }
      return false;
   }

   public synchronized long[] getTimeUnits()
   {
      int size = getRowCount();
      long[] timeUnits = new long[size];
      for(int i = 0; i < size; i++)
      {
         timeUnits[i] = getRateVOAt(i).getTimeUnit();
      }
      return timeUnits;
   }

   public synchronized double[] getRates()
   {
      int size = getRowCount();
      double[] rates = new double[size];
      for(int i = 0; i < size; i++)
      {
         rates[i] = getRateVOAt(i).getRate();
      }
      return rates;
   }

   public RateVO getRateVOAt(int index)
   {
      return (RateVO)list.get(index);
   }

   public Class getColumnClass(int columnIndex)
   {
      return columnTypes[columnIndex];
   }

   public String getColumnName(int column)
   {
      return columnNames[column];
   }

   public int getColumnCount()
   {
      return columnNames.length;
   }

   public int getRowCount()
   {
      return list.size();
   }

   public Object getValueAt(int rowIndex, int columnIndex)
   {
      if(rowIndex >= 0 && rowIndex < getRowCount())
      {
         RateVO rateVO = getRateVOAt(rowIndex);
         switch(columnIndex)
         {
            case 0:
               return new Long(rateVO.getTimeUnit());
            case 1:
               return new Double(rateVO.getRate());
         }
         // Any column index other than 0 or 1 returns the whole row object.
         return rateVO;
      }
      return null;
   }

   public boolean isCellEditable(int rowIndex, int columnIndex)
   {
      return isEditable() && columnIndex == 1;
   }

   public void setValueAt(Object aValue, int rowIndex, int columnIndex)
   {
      System.out.println("Class: " + aValue.getClass());
      RateVO rateVO = getRateVOAt(rowIndex);
      // Values that are not Double go to AbstractTableModel.setValueAt, which does nothing with
      // them.
      if(rateVO != null && (aValue instanceof Double))
      {
            rateVO.setRate(NumberUtil.round(((Double)aValue).doubleValue()));
            if(rater != null)
               rater.setData(getTimeUnits(), getRates());
      }
      else
         super.setValueAt(aValue, rowIndex, columnIndex);
   }
}
