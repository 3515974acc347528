/*
 * Manages the positions of an outcome document in one lazily created list and keeps each
 * position's back-reference pointing at the document that holds it. Additions attach the position
 * before inserting it, successful removals detach it, and each change is followed by
 * updatePositionCount. The IPosition-typed methods cast and delegate to the outcome-specific ones,
 * so outcome and general callers share the same list and the same monitor.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.document.AbstractPositionDocument;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;
import melrovel.pl.norlato.data.shop.IOutcomePosition;

public class OutcomeDocument extends AbstractPositionDocument implements IOutcomeDocument {

    public static IOutcomeDocument createInstance() {
        return new OutcomeDocument();
    }

    protected OutcomeDocument() {
        super();
    }

    /**
     * The copy gets its own list object, so adding or removing positions through one document
     * does not change the other.
     */
    protected OutcomeDocument(OutcomeDocument originalDocument) {
        super(originalDocument);
        positionsHib = (originalDocument.positionsHib != null) ? new ArrayList(originalDocument.positionsHib) : null;
    }

    public void update(IOutcomeDocument originatedDocument) {
        super.update(originatedDocument);
    }

    public boolean find(IOutcomeDocument toFindDocument) throws PatternSyntaxException {
        return super.find(toFindDocument);
    }

    // ---------------------------------------------------------------------------------------+
    // For Hibernate
    protected List positionsHib;

    private List getPositionsHib() {
        return positionsHib;
    }

    private void setPositionsHib(List positionsHib) {
        this.positionsHib = positionsHib;
    }

    public List getInnerPositionList() {
        // A missing list is replaced with an empty one of capacity two, so no caller has to check
        // for null.
        if (positionsHib == null) {
            positionsHib = new ArrayList(2);
        }

        return positionsHib;
    }
    // ---------------------------------------------------------------------------------------+

    public IOutcomePosition getOutcomePositionAt(int idx) {
        return (IOutcomePosition) getInnerPositionList().get(idx);
    }

    public synchronized boolean addOutcomePosition(IOutcomePosition newPosition) {
        newPosition.setOutcomeDocument(this);
        // setOutcomeDocument has already run; with the ArrayList made above, add reports true
        // unless it throws.
        boolean result = getInnerPositionList().add(newPosition);
        updatePositionCount();
        return result;
    }

    public synchronized void addOutcomePositionAt(IOutcomePosition newPosition, int idx) {
        newPosition.setOutcomeDocument(this);
        // An index below 0 or above the current size throws IndexOutOfBoundsException after the
        // back-reference was already set.
        getInnerPositionList().add(idx, newPosition);
        updatePositionCount();
    }

    public synchronized boolean removeOutcomePosition(IOutcomePosition removePosition) {
        // Matching uses equals and removes just the first hit. The position is detached only if it
        // was found, yet the count is refreshed regardless.
        boolean result = getInnerPositionList().remove(removePosition);
        if (result) {
            removePosition.setOutcomeDocument(null);
        }
        updatePositionCount();
        return result;
    }

    public synchronized IOutcomePosition removeOutcomePositionAt(int idx) {
        // An index out of range throws here, before the count refresh; the null check matters only
        // if a null element was stored.
        Object removePosition = getInnerPositionList().remove(idx);
        updatePositionCount();

        if (removePosition != null) {
            IOutcomePosition outcomePosition = (IOutcomePosition) removePosition;
            outcomePosition.setOutcomeDocument(null);
            return outcomePosition;
        }
        return null;
    }

    public synchronized void removeAllOutcomePositions() {
        // Positions are detached while still readable by index, which is why clear follows this
        // loop.
        for (int i = 0; i < getPositionCount(); i++) {
            getOutcomePositionAt(i).setOutcomeDocument(null);
        }

        getInnerPositionList().clear();
        updatePositionCount();
    }

    public boolean addPosition(IPosition newPosition) {
        // Any position that is not an outcome position throws ClassCastException here, leaving the
        // list unchanged.
        return addOutcomePosition((IOutcomePosition) newPosition);
    }

    public void addPositionAt(IPosition newPosition, int idx) {
        addOutcomePositionAt((IOutcomePosition) newPosition, idx);
    }

    public boolean removePosition(IPosition removePosition) {
        return removeOutcomePosition((IOutcomePosition) removePosition);
    }

    public IPosition removePositionAt(int idx) {
        return removeOutcomePositionAt(idx);
    }

    public void removeAllPositions() {
        removeAllOutcomePositions();
    }
}
