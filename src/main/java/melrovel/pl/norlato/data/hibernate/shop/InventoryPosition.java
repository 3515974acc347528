/*
 * An inventory line that records, besides its article and owning document, the quantity the
 * article had before. That before-quantity is read from the article's actual quantity each time
 * updateProduct runs, which the article constructor and setAbstractArticle trigger, and
 * setBeforeQuantity can replace it. While a position of another inventory document is linked
 * through setOtherInventoryPosition, that position's quantity is reported instead. The
 * appendQuantity flag is taken from the document when the position is attached.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IInventoryDocument;
import melrovel.pl.norlato.data.shop.IInventoryPosition;
import melrovel.pl.norlato.data.shop.IShopDocument;

public class InventoryPosition extends AbstractShopPosition implements IInventoryPosition {
    public static IInventoryPosition createInstance(IAbstractArticle newArticle, double newQuantity) {
        return new InventoryPosition((AbstractArticle) newArticle, newQuantity);
    }

    protected double beforeQuantity;
    protected boolean appendQuantity;
    /**
     * Transient and never copied; InventoryDocument.setOtherInventoryDocument sets or clears it.
     */
    protected transient IInventoryPosition otherInventoryPosition;

    protected InventoryPosition() {
        super();
        beforeQuantity = 0d;
        appendQuantity = false;
        otherInventoryPosition = null;
    }

    protected InventoryPosition(AbstractArticle newArticle, double newQuantity) {
        super();
        beforeQuantity = 0d;
        appendQuantity = false;
        otherInventoryPosition = null;
        setQuantity(newQuantity);
        articleHib = newArticle;
        // Runs after articleHib is assigned, so beforeQuantity comes from the new article rather
        // than the 0 set above.
        updateProduct();
    }

    protected InventoryPosition(InventoryPosition originalPosition) {
        super(originalPosition);
        inventoryDocumentHib = originalPosition.inventoryDocumentHib;
        // Copy and original share the same document and article objects; the link to another
        // position starts empty below.
        articleHib = originalPosition.articleHib;
        beforeQuantity = originalPosition.beforeQuantity;
        appendQuantity = originalPosition.appendQuantity;
        otherInventoryPosition = null;
    }

    public void update(IInventoryPosition originalPosition) {
        // Only the superclass update runs; beforeQuantity, appendQuantity and the link kept by
        // this class stay as they are.
        super.update(originalPosition);
    }

    // ---------------------------------------------------------------------------------------+
    // For Hibernate
    protected InventoryDocument inventoryDocumentHib;
    protected AbstractArticle articleHib;

    private InventoryDocument getInventoryDocumentHib() {
        return inventoryDocumentHib;
    }

    private void setInventoryDocumentHib(InventoryDocument inventoryDocumentHib) {
        this.inventoryDocumentHib = inventoryDocumentHib;
    }

    private AbstractArticle getArticleHib() {
        return articleHib;
    }

    private void setArticleHib(AbstractArticle articleHib) {
        this.articleHib = articleHib;
    }
    // ---------------------------------------------------------------------------------------+

    public IInventoryDocument getInventoryDocument() {
        return inventoryDocumentHib;
    }

    public void setInventoryDocument(IInventoryDocument inventoryDocument) {
        if (inventoryDocument != null) {
            inventoryDocumentHib = (InventoryDocument) inventoryDocument;
            // Attaching copies the document's current flag; detaching with null keeps whatever
            // flag the position had.
            appendQuantity = inventoryDocument.isAppendQuantity();
        } else {
            inventoryDocumentHib = null;
        }
    }

    public IShopDocument getShopDocument() {
        return (IShopDocument) getInventoryDocument();
    }

    public IAbstractArticle getAbstractArticle() {
        return (IAbstractArticle) articleHib;
    }

    public void setAbstractArticle(IAbstractArticle abstractArticle) {
        if (abstractArticle != null) {
            articleHib = (AbstractArticle) abstractArticle;
        } else {
            articleHib = null;
        }
        updateProduct();
    }

    protected void updateProduct() {
        super.updateProduct();
        if (articleHib != null) {
            // Overwrites any value set through setBeforeQuantity, so a new article restarts from
            // its current actual quantity, or 0 when there is none.
            beforeQuantity = articleHib.getActualQuantity();
        } else {
            beforeQuantity = 0d;
        }
    }

    public IAbstractProduct getAbstractProduct() {
        return (IAbstractProduct) getAbstractArticle();
    }

    public double getBeforeQuantity() {
        if (otherInventoryPosition != null) {
            // The link takes precedence over the stored value: with beforeQuantity 10 and a linked
            // position of quantity 7, this returns 7.
            return otherInventoryPosition.getQuantity();
        }
        return beforeQuantity;
    }

    public void setBeforeQuantity(double beforeQuantity) {
        this.beforeQuantity = beforeQuantity;
    }

    public boolean isAppendQuantity() {
        return appendQuantity;
    }

    public void setAppendQuantity(boolean appendQuantity) {
        this.appendQuantity = appendQuantity;
    }

    public void setOtherInventoryPosition(IInventoryPosition otherInventoryPosition) {
        this.otherInventoryPosition = otherInventoryPosition;
    }
}
