/*
 * Filters raters by active state and, optionally, by a rater to match; any object that is not a
 * rater is accepted. activeOnly TRUE keeps active raters, FALSE keeps inactive ones, and null
 * skips the check. When rater is set, the result of find against it decides, but only for raters
 * that passed the active check.
 */
package pl.norlato.application.model.rater;

import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.rater.IRater;

public class RaterAcceptFilter implements AcceptFilter
{
   public static Object createCopyInstance(RaterAcceptFilter raterAcceptFilter)
   {
      return new RaterAcceptFilter(raterAcceptFilter);
   }

   protected IRater rater;
   protected Boolean activeOnly = Boolean.TRUE;

   public RaterAcceptFilter()
   {
   }

   public RaterAcceptFilter(RaterAcceptFilter raterAcceptFilter)
   {
      this.rater = raterAcceptFilter.rater;
      this.activeOnly = raterAcceptFilter.activeOnly;
   }

   public RaterAcceptFilter(IRater rater)
   {
      this.rater = rater;
   }

   public IRater getRater()
   {
      return rater;
   }

   public void setRater(IRater rater)
   {
      this.rater = rater;
   }

   public Boolean getActiveOnly()
   {
      return activeOnly;
   }

   public void setActiveOnly(Boolean activeOnly)
   {
      this.activeOnly = activeOnly;
   }

   public boolean accept(Object o)
   {
      if(o instanceof IRater)
         return accept((IRater)o);
      return true;
   }

   public boolean accept(IRater rater)
   {
      if(getActiveOnly() != null && getActiveOnly().booleanValue() != rater.isActive())
         return false;
      if(getRater() != null)
         return rater.find(getRater());
      return true;
   }
}
