/*
 * Colors tree-table rows so room-group rows stand out from room rows. Table and tree requests both
 * go through the table method, which reads the row's object from the user-object column and shades
 * group rows in two alternating grays. Selected rows and room rows use the inherited colors.
 */
package pl.norlato.application.gui.room.renderers;

import com.cylera.swing2.treetable.DefaultTreeTableColorer;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.JTree;

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.model.room.RoomGroupTreeTableNode;

public class RoomTreeTableColorer extends DefaultTreeTableColorer {
    /**
     * When set, this table is read instead of the one passed to each call.
     */
    protected JTable table;

    public RoomTreeTableColorer(JTable table) {
        super();
        this.table = table;
    }

    /**
     * Special coloring is applied only to unselected cells, so selection highlighting always comes
     * from the superclass.
     */
    public Color getTableCellBackgroundColor(JTable table, Object value, boolean isSelected,
                                             boolean hasFocus, int row, int column) {
        if (!isSelected) {
            Object o;
            IRoom room = null;
            IRoomGroup roomGroup = null;

            // column -12 holds the row's room or room group object
            if (this.table != null) {
                o = this.table.getValueAt(row, JSXTreeTableModel.USER_OBJECT_COLUMN);
                if (o instanceof IRoom)
                    room = (IRoom)o;
                else if (o instanceof IRoomGroup)
                    roomGroup = (IRoomGroup)o;
            } else if (table != null) {
                o = table.getValueAt(row, JSXTreeTableModel.USER_OBJECT_COLUMN);
                if (o instanceof IRoom)
                    room = (IRoom)o;
                else if (o instanceof IRoomGroup)
                    roomGroup = (IRoomGroup)o;
            }

            // A row counts as a group when no room was found and either the row object is a group
            // or the cell value is a group node. Row 4 gives gray (150,150,150), row 5 gives light
            // gray.
            if (room == null && (roomGroup != null || value instanceof RoomGroupTreeTableNode)) {
                if (row % 2 == 0)
                    return new Color(150, 150, 150);
                else
                    return Color.lightGray;
            }
        }

        // Rooms, selected rows and rows with no recognized object get the default colors.
        return super.getTableCellBackgroundColor(table, value, isSelected, hasFocus, row, column);
    }


    public Color getTreeCellBackgroundColor(JTree tree, Object value, boolean isSelected,
                                            boolean expanded, boolean leaf, int row,
                                            boolean hasFocus) {
        // Passes a null table and column 0, so tree cells rely on the stored table or on the node
        // value alone to detect group rows.
        return getTableCellBackgroundColor(null, value, isSelected, hasFocus, row, 0);
    }
}
