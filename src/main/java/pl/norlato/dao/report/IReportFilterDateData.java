package pl.norlato.dao.report;

/**
 * Date range filter; from and to are millisecond timestamps chosen according to the type.
 */
public interface IReportFilterDateData
{
    public static final int TYPE_DAY = 0;

    public static final int TYPE_MONTH = 1;

    public static final int TYPE_YEAR = 2;

    /**
     * The value 3 is skipped; TYPE_PERIOD marks a range set by hand through setFrom and setTo.
     */
    public static final int TYPE_PERIOD = 4;

    public static final int TYPE_ALL = 5;

    public int getType();

    public void setType(int type);

    public long getFrom();

    public void setFrom(long from);

    public long getTo();

    public void setTo(long to);

    /** Ustawia bierz¹c¹ datê - dzieñ */
    public void setThisDay();

    /** Ustawia bierz¹cy miesi¹c */
    public void setThisMonth();

    /** Ustawia bierz¹cy roczek */
    public void setThisYear();

    /** Ustawia okres czasu od 0 do maksymalnej wartoœci */
    public void setAll();

    /** Ustawia parametry filtru daty na defaultowe */
    public void clear();
}
