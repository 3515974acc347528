/*
 * Feeds the positions of one IFacture to a JasperReports report row by row. next moves the
 * inherited index over the document's positions and caches the current one, and getFieldValue maps
 * each report field name to a formatted value of that cached position.
 */
package pl.norlato.application.model.print;

import com.cylera.swing.ResourceLoader;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import melrovel.pl.norlato.data.facture.IFacture;
import melrovel.pl.norlato.data.facture.IFacturePosition;
import melrovel.pl.norlato.data.hibernate.school.SchoolSessionInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

public class JRFactureDataSource extends JRBaseDataSource {
    //podstawowe
	public static final String LP_COLUMN = "fire.position.lp";
	public static final String NAME_COLUMN = "fire.position.name";
	public static final String UNIT_COLUMN = "fire.position.unit";
	public static final String NETTO1_COLUMN = "fire.position.netto1";
	public static final String QUANTITY_COLUMN = "fire.position.quantity";
	public static final String NETTO_COLUMN = "fire.position.netto";
	public static final String TAX_COLUMN = "fire.position.tax";
	public static final String VAT_COLUMN = "fire.position.vat";
	public static final String BRUTTO_COLUMN = "fire.position.brutto";
    public static final String UNIT2_COLUMN = "fire.position.unit2";
    public static final String QUANTITY2_COLUMN = "fire.position.quantity2";

    protected IFacture facture;
	protected IFacturePosition facturePosition;

    public JRFactureDataSource( ResourceLoader resourceLoader,IFacture facture){
        super(resourceLoader);
        this.facture=facture;
    }

    public IFacture getFacture() {
        return facture;
    }

    public IFacturePosition getFacturePosition() {
        return facturePosition;
    }

    /**
     * The index is incremented even when no position is left, so after a row is read it already
     * points one past that row; once the positions run out the cached position is set to null.
     */
    public boolean next() throws JRException {
        boolean result = (index < facture.getFacturePositionCount());
        if (result) {
            facturePosition = facture.getFacturePositionAt(index);
        } else {
            facturePosition = null;
        }
        index++;

        return result;
    }

    public Object getFieldValue(JRField jrField) throws JRException {
        String fieldName = jrField.getName();

        // Because next has already incremented the index, the first row prints "1. ", the second
        // "2. ", and so on.
        if (LP_COLUMN.equals(fieldName))
            return Integer.toString(index)+". ";
        if (NAME_COLUMN.equals(fieldName))
            return getFacturePosition().getName();
        if (UNIT_COLUMN.equals(fieldName))
            return getFacturePosition().getUnit();
        if (UNIT2_COLUMN.equals(fieldName))
            return getFacturePosition().getUnit();
        // Amounts are returned as strings already formatted with the currency format, so the
        // report receives text, not numbers.
        if (NETTO1_COLUMN.equals(fieldName))
            return getCurrencyFormat().format(getFacturePosition().getNetto());
		if (QUANTITY_COLUMN.equals(fieldName))
			return getQuantityFormat().format(getFacturePosition().getQuantity());        
        // A value is produced only for school session positions, from the session's time for price
        // formatted by the time format; for any other position no later name matches, so the
        // method returns null.
        if (QUANTITY2_COLUMN.equals(fieldName)){
            if(getFacturePosition() instanceof SchoolSessionInfo.SchoolSessionInfoPosition) {
                SchoolSessionInfo.SchoolSessionInfoPosition sessionInfoPosition = (SchoolSessionInfo.SchoolSessionInfoPosition) getFacturePosition();
                ISchoolSessionInfo sessionInfo = (ISchoolSessionInfo) sessionInfoPosition.getPositionDocument();
                return getTimeFormat().format(sessionInfo.getTimeForPrice());
            }
        }
		if (NETTO_COLUMN.equals(fieldName))
			return getCurrencyFormat().format(getFacturePosition().getNettoQuantity());
		if (TAX_COLUMN.equals(fieldName))
            return getFacturePosition().getTax().getDescription();
        if (VAT_COLUMN.equals(fieldName))
            return getCurrencyFormat().format(getFacturePosition().getVatQuantity());
        if (BRUTTO_COLUMN.equals(fieldName))
            return getCurrencyFormat().format(getFacturePosition().getBruttoQuantity());

        // Unknown field names yield null rather than an error.
        return null;
    }
}
