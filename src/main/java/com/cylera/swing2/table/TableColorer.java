package com.cylera.swing2.table;

import java.awt.Color;

import javax.swing.JTable;

/**
 * Strategy for a cell's background. The row is the index the renderer receives, and
 * DefaultTableColorer uses it for even/odd striping.
 */
public interface TableColorer {

  /**
   * Retorna el color de fondo de una celda.
   * 
   * @param table
   *          tabla de esa celda.
   * @param value
   *          valor a pintar en la celda.
   * @param isSelected
   *          determida si la celda está seleccionada o no.
   * @param hasFocus
   *          determina si la celda tiene el foco o no.
   * @param row
   *          fila a la que pertenece esa celda.
   * @param column
   *          columna en que estaría esa celda.
   * 
   * @return color de fondo de esa celda.
   */
  public Color getTableCellBackgroundColor(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column);
}
