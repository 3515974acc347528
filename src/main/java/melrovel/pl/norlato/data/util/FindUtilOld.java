/*
 * Null-tolerant predicates for strings, dates, booleans and integers with the same null rules as
 * FindUtil, except that the string filter is a regular expression.
 */
package melrovel.pl.norlato.data.util;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

public class FindUtilOld {
    private FindUtilOld() {
    }

    public static boolean find(String original, String regex) throws PatternSyntaxException {
        if (regex == null || regex.length() == 0) {
            return true;
        }
        if (original == null) {
            return false;
        }
        // String.matches must match the whole text case-sensitively, so "ars" does not match
        // "Warsaw" but ".*ars.*" does. An invalid pattern throws PatternSyntaxException.
        return original.matches(regex);
    }

    public static boolean find(Date original, Date toDate) throws PatternSyntaxException {
        if (toDate == null) {
            return true;
        }
        if (original == null) {
            return false;
        }
        return !(original.compareTo(toDate)!=0);
    }

    public static boolean find(Boolean original, Boolean toFind) throws PatternSyntaxException {
        if (toFind == null) {
            return true;
        }
        if (original == null) {
            return false;
        }
        return !(original.compareTo(toFind)!=0);
    }

    public static boolean find(Integer original, Integer toFind) throws PatternSyntaxException {
        if (toFind == null) {
            return true;
        }
        if (original == null) {
            return false;
        }
        return !(original.compareTo(toFind)!=0);
    }

}
