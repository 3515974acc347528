/*
 * Ties one income line to an article and to the income document that holds it. Both are kept in
 * fields typed to the concrete classes and exposed through the shop interfaces. The setters cast
 * interface values down, so only IncomeDocument and AbstractArticle instances can be stored, and
 * null clears the link.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IIncomeDocument;
import melrovel.pl.norlato.data.shop.IIncomePosition;
import melrovel.pl.norlato.data.shop.IShopDocument;

public class IncomePosition extends AbstractShopPosition implements IIncomePosition {

    public static IIncomePosition createInstance(IAbstractArticle newArticle, double newQuantity) {
        // The cast throws ClassCastException for an article that is not an AbstractArticle.
        return new IncomePosition((AbstractArticle) newArticle, newQuantity);
    }

    protected IncomePosition() {
        super();
    }

    protected IncomePosition(AbstractArticle newArticle, double newQuantity) {
        super();
        setQuantity(newQuantity);
        // The article is assigned before updateProduct runs, so that call sees the new article.
        articleHib = newArticle;
        updateProduct();
    }

    protected IncomePosition(IncomePosition originalPosition) {
        super(originalPosition);
        // The copy points at the same document and article objects as the original, but it is not
        // added to that document's position list.
        incomeDocumentHib = originalPosition.incomeDocumentHib;
        articleHib = originalPosition.articleHib;
    }

    public void update(IIncomePosition originatedPosition) {
        super.update(originatedPosition);
    }

    // ---------------------------------------------------------------------------------------+
    // For Hibernate
    protected IncomeDocument incomeDocumentHib;
    protected AbstractArticle articleHib;

    private IncomeDocument getIncomeDocumentHib() {
        return incomeDocumentHib;
    }

    private void setIncomeDocumentHib(IncomeDocument incomeDocumentHib) {
        this.incomeDocumentHib = incomeDocumentHib;
    }

    private AbstractArticle getArticleHib() {
        return articleHib;
    }

    private void setArticleHib(AbstractArticle articleHib) {
        this.articleHib = articleHib;
    }
    // ---------------------------------------------------------------------------------------+

    public IIncomeDocument getIncomeDocument() {
        return incomeDocumentHib;
    }

    public void setIncomeDocument(IIncomeDocument incomeDocument) {
        if (incomeDocument != null) {
            incomeDocumentHib = (IncomeDocument) incomeDocument;
        } else {
            incomeDocumentHib = null;
        }
    }

    public IShopDocument getShopDocument() {
        // Returns null while the position belongs to no document.
        return (IShopDocument) getIncomeDocument();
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
        // updateProduct runs after every change, null included, so it always sees the value just
        // stored.
        updateProduct();
    }

    public IAbstractProduct getAbstractProduct() {
        return (IAbstractProduct) getAbstractArticle();
    }
}
