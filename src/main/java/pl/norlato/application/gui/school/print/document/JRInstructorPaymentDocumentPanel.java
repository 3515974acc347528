/*
 * Prints an instructor payment document through the school report panel. createDataSource wraps
 * the document in its own data source, and the public setters hand the document to
 * setPositionDocument. setSum runs after the superclass totals. It writes the instructor's details
 * into the report's "fire.customer.*" parameters, then the payment total and the sum taken from
 * the linked cash document.
 */
package pl.norlato.application.gui.school.print.document;

import com.cylera.swing.util.PersonUtil;
import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.util.Map;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.school.JRInstructorPaymentDocumentDataSource;

public class JRInstructorPaymentDocumentPanel extends JRBaseSchoolDocumentPanel {

	public JRInstructorPaymentDocumentPanel(Component parent,
			AppMain appMain) throws Exception {
		// The class passed up is IInstructorPaymentDocument, and "jrInstructorPaymentDocument" is
		// the prefix the base panel receives for its resource keys.
		super(parent, appMain, IInstructorPaymentDocument.class,
				"jrInstructorPaymentDocument");
	}

	protected JRBasePositionDocumentDataSource createDataSource(
			IPositionDocument positionDocument) throws Exception {
		// The cast assumes that only instructor payment documents reach this panel.
		return new JRInstructorPaymentDocumentDataSource(
				getSpecialResourceLoader2(),
				(IInstructorPaymentDocument) positionDocument);
	}

	public JRInstructorPaymentDocumentDataSource getInstructorPaymentDocumentDataSource() {
		return (JRInstructorPaymentDocumentDataSource) super.getDataSource();
	}

	public IInstructorPaymentDocument getInstructorPaymentDocument() {
		return getInstructorPaymentDocumentDataSource()
				.getInstructorPaymentDocument();
	}

	/**
	 * Both setters go through setPositionDocument, which leaves creating the data source to
	 * createDataSource; this overload also passes a print config.
	 */
	public void setInstructorPaymentDocument(
			IInstructorPaymentDocument instructorPaymentDocument,
			IDocumentPrintConfigData documentPrintConfigData) throws Exception {
		setPositionDocument(instructorPaymentDocument, documentPrintConfigData);
	}

	public void setInstructorPaymentDocument(
			IInstructorPaymentDocument instructorPaymentDocument)
			throws Exception {
		setPositionDocument(instructorPaymentDocument);
	}

	/**
	 * Fills the report's customer fields with the instructor's data, so the same template slots
	 * show the payee. The instructor must not be null, because every field is read from it without
	 * a check.
	 */
	protected void setInstructor(Map paramsMap,
			JRBasePositionDocumentDataSource dataSource,
			IInstructor iInstructor) {
		paramsMap.put("fire.customer.title",
				getSpecialResourceText(".report.customer.title"));
		paramsMap.put("fire.customer.name", iInstructor.getName());
		// The street address and the post code with city are joined by "; ".
		paramsMap.put("fire.customer.address", StringUtil.getConcatStringNotNull(
				PersonUtil.getAddress(iInstructor.getStreet(),
						iInstructor.getNumber1(), iInstructor.getNumber2()),
				PersonUtil.getPostAndCity(iInstructor.getPostCode(),
						iInstructor.getCity()), "; "));
		// The ID card number and the PESEL are each prefixed with their label only when present,
		// and the two are then joined by "; ".
		paramsMap
				.put("fire.customer.idNumbers",
						StringUtil
								.getConcatStringNotNull(
										StringUtil
												.getConcatStringIfNotEmpty2NotNull(
														getSpecialResourceText(".report.customer.idNumber"),
														iInstructor
																.getIdCardNumber()),
										StringUtil
												.getConcatStringIfNotEmpty2NotNull(
														getSpecialResourceText(".report.customer.pesel"),
														iInstructor.getPesel()),
										"; "));
		paramsMap
				.put("fire.customer.params",
						StringUtil.getConcatStringIfNotEmpty2NotNull(
								getSpecialResourceText(".report.customer.secondNumber"),
								iInstructor.getOtherDocumentNumber()));
		// The two phone numbers are joined by "; " before the phone label is put in front of them.
		paramsMap.put("fire.customer.phone", StringUtil
				.getConcatStringIfNotEmpty2NotNull(
						getSpecialResourceText(".report.customer.phone"),
						StringUtil.getConcatString(iInstructor.getPhone1(),
								iInstructor.getPhone2(), "; ")));
		// The labelled code is combined with null as the second part.
		paramsMap
				.put("fire.customer.codeAndShort", StringUtil
						.getConcatStringNotNull(StringUtil
								.getConcatStringIfNotEmpty2NotNull(
										getSpecialResourceText(".report.customer.code"),
										iInstructor.getCode()), null));

		// A rotated barcode image is added only for a non-empty instructor code; otherwise the key
		// is not set here.
		if (!StringUtil.isEmpty(iInstructor.getCode())) {
			paramsMap.put("fire.customer.barcode.image", dataSource
					.getRotatedBarcode(iInstructor.getCode()));
		}
	}

	/**
	 * Instructor details are written from within setSum, after the superclass totals, so they go
	 * into the same parameter map.
	 */
	protected void setSum(Map paramsMap,
			JRBasePositionDocumentDataSource dataSource) {
		super.setSum(paramsMap, dataSource);
		IInstructorPaymentDocument instructorPaymentDocument = getInstructorPaymentDocument();
		setInstructor(paramsMap, dataSource, instructorPaymentDocument
				.getInstructor());
		paramsMap.put("fire.sum.payment", dataSource.getCurrencyFormat()
				.format(instructorPaymentDocument.getBrutto()));

		// Here each cash position's common amount is subtracted. For example, positions of 50 and
		// 30 give a prepaid value of -80. With no linked cash document, the prepaid value stays 0.
		double prepaid = 0.0D;
		if (instructorPaymentDocument.getToDocumentCashDocument() != null) {
			IToDocumentCashDocument cashDocument = instructorPaymentDocument
					.getToDocumentCashDocument();
			for (int i = 0; i < cashDocument.getPositionCount(); i++) {
				ICashPosition cashPosition = cashDocument.getCashPositionAt(i);
				prepaid -= cashPosition.getCashAcountCommon();
			}
		}

		paramsMap.put("fire.sum.prepaid", dataSource.getCurrencyFormat()
				.format(prepaid));

		// When the resource text for the amount in words is missing, the key is set to an empty
		// string.
		if (getSpecialResourceText(".report.sum.word") == null)
			paramsMap.put("fire.sum.word", "");
	}
}
