/*
 * Sale-document variant of the position data source with code, quantity, gross price, gross total
 * and description columns. Each getter ignores its position argument and reads the row stored by
 * next() through getSalePosition. That method casts the inherited current position to a sale
 * position. Quantities use the inherited quantity format and amounts the two-decimal format. Any
 * key not handled here is passed to the base class for the ordinal and name columns.
 */
package pl.norlato.application.model.document.print;

import com.cylera.swing.ResourceLoader;

import net.sf.jasperreports.engine.JRException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISalePosition;

public class JRSaleDocumentDataSource extends JRBasePositionDocumentDataSource {

    /** Dictionary keys payment comlumns */
    public static final String KEY_CODE_COLUMN = "fire.loanObject.code";
    public static final String KEY_QUANTITY_COLUMN = "fire.position.quantity";
    public static final String KEY_BRUTTO_COLUMN = "fire.position.brutto";
    /**
     * Payment is filled from getBruttoQuantity, while the brutto column is filled from getBrutto.
     */
    public static final String KEY_PAYMENT_COLUMN = "fire.loanObject.payment";
    public static final String KEY_DESCRIPTION_COLUMN = "fire.position.description";


    /**
     * Constructor 
     */
    public JRSaleDocumentDataSource(ResourceLoader resourceLoader, ISaleDocument saleDocument) {
        super(resourceLoader, saleDocument);
    }

    /**
     * Return bean sale document
     */
    public ISaleDocument getSaleDocument() {
        // The cast holds because the constructor only accepts a sale document.
        return (ISaleDocument)getPositionDocument();        
    }
    
    /**
     * Return bean sale position
     */
    public ISalePosition getSalePosition() {
        // Cast of the inherited current row, so it is only meaningful after next() has returned
        // true.
        return (ISalePosition)getPosition();        
    }
    
    /**
     * Return Code value
     */
    public String getCodeValue(IPosition position) throws JRException {
        // Reads the product code of the current row, not of the argument.
        return getSalePosition().getAbstractProduct().getCode();
    } 
    
    /**
     * Return Quantity value
     */
    public String getQuantityValue(IPosition position) throws JRException {
        // Quantity is formatted with the inherited quantity format.
        return getQuantityFormat().format(getSalePosition().getQuantity());
    } 
    
    /**
     * Return Brutto value
     */
    public String getBruttoValue(IPosition position) throws JRException {
        return getDouble2Format().format(getSalePosition().getBrutto());
    } 

    /**
     * Return Payment value
     */
    public String getPaymentValue(IPosition position) throws JRException {
        // Formats the row total from getBruttoQuantity with two decimals.
        return getDouble2Format().format(getSalePosition().getBruttoQuantity());
    } 

    /**
     * Return Description value
     */
    public String getDescriptionValue(IPosition position) throws JRException {
        return getSalePosition().getDescription();
    } 

    
    @Override
    public Object getFieldValue(String fieldName) throws JRException {
        // Own keys are checked before delegating, so a key with the same name in the base class
        // would be shadowed here.
        if (KEY_CODE_COLUMN.equals(fieldName)) {
            return getCodeValue(position);
            
        } else if (KEY_QUANTITY_COLUMN.equals(fieldName)) {
            return getQuantityValue(position);
            
        } else if (KEY_BRUTTO_COLUMN.equals(fieldName)) {
            return getBruttoValue(position);
            
        } else if (KEY_PAYMENT_COLUMN.equals(fieldName)) {
            return getPaymentValue(position);
            
        } else if (KEY_DESCRIPTION_COLUMN.equals(fieldName)) {
            return getDescriptionValue(position);
            
        } else
            return super.getFieldValue(fieldName);
    }

}
