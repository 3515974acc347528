/*
 * Two-column table model showing the code and text of each CPVDataUzup in a list. A null list
 * shows no rows, and setCpvUzupList tells the table that all of its data has changed.
 */
package pl.norlato.cpv.model;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CPVDataUzupTableModel
  extends AbstractTableModel
{

  protected List cpvUzupList;

  public CPVDataUzupTableModel()
  {
    super();
  }

  public CPVDataUzupTableModel(List cpvList)
  {
    this.cpvUzupList = cpvList;
  }

  public List getCpvUzupList()
  {
    return cpvUzupList;
  }

  public void setCpvUzupList(List cpvUzupList)
  {
    this.cpvUzupList = cpvUzupList;
    fireTableDataChanged();
  }


  public int getRowCount()
  {
    if (cpvUzupList != null)
    {
      return cpvUzupList.size();
    }
    else
    {

      return 0;
    }
  }

  public int getColumnCount()
  {
    return 2;
  }

  public String getColumnName(int column)
  {
    if (column == 0)
    {
      return "Kod";
    }
    return "Opis";
  }

  public CPVDataUzup getCPVDataUzup(int index)
  {
    // Elements are cast to CPVDataUzup, so a list holding any other type throws ClassCastException
    // when a row is read.
    return (CPVDataUzup)cpvUzupList.get(index);
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    CPVDataUzup cpvDataUzup;
    cpvDataUzup = getCPVDataUzup(rowIndex);
    switch(columnIndex)
    {
      case 0 :
        // Heading entries have a null code, so column 0 has no value for their rows.
        return cpvDataUzup.getCode();
      case 1 :
        return cpvDataUzup.getText();
      default:
        // Columns other than 0 and 1 give null.
        return null;
    }
  }


}
