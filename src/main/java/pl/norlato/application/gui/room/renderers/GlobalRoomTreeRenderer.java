/*
 * Builds one tree renderer for room trees that hands each node to a sub-renderer picked by the
 * node's class. The constructor creates the root, room and room-group renderers, registers each
 * against its node type, and gives global nodes a plain Swing renderer. The getters return the
 * same three instances that were registered, so a caller can adjust how a node kind is drawn after
 * construction.
 */
package pl.norlato.application.gui.room.renderers;

import com.cylera.swing.ResourceLoader;

import javax.swing.tree.DefaultTreeCellRenderer;

import pl.norlato.application.gui.renderers.AppHashedTreeRenderer;
import pl.norlato.application.model.room.RoomGlobalTreeTableNode;
import pl.norlato.application.model.room.RoomGroupTreeTableNode;
import pl.norlato.application.model.room.RoomRootTreeTableNode;
import pl.norlato.application.model.room.RoomTreeTableNode;

public class GlobalRoomTreeRenderer extends AppHashedTreeRenderer {
    private RoomRootTreeRenderer roomRootTreeRenderer;
    private RoomTreeRenderer roomTreeRenderer;
    private RoomGroupTreeRenderer roomGroupTreeRenderer;
    
    
    public GlobalRoomTreeRenderer(ResourceLoader resourceLoader) {
        // Defaults to the non-time-period mode.
        this(resourceLoader, false);
    }
    
    
    public GlobalRoomTreeRenderer(ResourceLoader resourceLoader, boolean isForTimePeriod) {
        this.roomRootTreeRenderer = new RoomRootTreeRenderer(resourceLoader);
        this.roomTreeRenderer = new RoomTreeRenderer(resourceLoader);
        this.roomGroupTreeRenderer = new RoomGroupTreeRenderer(resourceLoader);
        
        // Each registration maps one node class to its renderer; a room-group node is drawn by the
        // group renderer, a single room by the room renderer.
        addTreeRenderer(RoomRootTreeTableNode.class, roomRootTreeRenderer);
        addTreeRenderer(RoomTreeTableNode.class, roomTreeRenderer);
        addTreeRenderer(RoomGroupTreeTableNode.class, roomGroupTreeRenderer);
        // Global nodes get a stock DefaultTreeCellRenderer, so they show Swing's default folder or
        // leaf look rather than room icons.
        addTreeRenderer(RoomGlobalTreeTableNode.class, new DefaultTreeCellRenderer());
        
        // Applied only after all four renderers are registered.
        if(isForTimePeriod)
            setForTimePeriod();
    }
    
    public RoomRootTreeRenderer getRoomRootTreeRenderer() {
        return roomRootTreeRenderer;
    }
    
    public RoomTreeRenderer getRoomTreeRenderer() {
        return roomTreeRenderer;
    }
    
    public RoomGroupTreeRenderer getRoomGroupTreeRenderer() {
        return roomGroupTreeRenderer;
    }
}
