/*
 * Maps report field names to values for the positions of a cash document: getFieldValue(String)
 * compares the name with eight keys, calls the matching column getter with the inherited position
 * field, and passes any other name to the superclass. Seven of the column getters return null, and
 * the description getter reads the current position as an ICashPosition. Subclasses override these
 * getters to fill in columns, for example the payment column.
 */
package pl.norlato.application.model.document.print.cash;

import com.cylera.swing.ResourceLoader;

import java.io.InputStream;

import net.sf.jasperreports.engine.JRException;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.document.IPosition;

import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;

public class JRBaseCashDocumentDataSource extends JRBasePositionDocumentDataSource {

	/**
	 * Each key is compared with equals against the name given to getFieldValue(String); a name
	 * that matches none of them is resolved by the superclass.
	 */
	public static final String KEY_CODE_COLUMN = "fire.loanObject.code";
	public static final String KEY_TYPE_COLUMN = "fire.loanObject.type";
	public static final String KEY_BARCODE_COLUMN = "fire.loanObject.barcode.image";
	public static final String KEY_RESERVATION_COLUMN = "fire.loanObject.reservation";
	public static final String KEY_RATER_COLUMN = "fire.loanObject.rater";
	public static final String KEY_PAYMENT_COLUMN = "fire.loanObject.payment";
	public static final String KEY_PRICE_COLUMN = "fire.loanObject.price";
	public static final String KEY_DESCRIPTION_COLUMN = "fire.position.description";

	public JRBaseCashDocumentDataSource(ResourceLoader resourceLoader,
			ICashDocument cashDocument) {
		super(resourceLoader, cashDocument);
	}

	public ICashDocument getCashDocument() {
		// The constructor only accepts an ICashDocument, and that document is what it hands to the
		// superclass.
		return (ICashDocument) getPositionDocument();
	}

	public ICashPosition getCashPosition() {
		// The cast throws ClassCastException if the current position is not an ICashPosition.
		return (ICashPosition) getPosition();
	}

	/**
	 * Returns null, so the column stays empty unless a subclass overrides it; the barcode, type,
	 * reservation, rater, payment and price getters below do the same.
	 */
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
		// Ignores the position argument and reads the current position through getCashPosition.
		return getCashPosition().getDescription();
	}

	@Override
	public Object getFieldValue(String field) throws JRException {
		Object value = null;
		// The keys are all distinct strings, so at most one branch can match and the order of the
		// tests does not change the result.
		if (KEY_CODE_COLUMN.equals(field)) {
			value = getCodeValue(position);
		} else if (KEY_TYPE_COLUMN.equals(field)) {
			value = getTypeValue(position);
		} else if (KEY_BARCODE_COLUMN.equals(field)) {
			value = getBarCodeValue(position);
		} else if (KEY_RESERVATION_COLUMN.equals(field)) {
			value = getReservationValue(position);
		} else if (KEY_RATER_COLUMN.equals(field)) {
			value = getRaterValue(position);
		} else if (KEY_PAYMENT_COLUMN.equals(field)) {
			value = getPaymentValue(position);
		} else if (KEY_PRICE_COLUMN.equals(field)) {
			value = getPriceValue(position);
		} else if (KEY_DESCRIPTION_COLUMN.equals(field)) {
			value = getDescriptionValue(position);
		} else {
			// Names outside this class's keys are resolved by the superclass.
			value = super.getFieldValue(field);
		}
		return value;
	}
}
