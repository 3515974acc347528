/*
 * Computes the money values of one document position from unit netto, vat and brutto, a quantity,
 * a stored tax value and an optional percent or value discount. The price is entered from one side
 * through setFromNetto or setFromBrutto, the other side is derived through TaxUtil with rounding,
 * and fromNetto records which side was entered. Discounted unit values and all quantity totals are
 * computed lazily and cached in transient fields. Every setter empties that cache through
 * clearTransient, so the next getter recomputes. The static COUNT_TYPE is shared by all instances
 * and selects how discounted quantity totals are formed.
 */
package melrovel.pl.norlato.data.util;

import com.cylera.common.number.NumberUtil;

import melrovel.pl.norlato.data.facture.ITax;

public class PositionHelper
{

    /**
     * Stored tax value; getTax turns it into an ITax through TaxUtil, and setTax writes back a
     * tax's store value.
     */
    protected double storeTax;
    protected double quantity;
    /**
     * A fraction, not a percent: 0.1 takes 10% off, because discounted prices are (1.0 -
     * percentDiscount) times the undiscounted price.
     */
    protected double percentDiscount = 0;
    /**
     * Amount taken off the whole brutto quantity total, not off each unit; the value branches of
     * getNetto and getBrutto spread it back over the quantity.
     */
    protected double valueDiscount = 0;
    /**
     * Unit values before any discount; the BeforeDiscount getters return them as they are.
     */
    protected double netto;
    protected double vat;
    protected double brutto;
    /**
     * Null means neither setFromNetto nor setFromBrutto has run, so both isFromNetto and
     * isFromBrutto are false. getNetto then discounts netto directly, and getBrutto derives brutto
     * from it.
     */
    protected Boolean fromNetto = null;

    // 0 = quantity values are unit values multiplied by quantity
    public static int COUNT_TYPE = 0;


    //****** TRANSIENT
    //**** BEFORE DISCOUNT
    protected transient Double nettoQuantity;
    protected transient Double vatQuantity;
    protected transient Double bruttoQuantity;
    //**** AFTER DISCOUNT
    protected transient Double nettoAfterDiscount;
    protected transient Double vatAfterDiscount;
    protected transient Double bruttoAfterDiscount;

    /**
     * Cached discounted quantity totals; null means not yet computed.
     */
    protected transient Double nettoQuantityAfterDiscount;
    protected transient Double vatQuantityAfterDiscount;
    protected transient Double bruttoQuantityAfterDiscount;


    public PositionHelper( double storeTax, double quantity, double percentDiscount, double valueDiscount, double netto, double vat, double brutto, Boolean fromNetto)
    {
        this.storeTax = storeTax;
        this.quantity = quantity;
        this.percentDiscount = percentDiscount;
        this.valueDiscount = valueDiscount;
        this.netto = netto;
        this.vat = vat;
        this.brutto = brutto;
        this.fromNetto = fromNetto;
    }

    /**
     * Must run after any change to price, tax or discount, because each cached getter recomputes
     * only when its field is null. Changing COUNT_TYPE does not call it, so cached totals keep the
     * old mode until the next setter runs.
     */
    public void clearTransient()
    {
        //**** BEFORE DISCOUNT
        nettoQuantity = null;
        vatQuantity = null;
        bruttoQuantity = null;
        //**** AFTER DISCOUNT
        nettoAfterDiscount = null;
        vatAfterDiscount = null;
        bruttoAfterDiscount = null;

        nettoQuantityAfterDiscount = null;
        vatQuantityAfterDiscount = null;
        bruttoQuantityAfterDiscount = null;
    }

    public double getQuantity() { return quantity;}
    public boolean isFromNetto() { return fromNetto != null && fromNetto.booleanValue();}
    public boolean isFromBrutto() { return fromNetto != null && !fromNetto.booleanValue();}

    /**
     * Rounds the entered netto, derives brutto from it at the stored tax and takes vat as the
     * difference, so netto plus vat matches brutto even when the conversion rounds.
     */
    public void setFromNetto( double netto)
    {
        netto = com.cylera.common.number.NumberUtil.round( netto);
        this.netto = netto;
        this.brutto = TaxUtil.countBruttoFromNetto( netto,getStoreTax());
        this.vat = brutto - netto;
        this.fromNetto = Boolean.TRUE;
        clearTransient();
    }

    /**
     * Mirror of setFromNetto: the rounded brutto is kept, and netto is derived from it.
     */
    public void setFromBrutto( double brutto)
    {
        brutto = com.cylera.common.number.NumberUtil.round( brutto);
        this.netto = TaxUtil.countNettoFromBrutto( brutto,getStoreTax());
        this.brutto = brutto;
        this.vat = brutto - netto;
        this.fromNetto = Boolean.FALSE;
        clearTransient();
    }


    public ITax getTax()
    {
        return TaxUtil.getTaxObject( getStoreTax());
    }
    /**
     * A null tax throws NullPointerException here.
     */
    public void setTax( ITax tax)
    {
        setStoreTax( tax.getStoreValue());
    }
    public double getStoreTax() { return storeTax;}
    public void setStoreTax( double storeTax)
    {
        this.storeTax = storeTax;
        clearTransient();
    }

    /**
     * When both discounts are set, every discounted price getter tests the percent branch first,
     * so the value discount then affects only getCalculateValueDiscount, which returns it as
     * stored.
     */
    public boolean isDiscount()
    {
        return isPercentDiscount() || isValueDiscount();
    }
    public boolean isPercentDiscount()
    {
        // Absolute values up to 0.00005 count as no percent discount, which absorbs floating-point
        // noise; the value discount uses a 0.005 threshold instead.
        return Math.abs( getPercentDiscount()) > 0.00005;
    }
    public boolean isValueDiscount()
    {
        return Math.abs( getValueDiscount()) > 0.005;
    }
    public void setPercentDiscount( double percentDiscount)
    {
        this.percentDiscount = percentDiscount;
        clearTransient();

    }
    public void setValueDiscount( double valueDiscount)
    {
        this.valueDiscount = valueDiscount;
        clearTransient();
    }

    /**
     * Rounds and sets only the unit netto; unlike setFromNetto, brutto, vat and fromNetto stay as
     * they were.
     */
    public void setNetto( double netto)
    {
        this.netto = com.cylera.common.number.NumberUtil.round( netto);
        clearTransient();
    };
    public void setVat( double vat)
    {
        this.vat = com.cylera.common.number.NumberUtil.round( vat);
        clearTransient();
    };
    public void setBrutto( double brutto)
    {
        this.brutto = com.cylera.common.number.NumberUtil.round( brutto);
        clearTransient();
    };

    public double getPercentDiscount() { return percentDiscount;}
    public double getValueDiscount() { return valueDiscount;}
    public double getCalculatePercentDiscount()
    {
        if( isPercentDiscount())
        {
            return getPercentDiscount();
        } else if( isValueDiscount())
        {
            // Derives the fraction from the totals. For example, 200 before discount and 180 after
            // gives 1 - 180/200 = 0.1. A zero pre-discount total makes the double division yield
            // NaN or infinity.
            return 1.0 - (getBruttoQuantity() / getBruttoQuantityBeforeDiscount());
        }
        return 0.0;
    }
    public double getCalculateValueDiscount()
    {
        if( isValueDiscount())
        {
            return getValueDiscount();
        } else if( isPercentDiscount())
        {
            // For example, a total of 200 before discount with a percent discount of 0.1 gives 180
            // after, so this returns 20.
            return com.cylera.common.number.NumberUtil.round( (getBruttoQuantityBeforeDiscount() - getBruttoQuantity()));
        }
        return 0.0;
    }

    //******* AFTER DISCOUNT OR USUALY

    public double getNetto()
    {
        // Discounted unit netto. For a brutto-entered price, netto is derived from the discounted
        // brutto; otherwise netto itself is discounted. getBrutto calls back into this method only
        // for prices not entered from brutto, so the two methods never recurse into each other
        // endlessly.
        if( nettoAfterDiscount == null)
        {
            if( isDiscount())
            {
                if( isFromBrutto())
                {
                    nettoAfterDiscount = new Double( TaxUtil.countNettoFromBrutto( getBrutto(), getStoreTax()));
                } else if( isPercentDiscount())
                {
                    nettoAfterDiscount = new Double( com.cylera.common.number.NumberUtil.round( (1.0 - getPercentDiscount())*getNettoBeforeDiscount()));
                } else
                {
                    // For example, unit brutto 10, quantity 5 and value discount 5 give (50 - 5) /
                    // 5 = 9 as the unit brutto, which is then converted to netto at the stored
                    // tax. A quantity of 0 makes the division yield NaN or infinity.
                    nettoAfterDiscount = new Double( TaxUtil.countNettoFromBrutto((getBruttoQuantityBeforeDiscount() - getValueDiscount())/getQuantity(), getStoreTax()));
                }
            } else
            {
                nettoAfterDiscount = new Double( getNettoBeforeDiscount());
            }
        }
        return nettoAfterDiscount.doubleValue();
    }

    public double getVat()
    {
        if( vatAfterDiscount == null)
        {
            // Vat is the rounded difference of the discounted unit prices, so it always agrees
            // with them.
            vatAfterDiscount = new Double( com.cylera.common.number.NumberUtil.round( getBrutto() - getNetto()));
        }
        return vatAfterDiscount.doubleValue();
    }

    /**
     * Mirror of getNetto: brutto is discounted directly only for a brutto-entered price; otherwise
     * it is derived from the discounted netto.
     */
    public double getBrutto()
    {
        if( bruttoAfterDiscount == null)
        {
            if( isDiscount())
            {
                if( isFromBrutto())
                {
                    if( isPercentDiscount())
                    {
                        bruttoAfterDiscount = new Double( com.cylera.common.number.NumberUtil.round( (1.0 - getPercentDiscount())*getBruttoBeforeDiscount()));
                    } else
                    {
                        bruttoAfterDiscount = new Double( com.cylera.common.number.NumberUtil.round( (getBruttoQuantityBeforeDiscount() - getValueDiscount()) / getQuantity()));
                    }
                } else
                {
                    bruttoAfterDiscount = new Double( TaxUtil.countBruttoFromNetto( getNetto(), getStoreTax()));
                }
            } else
            {
                bruttoAfterDiscount = new Double( getBruttoBeforeDiscount());
            }
        }
        return bruttoAfterDiscount.doubleValue();
    }

    /**
     * Netto line total. With COUNT_TYPE 0, or for a price not entered from brutto, it is the unit
     * netto times the quantity. Otherwise it is derived from the brutto total, so the totals stay
     * anchored on the brutto side.
     */
    public double getNettoQuantity()
    {
        if( nettoQuantityAfterDiscount == null)
        {
            if( COUNT_TYPE == 0)
            {
                nettoQuantityAfterDiscount = new Double( TaxUtil.countValueMulQuantity( getNetto(), getQuantity()));
            } else
            {
                if( isFromBrutto())
                {
                    nettoQuantityAfterDiscount = new Double( TaxUtil.countNettoFromBrutto( getBruttoQuantity(), getStoreTax()));
                } else
                {
                    nettoQuantityAfterDiscount = new Double( TaxUtil.countValueMulQuantity( getNetto(), getQuantity()));
                }
            }
        }
        return nettoQuantityAfterDiscount;
    }

    /**
     * Under a non-zero COUNT_TYPE, the vat total is brutto total minus netto total for a
     * brutto-entered price, or the tax applied to the netto total otherwise.
     */
    public double getVatQuantity()
    {
        if( vatQuantityAfterDiscount == null)
        {
            if( COUNT_TYPE == 0)
            {
                vatQuantityAfterDiscount = new Double( TaxUtil.countValueMulQuantity( getVat(), getQuantity()));
            } else
            {
                if( isFromBrutto())
                {
                    vatQuantityAfterDiscount = new Double( com.cylera.common.number.NumberUtil.round( getBruttoQuantity() - getNettoQuantity()));
                } else
                {
                    vatQuantityAfterDiscount = new Double( TaxUtil.countVat( getNettoQuantity(),  getStoreTax()));
                }
            }
        }
        return vatQuantityAfterDiscount.doubleValue();
    }

    public double getBruttoQuantity()
    {
        if( bruttoQuantityAfterDiscount == null)
        {
            if( COUNT_TYPE == 0)
            {
                bruttoQuantityAfterDiscount = new Double( TaxUtil.countValueMulQuantity( getBrutto(), getQuantity()));
            } else
            {
                if( isFromBrutto())
                {
                    bruttoQuantityAfterDiscount = new Double( TaxUtil.countValueMulQuantity(getBrutto(),getQuantity()));
                } else
                {
                    // Netto total plus the vat computed from it, so the line total is built up
                    // from netto for a price not entered from brutto.
                    bruttoQuantityAfterDiscount = com.cylera.common.number.NumberUtil.round( getNettoQuantity() + getVatQuantity());
                }
            }
        }
        return bruttoQuantityAfterDiscount;
    }

    //******* BEFORE DISCOUNT

    public double getNettoBeforeDiscount()
    {
        return  netto;
    }

    public double getVatBeforeDiscount()
    {
        return vat;
    }

    public double getBruttoBeforeDiscount()
    {
        return brutto;
    }

    /**
     * Undiscounted totals are cached apart from the discounted ones and always use unit value
     * times quantity, whatever COUNT_TYPE is.
     */
    public double getNettoQuantityBeforeDiscount()
    {
        if( nettoQuantity == null)
        {
            nettoQuantity = new Double( TaxUtil.countValueMulQuantity( getNettoBeforeDiscount(), getQuantity()));
        }
        return nettoQuantity.doubleValue();
    }

    public double getVatQuantityBeforeDiscount()
    {
        if( vatQuantity == null)
        {
            vatQuantity = new Double( TaxUtil.countValueMulQuantity( getVatBeforeDiscount(), getQuantity()));
        }
        return vatQuantity.doubleValue();
    }

    public double getBruttoQuantityBeforeDiscount()
    {
        if( bruttoQuantity == null)
        {
            bruttoQuantity = new Double( TaxUtil.countValueMulQuantity( getBruttoBeforeDiscount(), getQuantity()));
        }
        return bruttoQuantity.doubleValue();
    }

}
