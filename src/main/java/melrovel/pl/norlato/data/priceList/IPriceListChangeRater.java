/*
 * Declares one entry in a price list's rater changes, pairing a from rater with a to rater and
 * linking back to its price list.
 */
package melrovel.pl.norlato.data.priceList;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.rater.IRater;

public interface IPriceListChangeRater extends IEntityCM
{
	public void update(IPriceListChangeRater priceListChangeRater);

	public boolean find(IPriceListChangeRater priceListChangeRater)
			throws PatternSyntaxException;

	public IPriceList getPriceList();

	public void setPriceList(IPriceList priceList);

	public IRater getRaterFrom();

	public void setRaterFrom(IRater raterFrom);

	public IRater getRaterTo();

	public void setRaterTo(IRater raterTo);
}
