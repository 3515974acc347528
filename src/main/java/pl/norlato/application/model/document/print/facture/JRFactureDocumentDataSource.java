/*
 * Supplies the column values for the positions of a facture report. getFieldValue(JRField) reads
 * the field's name, casts the current position to IFacturePosition and returns either a raw text
 * or a value run through the inherited currency, quantity or date format. The quantity format
 * depends on a flag of the shared LocationManager instance. The expiry date is filled only for
 * sale positions. Names this class does not know go to the superclass.
 */
package pl.norlato.application.model.document.print.facture;

import com.cylera.swing.ResourceLoader;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.IFacturePosition;
import melrovel.pl.norlato.data.shop.ISalePosition;

import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.dao.location.LocationManager;

public class JRFactureDocumentDataSource extends JRBasePositionDocumentDataSource {

	/**
	 * These names are compared with the JRField's name; the pkwiu, unit and tax columns return raw
	 * text, and the numeric columns return formatted strings.
	 */
	public static final String PKWIU_COLUMN = "fire.position.pkwiu";
	public static final String UNIT_COLUMN = "fire.position.unit";
	public static final String NETTO1_COLUMN = "fire.position.netto1";
	public static final String QUANTITY_COLUMN = "fire.position.quantity";
	public static final String NETTO_COLUMN = "fire.position.netto";
	public static final String TAX_COLUMN = "fire.position.tax";
	public static final String VAT_COLUMN = "fire.position.vat";
	public static final String BRUTTO_COLUMN = "fire.position.brutto";

	public static final String UNIT2_COLUMN = "fire.position.unit2";
	public static final String QUANTITY2_COLUMN = "fire.position.quantity2";
	public static final String EXPIREDDATE_COLUMN = "fire.position.expiredDate";//wyswietlana jesli zapisana do dokumentu data waznosci
	
	/**
	 * Constructor
	 * 
	 * @param resourceLoader resource loader
	 * @param factureDocument facture document
	 * @see JRFactureDocumentDataSource#getFactureDocument()
	 * @see JRFactureDocumentDataSource#getFacturePosition()
	 */
	public JRFactureDocumentDataSource(ResourceLoader resourceLoader,
			IFactureDocument factureDocument) {
		super(resourceLoader, factureDocument);
	}

	/**
	 * Return facture document
	 * 
	 * @return facture document
	 * @see IFactureDocument
	 * @see JRFactureDocumentDataSource#JRFactureDocumentDataSource(ResourceLoader,
	 *      IFactureDocument)
	 * @see JRFactureDocumentDataSource#getFacturePosition()
	 */
	public IFactureDocument getFactureDocument() {
		return (IFactureDocument) getPositionDocument();
	}

	/**
	 * Value of the second unit column
	 * 
	 * @param facturePosition facture position
	 * @return unit of the position
	 */
	public String getUnit2Column(IFacturePosition facturePosition) {
		// Returns the same unit as the unit column; subclasses can override it to show another
		// unit.
		return facturePosition.getUnit();
	}

	/**
	 * Value of the second quantity column
	 * 
	 * @param facturePosition facture position
	 * @return always null
	 */
	public String getQuantity2Column(IFacturePosition facturePosition) {
		return null;
	}

	/**
	 * Return facturePosition
	 * 
	 * @return facturePosition
	 * @see IFacturePosition
	 * @see JRFactureDocumentDataSource#JRFactureDocumentDataSource(ResourceLoader,
	 *      IFactureDocument)
	 * @see JRFactureDocumentDataSource#getFactureDocument()
	 */
	public IFacturePosition getFacturePosition() {
		// The cast throws ClassCastException if the current position is not an IFacturePosition.
		return (IFacturePosition) getPosition();
	}

	/**
	 * Method to obtain field value
	 */
	@Override
	public Object getFieldValue(JRField field) throws JRException {
		Object value = null;
		// Unlike the cash sources, this override takes the JRField itself and compares only its
		// name.
		String fieldName = field.getName();
		if (PKWIU_COLUMN.equals(fieldName)) {
			value = getFacturePosition().getPkwiu();
		} else if (UNIT_COLUMN.equals(fieldName)) {
			value = getFacturePosition().getUnit();
		} else if (UNIT2_COLUMN.equals(fieldName)) {
			value = getUnit2Column(getFacturePosition());
		} else if (NETTO1_COLUMN.equals(fieldName)) {
			// The netto1 column formats getNetto, while the netto column below formats
			// getNettoQuantity.
			value = getCurrencyFormat().format(getFacturePosition().getNetto());
		} else if (QUANTITY_COLUMN.equals(fieldName)) {
			// When the shared LocationManager reports isSaleExpiredDate, the quantity is formatted
			// with the currency format instead of the quantity format.
			if (LocationManager.sharedInstance(null).isSaleExpiredDate()) 
				value = getCurrencyFormat().format(getFacturePosition().getQuantity());
			else
				value = getQuantityFormat().format(getFacturePosition().getQuantity());
		} else if (QUANTITY2_COLUMN.equals(fieldName)) {
			value = getQuantity2Column(getFacturePosition());
		} else if (NETTO_COLUMN.equals(fieldName)) {
			value = getCurrencyFormat().format(
					getFacturePosition().getNettoQuantity());
		} else if (TAX_COLUMN.equals(fieldName)) {
			// The tax column shows the description of the position's tax object, not a formatted
			// number.
			value = getFacturePosition().getTax().getDescription();
		} else if (VAT_COLUMN.equals(fieldName)) {
			value = getCurrencyFormat().format(
					getFacturePosition().getVatQuantity());
		} else if (BRUTTO_COLUMN.equals(fieldName)) {
			value = getCurrencyFormat().format(
					getFacturePosition().getBruttoQuantity());
		} 
		else if (EXPIREDDATE_COLUMN.equals(fieldName)){
			// Only a sale position with a stored expiry date gets a formatted date; in every other
			// case the value stays null and the field prints empty, without falling through to the
			// superclass.
			if ((getFacturePosition() instanceof ISalePosition) && (((ISalePosition)getFacturePosition()).getExpiredDate()!=null))
				value = getDateFormat().format(((ISalePosition)getFacturePosition()).getExpiredDate());
		} 
		else {
			value = super.getFieldValue(field);
		}

		return value;
	}
}
