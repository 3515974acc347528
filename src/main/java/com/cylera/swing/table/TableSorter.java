package com.cylera.swing.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Table model showing the rows of another model sorted by one column. A click on a column header
 * sorts ascending by that column, a click with Shift descending.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {
   protected TableModel model;
   protected Integer[] indexes = new Integer[0];
   protected int sortingColumn = -1;
   protected boolean ascending = true;

   public TableSorter(TableModel model) {
      this.model = model;
      model.addTableModelListener(this);
      reallocateIndexes();
   }

   protected void reallocateIndexes() {
      int rowCount = model.getRowCount();
      indexes = new Integer[rowCount];
      for (int row = 0; row < rowCount; row++) {
         indexes[row] = Integer.valueOf(row);
      }
      if (sortingColumn >= 0) {
         sort();
      }
   }

   /**
    * Compares two rows of the model by a column: nulls first, Comparable values by their order,
    * others by their text.
    */
   protected int compareRowsByColumn(int row1, int row2, int column) {
      Object o1 = model.getValueAt(row1, column);
      Object o2 = model.getValueAt(row2, column);
      if (o1 == null && o2 == null) {
         return 0;
      } else if (o1 == null) {
         return -1;
      } else if (o2 == null) {
         return 1;
      }
      if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
         return ((Comparable) o1).compareTo(o2);
      }
      return o1.toString().compareTo(o2.toString());
   }

   protected void sort() {
      Arrays.sort(indexes, new Comparator<Integer>() {
         public int compare(Integer a, Integer b) {
            int result = compareRowsByColumn(a.intValue(), b.intValue(), sortingColumn);
            return ascending ? result : -result;
         }
      });
   }

   public void sortByColumn(int column, boolean ascending) {
      this.sortingColumn = column;
      this.ascending = ascending;
      sort();
      fireTableDataChanged();
   }

   public int getRowCount() {
      return indexes.length;
   }

   public int getColumnCount() {
      return model.getColumnCount();
   }

   public String getColumnName(int column) {
      return model.getColumnName(column);
   }

   public Class getColumnClass(int column) {
      return model.getColumnClass(column);
   }

   public boolean isCellEditable(int row, int column) {
      return model.isCellEditable(indexes[row].intValue(), column);
   }

   public Object getValueAt(int row, int column) {
      return model.getValueAt(indexes[row].intValue(), column);
   }

   public void setValueAt(Object value, int row, int column) {
      model.setValueAt(value, indexes[row].intValue(), column);
   }

   public void tableChanged(TableModelEvent e) {
      reallocateIndexes();
      fireTableChanged(new TableModelEvent(this, e.getFirstRow() == TableModelEvent.HEADER_ROW
            ? TableModelEvent.HEADER_ROW : 0, Integer.MAX_VALUE, TableModelEvent.ALL_COLUMNS));
   }

   /**
    * Sorts the table when its column headers are clicked.
    */
   public void addMouseListenerToHeaderInTable(JTable table) {
      final JTable tableView = table;
      tableView.setColumnSelectionAllowed(false);
      MouseAdapter listMouseListener = new MouseAdapter() {
         public void mouseClicked(MouseEvent e) {
            TableColumnModel columnModel = tableView.getColumnModel();
            int viewColumn = columnModel.getColumnIndexAtX(e.getX());
            if (viewColumn < 0) {
               return;
            }
            int column = tableView.convertColumnIndexToModel(viewColumn);
            if (e.getClickCount() == 1 && column != -1) {
               sortByColumn(column, !e.isShiftDown());
            }
         }
      };
      JTableHeader th = tableView.getTableHeader();
      th.addMouseListener(listMouseListener);
   }
}
