/*
 * Fills the report parameters used to print a local fee document, on top of the generic
 * position-document print panel. The constructor ties the panel to ILocalFeeDocument and a
 * resource prefix, and createDataSource wraps each document in a JRLocalFeeDocumentDataSource,
 * which the typed getters cast back to. Each overridden parameter hook calls the superclass first
 * and then adds local-fee entries: a bold print time, four extra column headers, and sums in which
 * the prepaid amount is totalled from the linked cash document. Customer parameters are added only
 * when a customer is present.
 */
package pl.norlato.application.gui.print.document.localFee;

import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.util.Map;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.print.JRBasePositionDocumentPanel;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.localeFee.JRLocalFeeDocumentDataSource;
import pl.norlato.application.util.WordUtil;

public class JRLocalFeeDocumentPanel extends JRBasePositionDocumentPanel {

	public JRLocalFeeDocumentPanel(Component parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain, ILocalFeeDocument.class,
				"jrLocalFeeDocument");
	}

	protected JRBasePositionDocumentDataSource createDataSource(
			IPositionDocument positionDocument) throws Exception {
		return new JRLocalFeeDocumentDataSource(getSpecialResourceLoader2(),
				(ILocalFeeDocument) positionDocument);
	}

	public JRLocalFeeDocumentDataSource getLocalFeeDocumentDataSource() {
		// The cast relies on the data source having been built by createDataSource above.
		return (JRLocalFeeDocumentDataSource) getDataSource();
	}

	public ILocalFeeDocument getLocalFeeDocument() {
		return getLocalFeeDocumentDataSource().getLocalFeeDocument();
	}

	public void setLocalFeeDocument(ILocalFeeDocument localFeeDocument,
			IDocumentPrintConfigData documentPrintConfigData) throws Exception {
		setPositionDocument(localFeeDocument, documentPrintConfigData);
	}

	public void setLocalFeeDocument(ILocalFeeDocument localFeeDocument)
			throws Exception {
		setPositionDocument(localFeeDocument);
	}

	protected void setDocumentDate(Map parameters,
			JRBasePositionDocumentDataSource dataSource) {
		super.setDocumentDate(parameters, dataSource);
		// The time comes from the document's print date formatted with the data source's hour
		// format, wrapped in bold tags, and joined to the resource label with
		// StringUtil.getConcatString.
		parameters.put("fire.loanList.time", StringUtil.getConcatString(
				getSpecialResourceText(".report.loanList.time"),
				"<b>"
						+ dataSource.getHourFormat().format(
								getDocumentPrintDate(dataSource
										.getPositionDocument())) + "</b>"));
	}

	protected void setCustomer(Map parameters,
			JRBasePositionDocumentDataSource dataSource, ICustomer customer)
			throws Exception {
		// With a null customer the superclass hook is skipped, so the customer parameters are left
		// out of the map.
		if (customer != null) {
			super.setCustomer(parameters, dataSource, customer);
		}

	}

	protected void setColumnHeaders(Map parameters,
			JRBasePositionDocumentDataSource dataSource) {
		super.setColumnHeaders(parameters, dataSource);
		parameters.put("fire.column.reservation",
				getSpecialResourceText(".report.reservation.column"));
		parameters.put("fire.column.rater",
				getSpecialResourceText(".report.rater.column"));
		parameters.put("fire.column.payment",
				getSpecialResourceText(".report.payment.column"));
		parameters.put("fire.column.prize",
				getSpecialResourceText(".report.prize.column"));

	}

	protected void setSum(Map parameters,
			JRBasePositionDocumentDataSource dataSource) {
		super.setSum(parameters, dataSource);

		ILocalFeeDocument loanDocument = getLocalFeeDocument();

		parameters.put("fire.sum.additional1",
				getSpecialResourceText(".report.sum.toPaid.text"));
		// The amount to pay is the document's gross value, formatted with the data source's
		// currency format.
		parameters.put("fire.sum.payment", dataSource.getCurrencyFormat()
				.format(loanDocument.getBrutto()));

		// calculate prepaid sum
		double prepaid = 0;
		// Prepaid stays 0 when no cash document is linked; otherwise it adds getCashAcountCommon
		// over every position, e.g. positions of 20.0 and 30.5 give 50.5.
		if (loanDocument.getToDocumentCashDocument() != null) {
			IToDocumentCashDocument localFee = loanDocument
					.getToDocumentCashDocument();
			for (int i = 0; i < localFee.getPositionCount(); i++) {
				ICashPosition cashPosition = localFee.getCashPositionAt(i);
				prepaid += cashPosition.getCashAcountCommon();
			}
		}

		parameters.put("fire.sum.prepaid", dataSource.getCurrencyFormat()
				.format(prepaid));

		// The word line is the label followed by WordUtil's word form of the prepaid sum, not of
		// the payment; without the label resource an empty string is stored, so the parameter is
		// always present.
		if (getSpecialResourceText(".report.sum.word") != null) {
			parameters.put("fire.sum.word", getSpecialResourceText(".report.sum.word")
					+ WordUtil.sharedInstance(getResourceLoader()).word(prepaid));
		} else {
			parameters.put("fire.sum.word", "");
		}

	}
}
