/*
 * Static helpers that size JTable columns to their widest rendered cell, optionally counting the
 * header too, and set a viewport height that fits a given number of rows.
 */
package com.cylera.swing.table;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TableUtil {
   private TableUtil(){}
   /*
    * This method picks good column sizes.
    * If all column heads are wider than the column's cells'
    * contents, then you can just use column.sizeWidthToFit().
    */
   public static void setColumnWidthByMaxDataWidth(JTable table, int colIndex, boolean withHeader) {
      int maxWidth = 0;
      TableColumn column = table.getColumnModel().getColumn(colIndex);
      // The renderer fetched for row 0 is used to measure every row.
      TableCellRenderer renderer = table.getCellRenderer(0,colIndex);
      Component c;
      for (int i = 0; i < table.getRowCount(); i++) {
         // Each value is rendered as unselected and unfocused, and the component's preferred width
         // is measured.
         c = renderer.getTableCellRendererComponent(table,table.getValueAt(i,colIndex),false,false,i,colIndex);
         maxWidth = Math.max(maxWidth, c.getPreferredSize().width);
      }

      if (withHeader  ) {
         c = table.getTableHeader().getDefaultRenderer().
            getTableCellRendererComponent(table, table.getModel().getColumnName(colIndex), false, false,0,colIndex);
         maxWidth = Math.max(maxWidth, c.getPreferredSize().width);
      }

      // A width of 0 means nothing was measured, so the column is left alone. Otherwise 5 pixels
      // of padding are added, so a widest cell of 120 gives 125.
      if (maxWidth > 0)
         column.setPreferredWidth(maxWidth+5);
   }
   public static void setAllColumnsWidthByMaxDataWidth(JTable table, boolean withHeader){
      for (int i =0; i<table.getColumnCount();i++)
         setColumnWidthByMaxDataWidth(table,i,withHeader);
   }

   public static void setVisibleRowCount(JTable table, int rows){
      int height = 0;
      // Adds up the heights of rows 0 to rows-1, so rows of different heights are counted
      // correctly; three rows of 16 give 48. The viewport width is kept.
      for (int row=0;row<rows;row++) {
         height += table.getRowHeight(row);
      }
      table.setPreferredScrollableViewportSize(new Dimension(table.getPreferredScrollableViewportSize().width,height));
   }

}
