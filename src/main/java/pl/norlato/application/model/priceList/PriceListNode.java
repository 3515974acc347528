/*
 * Tree node that wraps one price list as its user object and keeps a typed reference, so combo
 * code can read the list back without a cast.
 */
package pl.norlato.application.model.priceList;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.tree.JSTreeNode;

import melrovel.pl.norlato.data.priceList.IPriceList;

public class PriceListNode extends JSTreeNode implements JTreeComboBoxNode {

  private IPriceList priceList;

  public PriceListNode(IPriceList priceList) {
    super(priceList);
    this.priceList = priceList;
  }

  public IPriceList getPriceList() {
    return priceList;
  }

}
