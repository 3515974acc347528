/*
 * Renders rooms, room tree nodes and room-group nodes as list entries, each with its own icon.
 * Each value is turned into a display string first and passed to the Swing default renderer, and
 * the icon is set afterwards. Groups show their name with the node's leaf count in brackets. An
 * optional big view makes every entry bold at 16 points.
 */
package pl.norlato.application.gui.room.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.model.room.RoomGroupTreeTableNode;
import pl.norlato.application.model.room.RoomRootTreeTableNode;
import pl.norlato.application.model.room.RoomTreeTableNode;

public class RoomListRenderer extends DefaultListCellRenderer {
    private ResourceLoader resourceLoader;

    /**
     * The root and group icons reuse the expanded tree icons, so lists and trees show the same
     * images for these node kinds.
     */
    private Icon roomRootIcon;
    private Icon roomGroupIcon;
    private Icon roomIcon;
    /**
     * When true, every cell is drawn bold at 16 points.
     */
    private boolean bigView = false;

    public RoomListRenderer(ResourceLoader resourceLoader) {
        this(resourceLoader, false);
    }

    public RoomListRenderer(ResourceLoader resourceLoader, boolean bigView) {
        this.resourceLoader = resourceLoader;
        this.bigView = bigView;
        // Icons are loaded once here and shared by every cell this renderer draws.
        roomRootIcon = getResourceLoader().getIcon("roomRoot.treeRenderer.expanded.icon");
        roomGroupIcon = getResourceLoader().getIcon("roomGroup.treeRenderer.expanded.icon");
        roomIcon = getResourceLoader().getIcon("room.listRenderer.icon");
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {

        // Checks run from the most specific room types to the group types; any other value falls
        // through to plain default rendering without an icon.
        if (value instanceof IRoom) {
            IRoom room = (IRoom)value;
            value = room.getName();
            // The superclass call clears the icon when given a string, so setIcon must follow it
            // or the room icon would be lost.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setIcon(roomIcon);
        } else if (value instanceof RoomTreeTableNode) {
            RoomTreeTableNode treeComboNode = (RoomTreeTableNode)value;
            IRoom room = treeComboNode.getRoom();
            // A room node is shown by its room's name only; unlike the groups below, no count is
            // appended.
            value = room.getName();
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setIcon(roomIcon);
        } else if (value instanceof RoomRootTreeTableNode) {
            RoomRootTreeTableNode treeComboNode = (RoomRootTreeTableNode)value;
            IRoomGroup roomGroup = treeComboNode.getRoomGroup();
            // For example, a group named "Floor 1" whose node reports 4 leaves is shown as "Floor
            // 1 [4]".
            value = roomGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setIcon(roomRootIcon);
        } else if (value instanceof RoomGroupTreeTableNode) {
            RoomGroupTreeTableNode treeComboNode = (RoomGroupTreeTableNode)value;
            IRoomGroup roomGroup = treeComboNode.getRoomGroup();
            value = roomGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setIcon(roomGroupIcon);
        } else {
            setIcon(null);
            // Unknown values are drawn with their toString text.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
        
        if(bigView)
            setFont(getFont().deriveFont(Font.BOLD, 16f));

        // The same component instance is returned for every cell.
        return this;
    }
}
