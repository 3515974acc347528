/*
 * Day bar chart base that counts each sale position by its gross quantity, leaving the row keys to
 * subclasses.
 */
package pl.norlato.application.model.chart;

import java.util.Date;

import melrovel.pl.norlato.data.shop.ISalePosition;

import pl.norlato.application.base.AppMain;

/**
 * Wykres, który podaje ilości opłaconych rekordów.
 *
 */
public abstract class BasePaymentDayBarChartModel extends BaseDayBarChartModel {

    protected BasePaymentDayBarChartModel(AppMain appMain, String location, Date fromDate, Date toDate) {
        super(appMain, location, fromDate, toDate);
    }

    @Override
    protected double incrementValue(ISalePosition salePosition) {
        return salePosition.getBruttoQuantity();
    }

}
