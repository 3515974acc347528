/*
 * Orders price list nodes by name, case-sensitively; a non-node argument fails the cast with
 * ClassCastException.
 */
package pl.norlato.application.model.priceList;

import java.util.Comparator;

public class PriceListNodeComparator implements Comparator {

  public int compare(Object o1, Object o2) {
    PriceListNode u1 = (PriceListNode) o1;
    PriceListNode u2 = (PriceListNode) o2;
    return u1.getPriceList().getName().compareTo(u2.getPriceList().getName());
  }

}
