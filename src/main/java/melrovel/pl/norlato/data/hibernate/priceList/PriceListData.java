/*
 * Holds one product's default sale prices within a price list: net, VAT and gross amounts, plus a
 * three-state flag that tells which amount the others were computed from. On creation the prices
 * come from the product, either recomputed from its net or gross price using the product's store
 * tax, or copied as three separate amounts. Pkwiu, unit, tax and store tax are not stored here but
 * read through from the linked product.
 */
package melrovel.pl.norlato.data.hibernate.priceList;

import com.cylera.common.number.NumberUtil;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.hibernate.base.EntityCM;
import melrovel.pl.norlato.data.hibernate.shop.AbstractProduct;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.util.TaxUtil;

public class PriceListData extends EntityCM implements IPriceListData
{

	public static PriceListData createInstance(PriceList priceList,
			AbstractProduct abstractProduct)
	{
		return new PriceListData(priceList, abstractProduct);
	}

	public static PriceListData createCopyInstance(PriceListData priceListData)
	{
		return new PriceListData(priceListData);
	}

	public Object createCopy()
	{
		return PriceListData.createCopyInstance(this);
	}

	protected PriceList priceListHib;
	protected AbstractProduct abstractProductHib;
    protected double defaultSaleNettoPrice;
    protected double defaultSaleVatPrice;
    protected double defaultSaleBruttoPrice;
    /**
     * TRUE means the VAT and gross were derived from the net price, FALSE means net and VAT came
     * from the gross price, and null means the three amounts were set independently.
     */
    protected Boolean defaultSaleFromNetto = null;

	private PriceListData()
	{
	}

	/**
	 * A null product leaves all three prices at 0 and the flag null.
	 */
	protected PriceListData(PriceList priceList, AbstractProduct abstractProduct)
	{
		this.priceListHib = priceList;
		this.abstractProductHib = abstractProduct;
		// The product must be assigned first, because the net and gross branches read the store
		// tax through getAbstractProduct.
		setDataFromProduct(abstractProductHib);
	}

	protected PriceListData(PriceListData priceListData)
	{
		super(priceListData);
		copyParameters(priceListData);
		this.priceListHib = priceListData.priceListHib;
		this.abstractProductHib = priceListData.abstractProductHib;
	}

	/**
	 * Only the price values and the flag are copied; the copy constructor sets the price list and
	 * product links separately, and update leaves them unchanged.
	 */
	protected void copyParameters(PriceListData priceListData)
	{
        defaultSaleNettoPrice = priceListData.defaultSaleNettoPrice;
        defaultSaleVatPrice = priceListData.defaultSaleVatPrice;
        defaultSaleBruttoPrice = priceListData.defaultSaleBruttoPrice;
        defaultSaleFromNetto = priceListData.defaultSaleFromNetto;
	}

	public void update(IPriceListData priceListData)
	{
		super.update(priceListData);
		// The argument must be a PriceListData, otherwise the cast throws ClassCastException.
		copyParameters((PriceListData) priceListData);
	}

	public boolean find(IPriceListData priceListData)
			throws PatternSyntaxException
	{
		if (findID(priceListData))
			return true;
		return false;
	}
	
	protected void setDataFromProduct(IAbstractProduct abstractProduct)
	{
		if (abstractProduct != null)
		{
			if (abstractProduct.isDefaultSaleFromNetto())
			{
				setDefaultSalePriceFromNetto(abstractProduct.getDefaultSaleNettoPrice());
			} else if (abstractProduct.isDefaultSaleFromBrutto())
			{
				setDefaultSalePriceFromBrutto(abstractProduct.getDefaultSaleBruttoPrice());
			} else
			{
				// The product sets neither flag, so the three amounts are copied as they are; each
				// setter already clears the flag, and the explicit null keeps that state.
				setDefaultSaleNettoPrice(abstractProduct.getDefaultSaleNettoPrice());
				setDefaultSaleVatPrice(abstractProduct.getDefaultSaleVatPrice());
				setDefaultSaleBruttoPrice(abstractProduct.getDefaultSaleBruttoPrice());
				setDefaultSaleFromNetto(null);
	
			}
		}
	}

	public IPriceList getPriceList()
	{
		return priceListHib;
	}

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

	public IAbstractProduct getAbstractProduct()
	{
		return abstractProductHib;
	}

	public void setAbstractProduct(IAbstractProduct abstractProduct)
	{
		if (abstractProduct != null)
		{
			this.abstractProductHib = (AbstractProduct) abstractProduct;
		} else
		{
			this.abstractProductHib = null;
		}
	}
	
	/**
	 * These getters call through to the product, so they throw NullPointerException while no
	 * product is linked.
	 */
	public String getPkwiu()
	{
		return getAbstractProduct().getPkwiu();
	}

	public String getUnit()
	{
		return getAbstractProduct().getUnit();
	}

	public ITax getTax()
	{
		return getAbstractProduct().getTax();
	}

	public double getStoreTax()
	{
		return getAbstractProduct().getStoreTax();
	}

	public double getDefaultSaleNettoPrice()
	{
		return defaultSaleNettoPrice;
	}

	public void setDefaultSaleNettoPrice(double defaultSaleNettoPrice)
	{
		this.defaultSaleNettoPrice = NumberUtil.round(defaultSaleNettoPrice);
		// Setting one amount on its own breaks its tie to a source price, so the flag goes back to
		// null.
		defaultSaleFromNetto = null;
	}

	public double getDefaultSaleVatPrice()
	{
		return defaultSaleVatPrice;
	}

	public void setDefaultSaleVatPrice(double defaultSaleVatPrice)
	{
		this.defaultSaleVatPrice = NumberUtil.round(defaultSaleVatPrice);
		defaultSaleFromNetto = null;
	}

	public double getDefaultSaleBruttoPrice()
	{
		return defaultSaleBruttoPrice;
	}

	public void setDefaultSaleBruttoPrice(double defaultSaleBruttoPrice)
	{
		this.defaultSaleBruttoPrice = NumberUtil.round(defaultSaleBruttoPrice);
		defaultSaleFromNetto = null;
	}

	public boolean isDefaultSaleFromNetto()
	{
		return (defaultSaleFromNetto != null && defaultSaleFromNetto
				.booleanValue());
	}

	/**
	 * Only an explicit FALSE counts; a null flag gives false here and in isDefaultSaleFromNetto.
	 */
	public boolean isDefaultSaleFromBrutto()
	{
		return (defaultSaleFromNetto != null && !defaultSaleFromNetto
				.booleanValue());
	}

	public void setDefaultSalePriceFromNetto(double netto)
	{
		// Only the net price is rounded here. The gross comes from TaxUtil with the product's
		// store tax, and the VAT is the plain difference, so if TaxUtil returned 123 for a net of
		// 100 the VAT would be 23.
		netto = NumberUtil.round(netto);
		defaultSaleNettoPrice = netto;
		defaultSaleBruttoPrice = TaxUtil.countBruttoFromNetto(netto,
				getStoreTax());
		defaultSaleVatPrice = defaultSaleBruttoPrice - netto;
		defaultSaleFromNetto = Boolean.TRUE;
	}

	public void setDefaultSalePriceFromBrutto(double brutto)
	{
		// This mirrors the net case: the rounded gross is the source, the net comes from TaxUtil,
		// and the VAT is their difference.
		brutto = NumberUtil.round(brutto);
		defaultSaleNettoPrice = TaxUtil.countNettoFromBrutto(brutto,
				getStoreTax());
		defaultSaleBruttoPrice = brutto;
		defaultSaleVatPrice = brutto - defaultSaleNettoPrice;
		defaultSaleFromNetto = Boolean.FALSE;
	}

	public Boolean getDefaultSaleFromNetto()
	{
		return defaultSaleFromNetto;
	}

	public void setDefaultSaleFromNetto(Boolean defaultSaleFromNetto)
	{
		this.defaultSaleFromNetto = defaultSaleFromNetto;
	}

	/**
	 * These private accessors read and write the link fields directly, using their concrete types.
	 */
	private PriceList getPriceListHib() {
		return priceListHib;
	}

	private void setPriceListHib(PriceList priceListHib) {
		this.priceListHib = priceListHib;
	}

	private AbstractProduct getAbstractProductHib() {
		return abstractProductHib;
	}

	private void setAbstractProductHib(AbstractProduct abstractProductHib) {
		this.abstractProductHib = abstractProductHib;
	}
	
}
