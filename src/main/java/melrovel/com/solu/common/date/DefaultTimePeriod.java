package melrovel.com.solu.common.date;

import java.util.Date;

/**
 * Simple time period holding its from and to dates.
 */
public class DefaultTimePeriod implements ITimePeriod {

    protected Date fromDate;

    protected Date toDate;

    public DefaultTimePeriod(Date fromDate, Date toDate) {
        // Both dates are stored as given, not copied. They may be null, and their order is not
        // checked.
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public String toString() {
        // A null date prints as "null".
        return fromDate + " - " + toDate;
    }
}
