/*
 * Keeps the positions of an income document in a list the document owns, and keeps the link
 * between document and position in step on both sides. Each add sets the position's back-reference
 * to this document before inserting it, and each successful removal clears it. Every change ends
 * with updatePositionCount. The general IPosition methods cast their argument and forward to the
 * typed income methods, so both routes use one list and the same document monitor.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.document.AbstractPositionDocument;
import melrovel.pl.norlato.data.shop.IIncomeDocument;
import melrovel.pl.norlato.data.shop.IIncomePosition;

public class IncomeDocument extends AbstractPositionDocument implements IIncomeDocument {
    public static IIncomeDocument createInstance() {
        return new IncomeDocument();
    }

    protected IncomeDocument() {
        super();
    }

    protected IncomeDocument(IncomeDocument originalDocument) {
        super(originalDocument);
        // The copy gets its own list object, so adding or removing positions through one document
        // does not change the other.
        positionsHib = (originalDocument.positionsHib != null) ? new ArrayList(originalDocument.positionsHib) : null;
    }

    public void update(IIncomeDocument originatedDocument) {
        super.update(originatedDocument);
    }

    public boolean find(IIncomeDocument toFindDocument) throws PatternSyntaxException {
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
        // The list is created on first access with room for two, so callers never get null and a
        // document whose list was never set starts empty.
        if (positionsHib == null) {
            positionsHib = new ArrayList(2);
        }

        return positionsHib;
    }
    // ---------------------------------------------------------------------------------------+

    public IIncomePosition getIncomePositionAt(int idx) {
        return (IIncomePosition) getInnerPositionList().get(idx);
    }

    public synchronized boolean addIncomePosition(IIncomePosition newPosition) {
        newPosition.setIncomeDocument(this);
        // The back-reference is already set at this point; for the ArrayList created above, add
        // returns true whenever it does not throw.
        boolean result = getInnerPositionList().add(newPosition);
        updatePositionCount();
        return result;
    }

    public synchronized void addIncomePositionAt(IIncomePosition newPosition, int idx) {
        newPosition.setIncomeDocument(this);
        getInnerPositionList().add(idx, newPosition);
        updatePositionCount();
    }

    public synchronized boolean removeIncomePosition(IIncomePosition removePosition) {
        // List.remove matches through equals and takes out only the first match. The
        // back-reference is cleared only when something was removed, but the count is refreshed
        // either way.
        boolean result = getInnerPositionList().remove(removePosition);
        if (result) {
            removePosition.setIncomeDocument(null);
        }
        updatePositionCount();
        return result;
    }

    public synchronized IIncomePosition removeIncomePositionAt(int idx) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException before the count is
        // refreshed; the null branch applies only when a null element was stored.
        Object removePosition = getInnerPositionList().remove(idx);
        updatePositionCount();

        if (removePosition != null) {
            IIncomePosition incomePosition = (IIncomePosition) removePosition;
            incomePosition.setIncomeDocument(null);
            return incomePosition;
        }
        return null;
    }

    public synchronized void removeAllIncomePositions() {
        // Back-references are cleared while the positions are still reachable by index, so clear
        // must come after this loop.
        for (int i = 0; i < getPositionCount(); i++) {
            getIncomePositionAt(i).setIncomeDocument(null);
        }

        getInnerPositionList().clear();
        updatePositionCount();
    }

    public boolean addPosition(IPosition newPosition) {
        // A position of another type fails this cast with ClassCastException before the list
        // changes.
        return addIncomePosition((IIncomePosition) newPosition);
    }

    public void addPositionAt(IPosition newPosition, int idx) {
        addIncomePositionAt((IIncomePosition) newPosition, idx);
    }

    public boolean removePosition(IPosition removePosition) {
        return removeIncomePosition((IIncomePosition) removePosition);
    }

    public IPosition removePositionAt(int idx) {
        return removeIncomePositionAt(idx);
    }

    public void removeAllPositions() {
        removeAllIncomePositions();
    }
}
