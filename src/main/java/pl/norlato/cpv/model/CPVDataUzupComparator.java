/*
 * Casts both arguments to CPVDataUzup and reports every pair as equal, so a stable sort keeps the
 * list's original order.
 */
package pl.norlato.cpv.model;

import java.util.Comparator;

public class CPVDataUzupComparator
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    CPVDataUzup cpvDataUzup1 = (CPVDataUzup)o1;
    CPVDataUzup cpvDataUzup2 = (CPVDataUzup)o2;
    return (0);
  }
}
