/*
 * Combines the quantity, mutable facture and bill position contracts into one priced line with
 * settable tax, netto, vat, brutto and discounts. It adds from-netto and from-brutto setters with
 * matching is-queries, a stored tax kept as a double, and clearTransient.
 */
package melrovel.pl.norlato.data.facture;

public interface IPricePosition  extends IQuantityPosition, IMutableFacturePosition, IFacturePosition,
        IBillPosition {

    public void clearTransient();

    public boolean isFromNetto();

    public boolean isFromBrutto();

    /**
     * The setters take an amount, while isFromNetto and isFromBrutto only report a boolean.
     */
    public void setFromNetto(double fromNetto);

    public void setFromBrutto(double fromBrutto);

    /**
     * getTax and the discount and amount members below repeat declarations from the parent
     * interfaces and add no new signatures.
     */
    public ITax getTax();

    public void setTax(ITax tax);

    /**
     * getStoreTax returns a double beside the ITax from getTax, so tax is exposed in two forms.
     */
    public double getStoreTax();

    public void setStoreTax(double tax);

    public boolean isDiscount();

    public boolean isPercentDiscount();

    public boolean isValueDiscount();

    public void setPercentDiscount(double percentDiscount);

    public void setValueDiscount(double valueDiscount);

    /**
     * Netto, vat and brutto are set separately; this interface itself does not tie the three
     * values together.
     */
    public void setNetto(double netto);

    public void setVat(double vat);

    public void setBrutto(double brutto);

    public double getPercentDiscount();

    public double getValueDiscount();

    public double getCalculatePercentDiscount();

    public double getCalculateValueDiscount();

    public double getNetto();

    public double getVat();

    public double getBrutto();


    public double getNettoQuantity();

    public double getVatQuantity();

    public double getBruttoQuantity();

    public double getNettoBeforeDiscount();

    public double getVatBeforeDiscount();

    public double getBruttoBeforeDiscount();

    public double getNettoQuantityBeforeDiscount();

    public double getVatQuantityBeforeDiscount();

    public double getBruttoQuantityBeforeDiscount();
}
