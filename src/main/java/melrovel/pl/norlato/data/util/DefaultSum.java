/*
 * Holds one set of money totals, optionally tied to an ITax: netto, vat and brutto after discount,
 * and the same three before discount. Totals start at zero and are either accumulated through the
 * setters or set as a price from one side, with the other side derived through TaxUtil at the tax.
 * fromNetto records which side was entered and stays null until a price setter runs. Instances
 * order by their tax, so a list of per-tax sums can be sorted.
 */
package melrovel.pl.norlato.data.util;

import com.cylera.common.number.NumberUtil;

import melrovel.pl.norlato.data.facture.ISum;
import melrovel.pl.norlato.data.facture.ITax;

public class DefaultSum implements ISum, Comparable
{
    protected ITax tax;
    protected Double netto;
    protected Double vat;
    protected Double brutto;
    protected Double nettoBeforeDiscount;
    protected Double vatBeforeDiscount;
    protected Double bruttoBeforeDiscount;
    protected Boolean fromNetto = null;

    /**
     * Zero totals with no tax; compareTo treats a missing tax as equal to any other sum.
     */
    public DefaultSum()
    {
        this.netto = new Double( 0.0);
        this.vat = new Double( 0.0);
        this.brutto = new Double( 0.0);

        this.nettoBeforeDiscount = new Double( 0.0);
        this.vatBeforeDiscount = new Double( 0.0);
        this.bruttoBeforeDiscount = new Double( 0.0);
    }

    public DefaultSum( ITax tax)
    {
        this.tax = tax;
        this.netto = new Double( 0.0);
        this.vat = new Double( 0.0);
        this.brutto = new Double( 0.0);

        this.nettoBeforeDiscount = new Double( 0.0);
        this.vatBeforeDiscount = new Double( 0.0);
        this.bruttoBeforeDiscount = new Double( 0.0);
    }

    /**
     * Stores the given objects as passed, nulls included, and the getters then return them
     * unchanged.
     */
    public DefaultSum( ITax tax, Double netto, Double vat, Double brutto, Double nettoBeforeDiscount, Double vatBeforeDiscount, Double bruttoBeforeDiscount, Boolean fromNetto)
    {
        this.tax = tax;
        this.netto = netto;
        this.vat = vat;
        this.brutto = brutto;
        this.nettoBeforeDiscount = nettoBeforeDiscount;
        this.vatBeforeDiscount = vatBeforeDiscount;
        this.bruttoBeforeDiscount = bruttoBeforeDiscount;
        this.fromNetto = fromNetto;
    }

    public ITax getTax() { return tax;}
    public Double getNetto() { return netto;}
    public Double getVat() { return vat;}
    public Double getBrutto() { return brutto;}
    public Double getNettoBeforeDiscount() { return nettoBeforeDiscount;}
    public Double getVatBeforeDiscount() { return vatBeforeDiscount;}
    public Double getBruttoBeforeDiscount() { return bruttoBeforeDiscount;}
    public boolean isFromNetto() { return fromNetto != null && fromNetto.booleanValue();}
    public boolean isFromBrutto() { return fromNetto != null && !fromNetto.booleanValue();}
    public void setTax( ITax tax) { this.tax = tax;}
    public void setNetto( Double netto) { this.netto = netto;}
    public void setVat( Double vat) { this.vat = vat;}
    public void setBrutto( Double brutto) { this.brutto = brutto;}
    public void setNettoBeforeDiscount( Double nettoBeforeDiscount) { this.nettoBeforeDiscount = nettoBeforeDiscount;}
    public void setVatBeforeDiscount( Double vatBeforeDiscount) { this.vatBeforeDiscount = vatBeforeDiscount;}
    public void setBruttoBeforeDiscount( Double bruttoBeforeDiscount) { this.bruttoBeforeDiscount = bruttoBeforeDiscount;}

    /**
     * Rounds netto, derives brutto at this sum's tax and sets vat to brutto minus netto, so vat
     * absorbs any rounding in the conversion. The before-discount fields are left untouched.
     */
    public void setPriceFromNetto( double netto)
    {
        netto = com.cylera.common.number.NumberUtil.round( netto);
        this.netto = new Double( netto);
        this.brutto = new Double( TaxUtil.countBruttoFromNetto( netto,getTax()));
        this.vat = new Double( brutto.doubleValue() - netto);
        this.fromNetto = Boolean.TRUE;
    };
    /**
     * Mirror of setPriceFromNetto: the rounded brutto is kept, and netto is derived from it.
     */
    public void setPriceFromBrutto( double brutto)
    {
        brutto = com.cylera.common.number.NumberUtil.round( brutto);
        this.netto = new Double( TaxUtil.countNettoFromBrutto( brutto,getTax()));
        this.brutto = new Double( brutto);
        this.vat = new Double( brutto - netto.doubleValue());
        this.fromNetto = Boolean.FALSE;
    };

    /**
     * The cast throws ClassCastException for any other type. When either tax is null the result is
     * 0, so such a sum ranks equal to every other sum when sorted.
     */
    public int compareTo( Object o)
    {
        DefaultSum defaultSum = (DefaultSum)o;
        if( defaultSum.getTax() != null && getTax() != null)
        {
            return getTax().compareTo(defaultSum.getTax());
        }
        return 0;
    }

}
