package melrovel.pl.norlato.data.hibernate.cash;

import com.cylera.common.number.NumberUtil;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.facture.IFacturePosition;
import melrovel.pl.norlato.data.facture.IMutableFacturePosition;
import melrovel.pl.norlato.data.hibernate.document.AbstractCustomerPositionDocument;

public abstract class AbstractCashableDocument extends AbstractCustomerPositionDocument implements ICashableDocument
{
    /**
     * Other end of a two-way link; change it through setToDocumentCashDocument so that both ends
     * stay consistent.
     */
    protected ToDocumentCashDocument toDocumentCashDocumentHib; // 1..0
    /**
     * Set to zero by setValueDiscount and by countValueDiscountFromPositions.
     */
    protected double percentDiscountHib; // %
    /**
     * Set to zero by setPercentDiscount; setValueDiscount also forces it to zero when the document
     * has no positions.
     */
    protected double valueDiscountHib;

    protected AbstractCashableDocument()
    {
        // hibernate defaults
        percentDiscountHib = 0.0;
        valueDiscountHib = 0.0;
    }

    protected AbstractCashableDocument(AbstractCashableDocument document)
    {
        super(document);
        copyParameters(document);
        // The link is shared by reference and set without calling setCashableDocument, so the
        // linked document still points back at the source document, not at this copy.
        toDocumentCashDocumentHib = document.toDocumentCashDocumentHib;
    }

    private void copyParameters(AbstractCashableDocument document)
    {
        this.percentDiscountHib = document.percentDiscountHib;
        this.valueDiscountHib = document.valueDiscountHib;
    }

    public void update(ICashableDocument document)
    {
        super.update(document);
        // The cast requires an AbstractCashableDocument; update copies only the two discounts, not
        // the link.
        copyParameters((AbstractCashableDocument) document);
    }

    public boolean find(ICashableDocument document) throws PatternSyntaxException
    {
        return super.find(document);
    }

    @Override
    public IToDocumentCashDocument getToDocumentCashDocument()
    {
        return toDocumentCashDocumentHib;
    }

    @Override
    public synchronized void setToDocumentCashDocument(IToDocumentCashDocument toDocumentCashDocument)
    {
        // Passing the current partner again does nothing, so the link is not torn down and
        // rebuilt.
        if (this.toDocumentCashDocumentHib != toDocumentCashDocument)
        {
            if (this.toDocumentCashDocumentHib != null)
            {
                // The old partner is detached first, so it no longer points back here.
                this.toDocumentCashDocumentHib.setCashableDocument(null);
            }
            if (toDocumentCashDocument != null)
            {
                this.toDocumentCashDocumentHib = (ToDocumentCashDocument) toDocumentCashDocument;
                this.toDocumentCashDocumentHib.setCashableDocument(this);
            }
            else
            {
                this.toDocumentCashDocumentHib = null;
            }
        }
    }

    @Override
    public boolean isDiscount()
    {
        return (isPercentDiscount() || isValueDiscount());
    }

    @Override
    public boolean isPercentDiscount()
    {
        // Magnitudes up to 0.005 count as no discount, e.g. 0.004 gives false and 0.006 gives
        // true; isValueDiscount uses the same threshold.
        return (Math.abs(getPercentDiscount()) > 0.005);
    }

    @Override
    public boolean isValueDiscount()
    {
        return (Math.abs(getValueDiscount()) > 0.005);
    }

    @Override
    public double getPercentDiscount()
    {
        return percentDiscountHib;
    }

    @Override
    public synchronized void setPercentDiscount(double percentDiscount)
    {
        // TODO make clear cash position !?
        this.valueDiscountHib = 0.0;
        // Every mutable facture position gets the same percentage; positions of other types are
        // skipped and keep whatever they had.
        this.percentDiscountHib = percentDiscount;
        for (int i = 0; i < getPositionCount(); i++)
        {
            if (getPositionAt(i) instanceof IMutableFacturePosition)
            {
                IMutableFacturePosition facturePosition = (IMutableFacturePosition) getPositionAt(i);
                facturePosition.setPercentDiscount(percentDiscount);
            }
        }
        // Runs last, after every position has been changed.
        clearSumList();
    }

    @Override
    public double getValueDiscount()
    {
        return valueDiscountHib;
    }

    @Override
    public synchronized void setValueDiscount(double valueDiscount)
    {
        // FIXME correct recount to value
        valueDiscount = NumberUtil.round(valueDiscount);

        // TODO make clear cash position !?
        this.percentDiscountHib = 0.0;
        this.valueDiscountHib = valueDiscount;

        // With no positions there is nothing to carry the discount, so the stored value is reset
        // to zero.
        if (getPositionCount() == 0)
        {
            valueDiscountHib = 0.0;
        }
        else
            // positionCount == 1
            if (getPositionCount() == 1 && getPositionAt(0) instanceof IMutableFacturePosition)
            {
                IMutableFacturePosition facturePosition = (IMutableFacturePosition) getPositionAt(0);
                facturePosition.setValueDiscount(valueDiscount);

            }
            else
            {
                // the position with the highest gross value takes the rounding remainder
                double maxPrice = -1.0;
                // Stays -1 when no mutable position qualifies; ties keep the first position
                // because the comparison is strict, and since maxPrice starts at -1.0 a position
                // whose gross is -1 or lower is never picked.
                int maxIndex = -1;
                for (int i = 0; i < getPositionCount(); i++)
                {
                    if (getPositionAt(i) instanceof IMutableFacturePosition)
                    {
                        IMutableFacturePosition facturePosition = (IMutableFacturePosition) getPositionAt(i);
                        if (facturePosition.getBruttoBeforeDiscount() > maxPrice)
                        {
                            maxPrice = facturePosition.getBruttoBeforeDiscount();
                            maxIndex = i;
                        }
                    }
                }
                // Share of the gross value taken by the discount, e.g. 20 off a 200 gross gives 1
                // - 180/200 = 0.1. A zero document gross gives no share, so the largest position
                // takes the whole discount.
                double percent = Math.abs(getBruttoBeforeDiscount()) < 0.001 ? 0.0
                        : 1.0 - (getBruttoBeforeDiscount() - valueDiscount) / getBruttoBeforeDiscount();

                // Each rounded share given to another position is taken off this remainder, so all
                // shares add up to the requested discount. Example: a discount of 10 over grosses
                // 100, 50 and 50 (document gross 200) gives a percent of 0.05. The two 50s take
                // 2.5 each and the 100 gets the remaining 5.
                double restValueDiscount = valueDiscount;
                for (int i = 0; i < getPositionCount(); i++)
                {
                    if (i != maxIndex && getPositionAt(i) instanceof IMutableFacturePosition)
                    {
                        IMutableFacturePosition facturePosition = (IMutableFacturePosition) getPositionAt(i);
                        // A position with zero gross gets no discount and leaves the remainder as
                        // it is.
                        if (Math.abs(facturePosition.getBruttoBeforeDiscount()) < 0.001)
                        {
                            facturePosition.setValueDiscount(0.0);
                        }
                        else
                        {
                            double thisValueDiscount = NumberUtil.round(facturePosition.getBruttoBeforeDiscount()
                                    * percent);
                            facturePosition.setValueDiscount(thisValueDiscount);
                            restValueDiscount -= thisValueDiscount;
                        }
                    }
                }
                // Skipped when no mutable position was found, so the discount is then held only in
                // the document field.
                if (maxIndex >= 0 && getPositionAt(maxIndex) instanceof IMutableFacturePosition)
                {
                    IMutableFacturePosition facturePosition = (IMutableFacturePosition) getPositionAt(maxIndex);
                    facturePosition.setValueDiscount(restValueDiscount);
                }
            }
        clearSumList();
    }

    @Override
    public void countValueDiscountFromPositions()
    {
        // Rebuilds the document discount as the sum of each position's rounded value discount and
        // drops any percentage; the println calls write each position's discount and its gross
        // after discount to standard output.
        double discount = getValueDiscount();
        System.out.println("\nGlobal Value Discount: " + discount);
        double discountInPositions = 0.0;
        for (int i = 0; i < getPositionCount(); i++)
        {
            // Every position must be an IFacturePosition here, or the cast throws
            // ClassCastException.
            IFacturePosition facturePosition = (IFacturePosition) getPositionAt(i);
            discountInPositions += NumberUtil.round(facturePosition.getValueDiscount());
            System.out.println("Value Discount: (" + i + ")" + facturePosition.getValueDiscount()
                    + " po rabacie: " + facturePosition.getBrutto());
        }
        this.percentDiscountHib = 0.0;
        this.valueDiscountHib = NumberUtil.round(discountInPositions);
    }

    /**
     * The private accessor pairs below read and write the raw fields, without the linking or the
     * position updates that the public setters do.
     */
    private ToDocumentCashDocument getToDocumentCashDocumentHib()
    {
        return toDocumentCashDocumentHib;
    }

    private void setToDocumentCashDocumentHib(ToDocumentCashDocument toDocumentCashDocumentHib)
    {
        this.toDocumentCashDocumentHib = toDocumentCashDocumentHib;
    }

    private double getPercentDiscountHib()
    {
        return percentDiscountHib;
    }

    private void setPercentDiscountHib(double percentDiscountHib)
    {
        this.percentDiscountHib = percentDiscountHib;
    }

    private double getValueDiscountHib()
    {
        return valueDiscountHib;
    }

    private void setValueDiscountHib(double valueDiscountHib)
    {
        this.valueDiscountHib = valueDiscountHib;
    }
}

// vim:ts=4:sw=4:tw=150
