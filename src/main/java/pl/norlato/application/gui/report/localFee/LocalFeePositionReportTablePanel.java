package pl.norlato.application.gui.report.localFee;

import java.awt.Component;
import java.util.Collection;

import melrovel.pl.norlato.data.localFee.ILocalFeePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.base.AbstractReportTable;
import pl.norlato.application.gui.report.base.AbstractReportTablePanel;
import pl.norlato.application.gui.report.base.ServiceParameterReportDialog;
import pl.norlato.application.model.report.localFee.LocalFeePositionReportTableModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.DefaultReportFilterServiceData;
import pl.norlato.dao.report.IReportFilterServiceData;

/**
 * Report of local fee positions in the filter's date range, narrowed by customer, service and
 * user, with a sum row.
 */
public class LocalFeePositionReportTablePanel extends AbstractReportTablePanel {
	/**
	 * Field initializers run after the super constructor, so this is still null during it and
	 * ready before initReportTablePanel receives it.
	 */
	protected LocalFeePositionReportTable reportTable = new LocalFeePositionReportTable(getAppMain());

	public LocalFeePositionReportTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		// Must be a service filter, because initData casts it to IReportFilterServiceData.
		reportFilterData = new DefaultReportFilterServiceData(true, true, true, true);
		initReportTablePanel(reportTable, "localFeePositionReport");
	}

	protected Class getReportClass() {
		return ILocalFeePosition.class;
	}

	public void initData() throws Exception {
		// The title is set first, so the model below receives the current title.
		setReportTitle(createReportTitle());
		IReportFilterServiceData reportFilterServiceData = (IReportFilterServiceData) reportFilterData;
		// Reads the held filter as it stands, with the date range and the customer, service and
		// user narrowing.
		Collection result = DAOManager.sharedInstance(getAppMain()).getReportDAO().findLocalFeePositions(reportFilterData.getFrom(),
				reportFilterData.getTo(), reportFilterData.getCustomer(), reportFilterData.getCustomerGroup(),
				reportFilterServiceData.getService(), reportFilterServiceData.getServiceGroup(), reportFilterData.getUser(),
				reportFilterData.getRole());
		reportTable.getLocalFeePositionReportTableModel().init(result, reportFilterData, getReportTitle());
	}

	@Override
	protected void previewAction() throws Exception {
		// no preview for this report
	}

	protected void filterAction() throws Exception {
		ServiceParameterReportDialog parameterDialog = new ServiceParameterReportDialog(getAppMain(), this);
		// The dialog's panel starts from the current filter.
		parameterDialog.getParameterPanel().setReportFilterData(reportFilterData);
		parameterDialog.showDialog();
	}

	public static class LocalFeePositionReportTable extends AbstractReportTable {
		public LocalFeePositionReportTable(AppMain appMain) {
			super(new LocalFeePositionReportTableModel(appMain), appMain);
		}

		public LocalFeePositionReportTableModel getLocalFeePositionReportTableModel() {
			return (LocalFeePositionReportTableModel) getModel();
		}
	}
}
