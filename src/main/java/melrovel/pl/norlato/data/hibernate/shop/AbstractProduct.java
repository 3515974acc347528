/*
 * Base product model that holds pkwiu, unit, a store tax value and a sale price triple of netto,
 * VAT and brutto. Prices can be set one part at a time, which clears the basis flag. They can also
 * be set fully from netto or from brutto, which derives the other two parts through TaxUtil and
 * records the basis. setStoreTax stores the new tax and then rebuilds the triple from the recorded
 * basis, and AbstractArticle extends it the same way for buy prices. find and update call
 * AbstractObject before handling these fields.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import com.cylera.common.number.NumberUtil;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.hibernate.base.AbstractObject;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.util.FindUtil;
import melrovel.pl.norlato.data.util.TaxUtil;

public abstract class AbstractProduct extends AbstractObject implements IAbstractProduct {

protected String pkwiu;

  protected String unit;

  /**
   * A new product starts at the store value of TaxUtil.VAT_DEFAULT until setTax or setStoreTax
   * changes it.
   */
  protected double storeTax = TaxUtil.VAT_DEFAULT.getStoreValue();

  protected double defaultSaleNettoPrice;

  protected double defaultSaleVatPrice;

  protected double defaultSaleBruttoPrice;

  /**
   * TRUE means the sale triple was derived from netto, FALSE means it was derived from brutto, and
   * null means a part was set directly, in which case tax changes leave the prices alone.
   */
  protected Boolean defaultSaleFromNetto = null;

  protected AbstractProduct() {
    super();
  }

  protected AbstractProduct(AbstractProduct abstractProduct) {
    super(abstractProduct);

    copyParameters(abstractProduct);
  }

  private void copyParameters(AbstractProduct abstractProduct) {
        this.pkwiu = abstractProduct.pkwiu;
        this.unit = abstractProduct.unit;
        this.storeTax = abstractProduct.storeTax;
        this.defaultSaleNettoPrice = abstractProduct.defaultSaleNettoPrice;
        this.defaultSaleVatPrice = abstractProduct.defaultSaleVatPrice;
        this.defaultSaleBruttoPrice = abstractProduct.defaultSaleBruttoPrice;
        this.defaultSaleFromNetto = abstractProduct.defaultSaleFromNetto;
  }

  /**
   * The cast needs an AbstractProduct, otherwise it throws ClassCastException. Every product field
   * is overwritten from the source.
   */
  public void update(IAbstractProduct abstractProduct) {
    super.update(abstractProduct);

    copyParameters((AbstractProduct) abstractProduct);
  }

  /**
   * An ID match returns true at once. Otherwise the inherited criteria must pass, and then pkwiu
   * and unit must each pass FindUtil.find; PatternSyntaxException may be thrown, as the signature
   * declares.
   */
  public boolean find(IAbstractProduct abstractProduct) throws PatternSyntaxException {
    if (findID(abstractProduct))  // jesli znalazl po ID
      return true;

    if (!super.find(abstractProduct))
      return false;

    if (!FindUtil.find(this. getPkwiu(), abstractProduct. getPkwiu()))
      return false;

    if (!FindUtil.find(this.getUnit(), abstractProduct.getUnit()))
      return false;

    return true;
  }


  /**
   * @return Returns the pkwiu.
   */
  public String getPkwiu() {
    return pkwiu;
  }
  /**
   * @param pkwiu The pkwiu to set.
   */
  public void setPkwiu(String pkwiu) {
    this.pkwiu = pkwiu;
  }

  /**
   * @return Returns the unit.
   */
  public String getUnit() {
    return unit;
  }
  /**
   * @param unit The unit to set.
   */
  public void setUnit(String unit) {
    this.unit = unit;
  }
    /**
     * @return Returns the vat tax value.
     */
    public ITax getTax() {
        return TaxUtil.getTaxObject(getStoreTax());
    }
    /**
     * @param vat The vat tax to set.
     */
    public void setTax(ITax vat) {
        // Goes through setStoreTax so that changing the tax also recalculates the prices.
        setStoreTax(vat.getStoreValue());
    }

    public double getStoreTax() {
      return storeTax;
    }

    /**
     * For example, with a netto basis of 100.00, a new tax keeps netto at 100.00 and recomputes
     * brutto and VAT. With a brutto basis, brutto stays fixed and netto and VAT change.
     */
    public void setStoreTax(double value) {
      this.storeTax = value;
      // aktualizacja cen
      if (isDefaultSaleFromNetto())
        this.setDefaultSalePriceFromNetto(getDefaultSaleNettoPrice());
      else if (isDefaultSaleFromBrutto())
        this.setDefaultSalePriceFromBrutto(getDefaultSaleBruttoPrice());
    }

    public double getDefaultSaleNettoPrice() {
      return defaultSaleNettoPrice;
    }

    public void setDefaultSaleNettoPrice(double defaultSaleNettoPrice) {
      // Any direct part setter clears the basis flag, because the triple may no longer agree with
      // a single basis.
      this.defaultSaleNettoPrice = NumberUtil.round(defaultSaleNettoPrice);
      this.defaultSaleFromNetto = null;
    }

    public double getDefaultSaleVatPrice() {
      return defaultSaleVatPrice;
    }

    public void setDefaultSaleVatPrice(double defaultSaleVatPrice) {
      this.defaultSaleVatPrice = NumberUtil.round(defaultSaleVatPrice);
      this.defaultSaleFromNetto = null;
    }

    public double getDefaultSaleBruttoPrice() {
      return defaultSaleBruttoPrice;
    }

    public void setDefaultSaleBruttoPrice(double defaultSaleBruttoPrice) {
      this.defaultSaleBruttoPrice = NumberUtil.round(defaultSaleBruttoPrice);
      this.defaultSaleFromNetto = null;
    }

    public boolean isDefaultSaleFromNetto() {
      return defaultSaleFromNetto != null && defaultSaleFromNetto.booleanValue();
    }

    public boolean isDefaultSaleFromBrutto() {
      return defaultSaleFromNetto != null && !defaultSaleFromNetto.booleanValue();
    }

    /**
     * Ustawia cenę od NETTO
     * @param netto
     */
    public void setDefaultSalePriceFromNetto(double netto) {
      // Netto is rounded first, brutto comes from TaxUtil at the current store tax, and VAT is the
      // difference, so netto plus VAT gives brutto.
      netto = NumberUtil.round(netto);
      this.defaultSaleNettoPrice = netto;
      this.defaultSaleBruttoPrice = TaxUtil.countBruttoFromNetto(netto, getStoreTax());
      this.defaultSaleVatPrice = this.defaultSaleBruttoPrice - netto;
      this.defaultSaleFromNetto = Boolean.TRUE;
    }

    /**
     * Ustawia cenę od BRUTTO
     * @param brutto
     */
    public void setDefaultSalePriceFromBrutto(double brutto) {
      // This mirrors the netto case: brutto is fixed, netto is derived through TaxUtil, and the
      // flag becomes FALSE.
      brutto = NumberUtil.round(brutto);
      this.defaultSaleNettoPrice = TaxUtil.countNettoFromBrutto(brutto, getStoreTax());
      this.defaultSaleBruttoPrice = brutto;
      this.defaultSaleVatPrice = brutto - this.defaultSaleNettoPrice;
      this.defaultSaleFromNetto = Boolean.FALSE;
    }

    /**
     * @return Returns the defaultSaleFromNetto.
     */
    public Boolean getDefaultSaleFromNetto() {
      return defaultSaleFromNetto;
    }
    /**
     * @param calculateFromNetto The defaultSaleFromNetto to set.
     */
    public void setDefaultSaleFromNetto(Boolean calculateFromNetto) {
      // Sets only the flag; the prices are recomputed at the next setStoreTax call.
      this.defaultSaleFromNetto = calculateFromNetto;
    }

}
