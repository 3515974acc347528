/*
 * Represents one outcome line, holding its article and its owning outcome document in concretely
 * typed fields. Interface values passed to the setters are cast to OutcomeDocument or
 * AbstractArticle, and null unlinks. The shop-level getters return the same objects, cast to the
 * shop interfaces.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;
import melrovel.pl.norlato.data.shop.IOutcomePosition;
import melrovel.pl.norlato.data.shop.IShopDocument;

public class OutcomePosition extends AbstractShopPosition implements IOutcomePosition {

    public static IOutcomePosition createInstance(IAbstractArticle newArticle, double newQuantity) {
        // Throws ClassCastException when the article is not an AbstractArticle.
        return new OutcomePosition((AbstractArticle) newArticle, newQuantity);
    }

    protected OutcomePosition() {
        super();
    }

    protected OutcomePosition(AbstractArticle newArticle, double newQuantity) {
        super();
        setQuantity(newQuantity);
        // Set before updateProduct so that the call works on this article.
        articleHib = newArticle;
        updateProduct();
    }

    protected OutcomePosition(OutcomePosition originalPosition) {
        super(originalPosition);
        // The copy refers to the same document and article as the original, without appearing in
        // that document's list.
        outcomeDocumentHib = originalPosition.outcomeDocumentHib;
        articleHib = originalPosition.articleHib;
    }

    public void update(IOutcomePosition originatedPosition) {
        super.update(originatedPosition);
    }

    // ---------------------------------------------------------------------------------------+
    // For Hibernate
    protected OutcomeDocument outcomeDocumentHib;
    protected AbstractArticle articleHib;

    private OutcomeDocument getOutcomeDocumentHib() {
        return outcomeDocumentHib;
    }

    private void setOutcomeDocumentHib(OutcomeDocument outcomeDocumentHib) {
        this.outcomeDocumentHib = outcomeDocumentHib;
    }

    private AbstractArticle getArticleHib() {
        return articleHib;
    }

    private void setArticleHib(AbstractArticle articleHib) {
        this.articleHib = articleHib;
    }
    // ---------------------------------------------------------------------------------------+

    public IOutcomeDocument getOutcomeDocument() {
        return outcomeDocumentHib;
    }

    public void setOutcomeDocument(IOutcomeDocument outcomeDocument) {
        // A document that is not an OutcomeDocument fails the cast; null simply detaches.
        if (outcomeDocument != null) {
            outcomeDocumentHib = (OutcomeDocument) outcomeDocument;
        } else {
            outcomeDocumentHib = null;
        }
    }

    public IShopDocument getShopDocument() {
        // Null when the position is not attached to any document.
        return (IShopDocument) getOutcomeDocument();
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
        // Called after each assignment, including null, so it works on the article just stored.
        updateProduct();
    }

    public IAbstractProduct getAbstractProduct() {
        return (IAbstractProduct) getAbstractArticle();
    }
}
