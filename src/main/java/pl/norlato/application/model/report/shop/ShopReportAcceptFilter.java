/*
 * Decides which shop documents and positions enter a report. Documents of every listed type are
 * accepted outright, so the real choice is per position: accept(Object) finds the first matching
 * type by instanceof and calls the typed overload. Each overload has two modes. When a product or
 * product group is set it matches by product id or group membership and ignores the type flags;
 * otherwise the position's product type decides through acceptArticles and acceptServices. Objects
 * of no listed type are rejected.
 */
package pl.norlato.application.model.report.shop;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IIncomeDocument;
import melrovel.pl.norlato.data.shop.IIncomePosition;
import melrovel.pl.norlato.data.shop.IInventoryDocument;
import melrovel.pl.norlato.data.shop.IInventoryPosition;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;
import melrovel.pl.norlato.data.shop.IOutcomePosition;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderPosition;
import melrovel.pl.norlato.data.shop.IPurchasePosition;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderPosition;
import melrovel.pl.norlato.data.shop.ISalePosition;
import melrovel.pl.norlato.data.shop.IService;

public class ShopReportAcceptFilter implements AcceptFilter {
	/**
	 * Flags default to true, so the no-argument constructor accepts articles and services in every
	 * position kind that handles them.
	 */
	protected boolean acceptArticles = true;
	protected boolean acceptServices = true;
	protected boolean acceptRentObjects = true;

	/**
	 * Setting either field switches on parameter mode; when both are set, product wins and
	 * productGroup is not consulted.
	 */
	protected IAbstractProduct product;
	protected IChildableGroup productGroup;

	public ShopReportAcceptFilter() {
	}

	public ShopReportAcceptFilter(boolean acceptArticles,
			boolean acceptServices, boolean acceptRentObjects) {
		this.acceptArticles = acceptArticles;
		this.acceptServices = acceptServices;
		this.acceptRentObjects = acceptRentObjects;
	}

	/**
	 * Type flags keep their true defaults here; with both arguments null the filter behaves like
	 * the default one.
	 */
	public ShopReportAcceptFilter(IAbstractProduct product,
			IChildableGroup productGroup) {
		this.product = product;
		this.productGroup = productGroup;
	}

	public ShopReportAcceptFilter(boolean acceptArticles,
			boolean acceptServices, boolean acceptRentObjects,
			IAbstractProduct product, IChildableGroup productGroup) {
		this.acceptArticles = acceptArticles;
		this.acceptServices = acceptServices;
		this.acceptRentObjects = acceptRentObjects;

		this.product = product;
		this.productGroup = productGroup;
	}

	/**
	 * Metoda zwraca flagę akceptacji gdy filtr działa w trybie parametrów
	 * 
	 * @return
	 */
	public boolean isParameterFilterMode() {
		return product != null || productGroup != null;
	}

	public boolean accept(Object o) {
		// Chain order decides which overload runs for an object implementing several of these
		// interfaces; documents pass without any check.
		if (o instanceof ISaleDocument)
			return true;
		else if (o instanceof ISalePosition)
			return accept((ISalePosition) o);
		else if (o instanceof IPurchaseDocument)
			return true;
		else if (o instanceof IPurchasePosition)
			return accept((IPurchasePosition) o);
		else if (o instanceof IOutcomeDocument)
			return true;
		else if (o instanceof IOutcomePosition)
			return accept((IOutcomePosition) o);
		else if (o instanceof IIncomeDocument)
			return true;
		else if (o instanceof IIncomePosition)
			return accept((IIncomePosition) o);
		else if (o instanceof ISaleOrderDocument)
			return true;
		else if (o instanceof ISaleOrderPosition)
			return accept((ISaleOrderPosition) o);
		else if (o instanceof IPurchaseOrderDocument)
			return true;
		else if (o instanceof IPurchaseOrderPosition)
			return accept((IPurchaseOrderPosition) o);
		else if (o instanceof IInventoryDocument)
			return true;
		else if (o instanceof IInventoryPosition)
			return accept((IInventoryPosition) o);

		// Also reached for null, since instanceof is false for it.
		return false;
	}

	/**
	 * In type mode sale positions accept articles and services; any other product kind, or a null
	 * product, is rejected.
	 */
	public boolean accept(ISalePosition salePosition) {
		if (isParameterFilterMode()) {
			if (product != null) {
				// Every product-mode call writes the filter and position product names and ids to
				// standard output.
				System.out.println("FilterProduct  : " + product.getName()
						+ " ID: " + product.getId());
				System.out.println("PositionProduct: "
						+ salePosition.getAbstractProduct().getName() + " ID: "
						+ salePosition.getAbstractProduct().getId());
				// Ids are compared as long values, so equal ids in distinct objects match; a
				// position without a product throws NullPointerException here.
				boolean result = product.getId().longValue() == salePosition
						.getAbstractProduct().getId().longValue();
				System.out.println("Result:  " + result);
				return result;
			}
			if (productGroup != null) {
				// Membership is checked recursively, so products in nested subgroups also match.
				return productGroup.containsNodeRecursive(salePosition
						.getAbstractProduct());
			}
			return false;
		}

		if (salePosition.getAbstractProduct() instanceof IArticle)
			return acceptArticles;
		else if (salePosition.getAbstractProduct() instanceof IService)
			return acceptServices;
		return false;
	}

	/**
	 * Purchase positions accept articles only in type mode; a service is rejected even when
	 * acceptServices is true.
	 */
	public boolean accept(IPurchasePosition purchasePosition) {
		if (isParameterFilterMode()) {
			if (product != null)
				return product.getId().longValue() == purchasePosition
						.getAbstractProduct().getId().longValue();
			else if (productGroup != null)
				return productGroup.containsNodeRecursive(purchasePosition
						.getAbstractProduct());
			return false;
		}

		if (purchasePosition.getAbstractProduct() instanceof IArticle)
			return acceptArticles;
		return false;
	}

	/**
	 * Same rules as purchase positions: product or group in parameter mode, otherwise articles
	 * only.
	 */
	public boolean accept(IOutcomePosition outcomePosition) {
		if (isParameterFilterMode()) {
			if (product != null)
				return product.getId().longValue() == outcomePosition
						.getAbstractProduct().getId().longValue();
			else if (productGroup != null)
				return productGroup.containsNodeRecursive(outcomePosition
						.getAbstractProduct());
			return false;
		}

		if (outcomePosition.getAbstractProduct() instanceof IArticle)
			return acceptArticles;
		return false;
	}

	/**
	 * Same rules as purchase positions: product or group in parameter mode, otherwise articles
	 * only.
	 */
	public boolean accept(IIncomePosition incomePosition) {
		if (isParameterFilterMode()) {
			if (product != null)
				return product.getId().longValue() == incomePosition
						.getAbstractProduct().getId().longValue();
			else if (productGroup != null)
				return productGroup.containsNodeRecursive(incomePosition
						.getAbstractProduct());
			return false;
		}
		if (incomePosition.getAbstractProduct() instanceof IArticle)
			return acceptArticles;
		return false;
	}

	/**
	 * Like sale positions, sale-order positions accept both articles and services in type mode.
	 */
	public boolean accept(ISaleOrderPosition saleOrderPosition) {
		if (isParameterFilterMode()) {
			if (product != null)
				return product.getId().longValue() == saleOrderPosition
						.getAbstractProduct().getId().longValue();
			else if (productGroup != null)
				return productGroup.containsNodeRecursive(saleOrderPosition
						.getAbstractProduct());
			return false;
		}
		if (saleOrderPosition.getAbstractProduct() instanceof IArticle)
			return acceptArticles;
		else if (saleOrderPosition.getAbstractProduct() instanceof IService)
			return acceptServices;
		return false;
	}

	/**
	 * Purchase-order positions also accept services, unlike plain purchase positions.
	 */
	public boolean accept(IPurchaseOrderPosition purchaseOrderPosition) {
		if (isParameterFilterMode()) {
			if (product != null)
				return product.getId().longValue() == purchaseOrderPosition
						.getAbstractProduct().getId().longValue();
			else if (productGroup != null)
				return productGroup.containsNodeRecursive(purchaseOrderPosition
						.getAbstractProduct());
			return false;
		}
		if (purchaseOrderPosition.getAbstractProduct() instanceof IArticle)
			return acceptArticles;
		else if (purchaseOrderPosition.getAbstractProduct() instanceof IService)
			return acceptServices;
		return false;
	}

	/**
	 * Inventory positions accept articles only in type mode.
	 */
	public boolean accept(IInventoryPosition inventoryPosition) {
		if (isParameterFilterMode()) {
			if (product != null)
				return product.getId().longValue() == inventoryPosition
						.getAbstractProduct().getId().longValue();
			else if (productGroup != null)
				return productGroup.containsNodeRecursive(inventoryPosition
						.getAbstractProduct());
			return false;
		}
		if (inventoryPosition.getAbstractProduct() instanceof IArticle)
			return acceptArticles;
		return false;
	}

	public boolean isAcceptArticles() {
		return acceptArticles;
	}

	public void setAcceptArticles(boolean acceptArticles) {
		this.acceptArticles = acceptArticles;
	}

	public boolean isAcceptRentObjects() {
		return acceptRentObjects;
	}

	public void setAcceptRentObjects(boolean acceptRentObjects) {
		this.acceptRentObjects = acceptRentObjects;
	}

	public boolean isAcceptServices() {
		return acceptServices;
	}

	public void setAcceptServices(boolean acceptServices) {
		this.acceptServices = acceptServices;
	}
}
