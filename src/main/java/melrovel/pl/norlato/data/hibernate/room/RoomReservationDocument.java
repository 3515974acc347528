/*
 * Holds a room reservation as an ordered list of reservation positions plus an optional actual
 * flag, on top of a facturable document base. Every add and remove method keeps each position's
 * back-reference to this document in step and calls updatePositionCount after the change. Generic
 * position methods forward to the room-specific ones with a cast. When no flag is stored, the
 * document's actual state comes from its first position.
 */
package melrovel.pl.norlato.data.hibernate.room;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.facture.AbstractFacturableDocument;
import melrovel.pl.norlato.data.room.IRoomReservationDocument;
import melrovel.pl.norlato.data.room.IRoomReservationPosition;

public class RoomReservationDocument extends AbstractFacturableDocument implements IRoomReservationDocument {
	/**
	 * The list is created lazily, with room for two positions, by getInnerPositionList.
	 */
	protected List positionsHib;	
	/**
	 * Null means no flag is stored, and isActual then falls back to the first position.
	 */
	protected Boolean actualHib;
	
	public static IRoomReservationDocument createInstance() {
		return new RoomReservationDocument();
	}	
	
	@Override
	public Object createCopy() {
		return new RoomReservationDocument(this);
	}

	protected RoomReservationDocument() {
		super();
		positionsHib = null;
		actualHib = null;
	}
	
	protected RoomReservationDocument(RoomReservationDocument document) {
		super(document);
		// The copy gets its own list holding the same position objects, so adding or removing
		// positions on one document leaves the other's list unchanged.
		positionsHib = (document.positionsHib != null) ? new ArrayList(document.positionsHib) : null;
		actualHib = document.actualHib;
	}
	
	public void update(IRoomReservationDocument document) {
		super.update(document);
		// Stores the source's computed state, so a source that took its state from its first
		// position gives this document an explicit flag.
		this.actualHib = document.isActual();
	}
	
	public boolean find(IRoomReservationDocument document) throws PatternSyntaxException {
		return super.find(document);
	}

	public boolean isActual() {
		// Example: with no stored flag and two positions whose first is actual, the result is
		// true; with no flag and no positions, it is false.
		if (actualHib != null)
			return actualHib.booleanValue();
		else if (getPositionCount() > 0)
			return getRoomReservationPositionAt(0).isActual();
		else
			return false;
	}

	public void setActual(boolean actual) {
		this.actualHib = Boolean.valueOf(actual);
	}

	/**
	 * Both this and wasExecuted are the negation of isActual, so a document that is not actual
	 * reports true for both.
	 */
	public boolean wasCanceled() {
		return !isActual();
	}

	public boolean wasExecuted() {
		return !isActual();
	}
	
	public List getInnerPositionList() {
		if (positionsHib == null)
			positionsHib = new ArrayList(2);
		
		return positionsHib;
	}
	
	public IRoomReservationPosition getRoomReservationPositionAt(int index) {
		return (IRoomReservationPosition)getInnerPositionList().get(index);
	}
	
	public synchronized boolean addRoomReservationPosition(IRoomReservationPosition position) {
		// The position is appended and then linked back to this document; a duplicate is still
		// added, since the list accepts repeats.
		boolean result = getInnerPositionList().add(position);
		position.setRoomReservationDocument(this);
		updatePositionCount();
		return result;
	}
	
	public synchronized void addRoomReservationPositionAt(IRoomReservationPosition position, int index) {
		// The index must lie between zero and the current size inclusive.
		position.setRoomReservationDocument(this);
		getInnerPositionList().add(index, position);
		updatePositionCount();
	}

	public synchronized boolean removeRoomReservationPosition(IRoomReservationPosition position) {
		boolean result = getInnerPositionList().remove(position);
		// The back-reference is cleared only when the position was actually in the list.
		if (result) {
			position.setRoomReservationDocument(null);
		}
		updatePositionCount();
		return result;
	}

	public synchronized IRoomReservationPosition removeRoomReservationPositionAt(int index) {
		Object o = getInnerPositionList().remove(index);
		updatePositionCount();
		// The check is false only when a null element was stored at that index.
		if (o != null) {
			IRoomReservationPosition position = (IRoomReservationPosition)o;
			position.setRoomReservationDocument(null);
			return position;
		}
		else
			return null;
	}
	
	public synchronized void removeAllRoomReservationPositions() {
		// The loop is bounded by getPositionCount rather than the list size, so it relies on that
		// count having been refreshed by updatePositionCount after every change.
		for (int i=0; i<getPositionCount(); i++)
			getRoomReservationPositionAt(i).setRoomReservationDocument(null);
		getInnerPositionList().clear();
		updatePositionCount();
	}
	
	public boolean addPosition(IPosition position) {
		return addRoomReservationPosition((IRoomReservationPosition)position);
	}

	public void addPositionAt(IPosition position, int index) {
		addRoomReservationPositionAt((IRoomReservationPosition)position, index);		
	}

	public boolean removePosition(IPosition position) {
		return removeRoomReservationPosition((IRoomReservationPosition)position);
	}

	public IPosition removePositionAt(int index) {
		return removeRoomReservationPositionAt(index);
	}

	public void removeAllPositions() {
		removeAllRoomReservationPositions();		
	}
	
	private List getPositionsHib() {
		return positionsHib;
	}

	private void setPositionsHib(List positionsHib) {
		this.positionsHib = positionsHib;
	}

	private Boolean getActualHib() {
		return actualHib;
	}

	private void setActualHib(Boolean actualHib) {
		this.actualHib = actualHib;
	}	
	
}
