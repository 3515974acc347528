package com.cylera.swing2.table.renderers;

import com.cylera.swing2.table.JSTableModel;

import javax.swing.JTable;

/**
 * Celda por defecto.
 */
public class DefaultTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
  
	/**
	 * Retorna el nodo luego agrupar.
	 * 
	 * @param table tabla de donde pertenece la fila.
	 * @param row fila desde donde se optiene el nodo.
	 * @return nodo de esa fila.
	 */
	public Object getNode(JTable table, int row) {
		// JTable passes a negative column such as NODE_COLUMN to the model unchanged, so the model
		// must handle it.
		return table.getValueAt(row, JSTableModel.NODE_COLUMN);
	}
}
