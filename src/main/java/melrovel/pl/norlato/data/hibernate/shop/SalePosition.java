/*
 * Models a sale line made of a product, a quantity and a price, with a back-reference to its sale
 * document. The product and price-list constructors follow the same pricing rules as the order
 * line. One more constructor turns an order line into a sale line, carrying over its quantity,
 * product, tax and price. Each constructor path and each product change ends in updateProduct, and
 * clearTransient also clears the owning sale document's sum list.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderPosition;
import melrovel.pl.norlato.data.shop.ISalePosition;
import melrovel.pl.norlato.data.shop.IShopDocument;

public class SalePosition extends AbstractPriceShopPosition implements ISalePosition
{
	protected SaleDocument saleDocumentHib;
	protected AbstractProduct productHib;

	/**
	 * The order line must be a SaleOrderPosition, or the cast fails.
	 */
	public static ISalePosition createInstance (ISaleOrderPosition saleOrderPosition)
	{
		return new SalePosition((SaleOrderPosition)saleOrderPosition);
	}

	public static ISalePosition createInstance (IAbstractProduct product, double quantity)
	{
		return new SalePosition((AbstractProduct)product, quantity);
	}

	public static ISalePosition createInstance (IAbstractProduct product, double quantity, IPriceList priceList, IPriceListData priceListData)
	{
		return new SalePosition((AbstractProduct)product, quantity, priceList, priceListData);
	}

	public static ISalePosition createCopyInstance (SalePosition salePosition)
	{
		return new SalePosition(salePosition);
	}

	public Object createCopy ()
	{
		return createCopyInstance(this);
	}

	protected SalePosition () {}

	public String getPkwiu ()
	{
		return super.getPkwiu();
	}

	/**
	 * Keeps the order line's pricing mode: a netto-driven line is re-set from its netto, a
	 * brutto-driven one from its brutto, and an unflagged one copies all three amounts. Neither
	 * the order nor any sale document is linked, so saleDocumentHib stays null.
	 */
	protected SalePosition (SaleOrderPosition saleOrderPosition)
	{
		setQuantity(saleOrderPosition.getQuantity());
		productHib = (AbstractProduct)saleOrderPosition.getAbstractProduct();
		setTax(saleOrderPosition.getTax());
		if(saleOrderPosition.isFromNetto())
		{
			setFromNetto(saleOrderPosition.getNetto());
		}
		else if(saleOrderPosition.isFromBrutto())
		{
			setFromBrutto(saleOrderPosition.getBrutto());
		}
		else
		{
			// fromNettoHib is nulled so neither side drives the price; clearTransient affects only
			// inherited state because no sale document is attached yet.
			nettoHib = saleOrderPosition.getNetto();
			bruttoHib = saleOrderPosition.getBrutto();
			vatHib = saleOrderPosition.getVat();
			fromNettoHib = null;
			clearTransient();
		}
		updateProduct();
	}

	protected SalePosition (AbstractProduct product, double quantity)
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
			nettoHib = product.getDefaultSaleNettoPrice();
			bruttoHib = product.getDefaultSaleBruttoPrice();
			vatHib = product.getDefaultSaleVatPrice();
			fromNettoHib = null;
			clearTransient();
		}
		updateProduct();
	}

	/**
	 * The price source is chosen in this order: price list data first, then a price list that is
	 * not data-only, then the product's own defaults.
	 */
	protected SalePosition (AbstractProduct product, double rawQuantity, IPriceList priceList, IPriceListData priceListData)
	{
		setQuantity(rawQuantity);
		productHib = product;
		setTax(product.getTax());
		boolean setted = false;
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
			// Sale-price lists apply countPrice to the product's default sale price, and
			// isToNettoOK chooses whether the result sets netto or brutto.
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
		// Reached when no price list data was given and the list was absent, data-only, or not
		// usable for this product.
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

	protected SalePosition (SalePosition salePosition)
	{
		super(salePosition);
		// The copy shares the source's sale document but is not added to that document's position
		// list.
		this.saleDocumentHib = salePosition.saleDocumentHib;
		productHib = salePosition.productHib;
	}

	public void update (ISalePosition salePosition)
	{
		super.update(salePosition);
	}

	public ISaleDocument getSaleDocument ()
	{
		return saleDocumentHib;
	}

	public void setSaleDocument (ISaleDocument saleDocument)
	{
		// Only SaleDocument instances pass the cast, and null detaches the line.
		if(saleDocument != null)
			this.saleDocumentHib = (SaleDocument)saleDocument;
		else this.saleDocumentHib = null;
	}

	public IShopDocument getShopDocument ()
	{
		return getSaleDocument();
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
		// Runs even when the product is set to null.
		updateProduct();
	}

	private SaleDocument getSaleDocumentHib ()
	{
		return saleDocumentHib;
	}

	private void setSaleDocumentHib (SaleDocument saleDocumentHib)
	{
		this.saleDocumentHib = saleDocumentHib;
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
		if(saleDocumentHib != null) saleDocumentHib.clearSumList();
	}
}
