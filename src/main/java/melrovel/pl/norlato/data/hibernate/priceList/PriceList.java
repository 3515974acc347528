/*
 * Holds a price list's pricing mode, its optional a and b factors, a net flag, and a lazily
 * created set of change-rater links. countPrice applies the factors as a*price+b, taking 1 and 0
 * when a factor is null. The add and remove methods keep each rater's price-list reference in step
 * with its membership in the set.
 */
package melrovel.pl.norlato.data.hibernate.priceList;

import com.cylera.common.number.NumberUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.hibernate.base.AbstractObject;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListChangeRater;

public class PriceList extends AbstractObject implements IPriceList
{
	public static PriceList createInstance()
	{
		return new PriceList();
	}

	public static PriceList createCopyInstance(PriceList priceList)
	{
		return new PriceList(priceList);
	}

	public Object createCopy()
	{
		return PriceList.createCopyInstance(this);
	}

	private int type = TYPE_ONLY_DATA; // default:0 onlyData:0 fromSalePrice:1 fromPurchasePrice:2
	private Double aFactor = null;
	private Double bFactor = null;
	private Boolean toNetto = null;
	private Set changeRaters;

	public PriceList()
	{
	}

	/**
	 * The copy points at the same rater-change set object as the source rather than a new one, so
	 * changes made through either show in both.
	 */
	public PriceList(PriceList priceList)
	{
		super(priceList);
		this.type = priceList.getType();
		this.aFactor = priceList.getAFactor();
		this.bFactor = priceList.getBFactor();
		this.toNetto = priceList.getToNetto();
		this.changeRaters = priceList.changeRaters;
	}

	/**
	 * Only the mode, the factors and the net flag are taken; the rater-change set is left as it
	 * is.
	 */
	public void update(IPriceList priceList)
	{
		super.update(priceList);
		this.type = priceList.getType();
		this.aFactor = priceList.getAFactor();
		this.bFactor = priceList.getBFactor();
		this.toNetto = priceList.getToNetto();
	}

	public boolean find(IPriceList priceList) throws PatternSyntaxException
	{
		return super.find(priceList);
	}
	
	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public boolean isOnlyDataType()
	{
		return (getType() == TYPE_ONLY_DATA);
	}

	public boolean isFromSalePriceType()
	{
		return (getType() == TYPE_FROM_SALE_PRICE);
	}

	public boolean isFromPurchasePriceType()
	{
		return (getType() == TYPE_FROM_PURCHASE_PRICE);
	}

	public Double getAFactor()
	{
		return aFactor;
	}

	/**
	 * Null is stored unrounded and means the factor is absent; countPrice then uses 1 in its
	 * place.
	 */
	public void setAFactor(Double aFactor)
	{
		if (aFactor != null)
			aFactor = NumberUtil.round(aFactor);
		this.aFactor = aFactor;
	}

	public Double getBFactor()
	{
		return bFactor;
	}

	public void setBFactor(Double bFactor)
	{
		if (bFactor != null)
			bFactor = NumberUtil.round(bFactor);
		this.bFactor = bFactor;
	}

	public boolean isToNettoOK()
	{
		return (toNetto != null && toNetto.booleanValue());
	}

	public Boolean getToNetto()
	{
		return toNetto;
	}

	public void setToNetto(Boolean toNetto)
	{
		this.toNetto = toNetto;
	}

	/**
	 * For example a=1.2, b=0.5 and price 10 give round(round(12) + 0.5); with both factors null
	 * the result is just the rounded price.
	 */
	public double countPrice(double defaultBuyNettoPrice)
	{
		double aFactor = 1;
		if (getAFactor() != null)
			aFactor = getAFactor().doubleValue();
		double bFactor = 0;
		if (getBFactor() != null)
			bFactor = getBFactor().doubleValue();
		return NumberUtil.round(NumberUtil.round(aFactor * defaultBuyNettoPrice)
				+ bFactor);
	}

	protected Set getInnerRaterChangeSet()
	{
		// The set is created on first use so that iterating, size and contains work even when no
		// set was ever assigned.
		if (changeRaters == null) changeRaters = new HashSet();
		return changeRaters;
	}

	public Iterator raterChangesIterator()
	{
		return getInnerRaterChangeSet().iterator();
	}

	public int getRaterChangeSize()
	{
		return getInnerRaterChangeSet().size();
	}

	public boolean containsRaterChange(IPriceListChangeRater changeRater)
	{
		return getInnerRaterChangeSet().contains(changeRater);
	}

	public synchronized boolean addRaterChange(IPriceListChangeRater changeRater)
	{
		// The back-reference is set before adding, so it is set even when add returns false
		// because the rater was already present.
		changeRater.setPriceList(this);
		return getInnerRaterChangeSet().add(changeRater);
	}

	public synchronized boolean removeRaterChange(
			IPriceListChangeRater priceListChangeRater)
	{
		// The back-reference is cleared even if the rater was not in the set.
		priceListChangeRater.setPriceList(null);
		return getInnerRaterChangeSet().remove(priceListChangeRater);
	}

	public synchronized void removeAllRaterChange()
	{
		// Each rater's back-reference is cleared while the set still lists it; clearing the set
		// first would leave nothing to iterate.
		for (Iterator i = raterChangesIterator(); i.hasNext();)
		{
			IPriceListChangeRater changeRater = (IPriceListChangeRater) i.next();
			changeRater.setPriceList(null);
		}
			
		getInnerRaterChangeSet().clear();
	}

	/**
	 * These private accessors read and write the factor fields directly, without the rounding the
	 * public setters apply.
	 */
	private Double getaFactor() {
		return aFactor;
	}

	private void setaFactor(Double aFactor) {
		this.aFactor = aFactor;
	}

	private Double getbFactor() {
		return bFactor;
	}

	private void setbFactor(Double bFactor) {
		this.bFactor = bFactor;
	}

	/**
	 * Returns the raw field, which may be null, unlike the lazily created set the other rater
	 * methods use.
	 */
	public Set getChangeRaters()
	{
		return changeRaters;
	}

	public void setChangeRaters(Set changeRaters)
	{
		this.changeRaters = changeRaters;
	}

}
