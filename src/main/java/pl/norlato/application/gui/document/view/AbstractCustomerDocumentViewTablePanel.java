/*
 * A document table panel whose report filter takes a customer, so that it can list one customer's
 * documents. The constructor switches the customer filter on. initData(customer) then sets up the
 * filter and reloads through the base panel's initData().
 */
package pl.norlato.application.gui.document.view;

import com.cylera.common.date.DateUtil;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.report.DefaultReportFilterData;
import pl.norlato.dao.report.IReportFilterDateData;

public abstract class AbstractCustomerDocumentViewTablePanel extends AbstractDocumentViewTablePanel {

    public AbstractCustomerDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        ((DefaultReportFilterData) reportFilterData).setCustomerEnabled(true);
    }

    protected AbstractCustomerDocumentViewTable getCustomerDocumentViewTable() {
        return (AbstractCustomerDocumentViewTable) getTable();
    }

    /**
     * The filter must be fully set before initData() runs, because the reload reads it.
     */
    public void initData(ICustomer customer) throws Exception {
        reportFilterData.setCustomer(customer);
        reportFilterData.setType(IReportFilterDateData.TYPE_PERIOD);
        // The period runs from time 0 to DateUtil.MAX_TIME, so no date bound excludes any of the
        // customer's documents.
        reportFilterData.setFrom(0L);
        reportFilterData.setTo(DateUtil.MAX_TIME);
        initData();
    }
}
