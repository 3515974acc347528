/*
 * Declares a price list whose type code selects one of the three TYPE_ modes, with two factors, a
 * to-netto flag and a collection of rater changes. countPrice maps a current price to a new
 * double, and the is...Type methods test the type code.
 */
package melrovel.pl.norlato.data.priceList;

import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAbstractObject;

public interface IPriceList extends IAbstractObject
{
	public static final String PARAM_NAME = "priceList.name";

	public static final int TYPE_ONLY_DATA = 0;

	public static final int TYPE_FROM_SALE_PRICE = 1;

	public static final int TYPE_FROM_PURCHASE_PRICE = 2;

	public void update(IPriceList priceList);

	public boolean find(IPriceList priceList) throws PatternSyntaxException;

	public int getType();

	public void setType(int type);

	public boolean isOnlyDataType();

	public boolean isFromSalePriceType();

	public boolean isFromPurchasePriceType();

	public Double getAFactor();

	public void setAFactor(Double aFactor);

	public Double getBFactor();

	public void setBFactor(Double bFactor);

	public boolean isToNettoOK();

	/**
	 * toNetto is a nullable Boolean, while isToNettoOK returns a primitive boolean.
	 */
	public Boolean getToNetto();

	public void setToNetto(Boolean toNetto);

	public double countPrice(double currentPrice);

	public boolean addRaterChange(IPriceListChangeRater raterChange);

	public Iterator raterChangesIterator();

	public boolean containsRaterChange(IPriceListChangeRater raterChange);

	public boolean removeRaterChange(IPriceListChangeRater raterChange);

	public int getRaterChangeSize();

	public void removeAllRaterChange();
}
