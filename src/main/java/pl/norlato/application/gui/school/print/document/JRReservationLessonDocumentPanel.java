/*
 * Prints a lesson reservation, as an ISchoolReservationInfo, through the school report panel.
 * createDataSource wraps the reservation in its own data source, and the setters pass it on to
 * setPositionDocument. The report takes its print date from the reservation's begin date. setSum
 * adds the gross payment and the prepaid sum from the linked cash document.
 */
package pl.norlato.application.gui.school.print.document;

import java.awt.Component;
import java.util.Date;
import java.util.Map;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.school.JRReservationLessonDocumentDataSource;

public class JRReservationLessonDocumentPanel extends JRBaseSchoolDocumentPanel {

	public JRReservationLessonDocumentPanel(Component parent,
			AppMain appMain) throws Exception {
		// ISchoolReservationInfo is the document class, and "jrReservationLessonDocument" is the
		// prefix for resource keys.
		super(parent, appMain, ISchoolReservationInfo.class,
				"jrReservationLessonDocument");
	}

	protected JRBasePositionDocumentDataSource createDataSource(
			IPositionDocument positionDocument) throws Exception {
		// The cast assumes that only reservation documents are set on this panel.
		return new JRReservationLessonDocumentDataSource(
				getSpecialResourceLoader2(),
				(ISchoolReservationInfo) positionDocument);
	}

	public JRReservationLessonDocumentDataSource getReservationLessonDocumentDataSource() {
		return (JRReservationLessonDocumentDataSource) super.getDataSource();
	}

	public ISchoolReservationInfo getReservationLessonDocument() {
		return getReservationLessonDocumentDataSource().getReservationLessonDocument();
	}

	public void setReservationLessonDocument(
			ISchoolReservationInfo reservationDocument,
			IDocumentPrintConfigData documentPrintConfigData) throws Exception {
		setPositionDocument(reservationDocument, documentPrintConfigData);
	}

	public void setReservationLessonDocument(ISchoolReservationInfo reservationDocument)
			throws Exception {
		setPositionDocument(reservationDocument);
	}

	/**
	 * The argument is not used; the reservation held by the data source gives the begin date shown
	 * as the print time.
	 */
	protected Date getDocumentPrintDate(IDocument document) {
		return getReservationLessonDocument().getBeginDate();
	}

	protected void setSum(Map paramsMap,
			JRBasePositionDocumentDataSource dataSource) {
		super.setSum(paramsMap, dataSource);
		ISchoolReservationInfo reservationDocument = getReservationLessonDocument();
		paramsMap.put("fire.sum.payment", dataSource.getCurrencyFormat()
				.format(reservationDocument.getBrutto()));

		// The common amounts of the cash positions are summed. For example, 20, 25 and 5 give a
		// prepaid value of 50. With no cash document the value is 0.
		double prepaid = 0.0D;
		if (reservationDocument.getToDocumentCashDocument() != null) {
			IToDocumentCashDocument cashDocument = reservationDocument.getToDocumentCashDocument();
			for (int i = 0; i < cashDocument.getPositionCount(); i++) {
				ICashPosition cashPosition = cashDocument.getCashPositionAt(i);
				prepaid += cashPosition.getCashAcountCommon();
			}
		}

		paramsMap.put("fire.sum.prepaid", dataSource.getCurrencyFormat()
				.format(prepaid));

		// The amount-in-words parameter is blanked only when its resource text cannot be found.
		if (getSpecialResourceText(".report.sum.word") == null)
			paramsMap.put("fire.sum.word", "");
	}
}
