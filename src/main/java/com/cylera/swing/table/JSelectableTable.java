/*
 * Displays an AbstractSelectableTableModel and narrows its leading check-box column to a preferred
 * width of 30 pixels.
 */
package com.cylera.swing.table;

import javax.swing.JTable;

public class JSelectableTable extends JTable {
   public JSelectableTable(AbstractSelectableTableModel tm) {
       super(tm);
       init();
   }

   private void init() {
        getColumn(getColumnName(0)).setPreferredWidth(30);
   }

}
