package com.cylera.swing;

import com.cylera.swing.util.ColorUtil;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * Scroll pane whose viewport takes the table background colour, so the empty space below the rows
 * matches the table.
 */
public class JTableScrollPane extends JScrollPane {

	private JTable table;

	public JTableScrollPane(JTable table, int vsbPolicy, int hsbPolicy) {
		super(table, vsbPolicy, hsbPolicy);
		this.table = table;
		updateUIMyComponent();
	}

	public JTableScrollPane(JTable table) {
		super(table);
		this.table = table;
		updateUIMyComponent();
	}

	public void updateUIMyComponent() {
		// copia el color de fondo de las tablas al viewport
		getViewport().setBackground(ColorUtil.createCopy(UIManager.getColor("Table.background")));
	}

	/**
	 * actualiza tambien el color de fondo del viewport; table es null
	 * mientras se ejecuta el constructor de JScrollPane
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		// The JScrollPane constructor calls updateUI before table is assigned, and the viewport is
		// not ready to take the colour then.
		if (table != null) {
			updateUIMyComponent();
		}
	}

}
