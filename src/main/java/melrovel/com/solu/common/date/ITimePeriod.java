package melrovel.com.solu.common.date;

import java.util.Date;

/**
 * Time period from one date to another.
 */
public interface ITimePeriod {

    /**
     * The interface sets no rule on null dates or on their order.
     */
    public Date getFromDate();

    public void setFromDate(Date fromDate);

    public Date getToDate();

    public void setToDate(Date toDate);
}
