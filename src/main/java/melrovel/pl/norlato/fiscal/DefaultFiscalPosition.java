/*
 * Mutable holder for one fiscal position: name, tax, quantity and gross price per unit. The line
 * total is not stored but derived on each request from the current price and quantity.
 */
package melrovel.pl.norlato.fiscal;

import pl.norlato.fiscal.thermal102.ThermalUtil;

public class DefaultFiscalPosition implements FiscalPosition
{
    protected String name;
    protected double tax;
    protected double quantity;
    protected double brutto;

    public DefaultFiscalPosition(String name, double tax, double quantity, double brutto)
    {
        this.name = name;
        this.tax = tax;
        this.quantity = quantity;
        this.brutto = brutto;
    }

    public String getName()
    {
        return name;
    }

    public double getTax()
    {
        return tax;
    }

    public double getQuantity()
    {
        return quantity;
    }

    public double getBrutto()
    {
        return brutto;
    }

    /**
     * Recomputed and rounded by ThermalUtil on every call, so it follows later setter changes;
     * e.g. brutto 2.50 and quantity 3 give 7.5 before rounding.
     */
    public double getBruttoQuantity()
    {
        return ThermalUtil.round(getBrutto() * getQuantity());
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setTax(double tax)
    {
        this.tax = tax;
    }

    public void setQuantity(double quantity)
    {
        this.quantity = quantity;
    }

    public void setBrutto(double brutto)
    {
        this.brutto = brutto;
    }

}
