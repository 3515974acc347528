/*
 * Asks for a month and prints the fiscal printer's date-range report covering that whole month.
 * okAction starts a FiscalWorkerDialog whose fiscalConstruct turns the selected month into a
 * millisecond range, loads settings from FiscalDAO and calls reportDate. It then closes both
 * dialogs and shows a confirmation. The printer connection is closed in finally whether or not the
 * report succeeds.
 */
package pl.norlato.fiscal.gui;

import java.util.Calendar;
import java.util.Date;

import melrovel.pl.norlato.fiscal.FiscalManager;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.fiscal.FiscalException;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.FiscalManagerFactory;
import pl.norlato.fiscal.dao.FiscalDAO;

/**
 * Fiscal: Report Month
 */
public class FiscalReportMonthDialog extends OKCancelDialog {
    private FiscalReportMonthPanel fiscalReportMonthPanel = new FiscalReportMonthPanel(this, getAppMain());    

    public FiscalReportMonthDialog(AppMain appMain) throws Exception {
        super(appMain, "fiscalReportMonth.dialog");
        initOKCancelDialog(fiscalReportMonthPanel);
    }

    @Override
    protected void okAction() throws Exception {
        new FiscalWorkerDialog(getAppMain()) {
            @Override
            public Object fiscalConstruct() throws Exception {
                // Declared before the try so finally can close whatever connection was opened. A
                // FiscalException from close is ignored so that an earlier error propagates.
                FiscalManager fm = null;
                try {
                    // Reading params from User
                    Calendar calendar = Calendar.getInstance();
                
                    //Report beginning: first day of the selected month
                    calendar.setTime(fiscalReportMonthPanel.getSelectedMonth());
                    // Day 1 of the chosen month, at midnight.
                    calendar.set(Calendar.DATE, 1);
                    // Clearing the time fields moves the start to midnight. Otherwise the time of
                    // day carried by the selected date would cut off the start of the first day.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long fromDate = calendar.getTime().getTime();

                    //Report end: last millisecond before the first day of the next month
                    if (calendar.get(Calendar.MONTH) != Calendar.DECEMBER)
                        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)+1);
                    else
                    {
                        // December is handled explicitly by moving to January of the next year
                        // instead of setting the month one past December.
                        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)+1);
                        calendar.set(Calendar.MONTH, Calendar.JANUARY);
                    }
                    // One millisecond before the next month starts is the last instant of the
                    // selected month. For a February in a leap year, the range runs from the 1st
                    // at 00:00:00.000 to the 29th at 23:59:59.999.
                    long toDate = calendar.getTime().getTime()-1;

                    // Get Fiscal
                    FiscalManagerData fiscalManagerData = FiscalDAO.sharedInstance(getAppMain()).getFiscalManagerData();
                    // Settings are read at report time, so changes saved in the settings dialog
                    // apply without a restart.
                    fm = FiscalManagerFactory.getFiscalManager(fiscalManagerData);

                    // Fiscal Report
                    fm.reportDate(new Date(fromDate), new Date(toDate));

                    // Closes the worker dialog; the qualified call below closes the month picker.
                    dispose();

                    FiscalReportMonthDialog.this.dispose();

                    // No parent component is passed, because this dialog has just been disposed.
                    getAppMain().showMessage(null, getResourceLoader().getText("fiscalCashReportMonth.message"));
                    return null;
                } finally {
                    if (fm != null) {
                        try {
                            fm.close();
                        } catch (FiscalException ignored) {
                        }
                    }
                }
            }
        };
    }
}
