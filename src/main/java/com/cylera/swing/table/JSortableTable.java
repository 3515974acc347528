/*
 * Wraps the given model in a TableSorter and installs the sorter as this table's model. Header
 * mouse clicks are routed through the sorter, so the view shows its rows.
 */
package com.cylera.swing.table;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class JSortableTable extends JTable {
   protected TableSorter tableSorter;

   public JSortableTable(TableModel dm) {
      super();
      getTableHeader().validate();
      tableSorter =  new TableSorter(dm);
      setModel(tableSorter);
      getTableSorter().addMouseListenerToHeaderInTable(this);
   }
   public TableSorter getTableSorter() {
      return tableSorter;
   }
}
