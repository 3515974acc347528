/*
 * Marks an object with an assigned price list, and adds getProperPriceList as a separate getter
 * next to the plain one.
 */
package melrovel.pl.norlato.data.priceList;

public interface IPriceListable
{
	public IPriceList getPriceList();

	public void setPriceList(IPriceList priceList);

	public IPriceList getProperPriceList();
}
