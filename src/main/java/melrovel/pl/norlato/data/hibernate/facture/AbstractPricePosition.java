/*
 * Holds a priced position: tax, a percent or value discount, the stored netto, vat and brutto
 * before discount, and which of netto or brutto the price was entered from. Values after discount
 * and per quantity are not stored but read from a PositionHelper built lazily from these fields
 * and the quantity. Every setter that changes an input calls clearTransient, dropping the helper
 * so the next read rebuilds it from current values.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import com.cylera.common.number.NumberUtil;

import melrovel.pl.norlato.data.facture.IPricePosition;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.util.PositionHelper;
import melrovel.pl.norlato.data.util.TaxUtil;

public abstract class AbstractPricePosition extends AbstractQuantityPosition implements IPricePosition
{
    protected double storeTaxHib;

    protected double percentDiscountHib;

    protected double valueDiscountHib;

    protected double nettoHib;

    protected double vatHib;

    protected double bruttoHib;

    /**
     * Three states: TRUE when the price was entered as netto, FALSE when entered as brutto, null
     * when neither setFromNetto nor setFromBrutto has run; for null both isFromNetto and
     * isFromBrutto return false.
     */
    protected Boolean fromNettoHib;

    /**
     * Marked transient, so Java serialization skips it; it must be cleared whenever any value it
     * was built from changes.
     */
    protected transient PositionHelper positionHelper;

    {
        // Defaults for a new position: the tax from TaxUtil.VAT_DEFAULT, no discount of either
        // kind, and no netto or brutto origin yet.
        storeTaxHib = TaxUtil.VAT_DEFAULT.getStoreValue();
        percentDiscountHib = 0.0D;
        valueDiscountHib = 0.0D;
        fromNettoHib = null;
    }

    protected AbstractPricePosition()
    {
    }

    protected AbstractPricePosition(AbstractPricePosition pricePosition)
    {
        super(pricePosition);
        copyParameters(pricePosition);
    }

    private void copyParameters(IPricePosition position)
    {
        // Both this position's and the source's helpers are dropped first, so the positionHelper
        // copied below is always null and each object rebuilds its own on the next read.
        clearTransient();
        ((AbstractPricePosition)position).clearTransient();

        storeTaxHib = ((AbstractPricePosition)position).getStoreTaxHib();
        percentDiscountHib = ((AbstractPricePosition)position).getPercentDiscountHib();
        valueDiscountHib = ((AbstractPricePosition)position).getValueDiscountHib();
        nettoHib = ((AbstractPricePosition)position).getNettoHib();
        vatHib = ((AbstractPricePosition)position).getVatHib();
        bruttoHib = ((AbstractPricePosition)position).getBruttoHib();
        fromNettoHib = ((AbstractPricePosition)position).getFromNettoHib();
        positionHelper = ((AbstractPricePosition)position).positionHelper;
    }

    public void update(IPricePosition pricePosition)
    {
        super.update(pricePosition);
        copyParameters(pricePosition);
    }

    public void clearTransient()
    {
        positionHelper = null;
    }

    public boolean isFromNetto()
    {
        return ((fromNettoHib != null) && fromNettoHib.booleanValue());
    }

    public boolean isFromBrutto()
    {
        return ((fromNettoHib != null) && !fromNettoHib.booleanValue());
    }

    public void setFromNetto(double netto)
    {
        netto = NumberUtil.round(netto);
        nettoHib = netto;
        bruttoHib = TaxUtil.countBruttoFromNetto(netto, getStoreTax());
        // Vat is derived by subtraction, so it is the gap between the two stored amounts; e.g.
        // netto 100.00 with a computed brutto of 123.00 gives vat 23.00.
        vatHib = bruttoHib - netto;
        fromNettoHib = Boolean.TRUE;
        clearTransient();
    }

    public void setFromBrutto(double brutto)
    {
        brutto = NumberUtil.round(brutto);
        // Mirror of setFromNetto: the rounded brutto is kept as entered and netto is computed from
        // it with the current tax.
        nettoHib = TaxUtil.countNettoFromBrutto(brutto, getStoreTax());
        bruttoHib = brutto;
        vatHib = brutto - nettoHib;
        fromNettoHib = Boolean.FALSE;
        clearTransient();
    }

    public ITax getTax()
    {
        return (TaxUtil.getTaxObject(getStoreTax()));
    }

    public void setTax(ITax tax)
    {
        // A null tax throws NullPointerException; the tax is stored as its store value and turned
        // back into an object by getTax through TaxUtil.getTaxObject.
        setStoreTax(tax.getStoreValue());
    }

    public double getStoreTax()
    {
        return (storeTaxHib);
    }

    public void setStoreTax(double storeTax)
    {
        storeTaxHib = storeTax;

        // Recomputes from whichever side was entered, using the stored before-discount amount, so
        // that amount is kept and the other two follow the new tax; when the origin is null only
        // the tax changes and the stored amounts stay as they were.
        if (isFromNetto())
        {
            setFromNetto(getNettoBeforeDiscount());
        }
        else if (isFromBrutto())
        {
            setFromBrutto(getBruttoBeforeDiscount());
        }

        // Still needed for the null-origin case, where no setFrom call has cleared the helper.
        clearTransient();
    }

    public boolean isDiscount()
    {
        return ((isPercentDiscount()) || (isValueDiscount()));
    }

    public boolean isPercentDiscount()
    {
        // Tolerance comparisons on doubles: for example a value discount of 0.004 counts as none,
        // while 0.01 counts as a discount.
        return (Math.abs(getPercentDiscount()) > 0.00005D);
    }

    public boolean isValueDiscount()
    {
        return (Math.abs(getValueDiscount()) > 0.005D);
    }

    public void setPercentDiscount(double percentDiscount)
    {
        // The two discount kinds exclude each other: setting one zeroes the other.
        percentDiscountHib = percentDiscount;
        valueDiscountHib = 0D;
        clearTransient();
    }

    public void setValueDiscount(double valueDiscount)
    {
        valueDiscountHib = valueDiscount;
        percentDiscountHib = 0D;
        clearTransient();
    }

    public void setNetto(double netto)
    {
        // Sets only this amount, rounded; the other two amounts and the netto/brutto origin are
        // left unchanged.
        nettoHib = NumberUtil.round(netto);
        clearTransient();
    }

    public void setVat(double vat)
    {
        vatHib = NumberUtil.round(vat);
        clearTransient();
    }

    public void setBrutto(double brutto)
    {
        bruttoHib = NumberUtil.round(brutto);
        clearTransient();
    }

    public double getPercentDiscount()
    {
        return (percentDiscountHib);
    }

    public double getValueDiscount()
    {
        return (valueDiscountHib);
    }

    public double getCalculatePercentDiscount()
    {
        return (getPositionHelper().getCalculatePercentDiscount());
    }

    public double getCalculateValueDiscount()
    {
        return (getPositionHelper().getCalculateValueDiscount());
    }


    protected PositionHelper getPositionHelper()
    {
        if (positionHelper == null)
        {
            // The helper gets a snapshot of the current field values, including the inherited
            // quantity; later changes reach it only because the setters clear it.
            positionHelper = new PositionHelper(storeTaxHib, quantity, percentDiscountHib, valueDiscountHib, nettoHib, vatHib, bruttoHib, fromNettoHib);
        }
        return (positionHelper);
    }

    public double getNetto()
    {
        return (getPositionHelper().getNetto());
    }

    public double getVat()
    {
        return (getPositionHelper().getVat());
    }

    public double getBrutto()
    {
        return (getPositionHelper().getBrutto());
    }

    public double getNettoQuantity()
    {
        return (getPositionHelper().getNettoQuantity());
    }

    public double getVatQuantity()
    {
        return (getPositionHelper().getVatQuantity());
    }

    public double getBruttoQuantity()
    {
        return (getPositionHelper().getBruttoQuantity());
    }

    /**
     * The before-discount unit amounts are the stored fields themselves; the quantity and
     * discounted amounts come from the helper.
     */
    public double getNettoBeforeDiscount()
    {
        return (nettoHib);
    }

    public double getVatBeforeDiscount()
    {
        return (vatHib);
    }

    public double getBruttoBeforeDiscount()
    {
        return (bruttoHib);
    }

    public double getNettoQuantityBeforeDiscount()
    {
        return (getPositionHelper().getNettoQuantityBeforeDiscount());
    }

    public double getVatQuantityBeforeDiscount()
    {
        return (getPositionHelper().getVatQuantityBeforeDiscount());
    }

    public double getBruttoQuantityBeforeDiscount()
    {
        return (getPositionHelper().getBruttoQuantityBeforeDiscount());
    }

    private double getStoreTaxHib()
    {
        return storeTaxHib;
    }

    private void setStoreTaxHib(double storeTaxHib)
    {
        this.storeTaxHib = storeTaxHib;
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

    private double getNettoHib()
    {
        return nettoHib;
    }

    private void setNettoHib(double nettoHib)
    {
        this.nettoHib = nettoHib;
    }

    private double getVatHib()
    {
        return vatHib;
    }

    private void setVatHib(double vatHib)
    {
        this.vatHib = vatHib;
    }

    private double getBruttoHib()
    {
        return bruttoHib;
    }

    private void setBruttoHib(double bruttoHib)
    {
        this.bruttoHib = bruttoHib;
    }

    private Boolean getFromNettoHib()
    {
        return fromNettoHib;
    }

    private void setFromNettoHib(Boolean fromNettoHib)
    {
        this.fromNettoHib = fromNettoHib;
    }

}
