/*
 * Extends the product model with stock data: an initial and a current location, an initial and a
 * current quantity, a store link, and a second price triple (netto, VAT, brutto) for buying that
 * works like the sale triple in AbstractProduct. The copy constructor, update and find call the
 * superclass first and then handle these fields. A Boolean flag records which buy price was the
 * basis of the last full calculation. setStoreTax uses that flag to rebuild the buy triple after
 * the superclass has rebuilt the sale triple.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import com.cylera.common.number.NumberUtil;
import com.cylera.common.string.StringUtil;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.util.FindUtil;
import melrovel.pl.norlato.data.util.TaxUtil;

public abstract class AbstractArticle extends AbstractProduct implements IAbstractArticle {

protected String initialLocation;

  protected String actualLocation;

  protected double initialQuantity = 0;

  protected double actualQuantity;

  protected double defaultBuyNettoPrice;

  protected double defaultBuyVatPrice;

  protected double defaultBuyBruttoPrice;

  /**
   * Three states: TRUE when the buy triple was last derived from netto, FALSE when it was derived
   * from brutto, and null when a price part was set directly. Only TRUE and FALSE let a tax change
   * recompute the buy prices.
   */
  protected Boolean defaultBuyFromNetto = null;

  protected Integer sStoreId = null;



  protected AbstractArticle() {
    super();
  }

  protected AbstractArticle(AbstractArticle abstractArticle) {
    super(abstractArticle);

    copyParameters(abstractArticle);

    // Unlike update, the copy constructor also takes the current quantity, so a copy starts with
    // the same stock level as its source.
    this.actualQuantity = abstractArticle.actualQuantity;
  }

  private void copyParameters(AbstractArticle abstractArticle) {
        this.initialLocation = abstractArticle.initialLocation;
        this.actualLocation = abstractArticle.actualLocation;
        this.initialQuantity = abstractArticle.initialQuantity;
        this.defaultBuyNettoPrice = abstractArticle.defaultBuyNettoPrice;
        this.defaultBuyVatPrice = abstractArticle.defaultBuyVatPrice;
        this.defaultBuyBruttoPrice = abstractArticle.defaultBuyBruttoPrice;
        this.defaultBuyFromNetto = abstractArticle.defaultBuyFromNetto;
        this.sStoreId = abstractArticle.sStoreId;
  }

  public void update(IAbstractArticle abstractArticle) {
    super.update(abstractArticle);

    // The cast needs an AbstractArticle, so any other IAbstractArticle implementation throws
    // ClassCastException. actualQuantity is not copied and keeps its current value.
    copyParameters((AbstractArticle) abstractArticle);
  }

  /**
   * A match on ID returns true at once. Otherwise every inherited product criterion must pass, and
   * then each non-empty location criterion must pass as well.
   */
  public boolean find(IAbstractProduct abstractProduct) throws PatternSyntaxException {
    if (findID(abstractProduct))  // jesli znalazl po ID
      return true;

    if (!super.find(abstractProduct))
      return false;

    IAbstractArticle abstractArticle = (IAbstractArticle) abstractProduct;

    // A criterion that starts with "!=" is negated. For "!=A1", the text "A1" is matched against
    // this article's location, and a hit rejects the article.
    if (!StringUtil.isEmpty(abstractArticle.getActualLocation()))
      if(abstractArticle.getActualLocation().startsWith("!=")) {
        if(FindUtil.find(this.getActualLocation(), abstractArticle.getActualLocation().substring(2)))
          return false;
      } else {
        if (!FindUtil.find(this.getActualLocation(), abstractArticle.getActualLocation()))
          return false;
      }

    if (!StringUtil.isEmpty(abstractArticle.getInitialLocation()))
      if(abstractArticle.getInitialLocation().startsWith("!=")) {
        if(FindUtil.find(this.getInitialLocation(), abstractArticle.getInitialLocation().substring(2)))
          return false;
      } else {
        if (!FindUtil.find(this.getInitialLocation(), abstractArticle.getInitialLocation()))
          return false;
      }

    return true;
  }

    /**
     * The superclass runs first, so the tax is stored and the sale prices are recomputed before
     * the buy triple is rebuilt from its recorded basis. With a null basis, the buy prices stay
     * unchanged.
     */
    public void setStoreTax(double value) {
      super.setStoreTax(value);
      if (isDefaultBuyFromNetto())
        this.setDefaultBuyPriceFromNetto(getDefaultBuyNettoPrice());
      else if (isDefaultBuyFromBrutto())
        this.setDefaultBuyPriceFromBrutto(getDefaultBuyBruttoPrice());
    }

/**
 * @return the initialLocation
 */
public String getInitialLocation() {
  return initialLocation;
}

/**
 * @param initialLocation the initialLocation to set
 */
public void setInitialLocation(String initialLocation) {
  this.initialLocation = initialLocation;
}

/**
 * @return the actualLocation
 */
public String getActualLocation() {
  return actualLocation;
}

/**
 * @param actualLocation the actualLocation to set
 */
public void setActualLocation(String actualLocation) {
  this.actualLocation = actualLocation;
}

/**
 * @return the initialQuantity
 */
public double getInitialQuantity() {
  return initialQuantity;
}

/**
 * @param initialQuantity the initialQuantity to set
 */
public void setInitialQuantity(double initialQuantity) {
  this.initialQuantity = initialQuantity;
}

/**
 * @return the actualQuantity
 */
public double getActualQuantity() {
  return actualQuantity;
}

/**
 * @param actualQuantity the actualQuantity to set
 */
public void setActualQuantity(double actualQuantity) {
  // Quantities go through NumberUtil.round3, while every price setter uses NumberUtil.round.
  this.actualQuantity = NumberUtil.round3(actualQuantity);
}

public double getDefaultBuyNettoPrice() {
  return defaultBuyNettoPrice;
}

public void setDefaultBuyNettoPrice(double defaultBuyNettoPrice) {
  // Setting one part directly clears the basis flag, so a later tax change no longer recomputes
  // the buy triple.
  this.defaultBuyNettoPrice = NumberUtil.round(defaultBuyNettoPrice);
  this.defaultBuyFromNetto = null;
}

/**
 * @return the defaultBuyVatPrice
 */
public double getDefaultBuyVatPrice() {
  return defaultBuyVatPrice;
}

/**
 * @param defaultBuyVatPrice the defaultBuyVatPrice to set
 */
public void setDefaultBuyVatPrice(double defaultBuyVatPrice) {
  this.defaultBuyVatPrice = NumberUtil.round(defaultBuyVatPrice);
  this.defaultBuyFromNetto = null;
}

/**
 * @return the defaultBuyBruttoPrice
 */
public double getDefaultBuyBruttoPrice() {
  return defaultBuyBruttoPrice;
}

/**
 * @param defaultBuyBruttoPrice the defaultBuyBruttoPrice to set
 */
public void setDefaultBuyBruttoPrice(double defaultBuyBruttoPrice) {
  this.defaultBuyBruttoPrice = NumberUtil.round(defaultBuyBruttoPrice);
  this.defaultBuyFromNetto = null;
}

public boolean isDefaultBuyFromNetto() {
  return defaultBuyFromNetto != null && defaultBuyFromNetto.booleanValue();
}

public boolean isDefaultBuyFromBrutto() {
  return defaultBuyFromNetto != null && !defaultBuyFromNetto.booleanValue();
}

/**
 * Ustawia cenę od NETTO
 * @param netto
 */
public void setDefaultBuyPriceFromNetto(double netto) {
  // Netto is rounded first, brutto is derived through TaxUtil at the current store tax, and VAT is
  // taken as the difference so that netto plus VAT gives brutto. For example, if TaxUtil gives
  // 123.00 for 100.00, VAT becomes 23.00.
  netto = NumberUtil.round(netto);
  this.defaultBuyNettoPrice = netto;
  this.defaultBuyBruttoPrice = TaxUtil.countBruttoFromNetto(netto, getStoreTax());
  this.defaultBuyVatPrice = this.defaultBuyBruttoPrice - netto;
  this.defaultBuyFromNetto = Boolean.TRUE;
}

/**
 * Ustawia cenę od BRUTTO
 * @param brutto
 */
public void setDefaultBuyPriceFromBrutto(double brutto) {
  // This mirrors the netto case: brutto is fixed, netto comes from TaxUtil, and VAT is the
  // difference. The flag becomes FALSE, so a later tax change keeps brutto and recomputes netto.
  brutto = NumberUtil.round(brutto);
  this.defaultBuyNettoPrice = TaxUtil.countNettoFromBrutto(brutto, getStoreTax());
  this.defaultBuyBruttoPrice = brutto;
  this.defaultBuyVatPrice = brutto - this.defaultBuyNettoPrice;
  this.defaultBuyFromNetto = Boolean.FALSE;
}

/**
 * @return value of property defaultBuyFromNetto
 */
private Boolean getDefaultBuyFromNetto() {
  // The public view of this flag is isDefaultBuyFromNetto and isDefaultBuyFromBrutto, and both of
  // those return false when the flag is null.
  return defaultBuyFromNetto;
}

/** setter for property defaultBuyFromNetto
 * @param defaultBuyFromNetto new value of property defaultBuyFromNetto
 */
public void setDefaultBuyFromNetto(Boolean defaultBuyFromNetto) {
  // Sets only the basis flag and recomputes no price; the next setStoreTax call recomputes the
  // triple from this basis.
  this.defaultBuyFromNetto = defaultBuyFromNetto;
}


    /**
     * @return Returns the sStoreId.
     */
    public Integer getsStoreId() {
        return sStoreId;
    }
    /**
     * @param storeId The storeId to set.
     */
    public void setsStoreId(Integer storeId) {
        sStoreId = storeId;
    }

}
