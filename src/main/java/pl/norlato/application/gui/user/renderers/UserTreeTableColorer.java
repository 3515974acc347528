/*
 * Picks background colours for the user/role tree table so role rows stand apart from user rows.
 * An unselected row is shaded when the model object in its user-object column is a role, or when
 * the cell value is a role node. Shaded rows alternate between two greys; every other case falls
 * back to the default colorer. Tree cells go through the same table logic, using the table given
 * at construction.
 */
package pl.norlato.application.gui.user.renderers;

import com.cylera.swing2.treetable.DefaultTreeTableColorer;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.JTree;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.model.user.RoleTreeTableNode;

/**
 * <p>Description: Kolorownik drzewa użytkowników i ról</p>
 */

public class UserTreeTableColorer extends DefaultTreeTableColorer {

  /**
   * When non-null, this table is queried in preference to the one passed to
   * getTableCellBackgroundColor.
   */
  protected JTable table;

  public UserTreeTableColorer(JTable table) {
    this.table = table;
  }

  /**
   * Selected cells always use the default colours. For an unselected role row the colour
   * alternates with the row: row 4 gets grey (150,150,150) and row 5 gets light grey. If no table
   * is available, only a RoleTreeTableNode value can trigger the shading.
   */
  public Color getTableCellBackgroundColor(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    if (!isSelected) {
      IUser user = null;
      IRole role = null;
      if (this.table != null) {
        // column USER_OBJECT_COLUMN returns the model object of the row
        Object o = this.table.getValueAt(row, JSXTreeTableModel.USER_OBJECT_COLUMN);
        if (o instanceof IUser) {
          user = (IUser) o;
        } else if (o instanceof IRole) {
          role = (IRole) o;
        }
      } else if (table != null) {
        Object o = table.getValueAt(row, JSXTreeTableModel.USER_OBJECT_COLUMN);
        if (o instanceof IUser) {
          user = (IUser) o;
        } else if (o instanceof IRole) {
          role = (IRole) o;
        }
      }
      // A user row is never shaded, even if the cell value is a role node.
      if ((user == null) && ((role != null) || (value instanceof RoleTreeTableNode))) {
        if ((row % 2) == 0) {
          return new Color(150, 150, 150);
        } else {
          return Color.lightGray;
        }
      }
    }
    return super.getTableCellBackgroundColor(table, value, isSelected, hasFocus, row, column);
  }

  /**
   * Passes a null table, so the lookup relies on the constructor's table; the tree row index is
   * used as the table row.
   */
  public Color getTreeCellBackgroundColor(final JTree tree, final Object value, final boolean isSelected, boolean expanded, boolean leaf, final int row, final boolean hasFocus) {
    return getTableCellBackgroundColor(null, value, isSelected, hasFocus, row, 0);
  }

}
