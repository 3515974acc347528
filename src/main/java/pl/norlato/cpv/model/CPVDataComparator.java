/*
 * Orders CPVData objects by the natural string order of their codes; any other argument type
 * throws ClassCastException.
 */
package pl.norlato.cpv.model;

import java.util.Comparator;

public class CPVDataComparator
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    CPVData cpvData1 = (CPVData)o1;
    CPVData cpvData2 = (CPVData)o2;
    return (cpvData1.getCode().compareTo(cpvData2.getCode()));
  }
}
