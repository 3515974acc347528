/*
 * Supplies JasperReports field values for school documents by mapping each fire.* field name to a
 * hook that takes the current position. getFieldValue is the single entry point. It matches the
 * name against the eight keys and calls the matching hook, and passes every other name to the
 * parent data source. In this class the seven loan-object hooks return null and only the
 * description hook reads data, so subclasses override hooks to fill the columns. State is read
 * through the parent's getPositionDocument and getPosition rather than held here.
 */
package pl.norlato.application.model.document.print.school;

import com.cylera.swing.ResourceLoader;

import java.io.InputStream;

import net.sf.jasperreports.engine.JRException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.school.IBaseSchoolDocument;

import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;

public class JRBaseSchoolDocumentDataSource extends JRBasePositionDocumentDataSource {

	/**
	 * Field names as written in the report templates; getFieldValue compares them with equals, so
	 * a template must use exactly these strings.
	 */
	public static final String KEY_CODE_COLUMN = "fire.loanObject.code";
	public static final String KEY_TYPE_COLUMN = "fire.loanObject.type";
	public static final String KEY_BARCODE_COLUMN = "fire.loanObject.barcode.image";
	public static final String KEY_RESERVATION_COLUMN = "fire.loanObject.reservation";
	public static final String KEY_RATER_COLUMN = "fire.loanObject.rater";
	public static final String KEY_PAYMENT_COLUMN = "fire.loanObject.payment";
	public static final String KEY_PRICE_COLUMN = "fire.loanObject.price";
	public static final String KEY_DESCRIPTION_COLUMN = "fire.position.description";

	public JRBaseSchoolDocumentDataSource(ResourceLoader resourceLoader, IBaseSchoolDocument schoolDocument) {
		super(resourceLoader, schoolDocument);
	}

	public IBaseSchoolDocument getBaseSchoolDocument() {
		return (IBaseSchoolDocument) getPositionDocument();
	}

	public String getCodeValue(IPosition position) throws JRException {
		return null;
	}

	public InputStream getBarCodeValue(IPosition position) throws JRException {
		return null;
	}

	public String getTypeValue(IPosition position) throws JRException {
		return null;
	}

	public String getReservationValue(IPosition position) throws JRException {
		return null;
	}

	public String getRaterValue(IPosition position) throws JRException {
		return null;
	}

	public String getPaymentValue(IPosition position) throws JRException {
		return null;
	}

	public String getPriceValue(IPosition position) throws JRException {
		return null;
	}

	public String getDescriptionValue(IPosition position) throws JRException {
		// Reads the description from getPosition(), not from the argument, so it reflects the
		// position the parent currently holds.
		return getPosition().getDescription();
	}

	@Override
	public Object getFieldValue(String fieldName) throws JRException {
		// The keys are distinct, so their order does not matter; any unmatched name, such as one
		// of the parent's fields, falls through to super.
		if (KEY_CODE_COLUMN.equals(fieldName)) {
			return getCodeValue(position);
		} else if (KEY_TYPE_COLUMN.equals(fieldName)) {
			return getTypeValue(position);
		} else if (KEY_BARCODE_COLUMN.equals(fieldName)) {
			return getBarCodeValue(position);
		} else if (KEY_RESERVATION_COLUMN.equals(fieldName)) {
			return getReservationValue(position);
		} else if (KEY_RATER_COLUMN.equals(fieldName)) {
			return getRaterValue(position);
		} else if (KEY_PAYMENT_COLUMN.equals(fieldName)) {
			return getPaymentValue(position);
		} else if (KEY_PRICE_COLUMN.equals(fieldName)) {
			return getPriceValue(position);
		} else if (KEY_DESCRIPTION_COLUMN.equals(fieldName)) {
			return getDescriptionValue(position);
		} else {
			return super.getFieldValue(fieldName);
		}
	}
}
