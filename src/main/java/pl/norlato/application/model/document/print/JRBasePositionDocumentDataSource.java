/*
 * JasperReports data source that walks the positions of a position document one report row at a
 * time. next() advances the inherited index and stores the current position. The field getters
 * then read from that stored position. getFieldValue maps a report field name to the ordinal or
 * name column and returns null for any other name. Subclasses check their own keys first and then
 * delegate here.
 */
package pl.norlato.application.model.document.print;

import com.cylera.swing.ResourceLoader;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;

import pl.norlato.application.model.print.JRBaseDataSource;

public class JRBasePositionDocumentDataSource extends JRBaseDataSource {

    /** Dictionary keys positions comlumns */
    public static final String KEY_LP_COLUMN = "fire.position.lp";
    public static final String KEY_NAME_COLUMN = "fire.position.name";
    /** Bean position document */
    protected IPositionDocument positionDocument;
    /**
     * Current row; null after next() has run past the last position.
     */
    protected IPosition position;
   
    
    /**
     * Constructor 
     */
    public JRBasePositionDocumentDataSource(ResourceLoader resourceLoader, IPositionDocument positionDocument) {
        super(resourceLoader);
        this.positionDocument = positionDocument;
    }

    /**
     * Return bean position document
     */
    public IPositionDocument getPositionDocument() {
        return positionDocument;        
    }
    
    /**
     * Return bean position
     */
    public IPosition getPosition() {
        return position;        
    }
    
    /**
     * Position to next
     */
    public boolean next() throws JRException {
        // Index is incremented on every call, so after loading row i it equals i+1. E.g. with two
        // positions and index starting at 0, the calls return true, true, false.
        boolean result = (index < positionDocument.getPositionCount());
        if (result)
            position = positionDocument.getPositionAt(index);
        else    
            position = null;
        index++;
        return result;
    }
    
    /**
     * Return LP value
     */
    public String getLPValue(IPosition position) throws JRException {
        // Ignores its argument and uses the index, which is one past the loaded row, so the first
        // row prints "1.".
        return Integer.toString(index) + ".";
    } 
    
    /**
     * Return Name value
     */
    public String getNameValue(IPosition position) throws JRException {
        return position.getName();
    } 
    
    /**
     * Return field value from value object
     */
    public Object getFieldValue(JRField jrField) throws JRException {
        String fieldName = jrField.getName();
        // Looks up the value by the field's name alone, so subclasses only need to override the
        // String overload.
        return getFieldValue(fieldName);
    }
    
    public Object getFieldValue(String fieldName) throws JRException {
        if (KEY_LP_COLUMN.equals(fieldName)) {
            return getLPValue(position);
            
        } else if (KEY_NAME_COLUMN.equals(fieldName)) {
            return getNameValue(position);
            
        } else
            return null;
    }

}
