/*
 * Abstract cashable document that keeps a percent or a value discount for the whole document and
 * pushes it down onto its mutable positions. Setting one kind of discount always zeroes the other,
 * and both setters finish with clearSumList once the positions are changed. The copy constructor
 * and update copy both discount values through copyParameters.
 */
package melrovel.pl.norlato.data.hibernate.cash2;

import com.cylera.common.number.NumberUtil;

import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.facture.IMutableFacturePosition;
import melrovel.pl.norlato.data.hibernate.document.AbstractCustomerPositionDocument;

public abstract class AbstractCashableDocument extends AbstractCustomerPositionDocument
        implements ICashableDocument {
    protected AbstractCashableDocument() {
    }

    protected AbstractCashableDocument(AbstractCashableDocument cashableDocument) {
        super(cashableDocument);
        copyParameters(cashableDocument);
        this.toDocumentCashDocumentListHib = cashableDocument.toDocumentCashDocumentListHib;
    }

    private void copyParameters(AbstractCashableDocument cashableDocument) {
        this.percentDiscountHib = cashableDocument.percentDiscountHib;
        this.valueDiscountHib = cashableDocument.valueDiscountHib;
    }

    /**
     * Holds the cash documents linked to this one; a copy points at the same List object, so a
     * change made through either document shows in both.
     */
    protected List toDocumentCashDocumentListHib;
    protected double percentDiscountHib = 0.0;
    protected double valueDiscountHib = 0.0;

    /**
     * The cast means only AbstractCashableDocument instances can be passed. Unlike the copy
     * constructor, update leaves the linked cash document list untouched.
     */
    public void update(ICashableDocument cashableDocument) {
        super.update(cashableDocument);
        copyParameters((AbstractCashableDocument) cashableDocument);
    }

    public boolean find(ICashableDocument filter) throws PatternSyntaxException {
        return super.find(filter);
    }

    /**
     * A discount counts only beyond a tolerance of 0.005 on either side of zero, so 0.004 or
     * -0.004 reads as no discount.
     */
    public boolean isDiscount() {
        return (isPercentDiscount() || isValueDiscount());
    }

    public boolean isPercentDiscount() {
        return (Math.abs(getPercentDiscount()) > 0.005);
    }

    public boolean isValueDiscount() {
        return (Math.abs(getValueDiscount()) > 0.005);
    }

    public double getPercentDiscount() {
        return this.percentDiscountHib;
    }

    /**
     * Synchronized like setValueDiscount, so two discount changes on one document run one after
     * the other. Every mutable position gets the same percentage; positions of other types are
     * skipped and keep their own discount.
     */
    public synchronized void setPercentDiscount(double percentDiscount) {
        valueDiscountHib = 0.0;
        this.percentDiscountHib = percentDiscount;
        for (int i = 0; i < getPositionCount(); i++) {
            if (getPositionAt(i) instanceof IMutableFacturePosition) {
                IMutableFacturePosition documentPosition =
                        (IMutableFacturePosition) getPositionAt(i);
                documentPosition.setPercentDiscount(percentDiscount);
            }
        }
        clearSumList();
    }

    public double getValueDiscount() {
        return this.valueDiscountHib;
    }

    /**
     * The amount is rounded first, so the stored total and the per-position shares start from the
     * same figure. With no positions the stored value drops back to 0.0, and a single mutable
     * position takes the whole amount.
     */
    public synchronized void setValueDiscount(double valueDiscount) {
        valueDiscount = NumberUtil.round(valueDiscount);
        percentDiscountHib = 0.0;
        this.valueDiscountHib = valueDiscount;
        if (this.getPositionCount() == 0) {
            this.valueDiscountHib = 0.0;
        } else if (this.getPositionCount() == 1 && getPositionAt(0) instanceof IMutableFacturePosition) {
            IMutableFacturePosition documentPosition =
                    (IMutableFacturePosition) getPositionAt(0);
            documentPosition.setValueDiscount(valueDiscount);
        } else {
            // Spread the discount proportionally; the position with the highest price takes the rounding remainder.
            double maxPrice = -1.0;
            // Ties keep the earliest index because only a strictly larger brutto replaces the
            // current pick. Starting from -1.0 lets a position with zero brutto still be chosen.
            int maxIndex = -1;
            for (int i = 0; i < this.getPositionCount(); i++) {
                if (this.getPositionAt(i) instanceof IMutableFacturePosition) {
                    IMutableFacturePosition documentPosition =
                            (IMutableFacturePosition) getPositionAt(i);
                    if (documentPosition.getBruttoBeforeDiscount() > maxPrice) {
                        maxPrice = documentPosition.getBruttoBeforeDiscount();
                        maxIndex = i;
                    }
                }
            }
            // The ratio comes from the requested amount against the document brutto before discount.
            // For example, a discount of 10 against 100 gives 0.1. A zero brutto before discount
            // gives no share, so the largest position takes the whole discount.
            double percent = Math.abs(this.getBruttoBeforeDiscount()) < 0.001 ? 0.0
                    : (valueDiscount / this.getBruttoBeforeDiscount());
            // Example: positions with brutto 60 and 40, a document brutto of 100 and a discount of
            // 10 give a ratio of 0.1. The 40 position gets 4, the remainder falls to 6, and that
            // goes to the 60 position.
            double restValueDiscount = valueDiscount;
            for (int i = 0; i < this.getPositionCount(); i++) {
                if (i != maxIndex) {
                    if (this.getPositionAt(i) instanceof IMutableFacturePosition) {
                        IMutableFacturePosition documentPosition =
                                (IMutableFacturePosition) this.getPositionAt(i);
                        // A position with near-zero brutto gets no discount and leaves the
                        // remainder unchanged.
                        if (Math.abs(documentPosition.getBruttoBeforeDiscount()) < 0.001) {
                            documentPosition.setValueDiscount(0.0);
                        } else {
                            double thisValueDiscount =
                                    NumberUtil.round(documentPosition.getBruttoBeforeDiscount() * percent);
                            documentPosition.setValueDiscount(thisValueDiscount);
                            restValueDiscount -= thisValueDiscount;
                            // Rounding after each subtraction keeps the remainder on the same
                            // rounded scale as the shares taken from it.
                            restValueDiscount = NumberUtil.round(restValueDiscount);
                        }
                    }
                }
            }
            // If no position was mutable, maxIndex is still -1 and no remainder is set.
            if (maxIndex >= 0 && this.getPositionAt(maxIndex) instanceof IMutableFacturePosition) {
                IMutableFacturePosition facturePosition =
                        (IMutableFacturePosition) this.getPositionAt(maxIndex);
                facturePosition.setValueDiscount(restValueDiscount);
            }
        }
        // Runs on every branch, including the case with no positions.
        clearSumList();
    }

    private List getToDocumentCashDocumentListHib() {
        return toDocumentCashDocumentListHib;
    }

    private void setToDocumentCashDocumentListHib(List toDocumentCashDocumentListHib) {
        this.toDocumentCashDocumentListHib = toDocumentCashDocumentListHib;
    }

    private double getPercentDiscountHib() {
        return percentDiscountHib;
    }

    private void setPercentDiscountHib(double percentDiscountHib) {
        this.percentDiscountHib = percentDiscountHib;
    }

    private double getValueDiscountHib() {
        return valueDiscountHib;
    }

    private void setValueDiscountHib(double valueDiscountHib) {
        this.valueDiscountHib = valueDiscountHib;
    }
}
