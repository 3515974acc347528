/*
 * Supplies report values for the positions of a local fee document. getFieldValue(String) routes
 * four keys to getters that read the current position as an ILocalFeePosition. The quantity is
 * formatted with the quantity format, and the two money columns with the two-decimal format. Other
 * names go to the superclass.
 */
package pl.norlato.application.model.document.print.localeFee;

import com.cylera.swing.ResourceLoader;

import net.sf.jasperreports.engine.JRException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.localFee.ILocalFeePosition;

import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;

public class JRLocalFeeDocumentDataSource extends JRBasePositionDocumentDataSource {

	/**
	 * These strings are the same as the cash data source's reservation, rater, payment and
	 * description keys, so here those fields show quantity, brutto, brutto quantity and
	 * description.
	 */
	public static final String KEY_QUANTITY_COLUMN = "fire.loanObject.reservation";
	public static final String KEY_BRUTTO_COLUMN = "fire.loanObject.rater";
	public static final String KEY_PAYMENT_COLUMN = "fire.loanObject.payment";
	public static final String KEY_DESCRIPTION_COLUMN = "fire.position.description";

	public JRLocalFeeDocumentDataSource(ResourceLoader resourceLoader,
			ILocalFeeDocument localFeeDocument) {
		super(resourceLoader, localFeeDocument);
	}

	public ILocalFeeDocument getLocalFeeDocument() {
		return (ILocalFeeDocument) getPositionDocument();
	}

	public ILocalFeePosition getLocalFeePosition() {
		// Throws ClassCastException if the current position is not an ILocalFeePosition.
		return (ILocalFeePosition) getPosition();
	}

	public String getQuantityValue(IPosition position) throws JRException {
		// Each getter here ignores its position argument and reads the current position instead.
		return getQuantityFormat().format(getLocalFeePosition().getQuantity());
	}

	public String getBruttoValue(IPosition position) throws JRException {
		return getDouble2Format().format(getLocalFeePosition().getBrutto());
	}
	
	public String getPaymentValue(IPosition position) throws JRException {
		// Formats getBruttoQuantity with two decimals, while the brutto column above formats
		// getBrutto.
		return getDouble2Format().format(getLocalFeePosition().getBruttoQuantity());
	}

	public String getDescriptionValue(IPosition position) throws JRException {
		return getLocalFeePosition().getDescription();
	}

	@Override
	public Object getFieldValue(String field) throws JRException {
		Object value = null;
		if (KEY_QUANTITY_COLUMN.equals(field)) {
			value = getQuantityValue(position);
		} else if (KEY_BRUTTO_COLUMN.equals(field)) {
			value = getBruttoValue(position);
		} else if (KEY_PAYMENT_COLUMN.equals(field)) {
			value = getPaymentValue(position);
		} else if (KEY_DESCRIPTION_COLUMN.equals(field)) {
			value = getDescriptionValue(position);
		} else {
			// Names other than the four keys are resolved by the superclass.
			value = super.getFieldValue(field);
		}
		return value;
	}
}
