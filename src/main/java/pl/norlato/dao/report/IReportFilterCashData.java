package pl.norlato.dao.report;

/**
 * Report filter that can also narrow results by discount code; null stands for no discount.
 */
public interface IReportFilterCashData extends IReportFilterData
{
    /** Czy powinien nastêpowaæ filtr na kodzie przyznanego rabatu u¿ywane */
    boolean isDiscountCodeEnabled();

    /** Kod rabatu lub NULL - je¿eli brak rabatu */
    String getDiscountCode();

    /** set NULL w przypadku braku rabatu */
    void setDiscountCode(String discountCode);
}
