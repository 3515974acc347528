/*
 * School session report fixed to one customer. It sets the filter to all types, the range 0 to
 * DateUtil.MAX_TIME and the given customer. It then disables the filter and filter-clear actions,
 * so these settings cannot be changed through them.
 */
package pl.norlato.application.gui.report.school;

import com.cylera.common.date.DateUtil;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.report.IReportFilterData;

public class CustomerSchoolSessionInfoReportTablePanel extends SchoolSessionInfoReportTablePanel
{
	public CustomerSchoolSessionInfoReportTablePanel(Component parentComponent,AppMain appMain, ICustomer customer) throws Exception
	{
		super(parentComponent,appMain);
		reportFilterData.setType(IReportFilterData.TYPE_ALL);
		reportFilterData.setFrom(0L);
		reportFilterData.setTo(DateUtil.MAX_TIME);
		reportFilterData.setCustomer(customer);
		filterClearAction.setEnabled(false);
		filterAction.setEnabled(false);
	}
}
