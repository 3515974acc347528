/*
 * Prints a lesson, as an ISchoolSessionInfo, through the school report panel. createDataSource
 * wraps the session in a lesson data source, and the setters go through setPositionDocument. The
 * print date is the lesson's begin date. setSum adds the gross payment and the sum of the linked
 * cash positions.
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
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.school.JRLessonDocumentDataSource;

public class JRLessonDocumentPanel extends JRBaseSchoolDocumentPanel {

	public JRLessonDocumentPanel(Component parent,
			AppMain appMain) throws Exception {
		// ISchoolSessionInfo is the document class, and "jrLessonDocument" is the prefix for
		// resource keys.
		super(parent, appMain, ISchoolSessionInfo.class,
				"jrLessonDocument");
	}

	protected JRBasePositionDocumentDataSource createDataSource(
			IPositionDocument positionDocument) throws Exception {
		return new JRLessonDocumentDataSource(
				getSpecialResourceLoader2(),
				(ISchoolSessionInfo) positionDocument);
	}

	public JRLessonDocumentDataSource getLessonDocumentDataSource() {
		return (JRLessonDocumentDataSource) super.getDataSource();
	}

	public ISchoolSessionInfo getLessonDocument() {
		return getLessonDocumentDataSource().getLessonDocument();
	}

	public void setLessonDocument(
			ISchoolSessionInfo loanDocument,
			IDocumentPrintConfigData documentPrintConfigData) throws Exception {
		setPositionDocument(loanDocument, documentPrintConfigData);
	}

	public void setLessonDocument(
			ISchoolSessionInfo loanDocument)
			throws Exception {
		setPositionDocument(loanDocument);
	}

	/**
	 * The argument is not used; the date comes from the current data source's lesson. This date
	 * feeds the print-time parameter in the base panel.
	 */
	protected Date getDocumentPrintDate(IDocument document) {
		return getLessonDocument().getBeginDate();
	}

	protected void setSum(Map paramsMap,
			JRBasePositionDocumentDataSource dataSource) {
		super.setSum(paramsMap, dataSource);
		ISchoolSessionInfo loanDocument = getLessonDocument();
		paramsMap.put("fire.sum.payment", dataSource.getCurrencyFormat()
				.format(loanDocument.getBrutto()));

		// Cash positions are added up. For example, 50 and 30 give a prepaid value of 80. Without
		// a linked cash document it stays 0.
		double prepaid = 0.0D;
		if (loanDocument.getToDocumentCashDocument() != null) {
			IToDocumentCashDocument cashDocument = loanDocument
					.getToDocumentCashDocument();
			for (int i = 0; i < cashDocument.getPositionCount(); i++) {
				ICashPosition cashPosition = cashDocument.getCashPositionAt(i);
				prepaid += cashPosition.getCashAcountCommon();
			}
		}

		paramsMap.put("fire.sum.prepaid", dataSource.getCurrencyFormat()
				.format(prepaid));

		// A missing resource text for the amount in words leaves that parameter as an empty
		// string.
		if (getSpecialResourceText(".report.sum.word") == null)
			paramsMap.put("fire.sum.word", "");
	}
}
