/*
 * Builds the report parameters for printing an invoice (facture) document, and for its correction
 * variant, on top of the shared position-document panel. A data source made from the document is
 * wrapped by the base panel, and every accessor here reads the document back through that data
 * source. So `setFactureDocument` (through `setPositionDocument`) must have run before any of the
 * fill methods. The overridden hooks each call or replace the base version and then put keyed text
 * into the same parameters map. Those keys cover the header, company block, customer and
 * recipient, column headers, and sums. Correction documents get prefixed numbers, a reference to
 * the corrected invoice, and totals shown as the difference from the original positions.
 */
package pl.norlato.application.gui.print.document.facture;

import com.cylera.swing.util.PersonUtil;
import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.util.Map;

import melrovel.pl.norlato.data.company.ICompanyInfo;
import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionPosition;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.ISum;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.cash.comp.CashPaymentTypeComboBox;
import pl.norlato.application.gui.print.JRBasePositionDocumentPanel;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.facture.JRFactureDocumentDataSource;
import pl.norlato.application.util.WordUtil;
import pl.norlato.dao.location.LocationManager;

/**
 * Panel that fills invoice-specific report parameters by overriding the base position-document
 * hooks; a correction document is recognised by `instanceof IFactureCorrectionDocument` and takes
 * separate branches.
 */
public class JRFactureDocumentPanel extends JRBasePositionDocumentPanel {

	public JRFactureDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, IFactureDocument.class, "jrPositionList");
	}

	/**
	 * Casts the incoming document to `IFactureDocument`, so passing any other position document
	 * type fails here with a `ClassCastException`.
	 */
	protected JRBasePositionDocumentDataSource createDataSource(IPositionDocument positionDocument) throws Exception {
		return new JRFactureDocumentDataSource(getSpecialResourceLoader2(), (IFactureDocument)positionDocument);
	}

	/**
	 * Downcast of the base data source; it holds only while that data source was produced by
	 * `createDataSource` above.
	 */
	public JRFactureDocumentDataSource getFactureDocumentDataSource() {
		return (JRFactureDocumentDataSource)getDataSource();
	}

	public IFactureDocument getFactureDocument() {
		return getFactureDocumentDataSource().getFactureDocument();
	}

	public void setFactureDocument(IFactureDocument factureDocument, IDocumentPrintConfigData documentPrintConfigData) throws Exception {
		setPositionDocument(factureDocument, documentPrintConfigData);
	}
	public void setFactureDocument(IFactureDocument factureDocument) throws Exception {
		setPositionDocument(factureDocument);
	}

	/**
	 * Despite its name, this fills most header parameters: discriminator, barcode, number, dates,
	 * payment type and date, signature and sum captions. `super` runs first, so any key written
	 * here replaces the base value for the same key.
	 */
	protected void setDocumentDate(Map parameters, JRBasePositionDocumentDataSource dataSource) {
		super.setDocumentDate(parameters, dataSource);

		IFactureDocument document = getFactureDocument();

		// Discriminator precedence: text from the print configuration wins; otherwise the resource
		// text is used, and then blanked to an empty string when the location manager reports the
		// sale-expired-date setting.
		String discriminatorText = getDocumentPrintConfigData().getKeyText("discriminator");
		if (discriminatorText != null) {
			parameters.put("fire.positionList.discriminator", discriminatorText);
		} else {
			parameters.put("fire.positionList.discriminator", getSpecialResourceText(".report.positionList.discriminator"));

			if(LocationManager.sharedInstance(getAppMain()).isSaleExpiredDate()) {
				parameters.put("fire.positionList.discriminator", "");
			}
		}

		// The barcode is made only when a number exists, and from its upper-cased form.
		if (document.getNumber() != null) {
			parameters.put("fire.positionList.barcode.image", JRBasePositionDocumentDataSource.getBarcode(document.getNumber().toUpperCase()));
		}

		// A correction shows its own number with a fixed prefix, plus the corrected invoice's
		// number and date; this needs the corrected invoice to be present with a date.
		if(document instanceof IFactureCorrectionDocument) {
			IFactureCorrectionDocument factureCorrectionDocument = (IFactureCorrectionDocument)document;

			parameters.put("fire.positionList.number", StringUtil.getConcatStringIfNotEmpty2NotNull("Korekta: ", document.getNumber()));
			parameters.put("fire.facture.correction.number", StringUtil.getConcatStringIfNotEmpty2NotNull("Do Faktury: ", factureCorrectionDocument.getFactureDocument().getNumber()));
			parameters.put("fire.facture.correction.date", StringUtil.getConcatString("z dnia:", dataSource.getDateFormat().format(factureCorrectionDocument.getFactureDocument().getDate())));
		} else {
			parameters.put("fire.positionList.number", StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.positionList.number"), document.getNumber()));
		}
		parameters.put("fire.positionList.date1", StringUtil.getConcatString(getSpecialResourceText(".report.positionList.date1"), dataSource.getDateFormat().format(document.getDate())));
		parameters.put("fire.positionList.date2", StringUtil.getConcatString(getSpecialResourceText(".report.positionList.date2"), dataSource.getDateFormat().format(document.getSaleDate())));

		// The payment type is resolved to a label only when it is exactly one character that
		// parses as an int. It therefore always lies in 0–9. It is then used as an index into a
		// freshly built payment-type model. Example: "2" with a four-entry model prints the label
		// at index 2. "7" with that model, "12" (too long), or "x" (parse fails) keep
		// `paymentTypeOK` false, and the raw string is printed.
		boolean paymentTypeOK = false;
		if(!StringUtil.isEmpty(document.getPaymentType()) && (document.getPaymentType().length() == 1)) {
			try {
				int paymentType = Integer.parseInt(document.getPaymentType());

				CashPaymentTypeComboBox.CashPaymentTypeComboBoxModel tempModel = new CashPaymentTypeComboBox.CashPaymentTypeComboBoxModel(getResourceLoader());
				tempModel.appendPaymentType(true, true, true);

				if((paymentType >= 0) && (paymentType < tempModel.getSize())) {
					parameters.put("fire.positionList.payment.type", StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.positionList.payment.type"), tempModel.getElementAt(paymentType).toString()));
					paymentTypeOK = true;
				}

				// Index 0 also sets a second sum-in-words line to a fixed literal; this is checked
				// apart from the range test.
				if (paymentType == 0) {
					parameters.put("fire.sum.word2", "ZAP\u0141ACONO GOT\u00d3WK\u0104");
				}
			} catch(NumberFormatException nfe) {
			}
		}
		// Fallback for every case not resolved above: the payment type string is printed as
		// stored, after the resource caption.
		if(!paymentTypeOK)
			parameters.put("fire.positionList.payment.type", StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.positionList.payment.type"), document.getPaymentType()));

		// The payment date line is set only when a date exists; other date lines are formatted
		// unconditionally.
		if(document.getPaymentDate() != null)
			parameters.put("fire.positionList.payment.date", StringUtil.getConcatString(getSpecialResourceText(".report.positionList.payment.date"), dataSource.getDateFormat().format(document.getPaymentDate())));

		// Fixed captions taken straight from resources, independent of the document contents.
		parameters.put("fire.text.accept", getSpecialResourceText(".report.text.accept"));
		parameters.put("fire.text.signature1", getSpecialResourceText(".report.text.signature1"));
		parameters.put("fire.text.signature2", getSpecialResourceText(".report.text.signature2"));

		parameters.put("fire.sum.title", getSpecialResourceText(".report.sum.title"));
		parameters.put("fire.sum.subtitle", getSpecialResourceText(".report.sum.subtitle"));
		parameters.put("fire.sum.payment.text", getSpecialResourceText(".report.sum.payment.text"));
	}
	/**
	 * When the print configuration asks for other company info, its seven lines overwrite whatever
	 * the base method put under the same `fire.company.line` keys.
	 */
	protected void setCompanyInfo(Map parameters, JRBasePositionDocumentDataSource dataSource, ICompanyInfo companyInfo) throws Exception {
		super.setCompanyInfo(parameters, dataSource, companyInfo);

		IDocumentPrintConfigData documentPrintConfigData = getDocumentPrintConfigData();
		if (documentPrintConfigData.isOtherCompanyInfo()) {
			parameters.put("fire.company.line1", documentPrintConfigData.getLine1());
			parameters.put("fire.company.line2", documentPrintConfigData.getLine2());
			parameters.put("fire.company.line3", documentPrintConfigData.getLine3());
			parameters.put("fire.company.line4", documentPrintConfigData.getLine4());
			parameters.put("fire.company.line5", documentPrintConfigData.getLine5());
			parameters.put("fire.company.line6", documentPrintConfigData.getLine6());
			parameters.put("fire.company.line7", documentPrintConfigData.getLine7());
		}
	}

	/**
	 * Cashable customers get the invoice-specific name, address, NIP and code, plus a separate
	 * recipient block. Any other customer type is handled by the base method alone, so none of
	 * these keys are set here for it.
	 */
	protected void setCustomer(Map parameters, JRBasePositionDocumentDataSource dataSource, ICustomer customer) throws Exception {
		if (customer instanceof ICashableCustomer) {
			ICashableCustomer cashableCustomer = (ICashableCustomer)customer;

			parameters.put("fire.customer.title", getSpecialResourceText(".report.customer.title"));

			System.out.println("\t\t FV NAME: " + cashableCustomer.getFactureName());
			parameters.put("fire.customer.line1", cashableCustomer.getFactureName());
			// Street address and post code with city are joined with "; " into one line.
			parameters.put("fire.customer.line2", StringUtil.getConcatStringNotNull(PersonUtil.getAddress(cashableCustomer.getFactureStreet(), cashableCustomer.getFactureNumber1(), cashableCustomer.getFactureNumber2()),
					PersonUtil.getPostAndCity(cashableCustomer.getFacturePostCode(), cashableCustomer.getFactureCity()), "; "));
			parameters.put("fire.customer.line3", StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.customer.nip"), cashableCustomer.getFactureNIP()));
			parameters.put("fire.customer.line4", StringUtil.getConcatStringNotNull(StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.customer.code"), cashableCustomer.getFactureCode()), null));
			parameters.put("fire.customer.phone", StringUtil.getConcatStringNotNull(StringUtil.getConcatStringIfNotEmpty2NotNull("Telefon: ", cashableCustomer.getPhone1()), null));

			// The rotated barcode is built only from a non-null invoice code.
			if (cashableCustomer.getFactureCode() != null)
				parameters.put("fire.customer.barcode.image", dataSource.getRotatedBarcode(cashableCustomer.getFactureCode()));

			// The recipient title is set only for a non-empty recipient name, while the recipient
			// lines below are always put, possibly empty or null.
			if(!StringUtil.isEmpty(cashableCustomer.getRecipientName()))
				parameters.put("fire.recipient.title", "ODBIORCA:");
			parameters.put("fire.recipient.line1", cashableCustomer.getRecipientName());
			parameters.put("fire.recipient.line2", StringUtil.getConcatStringNotNull(PersonUtil.getAddress(cashableCustomer.getRecipientStreet(), cashableCustomer.getRecipientNumber1(), cashableCustomer.getRecipientNumber2()),
					PersonUtil.getPostAndCity(cashableCustomer.getRecipientPostCode(), cashableCustomer.getRecipientCity()), "; "));
			parameters.put("fire.recipient.line3", StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.customer.nip"), cashableCustomer.getRecipientNIP()));
			parameters.put("fire.recipient.line4", StringUtil.getConcatStringNotNull(StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.customer.code"), cashableCustomer.getRecipientCode()), null));
		} else {
			super.setCustomer(parameters, dataSource, customer);
		}
	}

	/**
	 * Headers come from resources except the last two, which are fixed literals.
	 */
	protected void setColumnHeaders(Map parameters, JRBasePositionDocumentDataSource dataSource) {
		super.setColumnHeaders(parameters, dataSource);

		parameters.put("fire.column.lp", getSpecialResourceText(".report.lp.column"));
		parameters.put("fire.column.name", getSpecialResourceText(".report.name.column"));
		parameters.put("fire.column.unit", getSpecialResourceText(".report.unit.column"));
		parameters.put("fire.column.unit2", getSpecialResourceText(".report.unit2.column"));
		parameters.put("fire.column.netto1", getSpecialResourceText(".report.netto1.column"));
		parameters.put("fire.column.quantity", getSpecialResourceText(".report.quantity.column"));
		parameters.put("fire.column.quantity2", getSpecialResourceText(".report.quantity2.column"));
		parameters.put("fire.column.netto", getSpecialResourceText(".report.netto.column"));
		parameters.put("fire.column.tax", getSpecialResourceText(".report.tax.column"));
		parameters.put("fire.column.vat", getSpecialResourceText(".report.vat.column"));
		parameters.put("fire.column.brutto", getSpecialResourceText(".report.brutto.column"));
		parameters.put("fire.column.expiredDate", "Termin przyd do spo\u017cycia");
		parameters.put("fire.column.pkwiu", "PKWiU");
	}

	/**
	 * Corrections take their own sum path; the normal path writes per-rate rows first and then
	 * totals.
	 */
	protected void setSum(Map parameters, JRBasePositionDocumentDataSource dataSource) {
		if(getFactureDocument() instanceof IFactureCorrectionDocument) {
			setSum_FactureCorrection(parameters, dataSource);
		} else {
			super.setSum(parameters, dataSource);
			IFactureDocument document = getFactureDocument();
			// The loop stops one before `getSumCount()`, so the last sum entry never gets a
			// numbered row. Keys are numbered from 1: with a count of 4, entries 0–2 become `.1`,
			// `.2`, `.3`. A count of 0 or 1 writes no rows. Each field is put only when non-null,
			// so missing fields leave no key.
			for (int i = 0; i < document.getSumCount() - 1; i++) {
				ISum fakturaSum = document.getSumAt(i);
				if (fakturaSum.getNetto() != null)
					parameters.put("fire.sum.netto." + Integer.toString(i + 1), dataSource.getCurrencyFormat().format(fakturaSum.getNetto()));
				if (fakturaSum.getTax() != null)
					parameters.put("fire.sum.tax." + Integer.toString(i + 1), fakturaSum.getTax().getDescription());
				if (fakturaSum.getVat() != null)
					parameters.put("fire.sum.vat." + Integer.toString(i + 1), dataSource.getCurrencyFormat().format(fakturaSum.getVat()));
				if (fakturaSum.getBrutto() != null)
					parameters.put("fire.sum.brutto." + Integer.toString(i + 1), dataSource.getCurrencyFormat().format(fakturaSum.getBrutto()));
			}

			// Totals come from the document itself. The amount to pay equals the gross total and
			// the total tax cell is blank.
			parameters.put("fire.sum.netto", dataSource.getCurrencyFormat().format(document.getNetto()));
			parameters.put("fire.sum.tax", "");
			parameters.put("fire.sum.vat", dataSource.getCurrencyFormat().format(document.getVat()));
			parameters.put("fire.sum.brutto", dataSource.getCurrencyFormat().format(document.getBrutto()));
			parameters.put("fire.sum.payment", dataSource.getCurrencyFormat().format(document.getBrutto()));

			// The amount in words is the resource prefix followed by the gross total spelled out
			// by `WordUtil`; a null gross total fails here.
			parameters.put("fire.sum.word", getSpecialResourceText(".report.sum.word") + WordUtil.sharedInstance(getResourceLoader()).word(document.getBrutto().doubleValue()));
		}
	}

	/**
	 * Corrections print the change against the corrected invoice rather than the new totals. No
	 * per-rate rows are written on this path.
	 */
	protected void setSum_FactureCorrection(Map parameters, JRBasePositionDocumentDataSource dataSource) {
		super.setSum(parameters, dataSource);
		IFactureCorrectionDocument document = (IFactureCorrectionDocument)getFactureDocument();

		// Running totals of the original positions; with no positions they stay 0 and the printed
		// values equal the correction's own totals.
		double oldNetto = 0;
		double oldVat = 0;
		double oldBrutto = 0;
		IFactureCorrectionPosition factureCorrectionPosition;
		// Each correction position contributes the net, VAT and gross amounts of the invoice
		// position it corrects.
		for (int i = 0; i < document.getPositionCount(); i++) {
			factureCorrectionPosition = document.getFactureCorrectionPositionAt(i);

			oldNetto += factureCorrectionPosition.getFacturePosition().getNettoQuantity();
			oldVat += factureCorrectionPosition.getFacturePosition().getVatQuantity();
			oldBrutto += factureCorrectionPosition.getFacturePosition().getBruttoQuantity();
		}

		// Printed value = correction total minus original total, computed in `double`. Example:
		// gross 80.00 against original positions summing to 100.00 prints -20.00. Payment and
		// words use the same gross difference.
		parameters.put("fire.sum.netto", dataSource.getCurrencyFormat().format(document.getNetto().doubleValue() - oldNetto));
		parameters.put("fire.sum.tax", "");
		parameters.put("fire.sum.vat", dataSource.getCurrencyFormat().format(document.getVat().doubleValue() - oldVat));
		parameters.put("fire.sum.brutto", dataSource.getCurrencyFormat().format(document.getBrutto().doubleValue() - oldBrutto));
		parameters.put("fire.sum.payment", dataSource.getCurrencyFormat().format(document.getBrutto().doubleValue() - oldBrutto));

		parameters.put("fire.sum.word", getSpecialResourceText(".report.sum.word") + WordUtil.sharedInstance(getResourceLoader()).word(document.getBrutto().doubleValue() - oldBrutto));
	}
}
