/*
 * Tree-table row for one room. The room serves as the superclass user object and as the typed
 * reference, and toString shows its name, so the room must not be null when the node is displayed.
 */
package pl.norlato.application.model.room;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.treetable.JSXTreeTableNode;

import melrovel.pl.norlato.data.room.IRoom;

public class RoomTreeTableNode extends JSXTreeTableNode implements JTreeComboBoxNode {
    private IRoom room;

    public static RoomTreeTableNode createInstance(IRoom room) {
        return new RoomTreeTableNode(room);
    }

    protected RoomTreeTableNode(IRoom room) {
        super(room);
        this.room = room;
    }


    public IRoom getRoom() {
        return room;
    }


    public String toString() {
        return getRoom().getName();
    }

    public Object getValueAtTable(int column) {
        // Ignores the room and returns column plus 10, for example 12 for column 2.
        return new Integer(column + 10);
    }

}
