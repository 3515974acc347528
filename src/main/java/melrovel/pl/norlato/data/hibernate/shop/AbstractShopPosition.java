/*
 * A quantity-based position of a shop document: its document is resolved through getShopDocument,
 * and its descriptive fields follow the linked product.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.hibernate.facture.AbstractQuantityPosition;
import melrovel.pl.norlato.data.shop.IShopPosition;

public abstract class AbstractShopPosition extends AbstractQuantityPosition implements IShopPosition {

protected AbstractShopPosition() {
    super();
  }

  protected AbstractShopPosition(AbstractShopPosition shopPosition) {
    super(shopPosition);
  }


  public void update(IShopPosition shopPosition) {
    super.update(shopPosition);
  }

    public IPositionDocument getPositionDocument() {
      return getShopDocument();
    }

    /**
     * Takes name, pkwiu and unit from the linked product, or sets all three to null when no
     * product is linked.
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

}
