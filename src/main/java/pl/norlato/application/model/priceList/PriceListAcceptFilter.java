/*
 * Decides which price lists a list or combo model shows: a candidate passes when its active state
 * matches activeOnly (if activeOnly is set) and, when a reference price list is set, when the
 * candidate's find method accepts that list. Objects that are not price lists pass. The copy
 * constructor and createCopyInstance give a new filter with the same two settings, sharing the
 * same price list reference.
 */
package pl.norlato.application.model.priceList;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.priceList.IPriceList;

public class PriceListAcceptFilter implements AcceptFilter {

  protected IPriceList priceList;

  /**
   * Starts as TRUE, so a filter from either non-copying constructor keeps only active lists;
   * setting null turns the active check off.
   */
  protected Boolean activeOnly = Boolean.TRUE;

  public static Object createCopyInstance(PriceListAcceptFilter priceListAcceptFilter) {     return new PriceListAcceptFilter(priceListAcceptFilter);   }

  public PriceListAcceptFilter() {
  }

  public PriceListAcceptFilter(PriceListAcceptFilter priceListAcceptFilter) {
    priceList = priceListAcceptFilter.priceList;
    activeOnly = priceListAcceptFilter.activeOnly;
  }

  public PriceListAcceptFilter(IPriceList priceList) {
    this.priceList = priceList;
  }

  public IPriceList getPriceList() {
    return priceList;
  }

  public void setPriceList(IPriceList priceList) {
    this.priceList = priceList;
  }


  public Boolean getActiveOnly() {
     return activeOnly;
  }

  public void setActiveOnly(Boolean activeOnly) {
    this.activeOnly = activeOnly;
  }

  public boolean accept(Object o) {
    if (o instanceof IPriceList) {
      return accept((IPriceList) o);
    }
    return true;
  }

  public boolean accept(IPriceList priceList) {
    if (getActiveOnly() != null && getActiveOnly() != priceList.isActive())
      return false;
    if (getPriceList() != null) {
      return priceList.find(getPriceList());
    } else {
      return true;
    }
  }

}
