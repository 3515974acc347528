/*
 * Accumulates one report row for shop items: a quantity plus sale, before-discount sale, purchase
 * and difference amounts in netto, VAT and brutto form, each kept both per unit and as a
 * quantity-weighted total. Rows are filled by passing positions to the addPosition overloads, each
 * of which reads a different kind of position, or by folding one row into another with
 * addTableSum. Every amount field starts as null and becomes a Double on its first add, and later
 * sums are rounded through NumberUtil. The first sale position given to an unnamed row also fixes
 * the row's product, name, tax and per-unit prices. Rows sort by name and then by netto sale
 * price, or by tax when they have no name.
 */
package pl.norlato.application.model.report.shop;

import com.cylera.common.number.NumberUtil;

import melrovel.pl.norlato.data.facture.IFacturePosition;
import melrovel.pl.norlato.data.facture.IQuantityPosition;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IIncomePosition;
import melrovel.pl.norlato.data.shop.IOutcomePosition;
import melrovel.pl.norlato.data.shop.ISalePosition;

/**
 * @see java.lang.Comparable
 */
public class ShopTableSum implements Comparable {
	/**
	 * Set only by the first sale position or by the setter, and never read by the summing logic.
	 */
	private IAbstractProduct abstractProduct;

	/**
	 * Stays null until a sale position is absorbed. addPosition(ISalePosition) treats null as
	 * meaning that no sale has been taken yet, and compareTo and toString both rely on it.
	 */
	private String name;
	private ITax tax;

	/**
	 * Summed with NumberUtil.round3 instead of the round used for the money fields.
	 */
	private Double quantity;

	/**
	 * Per-unit sale values copied from the first sale position. None of the position methods sum
	 * them later.
	 */
	private Double saleNetto;
	private Double saleVat;
	private Double saleBrutto;
	/**
	 * The Quantity fields are running totals over every absorbed position, weighted by that
	 * position's quantity.
	 */
	private Double saleNettoQuantity;
	private Double saleVatQuantity;
	private Double saleBruttoQuantity;

	/**
	 * Per-unit and total sale values before discount, taken from sale or facture positions only.
	 * Income and outcome positions leave them untouched.
	 */
	private Double saleNettoBeforeDiscount;
	private Double saleVatBeforeDiscount;
	private Double saleBruttoBeforeDiscount;
	private Double saleNettoQuantityBeforeDiscount;
	private Double saleVatQuantityBeforeDiscount;
	private Double saleBruttoQuantityBeforeDiscount;

	/**
	 * Per-unit purchase values are filled only when the first sale position's product is an
	 * IArticle, so they stay null for other products.
	 */
	private Double purchaseNetto;
	private Double purchaseVat;
	private Double purchaseBrutto;
	private Double purchaseNettoQuantity;
	private Double purchaseVatQuantity;
	private Double purchaseBruttoQuantity;

	/**
	 * For articles, per-unit difference is default sale price minus default buy price, e.g. 12.00
	 * − 8.00 = 4.00 netto. For other products it equals the sale price of the first position.
	 */
	private Double differenceNetto;
	private Double differenceVat;
	private Double differenceBrutto;
	private Double differenceNettoQuantity;
	private Double differenceVatQuantity;
	private Double differenceBruttoQuantity;

	/**
	 * Every field starts null. Callers fill the row through the add methods, not through this
	 * constructor.
	 */
	public ShopTableSum() {
		super();
	}

	/**
	 * Merges only the quantity-weighted totals and the quantity. The target row's identity and
	 * per-unit fields are left as they are. Each total passed without a null check is unboxed to
	 * double, so the source row must already hold a value for each of those.
	 */
	public void addTableSum(final ShopTableSum shopTableSum) {
		addQuantity(shopTableSum.getQuantity());
		addSaleNettoQuantity(shopTableSum.getSaleNettoQuantity());
		addSaleVatQuantity(shopTableSum.getSaleVatQuantity());
		addSaleBruttoQuantity(shopTableSum.getSaleBruttoQuantity());

		addSaleNettoQuantityBeforeDiscount(shopTableSum.getSaleNettoQuantityBeforeDiscount());
		addSaleVatQuantityBeforeDiscount(shopTableSum.getSaleVatQuantityBeforeDiscount());
		addSaleBruttoQuantityBeforeDiscount(shopTableSum.getSaleBruttoQuantityBeforeDiscount());

		// Purchase totals stay null in a row that never saw an article, income or outcome
		// position, so they are added only when present.
		if (shopTableSum.getPurchaseNettoQuantity() != null) {
			addPurchaseNettoQuantity(shopTableSum.getPurchaseNettoQuantity());
		}
		if (shopTableSum.getPurchaseVatQuantity() != null) {
			addPurchaseVatQuantity(shopTableSum.getPurchaseVatQuantity());
		}
		if (shopTableSum.getPurchaseBruttoQuantity() != null) {
			addPurchaseBruttoQuantity(shopTableSum.getPurchaseBruttoQuantity());
		}

		addDifferenceNettoQuantity(shopTableSum.getDifferenceNettoQuantity());
		addDifferenceVatQuantity(shopTableSum.getDifferenceVatQuantity());
		addDifferenceBruttoQuantity(shopTableSum.getDifferenceBruttoQuantity());

	}

	/**
	 * Captures the row's identity and per-unit values on the first call only, then adds this
	 * position's totals on every call. Successive positions are expected to be for the same item.
	 */
	public void addPosition(final ISalePosition salePosition) {
		// A non-null name marks the row as already initialised. A name set earlier through setName
		// therefore skips the whole capture block.
		if (name == null) {
			abstractProduct = salePosition.getAbstractProduct();
			name = salePosition.getName();
			tax = salePosition.getTax();
			// For articles, per-unit purchase and difference come from the article's default
			// prices, not from the price on the position.
			if (salePosition.getAbstractProduct() instanceof IArticle) {
				IArticle article = (IArticle) salePosition.getAbstractProduct();
				setPurchaseNetto(new Double(article.getDefaultBuyNettoPrice()));
				setPurchaseVat(new Double(article.getDefaultBuyVatPrice()));
				setPurchaseBrutto(new Double(article.getDefaultBuyBruttoPrice()));
				setDifferenceNetto(new Double(article.getDefaultSaleNettoPrice() - article.getDefaultBuyNettoPrice()));
				setDifferenceVat(new Double(article.getDefaultSaleVatPrice() - article.getDefaultBuyVatPrice()));
				setDifferenceBrutto(new Double(article.getDefaultSaleBruttoPrice() - article.getDefaultBuyBruttoPrice()));
			} else {
				// A product that is not an article has no buy price here, so its whole sale value
				// counts as difference.
				setDifferenceNetto(new Double(salePosition.getNetto()));
				setDifferenceVat(new Double(salePosition.getVat()));
				setDifferenceBrutto(new Double(salePosition.getBrutto()));
			}
			setSaleNetto(new Double(salePosition.getNetto()));
			setSaleVat(new Double(salePosition.getVat()));
			setSaleBrutto(new Double(salePosition.getBrutto()));

			setSaleNettoBeforeDiscount(new Double(salePosition.getNettoBeforeDiscount()));
			setSaleVatBeforeDiscount(new Double(salePosition.getVatBeforeDiscount()));
			setSaleBruttoBeforeDiscount(new Double(salePosition.getBruttoBeforeDiscount()));
		}
		// The cast selects the IFacturePosition overload, which adds quantity and both kinds of
		// sale totals. Passing the uncast ISalePosition would resolve back to this same method.
		addPosition((IFacturePosition) salePosition);
		// Purchase total is default buy price × quantity, and difference total is the actual line
		// total minus that cost. For example, quantity 3, nettoQuantity 33.00 and buy netto 8.00
		// give purchase 24.00 and difference 9.00.
		if (salePosition.getAbstractProduct() instanceof IArticle) {
			IArticle article = (IArticle) salePosition.getAbstractProduct();
			addPurchaseNettoQuantity(article.getDefaultBuyNettoPrice() * salePosition.getQuantity());
			addPurchaseVatQuantity(article.getDefaultBuyVatPrice() * salePosition.getQuantity());
			addPurchaseBruttoQuantity(article.getDefaultBuyBruttoPrice() * salePosition.getQuantity());
			addDifferenceNettoQuantity(salePosition.getNettoQuantity() - article.getDefaultBuyNettoPrice() * salePosition.getQuantity());
			addDifferenceVatQuantity(salePosition.getVatQuantity() - article.getDefaultBuyVatPrice() * salePosition.getQuantity());
			addDifferenceBruttoQuantity(salePosition.getBruttoQuantity() - article.getDefaultBuyBruttoPrice() * salePosition.getQuantity());
		} else {
			// For products that are not articles, purchase totals are not touched, and the full
			// line totals go into difference.
			addDifferenceNettoQuantity(salePosition.getNettoQuantity());
			addDifferenceVatQuantity(salePosition.getVatQuantity());
			addDifferenceBruttoQuantity(salePosition.getBruttoQuantity());
		}
	}

	/**
	 * Adds quantity, sale totals and before-discount sale totals. It leaves identity, per-unit
	 * values, purchase and difference unchanged.
	 */
	public void addPosition(final IFacturePosition facturePosition) {
		addQuantity(facturePosition.getQuantity());
		addSaleNettoQuantity(facturePosition.getNettoQuantity());
		addSaleVatQuantity(facturePosition.getVatQuantity());
		addSaleBruttoQuantity(facturePosition.getBruttoQuantity());

		addSaleNettoQuantityBeforeDiscount(facturePosition.getNettoQuantityBeforeDiscount());
		addSaleVatQuantityBeforeDiscount(facturePosition.getVatQuantityBeforeDiscount());
		addSaleBruttoQuantityBeforeDiscount(facturePosition.getBruttoQuantityBeforeDiscount());
	}

	/**
	 * Only the quantity is summed, so a row fed by this overload alone has every amount field
	 * null.
	 */
	public void addPosition(final IQuantityPosition quantityPosition) {
		addQuantity(quantityPosition.getQuantity());
	}

	/**
	 * Values the movement at the article's default prices rather than at any price on the
	 * position. For example, quantity 5 at buy brutto 2.46 adds 12.30 to purchaseBruttoQuantity.
	 * Difference and before-discount totals are left unchanged.
	 */
	public void addPosition(final IIncomePosition incomePosition) {
		addQuantity(incomePosition.getQuantity());
		IAbstractArticle article = incomePosition.getAbstractArticle();
		addPurchaseNettoQuantity(article.getDefaultBuyNettoPrice() * incomePosition.getQuantity());
		addPurchaseVatQuantity(article.getDefaultBuyVatPrice() * incomePosition.getQuantity());
		addPurchaseBruttoQuantity(article.getDefaultBuyBruttoPrice() * incomePosition.getQuantity());
		addSaleNettoQuantity(article.getDefaultSaleNettoPrice() * incomePosition.getQuantity());
		addSaleVatQuantity(article.getDefaultSaleVatPrice() * incomePosition.getQuantity());
		addSaleBruttoQuantity(article.getDefaultSaleBruttoPrice() * incomePosition.getQuantity());
	}

	/**
	 * Same valuation as the income overload, with the quantity added exactly as the position
	 * reports it, so any sign comes from the position itself.
	 */
	public void addPosition(final IOutcomePosition outcomePosition) {
		addQuantity(outcomePosition.getQuantity());
		IAbstractArticle article = outcomePosition.getAbstractArticle();
		addPurchaseNettoQuantity(article.getDefaultBuyNettoPrice() * outcomePosition.getQuantity());
		addPurchaseVatQuantity(article.getDefaultBuyVatPrice() * outcomePosition.getQuantity());
		addPurchaseBruttoQuantity(article.getDefaultBuyBruttoPrice() * outcomePosition.getQuantity());
		addSaleNettoQuantity(article.getDefaultSaleNettoPrice() * outcomePosition.getQuantity());
		addSaleVatQuantity(article.getDefaultSaleVatPrice() * outcomePosition.getQuantity());
		addSaleBruttoQuantity(article.getDefaultSaleBruttoPrice() * outcomePosition.getQuantity());
	}

	/**
	 * Returns the addend unrounded when nothing has been stored yet. Otherwise it returns the
	 * rounded sum, and the caller replaces its field with this new Double.
	 */
	protected Double addDouble(final Double value, final double addValue) {
		if (value == null) {
			return new Double(addValue);
		}
		return new Double(NumberUtil.round(value.doubleValue() + addValue));
	}

	/**
	 * Mirrors addDouble, except that the first value is stored without rounding and later sums go
	 * through round3.
	 */
	protected void addQuantity(final double quantity) {
		if (this.quantity == null) {
			this.quantity = new Double(quantity);
		} else {
			this.quantity = new Double(NumberUtil.round3(this.quantity.doubleValue() + quantity));
		}
	}

	/**
	 * Each add method below replaces its field with addDouble's result, so the first call stores
	 * the value as given.
	 */
	public void addDifferenceBrutto(final double differenceBrutto) {
		this.differenceBrutto = addDouble(this.differenceBrutto, differenceBrutto);
	}

	public void addDifferenceBruttoQuantity(final double differenceBruttoQuantity) {
		this.differenceBruttoQuantity = addDouble(this.differenceBruttoQuantity, differenceBruttoQuantity);
	}

	public void addDifferenceNetto(final double differenceNetto) {
		this.differenceNetto = addDouble(this.differenceNetto, differenceNetto);
	}

	public void addDifferenceNettoQuantity(final double differenceNettoQuantity) {
		this.differenceNettoQuantity = addDouble(this.differenceNettoQuantity, differenceNettoQuantity);
	}

	public void addDifferenceVat(final double differenceVat) {
		this.differenceVat = addDouble(this.differenceVat, differenceVat);
	}

	public void addDifferenceVatQuantity(final double differenceVatQuantity) {
		this.differenceVatQuantity = addDouble(this.differenceVatQuantity, differenceVatQuantity);
	}

	/**
	 * Purchase add methods follow the same pattern. addPosition(ISalePosition), income and outcome
	 * use only the Quantity variants.
	 */
	public void addPurchaseBrutto(final double purchaseBrutto) {
		this.purchaseBrutto = addDouble(this.purchaseBrutto, purchaseBrutto);
	}

	public void addPurchaseBruttoQuantity(final double purchaseBruttoQuantity) {
		this.purchaseBruttoQuantity = addDouble(this.purchaseBruttoQuantity, purchaseBruttoQuantity);
	}

	public void addPurchaseNetto(final double purchaseNetto) {
		this.purchaseNetto = addDouble(this.purchaseNetto, purchaseNetto);
	}

	public void addPurchaseNettoQuantity(final double purchaseNettoQuantity) {
		this.purchaseNettoQuantity = addDouble(this.purchaseNettoQuantity, purchaseNettoQuantity);
	}

	public void addPurchaseVat(final double purchaseVat) {
		this.purchaseVat = addDouble(this.purchaseVat, purchaseVat);
	}

	public void addPurchaseVatQuantity(final double purchaseVatQuantity) {
		this.purchaseVatQuantity = addDouble(this.purchaseVatQuantity, purchaseVatQuantity);
	}

	/**
	 * Sale add methods follow the same pattern. The per-unit fields are normally set once through
	 * the setters when a sale position is captured.
	 */
	public void addSaleBrutto(final double saleBrutto) {
		this.saleBrutto = addDouble(this.saleBrutto, saleBrutto);
	}

	public void addSaleBruttoQuantity(final double saleBruttoQuantity) {
		this.saleBruttoQuantity = addDouble(this.saleBruttoQuantity, saleBruttoQuantity);
	}

	public void addSaleNetto(final double saleNetto) {
		this.saleNetto = addDouble(this.saleNetto, saleNetto);
	}

	public void addSaleNettoQuantity(final double saleNettoQuantity) {
		this.saleNettoQuantity = addDouble(this.saleNettoQuantity, saleNettoQuantity);
	}

	public void addSaleVat(final double saleVat) {
		this.saleVat = addDouble(this.saleVat, saleVat);
	}

	public void addSaleVatQuantity(final double saleVatQuantity) {
		this.saleVatQuantity = addDouble(this.saleVatQuantity, saleVatQuantity);
	}

	/**
	 * Before-discount add methods follow the same pattern. The Quantity variants are fed from
	 * facture positions and from addTableSum.
	 */
	public void addSaleBruttoBeforeDiscount(final double saleBruttoBeforeDiscount) {
		this.saleBruttoBeforeDiscount = addDouble(this.saleBruttoBeforeDiscount, saleBruttoBeforeDiscount);
	}

	public void addSaleBruttoQuantityBeforeDiscount(final double saleBruttoQuantityBeforeDiscount) {
		this.saleBruttoQuantityBeforeDiscount = addDouble(this.saleBruttoQuantityBeforeDiscount, saleBruttoQuantityBeforeDiscount);
	}

	public void addSaleNettoBeforeDiscount(final double saleNettoBeforeDiscount) {
		this.saleNettoBeforeDiscount = addDouble(this.saleNettoBeforeDiscount, saleNettoBeforeDiscount);
	}

	public void addSaleNettoQuantityBeforeDiscount(final double saleNettoQuantityBeforeDiscount) {
		this.saleNettoQuantityBeforeDiscount = addDouble(this.saleNettoQuantityBeforeDiscount, saleNettoQuantityBeforeDiscount);
	}

	public void addSaleVatBeforeDiscount(final double saleVatBeforeDiscount) {
		this.saleVatBeforeDiscount = addDouble(this.saleVatBeforeDiscount, saleVatBeforeDiscount);
	}

	public void addSaleVatQuantityBeforeDiscount(final double saleVatQuantityBeforeDiscount) {
		this.saleVatQuantityBeforeDiscount = addDouble(this.saleVatQuantityBeforeDiscount, saleVatQuantityBeforeDiscount);
	}

	public IAbstractProduct getAbstractProduct() {
		return abstractProduct;
	}

	/**
	 * Setters below replace fields outright without rounding. Setting a total back to null makes
	 * the next add start again from the added value.
	 */
	public void setAbstractProduct(final IAbstractProduct abstractProduct) {
		this.abstractProduct = abstractProduct;
	}

	/**
	 * Null until a sale position has been captured.
	 */
	public Double getSaleBruttoBeforeDiscount() {
		return saleBruttoBeforeDiscount;
	}

	public void setSaleBruttoBeforeDiscount(final Double saleBruttoBeforeDiscount) {
		this.saleBruttoBeforeDiscount = saleBruttoBeforeDiscount;
	}

	/**
	 * Null unless a sale or facture position, or a merged row, has supplied it.
	 */
	public Double getSaleBruttoQuantityBeforeDiscount() {
		return saleBruttoQuantityBeforeDiscount;
	}

	public void setSaleBruttoQuantityBeforeDiscount(final Double saleBruttoQuantityBeforeDiscount) {
		this.saleBruttoQuantityBeforeDiscount = saleBruttoQuantityBeforeDiscount;
	}

	public Double getSaleNettoBeforeDiscount() {
		return saleNettoBeforeDiscount;
	}

	public void setSaleNettoBeforeDiscount(final Double saleNettoBeforeDiscount) {
		this.saleNettoBeforeDiscount = saleNettoBeforeDiscount;
	}

	public Double getSaleNettoQuantityBeforeDiscount() {
		return saleNettoQuantityBeforeDiscount;
	}

	public void setSaleNettoQuantityBeforeDiscount(final Double saleNettoQuantityBeforeDiscount) {
		this.saleNettoQuantityBeforeDiscount = saleNettoQuantityBeforeDiscount;
	}

	public Double getSaleVatBeforeDiscount() {
		return saleVatBeforeDiscount;
	}

	public void setSaleVatBeforeDiscount(final Double saleVatBeforeDiscount) {
		this.saleVatBeforeDiscount = saleVatBeforeDiscount;
	}

	public Double getSaleVatQuantityBeforeDiscount() {
		return saleVatQuantityBeforeDiscount;
	}

	public void setSaleVatQuantityBeforeDiscount(final Double saleVatQuantityBeforeDiscount) {
		this.saleVatQuantityBeforeDiscount = saleVatQuantityBeforeDiscount;
	}

	/**
	 * @return Returns the differenceBrutto.
	 */
	public Double getDifferenceBrutto() {
		return differenceBrutto;
	}

	/**
	 * @param differenceBrutto The differenceBrutto to set.
	 */
	public void setDifferenceBrutto(final Double differenceBrutto) {
		this.differenceBrutto = differenceBrutto;
	}

	/**
	 * @return Returns the differenceBruttoQuantity.
	 */
	public Double getDifferenceBruttoQuantity() {
		return differenceBruttoQuantity;
	}

	/**
	 * @param differenceBruttoQuantity The differenceBruttoQuantity to set.
	 */
	public void setDifferenceBruttoQuantity(final Double differenceBruttoQuantity) {
		this.differenceBruttoQuantity = differenceBruttoQuantity;
	}

	/**
	 * @return Returns the differenceNetto.
	 */
	public Double getDifferenceNetto() {
		return differenceNetto;
	}

	/**
	 * @param differenceNetto The differenceNetto to set.
	 */
	public void setDifferenceNetto(final Double differenceNetto) {
		this.differenceNetto = differenceNetto;
	}

	/**
	 * @return Returns the differenceNettoQuantity.
	 */
	public Double getDifferenceNettoQuantity() {
		return differenceNettoQuantity;
	}

	/**
	 * @param differenceNettoQuantity The differenceNettoQuantity to set.
	 */
	public void setDifferenceNettoQuantity(final Double differenceNettoQuantity) {
		this.differenceNettoQuantity = differenceNettoQuantity;
	}

	/**
	 * @return Returns the differenceVat.
	 */
	public Double getDifferenceVat() {
		return differenceVat;
	}

	/**
	 * @param differenceVat The differenceVat to set.
	 */
	public void setDifferenceVat(final Double differenceVat) {
		this.differenceVat = differenceVat;
	}

	/**
	 * @return Returns the differenceVatQuantity.
	 */
	public Double getDifferenceVatQuantity() {
		return differenceVatQuantity;
	}

	/**
	 * @param differenceVatQuantity The differenceVatQuantity to set.
	 */
	public void setDifferenceVatQuantity(final Double differenceVatQuantity) {
		this.differenceVatQuantity = differenceVatQuantity;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name The name to set.
	 */
	public void setName(final String name) {
		// A non-null name set here before any sale position stops addPosition(ISalePosition) from
		// capturing per-unit prices, tax and product.
		this.name = name;
	}

	/**
	 * @return Returns the purchaseBrutto.
	 */
	public Double getPurchaseBrutto() {
		return purchaseBrutto;
	}

	/**
	 * @param purchaseBrutto The purchaseBrutto to set.
	 */
	public void setPurchaseBrutto(final Double purchaseBrutto) {
		this.purchaseBrutto = purchaseBrutto;
	}

	/**
	 * @return Returns the purchaseBruttoQuantity.
	 */
	public Double getPurchaseBruttoQuantity() {
		return purchaseBruttoQuantity;
	}

	/**
	 * @param purchaseBruttoQuantity The purchaseBruttoQuantity to set.
	 */
	public void setPurchaseBruttoQuantity(final Double purchaseBruttoQuantity) {
		this.purchaseBruttoQuantity = purchaseBruttoQuantity;
	}

	/**
	 * @return Returns the purchaseNetto.
	 */
	public Double getPurchaseNetto() {
		return purchaseNetto;
	}

	/**
	 * @param purchaseNetto The purchaseNetto to set.
	 */
	public void setPurchaseNetto(final Double purchaseNetto) {
		this.purchaseNetto = purchaseNetto;
	}

	/**
	 * @return Returns the purchaseNettoQuantity.
	 */
	public Double getPurchaseNettoQuantity() {
		// Null for rows that never received an article, income or outcome position, which is why
		// addTableSum checks it before adding.
		return purchaseNettoQuantity;
	}

	/**
	 * @param purchaseNettoQuantity The purchaseNettoQuantity to set.
	 */
	public void setPurchaseNettoQuantity(final Double purchaseNettoQuantity) {
		this.purchaseNettoQuantity = purchaseNettoQuantity;
	}

	/**
	 * @return Returns the purchaseVat.
	 */
	public Double getPurchaseVat() {
		return purchaseVat;
	}

	/**
	 * @param purchaseVat The purchaseVat to set.
	 */
	public void setPurchaseVat(final Double purchaseVat) {
		this.purchaseVat = purchaseVat;
	}

	/**
	 * @return Returns the purchaseVatQuantity.
	 */
	public Double getPurchaseVatQuantity() {
		return purchaseVatQuantity;
	}

	/**
	 * @param purchaseVatQuantity The purchaseVatQuantity to set.
	 */
	public void setPurchaseVatQuantity(final Double purchaseVatQuantity) {
		this.purchaseVatQuantity = purchaseVatQuantity;
	}

	/**
	 * @return Returns the quantity.
	 */
	public Double getQuantity() {
		// Null on an empty row. Summing such a row into another through addTableSum would unbox
		// null.
		return quantity;
	}

	/**
	 * @param quantity The quantity to set.
	 */
	public void setQuantity(final Double quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return Returns the saleBrutto.
	 */
	public Double getSaleBrutto() {
		return saleBrutto;
	}

	/**
	 * @param saleBrutto The saleBrutto to set.
	 */
	public void setSaleBrutto(final Double saleBrutto) {
		this.saleBrutto = saleBrutto;
	}

	/**
	 * @return Returns the saleBruttoQuantity.
	 */
	public Double getSaleBruttoQuantity() {
		return saleBruttoQuantity;
	}

	/**
	 * @param saleBruttoQuantity The saleBruttoQuantity to set.
	 */
	public void setSaleBruttoQuantity(final Double saleBruttoQuantity) {
		this.saleBruttoQuantity = saleBruttoQuantity;
	}

	/**
	 * @return Returns the saleNetto.
	 */
	public Double getSaleNetto() {
		return saleNetto;
	}

	/**
	 * @param saleNetto The saleNetto to set.
	 */
	public void setSaleNetto(final Double saleNetto) {
		this.saleNetto = saleNetto;
	}

	/**
	 * @return Returns the saleNettoQuantity.
	 */
	public Double getSaleNettoQuantity() {
		return saleNettoQuantity;
	}

	/**
	 * @param saleNettoQuantity The saleNettoQuantity to set.
	 */
	public void setSaleNettoQuantity(final Double saleNettoQuantity) {
		this.saleNettoQuantity = saleNettoQuantity;
	}

	/**
	 * @return Returns the saleVat.
	 */
	public Double getSaleVat() {
		return saleVat;
	}

	/**
	 * @param saleVat The saleVat to set.
	 */
	public void setSaleVat(final Double saleVat) {
		this.saleVat = saleVat;
	}

	/**
	 * @return Returns the saleVatQuantity.
	 */
	public Double getSaleVatQuantity() {
		return saleVatQuantity;
	}

	/**
	 * @param saleVatQuantity The saleVatQuantity to set.
	 */
	public void setSaleVatQuantity(final Double saleVatQuantity) {
		this.saleVatQuantity = saleVatQuantity;
	}

	/**
	 * @return Returns the tax.
	 */
	public ITax getTax() {
		// Used as the sort key for rows without a name.
		return tax;
	}

	/**
	 * @param tax The tax to set.
	 */
	public void setTax(final ITax tax) {
		this.tax = tax;
	}

	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(final Object o) {
		// Any object that is not a ShopTableSum causes a ClassCastException here.
		ShopTableSum shopTableSum = (ShopTableSum) o;
		int result;
		if (name != null) {
			result = name.compareTo(shopTableSum.name);
			if (result == 0) {
				// Named rows with equal names are ordered by netto sale price, which needs
				// saleNetto on both rows. addPosition(ISalePosition) sets saleNetto together with
				// the name.
				result = saleNetto.compareTo(shopTableSum.saleNetto);
				// The before-discount tie-break applies only when this row has that value.
				if (result == 0 && saleNettoBeforeDiscount != null) {
					result = saleNettoBeforeDiscount.compareTo(shopTableSum.saleNettoBeforeDiscount);
				}
			}
		} else if (tax != null) {
			// Rows without a name are compared by tax alone.
			result = tax.compareTo(shopTableSum.tax);
		} else {
			// Rows with neither a name nor a tax compare as equal to anything.
			result = 0;
		}
		return result;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Returns null for a row that has no name yet.
		return name;
	}
}
