/*
 * Combo box model that shows a filtered, name-sorted set of price lists as root tree nodes and
 * lets callers select one by code or id. initData clears the model, remembers the collection and
 * rebuilds the nodes through the accept filter. setAcceptFilter calls reinit, which rebuilds from
 * that remembered collection, so initData must have run for a filter change to show any lists.
 */
package pl.norlato.application.model.priceList;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import melrovel.pl.norlato.data.priceList.IPriceList;

public class PriceListComboBoxModel extends JTreeComboBoxModel {

  /**
   * The default keeps only active price lists, since PriceListAcceptFilter starts with activeOnly
   * TRUE.
   */
  private AcceptFilter acceptFilter = new PriceListAcceptFilter();
  private Collection priceLists = null;

  public PriceListComboBoxModel() {
  }

  public PriceListComboBoxModel(AcceptFilter acceptFilter) {
    this.acceptFilter = acceptFilter;
  }

  protected void reinit() throws Exception {
    initData(priceLists);
  }

  public void  initData(Collection priceLists) throws Exception {
     super.removeAllElements();
     this.priceLists = priceLists;
     setPriceLists(priceLists);
  }

  /**
   * A null collection adds no nodes, but listeners are still told the contents changed; the -1
   * indexes cover the whole list.
   */
  private synchronized void setPriceLists(Collection priceLists) {
    List<PriceListNode> priceListNodeList = new ArrayList<PriceListNode>();
    if (priceLists != null) {
      for (Iterator iterator = priceLists.iterator(); iterator.hasNext(); ) {
        IPriceList priceList = (IPriceList) iterator.next();
        if (getAcceptFilter().accept(priceList)) {
          priceListNodeList.add(new PriceListNode(priceList));
        }
      }
      // PriceListNodeComparator compares names case-sensitively.
      Collections.sort(priceListNodeList, new PriceListNodeComparator());
      addRootNodes(new Vector<PriceListNode>(priceListNodeList));
    }
    fireContentsChanged(this, -1, -1);
  }

   /**
    * The selection may be a raw price list or a wrapping node; anything else, including no
    * selection, gives null.
    */
   public IPriceList getSelectedPriceList() {
    if (getSelectedItem() instanceof IPriceList) {
      return (IPriceList) getSelectedItem();
    } else if (getSelectedItem() instanceof PriceListNode) {
      PriceListNode pn = (PriceListNode) getSelectedItem();
      return pn.getPriceList();
    }
    return null;
  }

  /**
   * Scans elements in order and selects the first node whose list accepts the code; a null or
   * empty code, or no match, returns null and leaves the selection unchanged.
   */
  public IPriceList setSelectedPriceListByCode(String code) {
    if (code != null && code.length() > 0) {
      int count = getSize();
      for (int i = 0; i < count; i++) {
        if (getElementAt(i) instanceof PriceListNode) {
          PriceListNode pn = (PriceListNode) getElementAt(i);
          IPriceList priceList = pn.getPriceList();
          if (priceList.acceptByCode(code)) {
            setSelectedItem(pn);
            return priceList;
          }
        }
      }
    }
    return null;
  }

  /**
   * Negative ids return null at once; otherwise the first node whose list id equals id is selected
   * and returned.
   */
  public IPriceList setSelectedPriceListById(long id) {
    if (id >= 0) {
      int count = getSize();
      for (int i = 0; i < count; i++) {
        if (getElementAt(i) instanceof PriceListNode) {
          PriceListNode pn = (PriceListNode) getElementAt(i);
          IPriceList priceList = pn.getPriceList();
          if (id == priceList.getId().longValue()) {
            setSelectedItem(pn);
            return priceList;
          }
        }
      }
    }
    return null;
  }

  public AcceptFilter getAcceptFilter() {
    return acceptFilter;
  }

  public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
    this.acceptFilter = acceptFilter;
    reinit();
  }


}
