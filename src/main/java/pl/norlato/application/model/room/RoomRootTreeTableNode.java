/*
 * Gives the root group's node its own type; it adds no behaviour to RoomGroupTreeTableNode.
 */
package pl.norlato.application.model.room;

import melrovel.pl.norlato.data.room.IRoomGroup;

public class RoomRootTreeTableNode extends RoomGroupTreeTableNode {
	protected RoomRootTreeTableNode(IRoomGroup roomGroup) {
		super(roomGroup);
	}
}
