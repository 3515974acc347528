/*
 * Adds a pkwiu code, a unit and a quantity to a position, with quantity defaulting to 1.0 and an
 * empty clearTransient hook that subclasses override to drop cached values derived from the
 * quantity.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import com.cylera.common.number.NumberUtil;

import melrovel.pl.norlato.data.facture.IQuantityPosition;
import melrovel.pl.norlato.data.hibernate.document.AbstractPosition;

public abstract class AbstractQuantityPosition extends AbstractPosition implements IQuantityPosition
{
    protected String pkwiu;

    protected String unit;

    protected double quantity;

    {
        quantity = 1.0D;
    }

    protected AbstractQuantityPosition()
    {
    }

    protected AbstractQuantityPosition(AbstractQuantityPosition position)
    {
        super(position);
        pkwiu = position.getPkwiu();
        unit = position.getUnit();
        quantity = position.getQuantity();
    }

    public void update(IQuantityPosition position)
    {
        // Assigns quantity directly, without round3 or clearTransient;
        // AbstractPricePosition.update clears its helper afterwards.
        super.update(position);
        pkwiu = position.getPkwiu();
        unit = position.getUnit();
        quantity = position.getQuantity();
    }

    public double getQuantity()
    {
        return quantity;
    }

    public void setQuantity(double quantity)
    {
        // Rounded with NumberUtil.round3, then clearTransient lets a subclass such as
        // AbstractPricePosition discard its cached helper.
        this.quantity = NumberUtil.round3(quantity);
        clearTransient();
    }

    public String getPkwiu()
    {
        return pkwiu;
    }

    public void setPkwiu(String pkwiu)
    {
        this.pkwiu = pkwiu;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public void clearTransient()
    {
    }

}
