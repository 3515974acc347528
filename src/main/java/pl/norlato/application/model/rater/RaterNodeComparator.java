/*
 * Orders RaterNode entries by rater name, case-sensitively; any other element fails the cast.
 */
package pl.norlato.application.model.rater;

import java.util.Comparator;

public class RaterNodeComparator implements Comparator
{
   public int compare(Object o1, Object o2){
      RaterNode raterNode1 = (RaterNode)o1;
      RaterNode raterNode2 = (RaterNode)o2;
      return raterNode1.getRater().getName().compareTo(raterNode2.getRater().getName());
   }

}
