/*
 * Converts records to and from a single string: their toString forms are joined with "#", and on
 * parsing the first character of each piece tells the two record kinds apart.
 */
package pl.norlato.cpv.model;

import com.cylera.common.string.StringUtil;

public class CPVUtil {

    public static final String cpvSeparator = "#";

    public static String convertToString ( ICPVData cpvData ) {
        return cpvData.toString();
    }
    
    public static String convertToString ( ICPVData[] cpvDataArray ) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < cpvDataArray.length; i++) {
            buf.append(convertToString(cpvDataArray[i]));
            if (i + 1 < cpvDataArray.length) {
                buf.append(cpvSeparator);
            }
        }
        return buf.toString();
    }
    
    /**
     * A leading digit selects a main-dictionary CPVData and anything else a supplementary
     * CPVDataUzup; input that StringUtil reports empty gives null.
     */
    public static ICPVData convertToCPVData ( String cpvString ) {
        if (StringUtil.isEmpty(cpvString)) {
            return null;
        }
        if (Character.isDigit(cpvString.charAt(0))) {
            return new CPVData(cpvString);
        } else {
            return new CPVDataUzup(cpvString);
        }        
    }
    
    public static ICPVData[] convertToCPVDataArray ( String cpvString ) {
        if (StringUtil.isEmpty(cpvString)) {
            return null;
        }
        // The separator is used as a regular expression, and String.split drops trailing empty
        // pieces, so "A#B#" yields two elements. A round trip needs every toString form to be free
        // of "#".
        String[] cpvStringSplit = cpvString.split(cpvSeparator);
        ICPVData[] cpvDataArray = new ICPVData[cpvStringSplit.length];
        
        for (int i = 0; i < cpvStringSplit.length; i++) {
            cpvDataArray[i] = convertToCPVData(cpvStringSplit[i]);
        }
        
        return cpvDataArray;
    }
}
