/*
 * Orders raters by name ignoring case, then by id when both ids are set. Casts that fail with
 * ClassCastException put anything that is not a rater after all raters. Example: a rater against a
 * string gives -1, a string against a rater 1, and two strings 0.
 */
package pl.norlato.application.model.rater;

import java.util.Comparator;

import melrovel.pl.norlato.data.rater.IRater;

public class RaterComparator implements Comparator
{
   public int compare(Object o1, Object o2)
   {
      try
      {
         IRater rater1 = (IRater)o1;
         try
         {
            IRater rater2 = (IRater)o2;
            int result = rater1.getName().compareToIgnoreCase(rater2.getName());
            if(result == 0 && !rater1.isNullID() && !rater2.isNullID())
               result = rater1.getId().compareTo(rater2.getId());
            return result;
         }
         catch(ClassCastException e2)
         {
            return -1;
         }
      }
      catch(ClassCastException e)
      {
         try
         {
            IRater rater2 = (IRater)o2;
            return 1;
         }
         catch(ClassCastException e2)
         {
            return 0;
         }
      }
   }
}
