/*
 * A table cell renderer that right-aligns its text, as suits numbers.
 */
package com.cylera.swing.table;

import javax.swing.table.DefaultTableCellRenderer;

public class NumberRenderer extends DefaultTableCellRenderer {
   public NumberRenderer() {
      super();
      setHorizontalAlignment(RIGHT);
   }
}
