/*
 * Holds a sale document: inherited facturable-document data, a three-state notCashedYet flag, an
 * optional link to a sale order and an ordered list of sale positions. The list is created on
 * first use. Synchronized add and remove methods keep each position's link to this document
 * matching membership, then call updatePositionCount. Generic IPosition calls cast and forward to
 * the typed methods, and createCopy goes through the copy constructor.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.facture.AbstractFacturableDocument;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;
import melrovel.pl.norlato.data.shop.ISalePosition;

public class SaleDocument extends AbstractFacturableDocument implements ISaleDocument {
    
    // Fields    

    protected List positionsHib;
    /**
     * Three states: null, TRUE or FALSE. The copy constructor and update carry the value over as
     * is.
     */
    protected Boolean notCashedYet = null;
    /**
     * Set only through setSaleOrderDocument or its private setter. Neither the copy constructor
     * nor update touches it.
     */
    protected SaleOrderDocument saleOrderDocumentHib;
    
    // Constructors

    public static ISaleDocument createInstance() {
        return new SaleDocument();
    }

    /**
     * Returns the copy typed as Object, so callers must cast it to use it as a SaleDocument.
     */
    public Object createCopy() {
        return new SaleDocument(this);
    }

    /** default constructor */
    protected SaleDocument() {
    }

    /** copy constructor */
    protected SaleDocument(SaleDocument src) {
        super(src);
        // The position list is copied into a new list; the sale order link is not copied.
        notCashedYet = src.notCashedYet;
        positionsHib = (src.positionsHib != null) ? new ArrayList(src.positionsHib) : null;
    }
    
    /**
     * Carries over the inherited fields and notCashedYet. Positions and the sale order link stay
     * as they are.
     */
    public void update(ISaleDocument src) {
        super.update(src);
        notCashedYet = src.getNotCashedYet();
    }
    
    public boolean find(ISaleDocument example) throws PatternSyntaxException {
        return super.find(example);
    }
    
    // Property accessors
    /**
     * @return the notCashedYet
     */
    public boolean isHibNotCashedYet() {
        // Null and FALSE both give false. The test compares by reference with Boolean.TRUE, which
        // is the object autoboxing and Boolean.valueOf(true) return.
        return notCashedYet == Boolean.TRUE;
    }

    /**
     * Unlike isHibNotCashedYet, this keeps null distinct from false.
     */
    public Boolean getNotCashedYet() {
        return notCashedYet;
    }
    
    /**
     * @param notCashedYet the notCashedYet to set
     */
    public void setNotCashedYet(Boolean notCashedYet) {
        this.notCashedYet = notCashedYet;
    }

    public ISaleOrderDocument getSaleOrderDocument() {
        return saleOrderDocumentHib;
    }

    /**
     * @param saleOrderDocument the saleOrderDocument to set
     */
    public void setSaleOrderDocument(ISaleOrderDocument saleOrderDocument) {
        // A non-SaleOrderDocument throws ClassCastException. Nothing is set on the order's side.
        if (saleOrderDocument != null) {
            saleOrderDocumentHib = (SaleOrderDocument)saleOrderDocument;
        } else {
            saleOrderDocumentHib = null;
        }
    }
    
    /**
     * @return Returns the positions.
     */
    public List getInnerPositionList() {
        // Built lazily with capacity two. The live list is returned, not a copy.
        if (positionsHib == null) {
            positionsHib = new ArrayList(2);
        }
        return positionsHib;
    }

    /**
     * Index must be 0 to size minus one, and the entry must be an ISalePosition or the cast fails.
     */
    public ISalePosition getSalePositionAt(int index) {
        return (ISalePosition)getInnerPositionList().get(index);
    }

    /**
     * Add to the list, link the position to this document, then refresh the count, in that order.
     */
    public synchronized boolean addSalePosition(ISalePosition salePosition) {
        boolean result = getInnerPositionList().add(salePosition);
        salePosition.setSaleDocument(this);
        updatePositionCount();
        return result;
    }

    /**
     * Links before inserting. Index 0 to size is accepted, and size appends.
     */
    public synchronized void addSalePositionAt(ISalePosition salePosition, int index) {
        salePosition.setSaleDocument(this);
        getInnerPositionList().add(index, salePosition);
        updatePositionCount();
    }

    /**
     * Only a found position loses its link. The count is refreshed regardless.
     */
    public synchronized boolean removeSalePosition(ISalePosition salePosition) {
        boolean result = getInnerPositionList().remove(salePosition);
        if (result) {
            salePosition.setSaleDocument(null);
        }
        updatePositionCount();
        return result;
    }
    
    /**
     * An out-of-range index throws before the count update. Null is returned only for a stored
     * null.
     */
    public synchronized ISalePosition removeSalePositionAt(int index) {
        Object obj = getInnerPositionList().remove(index);
        updatePositionCount();
        if (obj != null) {
            ISalePosition salePosition = (ISalePosition)obj;
            salePosition.setSaleDocument(null);
            return salePosition;
        } else {
            return null;
        }
    }

    public synchronized void removeAllSalePositions() {
        // Bounded by the inherited position count, not the list size. Every link is cleared before
        // the list is emptied.
        for (int i = 0; i < getPositionCount(); i++) {
            getSalePositionAt(i).setSaleDocument(null);
        }
        getInnerPositionList().clear();
        updatePositionCount();
    }
    
    // Document positions implementation
    @Override
    public boolean addPosition(IPosition p) {
        // The cast runs before any change, so a wrong position type leaves the list intact.
        return addSalePosition((ISalePosition)p);
    }
    
    @Override
    public void addPositionAt(IPosition p, int index) {
        addSalePositionAt((ISalePosition)p, index);
    }

    @Override
    public boolean removePosition(IPosition p) {
        return removeSalePosition((ISalePosition)p);
    }

    @Override
    public IPosition removePositionAt(int index) {
        return removeSalePositionAt(index);
    }

    @Override
    public void removeAllPositions() {
        removeAllSalePositions();
    }

    /**
     * Direct field access. The getter may return null, and the setter skips link and count upkeep.
     */
    private List getPositionsHib() {
        return positionsHib;
    }

    private void setPositionsHib(List positionsHib) {
        this.positionsHib = positionsHib;
    }

    /**
     * Private raw accessors for the sale order link. Unlike the public setter, the setter here
     * takes the concrete type, so no cast is needed.
     */
    private SaleOrderDocument getSaleOrderDocumentHib() {
        return saleOrderDocumentHib;
    }

    private void setSaleOrderDocumentHib(SaleOrderDocument saleOrderDocumentHib) {
        this.saleOrderDocumentHib = saleOrderDocumentHib;
    }
}
