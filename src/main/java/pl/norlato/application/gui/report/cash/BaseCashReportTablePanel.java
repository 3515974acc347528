/*
 * Abstract panel that runs a cash report. The constructor installs a default cash filter, and a
 * subclass constructor then calls initBaseCashReportTablePanel with its concrete table and a
 * location prefix. initData reads the filter, queries the cash DAO twice and loads both results
 * into the table's model. filterAction opens a parameter dialog that is given the same filter
 * object. previewAction shows the document behind the selected cash position.
 */
package pl.norlato.application.gui.report.cash;

import java.awt.Component;
import java.util.Collection;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.report.base.AbstractReportTablePanel;
import pl.norlato.application.gui.report.base.CashParameterReportDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.DefaultReportFilterCashData;
import pl.norlato.dao.report.IReportFilterCashData;

/**
 * Base report document panel for cash data
 */
public abstract class BaseCashReportTablePanel extends AbstractReportTablePanel
{
	protected BaseCashReportTablePanel(Component parentComponent, AppMain appMain)
			throws Exception
	{
		super(parentComponent, appMain);
		// The filter exists before any subclass setup runs, so both initData and filterAction
		// always have one to read.
		this.reportFilterData = new DefaultReportFilterCashData(true, true, true, true);
	}

	/**
	 * Subclasses call this from their constructor after super(...). It must run before initData,
	 * because getBaseCashReportTable depends on the table registered here.
	 */
	protected void initBaseCashReportTablePanel(BaseCashReportTable reportTable, String locationPrefix)
			throws Exception
	{
		initReportTablePanel(reportTable, locationPrefix);
	}

	public BaseCashReportTable getBaseCashReportTable()
	{
		return (BaseCashReportTable) getReportTable();
	}


	public String convertNodeToStatusBar()
	{
		// Every node produces empty status-bar text.
		return "";
	}

	protected Class getReportClass()
	{
		return ICashPosition.class;
	}

	public void initData() throws Exception
	{
		// The start time is taken before the queries so the printed duration covers the whole
		// load.
		long time = System.currentTimeMillis();
		setReportTitle(createReportTitle());

		// The first query takes 0L and only the start date, with no end date. The second covers
		// the full from–to range. Both apply the same customer, customer-group, user and role
		// criteria.
		Collection fastResult = DAOManager.sharedInstance(getAppMain()).getCashDAO().findFastCashPositions(0L,
																										   reportFilterData.
																										   getFrom(),
																										   reportFilterData.
																										   getCustomer(),
																										   reportFilterData.
																										   getCustomerGroup(),
																										   reportFilterData.
																										   getUser(),
																										   reportFilterData.getRole());
		Collection result = DAOManager.sharedInstance(getAppMain()).getCashDAO().findCashPositions(reportFilterData.
				getFrom(),
				reportFilterData.getTo(),
				reportFilterData.getCustomer(),
				reportFilterData.getCustomerGroup(),
				reportFilterData.getUser(),
				reportFilterData.getRole());
		// The filter must implement IReportFilterCashData, otherwise this cast throws
		// ClassCastException and the model is not initialised.
		getBaseCashReportTable().getBaseCashReportTableModel().init(fastResult, result,
																	(IReportFilterCashData) reportFilterData,
																	getReportTitle());

		// Prints the elapsed milliseconds to standard output.
		System.out.println("\t Czas generowania raportu cashPosition: " + (System.currentTimeMillis() - time));
	}

	protected void previewAction() throws Exception
	{
		ICashPosition cashPosition = getBaseCashReportTable().getSelectedCashPosition();
		// Does nothing when no cash position is selected.
		if (cashPosition != null)
		{
			ICashDocument cashDocument = cashPosition.getCashDocument();
			// A cash document that points to another document is resolved through the DAO, and the
			// linked document is shown. Any other cash document is shown directly.
			if (cashDocument instanceof IToDocumentCashDocument)
			{
				IToDocumentCashDocument toDocumentCashDocument = (IToDocumentCashDocument) cashDocument;
				ICashableDocument cashableDocument = DAOManager.sharedInstance(getAppMain()).getCashDAO().
						getCashableDocument(toDocumentCashDocument);
				DocumentContext.documentGUI.showDocumentAction(getParentComponent(), getAppMain(), cashableDocument);
			} else
			{
				DocumentContext.documentGUI.showDocumentAction(getParentComponent(), getAppMain(), cashDocument);
			}
		}
	}

	protected void filterAction() throws Exception
	{
		CashParameterReportDialog parameterDialog = new CashParameterReportDialog(getAppMain(), this);

		// The dialog receives the panel's own filter object and the panel itself.
		parameterDialog.getParameterPanel().setReportFilterData(reportFilterData);

		parameterDialog.showDialog();
	}
}
