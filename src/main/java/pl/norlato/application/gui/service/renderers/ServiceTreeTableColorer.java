/*
 * Colors tree table rows that hold service groups. Unselected group rows get alternating gray
 * backgrounds, and every other row falls back to the default colorer. Tree cells reuse the table
 * logic, so the tree column matches the rest of the row.
 */
package pl.norlato.application.gui.service.renderers;

import com.cylera.swing2.treetable.DefaultTreeTableColorer;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.JTree;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.model.service.ServiceGroupTreeTableNode;

public class ServiceTreeTableColorer extends DefaultTreeTableColorer {
    /**
     * Takes precedence over the table passed to each call; the per-call table is used only while
     * this field is null.
     */
    protected JTable table;

    public ServiceTreeTableColorer(JTable table) {
        this.table = table;
    }

    public Color getTableCellBackgroundColor(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
    	if (!isSelected) {
			IService service = null;
			IServiceGroup serviceGroup = null;
			// column USER_OBJECT_COLUMN yields the node value object of the row
			if (this.table != null) {
				Object o = this.table.getValueAt(row, JSXTreeTableModel.USER_OBJECT_COLUMN);
				if (o instanceof IService) {
					service = (IService) o;
				} else if (o instanceof IServiceGroup) {
					serviceGroup = (IServiceGroup) o;
				}
			} else if (table != null) {
				Object o = table.getValueAt(row, JSXTreeTableModel.USER_OBJECT_COLUMN);
				if (o instanceof IService) {
					service = (IService) o;
				} else if (o instanceof IServiceGroup) {
					serviceGroup = (IServiceGroup) o;
				}
			}
			// A row counts as a group row when its user object is a group, or its cell value is a
			// group node, and no service was found. For example, an unselected group in row 4 gets
			// the darker gray 150,150,150, and one in row 5 gets light gray.
			if (service == null && (serviceGroup != null || value instanceof ServiceGroupTreeTableNode)) {
				if ((row % 2) == 0) {
					return new Color(150, 150, 150);
				} else {
					return Color.lightGray;
				}
			}
        }
        return super.getTableCellBackgroundColor(table, value, isSelected, hasFocus, row, column);
    }

    public Color getTreeCellBackgroundColor(JTree tree, Object value,
            boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Passes a null table and column 0, so the row's user object is read from the table stored
        // at construction.
        return getTableCellBackgroundColor(null, value, isSelected, hasFocus, row, 0);
    }
}
