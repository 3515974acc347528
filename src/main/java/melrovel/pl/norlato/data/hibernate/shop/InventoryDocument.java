/*
 * Holds the positions of an inventory document and, like the other position documents, keeps each
 * position's back-reference in step on add and remove. It also carries an appendQuantity flag,
 * which each position copies when it is attached, and a transient link to a second inventory
 * document. setOtherInventoryDocument pairs positions of the two documents by article id. A paired
 * position then reports the other position's quantity as its before-quantity. Both article lookups
 * walk the list up to getPositionCount and return the first matching index, or -1.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.document.AbstractPositionDocument;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IInventoryDocument;
import melrovel.pl.norlato.data.shop.IInventoryPosition;

public class InventoryDocument extends AbstractPositionDocument implements IInventoryDocument {

    public static IInventoryDocument createInstance() {
        return new InventoryDocument();
    }

    /**
     * Copied into a position by InventoryPosition.setInventoryDocument at the moment it is
     * attached; changing it later does not reach positions already in the list.
     */
    protected boolean appendQuantity;
    /**
     * Transient, so Java serialization skips it. The copy constructor also leaves it null, and
     * positions are paired only through setOtherInventoryDocument.
     */
    protected transient IInventoryDocument otherInventoryDocument;

    protected InventoryDocument() {
        super();
        appendQuantity = false;
        otherInventoryDocument = null;
    }

    protected InventoryDocument(InventoryDocument originalDocument) {
        super(originalDocument);
        // The copy gets its own list object, so adding or removing positions through one document
        // does not change the other.
        positionsHib = (originalDocument.positionsHib != null) ? new ArrayList(originalDocument.positionsHib) : null;
        appendQuantity = originalDocument.appendQuantity;
        otherInventoryDocument = null;
    }

    public void update(IInventoryDocument originatedDocument) {
        super.update(originatedDocument);
        // Copied after the superclass update; positions already attached keep the flag they copied
        // earlier.
        appendQuantity = originatedDocument.isAppendQuantity();
    }

    public boolean find(IInventoryDocument toFindDocument) throws PatternSyntaxException {
        return super.find(toFindDocument);
    }

    public boolean isAppendQuantity() {
        return appendQuantity;
    }

    public void setAppendQuantity(boolean appendQuantity) {
        this.appendQuantity = appendQuantity;
    }

    public int indexOfPositionByArticle(IAbstractArticle article) {
        for (int i = 0; i < getPositionCount(); i++) {
            IInventoryPosition inventoryPosition = getInventoryPositionAt(i);
            // Matches through the article's equals, whereas the method below compares numeric ids.
            if (inventoryPosition.getAbstractArticle().equals(article)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfPositionByArticleID(IAbstractArticle article) {
        for (int i = 0; i < getPositionCount(); i++) {
            IInventoryPosition inventoryPosition = getInventoryPositionAt(i);
            // Compares the long values of both ids, so two distinct article objects both carrying
            // id 42 match here.
            if (inventoryPosition.getAbstractArticle().getId().longValue() == article.getId().longValue()) {
                return i;
            }
        }
        return -1;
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
        // Created lazily with room for two, so callers never receive null.
        if (positionsHib == null) {
            positionsHib = new ArrayList(2);
        }
        return positionsHib;
    }
    // ---------------------------------------------------------------------------------------+

    public IInventoryPosition getInventoryPositionAt(int idx) {
        return (IInventoryPosition) getInnerPositionList().get(idx);
    }

    public synchronized boolean addInventoryPosition(IInventoryPosition newPosition) {
        newPosition.setInventoryDocument(this);
        // The position already points at this document before it enters the list.
        boolean result = getInnerPositionList().add(newPosition);
        updatePositionCount();
        return result;
    }

    public synchronized void addInventoryPositionAt(IInventoryPosition newPosition, int idx) {
        newPosition.setInventoryDocument(this);
        getInnerPositionList().add(idx, newPosition);
        updatePositionCount();
    }

    public synchronized boolean removeInventoryPosition(IInventoryPosition removePosition) {
        // Only the first equal element is removed. The back-reference is cleared only on success,
        // while the count is refreshed in both cases.
        boolean result = getInnerPositionList().remove(removePosition);
        if (result) {
            removePosition.setInventoryDocument(null);
        }
        updatePositionCount();
        return result;
    }

    public synchronized IInventoryPosition removeInventoryPositionAt(int idx) {
        // A bad index throws IndexOutOfBoundsException here, before the count is touched.
        Object removePosition = getInnerPositionList().remove(idx);
        updatePositionCount();

        if (removePosition != null) {
            IInventoryPosition inventoryPosition = (IInventoryPosition) removePosition;
            inventoryPosition.setInventoryDocument(null);
            return inventoryPosition;
        }
        return null;
    }

    public synchronized void removeAllInventoryPositions() {
        // The back-references must be cleared before clear empties the list, since the loop reads
        // positions by index.
        for (int i = 0; i < getPositionCount(); i++) {
            getInventoryPositionAt(i).setInventoryDocument(null);
        }

        getInnerPositionList().clear();
        updatePositionCount();
    }

    public void setOtherInventoryDocument(IInventoryDocument otherInventoryDocument) {
        this.otherInventoryDocument = otherInventoryDocument;

        // All earlier pairings are dropped first, so a null argument, or an article missing from
        // the other document, leaves no stale link behind.
        for (int i = 0; i < getPositionCount(); i++) {
            getInventoryPositionAt(i).setOtherInventoryPosition(null);
        }

        if (otherInventoryDocument != null) {
            for (int i = 0; i < otherInventoryDocument.getPositionCount(); i++) {
                IInventoryPosition inventoryPosition = otherInventoryDocument.getInventoryPositionAt(i);
                // Example: this document holds ids 5 and 9 and the other holds 9 and 12. The
                // position for 9 is linked to the other's 9, the one for 5 stays unlinked and uses
                // its stored before-quantity, and 12 is ignored. If the other document lists an id
                // twice, the later position overwrites the link; if this document has it twice,
                // only the first is linked.
                int idx = indexOfPositionByArticleID(inventoryPosition.getAbstractArticle());
                if (idx >= 0) {
                    getInventoryPositionAt(idx).setOtherInventoryPosition(inventoryPosition);
                }
            }
        }
    }

    public boolean addPosition(IPosition newPosition) {
        // A non-inventory position fails this cast with ClassCastException before anything
        // changes.
        return addInventoryPosition((IInventoryPosition) newPosition);
    }

    public void addPositionAt(IPosition newPosition, int idx) {
        addInventoryPositionAt((IInventoryPosition) newPosition, idx);
    }

    public boolean removePosition(IPosition removePosition) {
        return removeInventoryPosition((IInventoryPosition) removePosition);
    }

    public IPosition removePositionAt(int idx) {
        return removeInventoryPositionAt(idx);
    }

    public void removeAllPositions() {
        removeAllInventoryPositions();
    }
}
