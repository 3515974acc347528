package pl.norlato.application.model.rater;

/**
 * Mutable pair of a time unit and a rate, ordered by time unit alone so rows can be sorted by
 * time. Two rows with equal time units compare as 0 whatever their rates, and so does any argument
 * that is not a RateVO.
 */
public class RateVO implements Comparable
{
   private long timeUnit;
   private double rate;

   public RateVO()
   {
   }

   public RateVO(RateVO rateVO)
   {
      update(rateVO);
   }

   public RateVO(long timeUnit, double rate)
   {
      this.timeUnit = timeUnit;
      this.rate = rate;
   }

   public void update(RateVO rateVO)
   {
      this.timeUnit = rateVO.timeUnit;
      this.rate = rateVO.rate;
   }

   public long getTimeUnit()
   {
      return timeUnit;
   }

   public void setTimeUnit(long timeUnit)
   {
      this.timeUnit = timeUnit;
   }

   public double getRate()
   {
      return rate;
   }

   public void setRate(double rate)
   {
      this.rate = rate;
   }

   public int compareTo(Object o)
   {
      if(o instanceof RateVO)
      {
         RateVO rateVO = (RateVO)o;
         return new Long(timeUnit).compareTo(new Long(rateVO.getTimeUnit()));
      }
      return 0;
   }
}
