/*
 * Keeps a report date range as a type code and two millisecond bounds, from and to. New instances
 * start at TYPE_DAY covering the current day. The set methods move both bounds to the current day,
 * month or year, or to the whole time span.
 */
package pl.norlato.dao.report;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;

public class DefaultReportFilterDateData implements IReportFilterDateData
{
    protected int type = TYPE_DAY;

    protected long from = DateUtil.withoutTime(TM.sI().fastNewDate()).getTime();

    protected long to = DateUtil.endOffDay(TM.sI().fastNewDate()).getTime();

    public DefaultReportFilterDateData()
    {
    }

    public DefaultReportFilterDateData(int type, long from, long to)
    {
        this.type = type;
        this.from = from;
        this.to = to;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public long getFrom()
    {
        return from;
    }

    public void setFrom(long from)
    {
        this.from = from;
    }

    public long getTo()
    {
        // With TYPE_ALL, reading to also calls setAll, which puts from back to 0 and to back to
        // DateUtil.MAX_TIME, so bounds set by hand are replaced; getFrom has no such step.
        if (getType() == TYPE_ALL)
            setAll();
        return to;
    }

    public void setTo(long to)
    {
        this.to = to;
    }

    public synchronized void setThisDay()
    {
        setType(TYPE_DAY);
        from = DateUtil.withoutTime(TM.sI().fastNewDate()).getTime();
        to = DateUtil.endOffDay(TM.sI().fastNewDate()).getTime();
    }

    public synchronized void setThisMonth()
    {
        setType(TYPE_MONTH);
        from = DateUtil.withoutDays(TM.sI().fastNewDate()).getTime();
        to = DateUtil.endOffMonth(TM.sI().fastNewDate()).getTime();
    }

    public synchronized void setThisYear()
    {
        setType(TYPE_YEAR);
        from = DateUtil.withoutMonths(TM.sI().fastNewDate()).getTime();
        to = DateUtil.endOffYear(TM.sI().fastNewDate()).getTime();
    }

    public synchronized void setAll()
    {
        setType(TYPE_ALL);
        from = 0L;
        to = DateUtil.MAX_TIME;
    }

    /**
     * Clearing always returns to the day range, whatever type was chosen before.
     */
    public void clear()
    {
        setThisDay();
    }
}
