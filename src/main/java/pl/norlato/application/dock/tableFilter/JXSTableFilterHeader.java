/*
 * Subclasses the SwingX JXTableHeader, only forwarding an optional column model and adding no
 * behavior.
 */
package pl.norlato.application.dock.tableFilter;

import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTableHeader;

public class JXSTableFilterHeader extends JXTableHeader {
	public JXSTableFilterHeader() {
		super();
	}

	public JXSTableFilterHeader(TableColumnModel cm) {
		super(cm);
	}

}
