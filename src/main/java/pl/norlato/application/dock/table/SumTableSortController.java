/*
 * Subclasses the SwingX TableSortController, only forwarding an optional TableModel and adding no
 * sorting behavior.
 */
package pl.norlato.application.dock.table;

import javax.swing.table.TableModel;

import org.jdesktop.swingx.sort.TableSortController;

public class SumTableSortController extends TableSortController {

	public SumTableSortController() {
		super();
	}

	public SumTableSortController(TableModel model) {
		super(model);
	}

}
