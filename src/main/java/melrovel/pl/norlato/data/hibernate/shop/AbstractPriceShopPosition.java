/*
 * A priced position of a shop document that adds an expiry date to AbstractPricePosition. The copy
 * constructor and update both take the date after the superclass fields have been handled.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import java.util.Date;

import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.hibernate.facture.AbstractPricePosition;
import melrovel.pl.norlato.data.shop.IPriceShopPosition;

public abstract class AbstractPriceShopPosition extends AbstractPricePosition implements IPriceShopPosition {

  protected Date expiredDate = null;


  protected AbstractPriceShopPosition() {
    super();
  }

  protected AbstractPriceShopPosition(AbstractPriceShopPosition priceShopPosition) {
    super(priceShopPosition);

    this.expiredDate = priceShopPosition.getExpiredDate();
  }

    public void update(IPriceShopPosition item) {
      super.update(item);

      this.expiredDate = item.getExpiredDate();
    }

    /**
     * Resolves the position's document through getShopDocument.
     */
    public IPositionDocument getPositionDocument() {
      return getShopDocument();
    }

    /**
     * Copies name, pkwiu and unit from the linked product, or sets all three to null when no
     * product is linked, so the position never keeps text from an earlier product.
     */
    protected void updateProduct() {
      if(getAbstractProduct() != null) {
        setName(getAbstractProduct().getName());
        setPkwiu(getAbstractProduct().getPkwiu());
        setUnit(getAbstractProduct().getUnit());
      } else {
        setName(null);
        setPkwiu(null);
        setUnit(null);
      }
    }

  /**
   * @return the expiredDate
   */
  public Date getExpiredDate() {
    return expiredDate;
  }

  /**
   * @param expiredDate the expiredDate to set
   */
  public void setExpiredDate(Date expiredDate) {
    this.expiredDate = expiredDate;
  }

}
