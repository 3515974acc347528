/*
 * Declares a product's default sale price within a price list, with netto, VAT and brutto parts
 * plus the product's pkwiu, unit and tax. The FromNetto and FromBrutto setters each take one side
 * as input, separately from the plain setters for each part.
 */
package melrovel.pl.norlato.data.priceList;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

public interface IPriceListData extends IEntityCM
{
	public IPriceList getPriceList();

	public void setPriceList(IPriceList priceList);

	public IAbstractProduct getAbstractProduct();

	public void setAbstractProduct(IAbstractProduct abstractProduct);

	public void update(IPriceListData priceListData);

	public boolean find(IPriceListData find) throws PatternSyntaxException;

	public String getPkwiu();

	public String getUnit();

	public ITax getTax();

	/**
	 * Returns a plain double, separate from the ITax object that getTax returns.
	 */
	public double getStoreTax();

	public double getDefaultSaleNettoPrice();

	public void setDefaultSaleNettoPrice(double v);

	public double getDefaultSaleVatPrice();

	public void setDefaultSaleVatPrice(double v);

	public double getDefaultSaleBruttoPrice();

	public void setDefaultSaleBruttoPrice(double v);

	public boolean isDefaultSaleFromNetto();

	public boolean isDefaultSaleFromBrutto();

	public void setDefaultSalePriceFromNetto(double nettoPrice);

	public void setDefaultSalePriceFromBrutto(double bruttoPrice);
}
