/*
 * Represents one line of a purchase document: a quantity of an article, its tax, netto, brutto and
 * VAT prices, and a link to the owning purchase document. Prices come from the article's buy
 * defaults at construction. PurchaseDocument's add and remove methods set and clear the link, and
 * clearTransient forwards to that document's clearSumList.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.IPurchasePosition;
import melrovel.pl.norlato.data.shop.IShopDocument;

public class PurchasePosition extends AbstractPriceShopPosition implements IPurchasePosition {
    
    // Fields
    protected PurchaseDocument purchaseDocumentHib;
    protected AbstractArticle articleHib;
        
    // Constructors
    public static IPurchasePosition createInstance(IAbstractArticle abstractArticle, double quantity) {
        // Non-AbstractArticle implementations fail this cast with ClassCastException.
        return new PurchasePosition((AbstractArticle)abstractArticle, quantity);
    }

    public static IPurchasePosition createCopyInstance(PurchasePosition src) {
        return new PurchasePosition(src);
    }
    
    public Object createCopy() {
        return createCopyInstance(this);
    }

    /** default constructor */
    protected PurchasePosition() {
    }
    
    /** minimal constructor */
    protected PurchasePosition(AbstractArticle article, double quantity) {
        // article must be non-null, since its tax and buy defaults are read here.
        setQuantity(quantity);
        articleHib = article;
        setTax(article.getTax());
        // A netto or brutto default goes through the matching setter. Otherwise the three stored
        // amounts are copied directly, fromNettoHib is nulled, and cached values are cleared.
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
        // Runs only after article, tax and prices are set.
        updateProduct();
    }

    /** copy constructor */
    protected PurchasePosition(PurchasePosition src) {
        // Shares the document and article references with src. The copy is not in the document's
        // position list.
        super(src);
        purchaseDocumentHib = src.purchaseDocumentHib;
        articleHib = src.articleHib;
    }
    
    public void update(IPurchasePosition src) {
        super.update(src);
    }
    
    // Property accessors

    public IPurchaseDocument getPurchaseDocument() {
        return purchaseDocumentHib;
    }

    /**
     * Sets only this side of the link, and a non-PurchaseDocument throws ClassCastException.
     */
    public void setPurchaseDocument(IPurchaseDocument purchaseDocument) {
        if (purchaseDocument != null) {
            purchaseDocumentHib = (PurchaseDocument)purchaseDocument;
        } else {
            purchaseDocumentHib = null;
        }
    }

    public IShopDocument getShopDocument() {
        return getPurchaseDocument();
    }

    public IAbstractArticle getAbstractArticle() {
        return articleHib;
    }

    /**
     * updateProduct follows every change, null included.
     */
    public void setAbstractArticle(IAbstractArticle abstractArticle) {
        if (abstractArticle != null) {
            articleHib = (AbstractArticle)abstractArticle;
        } else {
            articleHib = null;
        }
        updateProduct();
    }

    /**
     * Exposes the article through the general product view, so it is null whenever no article is
     * set.
     */
    public IAbstractProduct getAbstractProduct() {
        return getAbstractArticle();
    }

    private PurchaseDocument getPurchaseDocumentHib() {
        return purchaseDocumentHib;
    }

    private void setPurchaseDocumentHib(PurchaseDocument purchaseDocumentHib) {
        this.purchaseDocumentHib = purchaseDocumentHib;
    }

    private AbstractArticle getArticleHib() {
        return articleHib;
    }

    private void setArticleHib(AbstractArticle articleHib) {
        this.articleHib = articleHib;
    }

    public void clearTransient() {
        // Besides the superclass work, the owning document's clearSumList is called when one is
        // linked.
        super.clearTransient();
        if (purchaseDocumentHib != null) {
            purchaseDocumentHib.clearSumList();
        }
    }
}
