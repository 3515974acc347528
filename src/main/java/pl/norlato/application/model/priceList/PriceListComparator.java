/*
 * Orders price lists by name ignoring case and breaks name ties by id when both ids are set. Price
 * lists sort before other objects, and two objects that are not price lists compare equal.
 */
package pl.norlato.application.model.priceList;

import java.util.Comparator;

import melrovel.pl.norlato.data.priceList.IPriceList;

public class PriceListComparator implements Comparator {

  public int compare(Object o1, Object o2) {
    try {
      IPriceList u1 = (IPriceList) o1;
      try {
        IPriceList u2 = (IPriceList) o2;
        int r = u1.getName().compareToIgnoreCase(u2.getName());
        if (r == 0 && !u1.isNullID() && !u2.isNullID())
          return u1.getId().compareTo(u2.getId());
        else
          return r;
      } catch (ClassCastException e) {
        return -1;
      }
    } catch (ClassCastException e) {
      try {
        IPriceList u2 = (IPriceList) o2;
        return 1;
      } catch (ClassCastException e1) {
        return 0;
      }
    }

  }

}
