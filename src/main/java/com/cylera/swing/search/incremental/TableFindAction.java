package com.cylera.swing.search.incremental;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.text.Position;

/**
 * Incremental search in a table: selects the next (or with Up the previous) row with a cell whose
 * text starts with the entered text (with * and ? wildcards).
 */
public class TableFindAction extends FindAction {

  protected boolean changed(JComponent comp, String prefix, Position.Bias bias) {
    JTable table = (JTable) comp;
    int rowCount = table.getRowCount();
    if (rowCount == 0)
      return false;
    int startRow = table.getSelectionModel().getLeadSelectionIndex();
    if (startRow < 0)
      startRow = 0;
    boolean backward = bias == Position.Bias.Backward;
    if (bias == Position.Bias.Forward)
      startRow++;
    else if (backward)
      startRow--;
    for (int i = 0; i < rowCount; i++) {
      int row = backward ? (startRow - i + rowCount * 2) % rowCount : (startRow + i) % rowCount;
      for (int column = 0; column < table.getColumnCount(); column++) {
        Object value = table.getValueAt(row, column);
        if (value != null && matches(prefix, value.toString())) {
          table.changeSelection(row, column, false, false);
          return true;
        }
      }
    }
    return false;
  }
}
