/*
 * Holds a purchase order: the inherited cashable-document data plus an ordered list of purchase
 * order positions, with no fields of its own beyond that list. The list is built on first access.
 * Synchronized add and remove methods keep each position's link to this order in step with
 * membership and then call updatePositionCount. The generic IPosition methods cast and delegate to
 * the typed ones.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.cash.AbstractCashableDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderPosition;

public class PurchaseOrderDocument extends AbstractCashableDocument implements IPurchaseOrderDocument {
    
    // Fields    

    protected List positionsHib;
    
    // Constructors

    public static IPurchaseOrderDocument createInstance() {
        // The constructors are protected, so outside the package and subclasses this factory is
        // how an order is made.
        return new PurchaseOrderDocument();
    }

    /** default constructor */
    protected PurchaseOrderDocument() {
    }

    /** copy constructor */
    protected PurchaseOrderDocument(PurchaseOrderDocument src) {
        super(src);
        // The position list is copied into a new list, not shared with the source.
        positionsHib = (src.positionsHib != null) ? new ArrayList(src.positionsHib) : null;
    }
    
    /**
     * Only the inherited fields are copied from src, and the position list is untouched.
     */
    public void update(IPurchaseOrderDocument src) {
        super.update(src);
    }
    
    /**
     * Narrows the argument type and hands the search to the superclass, which may throw
     * PatternSyntaxException.
     */
    public boolean find(IPurchaseOrderDocument example) throws PatternSyntaxException {
        return super.find(example);
    }
    
    // Property accessors
    /**
     * @return Returns the positions.
     */
    public List getInnerPositionList() {
        // Lazily created with capacity two. The live list is returned, so changes made through it
        // bypass the link and count upkeep below.
        if (positionsHib == null) {
            positionsHib = new ArrayList(2);
        }
        return positionsHib;
    }

    public IPurchaseOrderPosition getPurchaseOrderPositionAt(int index) {
        // Valid indexes are 0 to size minus one. A non-IPurchaseOrderPosition entry fails the
        // cast.
        return (IPurchaseOrderPosition)getInnerPositionList().get(index);
    }

    /**
     * Order matters: add to the list, set the position's order link, then refresh the count.
     */
    public synchronized boolean addPurchaseOrderPosition(IPurchaseOrderPosition purchaseOrderPosition) {
        boolean result = getInnerPositionList().add(purchaseOrderPosition);
        purchaseOrderPosition.setPurchaseOrderDocument(this);
        updatePositionCount();
        return result;
    }

    /**
     * The link is set first, then the position is inserted. Index 0 to size is allowed, and size
     * appends at the end.
     */
    public synchronized void addPurchaseOrderPositionAt(IPurchaseOrderPosition purchaseOrderPosition, int index) {
        purchaseOrderPosition.setPurchaseOrderDocument(this);
        getInnerPositionList().add(index, purchaseOrderPosition);
        updatePositionCount();
    }

    /**
     * Removal goes by equals. Only a found position has its link cleared, but the count is
     * refreshed in both cases.
     */
    public synchronized boolean removePurchaseOrderPosition(IPurchaseOrderPosition purchaseOrderPosition) {
        boolean result = getInnerPositionList().remove(purchaseOrderPosition);
        if (result) {
            purchaseOrderPosition.setPurchaseOrderDocument(null);
        }
        updatePositionCount();
        return result;
    }
    
    /**
     * A bad index throws IndexOutOfBoundsException and nothing else runs. A null result means a
     * null element was stored.
     */
    public synchronized IPurchaseOrderPosition removePurchaseOrderPositionAt(int index) {
        Object obj = getInnerPositionList().remove(index);
        updatePositionCount();
        if (obj != null) {
            IPurchaseOrderPosition purchaseOrderPosition = (IPurchaseOrderPosition)obj;
            purchaseOrderPosition.setPurchaseOrderDocument(null);
            return purchaseOrderPosition;
        } else {
            return null;
        }
    }

    public synchronized void removeAllPurchaseOrderPositions() {
        // The loop reads getPositionCount() rather than the list size. Links are cleared before
        // clear() empties the list.
        for (int i = 0; i < getPositionCount(); i++) {
            getPurchaseOrderPositionAt(i).setPurchaseOrderDocument(null);
        }
        getInnerPositionList().clear();
        updatePositionCount();
    }
    
    // Document positions implementation
    @Override
    public boolean addPosition(IPosition p) {
        // A position of the wrong type throws ClassCastException here, leaving the list unchanged.
        return addPurchaseOrderPosition((IPurchaseOrderPosition)p);
    }
    
    @Override
    public void addPositionAt(IPosition p, int index) {
        addPurchaseOrderPositionAt((IPurchaseOrderPosition)p, index);
    }

    @Override
    public boolean removePosition(IPosition p) {
        return removePurchaseOrderPosition((IPurchaseOrderPosition)p);
    }

    @Override
    public IPosition removePositionAt(int index) {
        return removePurchaseOrderPositionAt(index);
    }

    @Override
    public void removeAllPositions() {
        removeAllPurchaseOrderPositions();
    }

    /**
     * Raw field access. The getter may return null, unlike getInnerPositionList, and the setter
     * bypasses link and count upkeep.
     */
    private List getPositionsHib() {
        return positionsHib;
    }

    private void setPositionsHib(List positionsHib) {
        this.positionsHib = positionsHib;
    }

}
