/*
 * Represents one line of a purchase order: a quantity of a product, its tax, netto, brutto and VAT
 * prices, and a link to the owning order. The constructor fills prices from the product's
 * defaults, taking buy defaults when the product is an IAbstractArticle and sale defaults
 * otherwise. The order link is set and cleared by PurchaseOrderDocument's add and remove methods.
 * clearTransient also calls that order's clearSumList.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderPosition;
import melrovel.pl.norlato.data.shop.IShopDocument;

public class PurchaseOrderPosition extends AbstractPriceShopPosition implements IPurchaseOrderPosition {
    
    // Fields
    protected PurchaseOrderDocument purchaseOrderDocumentHib;
    /**
     * Typed as any AbstractProduct. The constructor checks whether it is also an article to choose
     * which defaults apply.
     */
    protected AbstractProduct productHib;
        
    // Constructors
    public static IPurchaseOrderPosition createInstance(IAbstractProduct product, double quantity) {
        // Any IAbstractProduct that is not an AbstractProduct throws ClassCastException at this
        // cast.
        return new PurchaseOrderPosition((AbstractProduct)product, quantity);
    }

    public static IPurchaseOrderPosition createCopyInstance(PurchaseOrderPosition src) {
        return new PurchaseOrderPosition(src);
    }
    
    /**
     * Returns a copy made by the copy constructor, typed as Object.
     */
    public Object createCopy() {
        return createCopyInstance(this);
    }

    /** default constructor */
    protected PurchaseOrderPosition() {
    }
    
    /** minimal constructor */
    protected PurchaseOrderPosition(AbstractProduct product, double quantity) {
        // product must not be null, because its tax and default prices are read in this
        // constructor.
        setQuantity(quantity);
        productHib = product;
        setTax(product.getTax());
        // Articles take their buy defaults. Any other product falls back to its sale defaults.
        if (product instanceof IAbstractArticle) {
            IAbstractArticle article = (IAbstractArticle)product;
            // With a netto or brutto default, the matching setter works from that one amount.
            // Otherwise netto, brutto and VAT are copied as stored, fromNettoHib is set to null
            // and clearTransient runs. No order is linked yet, so only the superclass part of
            // clearTransient acts.
            if (article.isDefaultBuyFromNetto()) {
                setFromNetto(article.getDefaultBuyNettoPrice());
            } else if (article.isDefaultBuyFromBrutto()) {
                setFromBrutto(article.getDefaultBuyBruttoPrice());
            } else {
                nettoHib = article.getDefaultBuyNettoPrice();
                bruttoHib = article.getDefaultBuyBruttoPrice();
                vatHib = article.getDefaultBuyVatPrice();
                fromNettoHib = null;
                clearTransient();
            }
        } else {
            if (product.isDefaultSaleFromNetto()) {
                setFromNetto(product.getDefaultSaleNettoPrice());
            } else if (product.isDefaultSaleFromBrutto()) {
                setFromBrutto(product.getDefaultSaleBruttoPrice());
            } else {
                nettoHib = product.getDefaultSaleNettoPrice();
                bruttoHib = product.getDefaultSaleBruttoPrice();
                vatHib = product.getDefaultSaleVatPrice();
                fromNettoHib = null;
                clearTransient();
            }
        }
        // Runs last, once product, tax and prices are all in place.
        updateProduct();
    }

    /** copy constructor */
    protected PurchaseOrderPosition(PurchaseOrderPosition src) {
        // The copy shares the same order and product objects as src, yet it is not added to that
        // order's position list.
        super(src);
        purchaseOrderDocumentHib = src.purchaseOrderDocumentHib;
        productHib = src.productHib;
    }
    
    public void update(IPurchaseOrderPosition src) {
        super.update(src);
    }
    
    // Property accessors

    public IPurchaseOrderDocument getPurchaseOrderDocument() {
        return purchaseOrderDocumentHib;
    }

    /**
     * Only PurchaseOrderDocument instances pass the cast. This sets just the link, and the order's
     * add and remove methods call it to keep both sides consistent.
     */
    public void setPurchaseOrderDocument(IPurchaseOrderDocument purchaseOrderDocument) {
        if (purchaseOrderDocument != null) {
            purchaseOrderDocumentHib = (PurchaseOrderDocument)purchaseOrderDocument;
        } else {
            purchaseOrderDocumentHib = null;
        }
    }
    
    /**
     * Null while the position belongs to no order.
     */
    public IShopDocument getShopDocument() {
        return getPurchaseOrderDocument();
    }
    
    public IAbstractProduct getAbstractProduct() {
        return productHib;
    }

    /**
     * updateProduct runs after every change, including a change to null. A product of another
     * class throws ClassCastException.
     */
    public void setAbstractProduct(IAbstractProduct abstractProduct) {
        if (abstractProduct != null) {
            productHib = (AbstractProduct)abstractProduct;
        } else {
            productHib = null;
        }
        updateProduct();
    }

    /**
     * Private accessors for the raw fields, alongside the typed public ones.
     */
    private PurchaseOrderDocument getPurchaseOrderDocumentHib() {
        return purchaseOrderDocumentHib;
    }

    private void setPurchaseOrderDocumentHib(PurchaseOrderDocument purchaseOrderDocumentHib) {
        this.purchaseOrderDocumentHib = purchaseOrderDocumentHib;
    }

    private AbstractProduct getProductHib() {
        return productHib;
    }

    private void setProductHib(AbstractProduct productHib) {
        this.productHib = productHib;
    }

    public void clearTransient() {
        // The superclass part runs first. Then the owning order, if any, has clearSumList called,
        // so a change on this line reaches the document.
        super.clearTransient();
        if (purchaseOrderDocumentHib != null) {
            purchaseOrderDocumentHib.clearSumList();
        }
    }
}
