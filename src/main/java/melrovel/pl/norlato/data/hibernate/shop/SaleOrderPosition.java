/*
 * Models an order line that joins a product, a quantity and a price, and points back at the order
 * that holds it. Each pricing constructor first assigns quantity, product and tax, then picks one
 * price source and one mode within it. The mode is netto-driven or brutto-driven, or, when neither
 * is flagged, the stored netto, brutto and VAT amounts are copied as they are. Every constructor
 * path and every product change ends in updateProduct. clearTransient also clears the owning
 * order's sum list, so a price change reaches the order.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderPosition;
import melrovel.pl.norlato.data.shop.IShopDocument;

public class SaleOrderPosition extends AbstractPriceShopPosition implements ISaleOrderPosition
{
	/**
	 * Set by the order's add methods and cleared by its remove methods; it is null while the line
	 * is detached.
	 */
	protected SaleOrderDocument saleOrderDocumentHib;
	protected AbstractProduct productHib;

	public static ISaleOrderPosition createInstance (IAbstractProduct product, double quantity)
	{
		return new SaleOrderPosition((AbstractProduct)product, quantity);
	}

	public static ISaleOrderPosition createInstance (IAbstractProduct product, double quantity, IPriceList priceList, IPriceListData priceListData)
	{
		return new SaleOrderPosition((AbstractProduct)product, quantity, priceList, priceListData);
	}

	public static ISaleOrderPosition createCopyInstance (SaleOrderPosition saleOrderPosition)
	{
		return new SaleOrderPosition(saleOrderPosition);
	}

	public Object createCopy ()
	{
		return createCopyInstance(this);
	}

	protected SaleOrderPosition () {}

	protected SaleOrderPosition (AbstractProduct product, double quantity)
	{
		setQuantity(quantity);
		productHib = product;
		setTax(product.getTax());
		if(product.isDefaultSaleFromNetto())
		{
			setFromNetto(product.getDefaultSaleNettoPrice());
		}
		else if(product.isDefaultSaleFromBrutto())
		{
			setFromBrutto(product.getDefaultSaleBruttoPrice());
		}
		else
		{
			// With neither mode flagged, the three amounts are copied unchanged and fromNettoHib
			// is nulled so no side drives the price. No order is attached yet, so clearTransient
			// here clears only the inherited state.
			nettoHib = product.getDefaultSaleNettoPrice();
			bruttoHib = product.getDefaultSaleBruttoPrice();
			vatHib = product.getDefaultSaleVatPrice();
			fromNettoHib = null;
			clearTransient();
		}
		updateProduct();
	}

	protected SaleOrderPosition (AbstractProduct product, double quantity, IPriceList priceList, IPriceListData priceListData)
	{
		setQuantity(quantity);
		productHib = product;
		setTax(product.getTax());

		// Records whether price list data or the price list produced a price; if neither did, the
		// product defaults below apply.
		boolean setted = false;
		// Price list data wins over the price list whenever both are given.
		if(priceListData != null)
		{
			if(priceListData.isDefaultSaleFromNetto())
			{
				setFromNetto(priceListData.getDefaultSaleNettoPrice());
			}
			else if(priceListData.isDefaultSaleFromBrutto())
			{
				setFromBrutto(priceListData.getDefaultSaleBruttoPrice());
			}
			else
			{
				nettoHib = priceListData.getDefaultSaleNettoPrice();
				bruttoHib = priceListData.getDefaultSaleBruttoPrice();
				vatHib = priceListData.getDefaultSaleVatPrice();
				fromNettoHib = null;
				clearTransient();
			}
			setted = true;
		}
		else if(priceList != null && !priceList.isOnlyDataType())
		{
			// A list with isOnlyDataType true is skipped entirely. A sale-price list applies
			// countPrice to the product's default sale price, and isToNettoOK picks whether the
			// result sets the netto or the brutto side.
			if(priceList.isFromSalePriceType())
			{
				if(priceList.isToNettoOK())
				{
					setFromNetto(priceList.countPrice(product.getDefaultSaleNettoPrice()));
				}
				else
				{
					setFromBrutto(priceList.countPrice(product.getDefaultSaleBruttoPrice()));
				}
				setted = true;
			}
			else if(product instanceof IAbstractArticle) // TODO: Check or is normal product
			{
				IAbstractArticle article = (IAbstractArticle)product;
				if(priceList.isToNettoOK())
				{
					setFromNetto(priceList.countPrice(article.getDefaultBuyNettoPrice()));
				}
				else
				{
					setFromBrutto(priceList.countPrice(article.getDefaultBuyBruttoPrice()));
				}
				setted = true;
			}
		}
		if(!setted)
		{
			if(product.isDefaultSaleFromNetto())
			{
				setFromNetto(product.getDefaultSaleNettoPrice());
			}
			else if(product.isDefaultSaleFromBrutto())
			{
				setFromBrutto(product.getDefaultSaleBruttoPrice());
			}
			else
			{
				nettoHib = product.getDefaultSaleNettoPrice();
				bruttoHib = product.getDefaultSaleBruttoPrice();
				vatHib = product.getDefaultSaleVatPrice();
				fromNettoHib = null;
				clearTransient();
			}
		}
		updateProduct();
	}

	protected SaleOrderPosition (SaleOrderPosition saleOrderPosition)
	{
		super(saleOrderPosition);
		// The copy shares the source's order reference but is not added to that order's position
		// list.
		this.saleOrderDocumentHib = saleOrderPosition.saleOrderDocumentHib;
		productHib = saleOrderPosition.productHib;
	}

	public void update (ISaleOrderPosition saleOrderPosition)
	{
		super.update(saleOrderPosition);
	}

	public ISaleOrderDocument getSaleOrderDocument ()
	{
		return saleOrderDocumentHib;
	}

	public void setSaleOrderDocument (ISaleOrderDocument saleOrderDocument)
	{
		if(saleOrderDocument != null)
			this.saleOrderDocumentHib = (SaleOrderDocument)saleOrderDocument;
		else this.saleOrderDocumentHib = null;
	}

	public IShopDocument getShopDocument ()
	{
		return getSaleOrderDocument();
	}

	public IAbstractProduct getAbstractProduct ()
	{
		return productHib;
	}

	public void setAbstractProduct (IAbstractProduct product)
	{
		if(product != null)
			this.productHib = (AbstractProduct)product;
		else this.productHib = null;
		// Runs even when the product is cleared to null.
		updateProduct();
	}

	private SaleOrderDocument getSaleOrderDocumentHib ()
	{
		return saleOrderDocumentHib;
	}

	private void setSaleOrderDocumentHib (SaleOrderDocument saleOrderDocumentHib)
	{
		this.saleOrderDocumentHib = saleOrderDocumentHib;
	}

	private AbstractProduct getProductHib ()
	{
		return productHib;
	}

	private void setProductHib (AbstractProduct productHib)
	{
		this.productHib = productHib;
	}

	public void clearTransient ()
	{
		super.clearTransient();
		if(saleOrderDocumentHib != null) saleOrderDocumentHib.clearSumList();
	}
}
