/*
 * Links one price list to a pair of raters, a from rater and a to rater, and matches entries by ID
 * only. The factory and constructors just store the three references. Registering the link in the
 * price list's own set, and keeping its back-reference right, goes through
 * PriceList.addRaterChange and removeRaterChange.
 */
package melrovel.pl.norlato.data.hibernate.priceList;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.hibernate.base.EntityCM;
import melrovel.pl.norlato.data.hibernate.rater.AbstractRater;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListChangeRater;
import melrovel.pl.norlato.data.rater.IRater;

public class PriceListChangeRater extends EntityCM implements
		IPriceListChangeRater
{
	public static PriceListChangeRater createInstance(PriceList priceList,
			AbstractRater raterFrom, AbstractRater raterTo)
	{
		return new PriceListChangeRater(priceList, raterFrom, raterTo);
	}

	public static PriceListChangeRater createCopyInstance(
			PriceListChangeRater priceListChangeRater)
	{
		return new PriceListChangeRater(priceListChangeRater);
	}

	public Object createCopy()
	{
		return PriceListChangeRater.createCopyInstance(this);
	}

	protected PriceList priceListHib;
	protected AbstractRater raterFromHib;
	protected AbstractRater raterToHib;

	private PriceListChangeRater()
	{
	}

	protected PriceListChangeRater(PriceList priceList, AbstractRater raterFrom,
			AbstractRater raterTo)
	{
		this.priceListHib = priceList;
		this.raterFromHib = raterFrom;
		this.raterToHib = raterTo;
	}

	protected PriceListChangeRater(PriceListChangeRater priceListChangeRater)
	{
		// The copy shares the same price list and rater objects as the source; none of them is
		// duplicated.
		super(priceListChangeRater);
		copyParameters(priceListChangeRater);
		this.priceListHib = priceListChangeRater.priceListHib;
		this.raterFromHib = priceListChangeRater.raterFromHib;
		this.raterToHib = priceListChangeRater.raterToHib;
	}

	/**
	 * The body is empty here; both the copy constructor and update call it, so it is the one place
	 * to add fields that must be copied.
	 */
	protected void copyParameters(PriceListChangeRater priceListChangeRater)
	{
	}

	/**
	 * The argument must be a PriceListChangeRater or the cast throws ClassCastException; the price
	 * list and rater links are not copied.
	 */
	public void update(IPriceListChangeRater priceListChangeRater)
	{
		super.update(priceListChangeRater);
		copyParameters((PriceListChangeRater) priceListChangeRater);
	}

	public boolean find(IPriceListChangeRater priceListChangeRater)
			throws PatternSyntaxException
	{
		// Only the ID is compared; the linked price list and raters play no part in a match.
		if (findID(priceListChangeRater))
			return true;
		return false;
	}

	public IPriceList getPriceList()
	{
		return priceListHib;
	}

	/**
	 * A non-null argument must be a PriceList or the cast fails, and null clears the link.
	 * PriceList calls this when a rater change is added or removed.
	 */
	public void setPriceList(IPriceList priceList)
	{
		if (priceList != null)
		{
			this.priceListHib = (PriceList) priceList;
		} else
		{
			this.priceListHib = null;
		}
	}

	public IRater getRaterFrom()
	{
		return raterFromHib;
	}

	public void setRaterFrom(IRater raterFrom)
	{
		if (raterFrom != null)
		{
			this.raterFromHib = (AbstractRater) raterFrom;
		} else
		{
			this.raterFromHib = null;
		}
	}

	public IRater getRaterTo()
	{
		return raterToHib;
	}

	public void setRaterTo(IRater raterTo)
	{
		if (raterTo != null)
		{
			this.raterToHib = (AbstractRater) raterTo;
		} else
		{
			this.raterToHib = null;
		}
	}

	private PriceList getPriceListHib() {
		return priceListHib;
	}

	private void setPriceListHib(PriceList priceListHib) {
		this.priceListHib = priceListHib;
	}

	private AbstractRater getRaterFromHib() {
		return raterFromHib;
	}

	private void setRaterFromHib(AbstractRater raterFromHib) {
		this.raterFromHib = raterFromHib;
	}

	private AbstractRater getRaterToHib() {
		return raterToHib;
	}

	private void setRaterToHib(AbstractRater raterToHib) {
		this.raterToHib = raterToHib;
	}

}
