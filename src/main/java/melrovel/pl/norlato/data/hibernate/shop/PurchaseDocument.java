/*
 * Holds a purchase document: a facture number and date on top of the inherited cashable-document
 * data, plus an ordered list of purchase positions. The list is created on first use. Every
 * synchronized add or remove keeps each position's link to this document in step with list
 * membership, then calls updatePositionCount. The generic IPosition methods cast and forward to
 * the typed ones, so both paths share the same bookkeeping.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.cash.AbstractCashableDocument;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.IPurchasePosition;

public class PurchaseDocument extends AbstractCashableDocument implements IPurchaseDocument {
    
    // Fields    

    protected List positionsHib;
    /**
     * Copied by both the copy constructor and update, and nothing here checks these fields for
     * null.
     */
    protected String factureNumber;
    protected Date factureDate;
    
    // Constructors

    public static IPurchaseDocument createInstance() {
        // Both constructors are protected, so code outside this package and its subclasses gets
        // instances only through this factory.
        return new PurchaseDocument();
    }

    /** default constructor */
    protected PurchaseDocument() {
    }

    /** copy constructor */
    protected PurchaseDocument(PurchaseDocument src) {
        super(src);
        factureNumber = src.getFactureNumber();
        factureDate = src.getFactureDate();
        // The copy gets its own position list, so adding or removing positions on one document
        // does not change the other.
        positionsHib = (src.positionsHib != null) ? new ArrayList(src.positionsHib) : null;
    }
    
    /**
     * Copies the inherited fields and the facture number and date from src, and leaves the
     * position list as it is.
     */
    public void update(IPurchaseDocument src) {
        super.update(src);
        factureNumber = src.getFactureNumber();
        factureDate = src.getFactureDate();
    }
    
    /**
     * Narrows the parameter type and delegates to the inherited search, which is where any
     * PatternSyntaxException comes from.
     */
    public boolean find(IPurchaseDocument example) throws PatternSyntaxException {
        return super.find(example);
    }
    
    // Property accessors
    /**
     * @return the factureNumber
     */
    public String getFactureNumber() {
        return factureNumber;
    }

    /**
     * @param factureNumber the factureNumber to set
     */
    public void setFactureNumber(
            String factureNumber) {
        this.factureNumber = factureNumber;
    }

    /**
     * @return the factureDate
     */
    public Date getFactureDate() {
        return factureDate;
    }

    /**
     * @param factureDate the factureDate to set
     */
    public void setFactureDate(
            Date factureDate) {
        this.factureDate = factureDate;
    }

    /**
     * @return Returns the positions.
     */
    public List getInnerPositionList() {
        // Created lazily with room for two, so a document without positions still returns a usable
        // list. Callers get the live list, not a copy.
        if (positionsHib == null) {
            positionsHib = new ArrayList(2);
        }
        return positionsHib;
    }

    public IPurchasePosition getPurchasePositionAt(int index) {
        // Throws IndexOutOfBoundsException outside 0 to size minus one, and ClassCastException if
        // that slot holds something other than an IPurchasePosition.
        return (IPurchasePosition)getInnerPositionList().get(index);
    }

    /**
     * Appends, then points the position back at this document, then refreshes the count. The
     * result is List.add's, which is true for an ArrayList.
     */
    public synchronized boolean addPurchasePosition(IPurchasePosition purchasePosition) {
        boolean result = getInnerPositionList().add(purchasePosition);
        purchasePosition.setPurchaseDocument(this);
        updatePositionCount();
        return result;
    }

    /**
     * The link is set before the insert. The index may run from 0 to the current size, and size
     * appends.
     */
    public synchronized void addPurchasePositionAt(IPurchasePosition purchasePosition, int index) {
        purchasePosition.setPurchaseDocument(this);
        getInnerPositionList().add(index, purchasePosition);
        updatePositionCount();
    }

    /**
     * The link is cleared only when the position was found, so a position that was not here keeps
     * whatever document it points to. The count is refreshed either way.
     */
    public synchronized boolean removePurchasePosition(IPurchasePosition purchasePosition) {
        boolean result = getInnerPositionList().remove(purchasePosition);
        if (result) {
            purchasePosition.setPurchaseDocument(null);
        }
        updatePositionCount();
        return result;
    }
    
    /**
     * An index outside 0 to size minus one throws before the count is refreshed. Null comes back
     * only if a null was stored at that index.
     */
    public synchronized IPurchasePosition removePurchasePositionAt(int index) {
        Object obj = getInnerPositionList().remove(index);
        updatePositionCount();
        if (obj != null) {
            IPurchasePosition purchasePosition = (IPurchasePosition)obj;
            purchasePosition.setPurchaseDocument(null);
            return purchasePosition;
        } else {
            return null;
        }
    }

    public synchronized void removeAllPurchasePositions() {
        // Clears every position's link before emptying the list. The loop bound is the inherited
        // position count, not the list size.
        for (int i = 0; i < getPositionCount(); i++) {
            getPurchasePositionAt(i).setPurchaseDocument(null);
        }
        getInnerPositionList().clear();
        updatePositionCount();
    }
    
    // Document positions implementation
    @Override
    public boolean addPosition(IPosition p) {
        // Each generic method casts to IPurchasePosition first, so a position of another type
        // fails with ClassCastException before the list changes.
        return addPurchasePosition((IPurchasePosition)p);
    }
    
    @Override
    public void addPositionAt(IPosition p, int index) {
        addPurchasePositionAt((IPurchasePosition)p, index);
    }

    @Override
    public boolean removePosition(IPosition p) {
        return removePurchasePosition((IPurchasePosition)p);
    }

    @Override
    public IPosition removePositionAt(int index) {
        return removePurchasePositionAt(index);
    }

    @Override
    public void removeAllPositions() {
        removeAllPurchasePositions();
    }

    /**
     * Unlike getInnerPositionList, this getter never creates a list and may return null. The
     * setter swaps the list without touching position links or the count.
     */
    private List getPositionsHib() {
        return positionsHib;
    }

    private void setPositionsHib(List positionsHib) {
        this.positionsHib = positionsHib;
    }

}
