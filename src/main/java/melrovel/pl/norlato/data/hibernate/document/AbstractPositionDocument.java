/*
 * Base for documents that hold an ordered list of positions, which each subclass supplies through
 * getInnerPositionList, plus a cached count and lazily built totals. Subclasses implement adding
 * and removing positions. positionCount is only refreshed through updatePositionCount, which also
 * discards the cached sums. Every total getter delegates to one PositionSumHelper, built on first
 * use over this document.
 */
package melrovel.pl.norlato.data.hibernate.document;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.ISum;
import melrovel.pl.norlato.data.util.PositionSumHelper;

public abstract class AbstractPositionDocument extends AbstractDocument implements IPositionDocument {
    
    /**
     * Cached size of the position list. It can differ from the live list size until
     * updatePositionCount runs.
     */
    protected int positionCount = 0;
    /**
     * Because it is transient, Java serialization leaves it out and getSumHelper rebuilds it when
     * next needed. The copy constructor does not copy it, so a copy builds its own helper.
     */
    protected transient PositionSumHelper sumHelper = null;

    protected AbstractPositionDocument() {
        super();
    }

    protected AbstractPositionDocument(AbstractPositionDocument positionDocument) {
        super(positionDocument);
        positionCount = positionDocument.positionCount;
    }

    public void update(IPositionDocument positionDocument) {
        super.update(positionDocument);
    }

    public boolean find(IPositionDocument positionDocument) throws PatternSyntaxException {
        return super.find(positionDocument);
    }

    //******* Items *******
    public abstract List getInnerPositionList();

    /**
     * Read-only view over the live list. Later changes to the list show through it, and add or
     * remove calls on the view throw UnsupportedOperationException.
     */
    public List getPositions() {
        return Collections.unmodifiableList(getInnerPositionList());
    }

    /**
     * Unlike getPositions, this iterator comes straight from the inner list without a read-only
     * wrapper.
     */
    public Iterator getPositionsIterator() {
        return getInnerPositionList().iterator();
    }

    private void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }

    public int getPositionCount() {
        return positionCount;
    }

    /**
     * The sums are cleared together with the count so that totals are recomputed for the new
     * contents.
     */
    protected void updatePositionCount() {
        positionCount = getInnerPositionList().size();
        clearSumList();
    }

    public IPosition getPositionAt(int index) {
        // Throws IndexOutOfBoundsException outside 0..size-1, and ClassCastException if the list
        // holds something other than an IPosition.
        return (IPosition) getInnerPositionList().get(index);
    }

    public abstract boolean addPosition(IPosition item);

    public abstract void addPositionAt(IPosition item, int index);

    public abstract boolean removePosition(IPosition item);

    public abstract IPosition removePositionAt(int index);

    public abstract void removeAllPositions();

    //******* Items Sum *******
    protected PositionSumHelper getSumHelper() {
        if (sumHelper == null) {
            sumHelper = new PositionSumHelper(this);
        }
        return sumHelper;
    }

    public int getSumCount() {
        return getSumHelper().getSumCount();
    }

    public ISum getSumAt(int index) {
        return getSumHelper().getSumAt(index);
    }

    public ISum getSum() {
        return getSumHelper().getSum();
    }

    /**
     * Builds the helper first if it does not exist yet, then clears it.
     */
    public void clearSumList() {
        getSumHelper().clearSumList();
    }

    public List getSumList() {
        return getSumHelper().getSumList();
    }

    public Double getNetto() {
        return getSumHelper().getNetto();
    }

    public Double getVat() {
        return getSumHelper().getVat();
    }

    public Double getBrutto() {
        return getSumHelper().getBrutto();
    }

    public Double getNettoBeforeDiscount() {
        return getSumHelper().getNettoBeforeDiscount();
    }

    public Double getVatBeforeDiscount() {
        return getSumHelper().getVatBeforeDiscount();
    }

    public Double getBruttoBeforeDiscount() {
        return getSumHelper().getBruttoBeforeDiscount();
    }
}
