/*
 * Orders price list data items by the name of their price list, ignoring case. Data items sort
 * before any other object, and two other objects compare equal.
 */
package pl.norlato.application.model.priceList;

import java.util.Comparator;

import melrovel.pl.norlato.data.priceList.IPriceListData;

public class PriceListDataComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    try {
      IPriceListData u1 = (IPriceListData) o1;
      try {
        IPriceListData u2 = (IPriceListData) o2;
        return u1.getPriceList().getName().compareToIgnoreCase(u2.getPriceList().getName());
      } catch (ClassCastException e) {
        return -1;
      }
    } catch (ClassCastException e) {
      try {
        IPriceListData u2 = (IPriceListData) o2;
        return 1;
      } catch (ClassCastException e1) {
        return 0;
      }
    }

  }
}
