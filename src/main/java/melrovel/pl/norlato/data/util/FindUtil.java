/*
 * Null-tolerant filter predicates. Each returns true when the filter value is absent, false when
 * the filter is set but the checked value is null, and otherwise compares the two. Strings match
 * as case-insensitive substrings or as exact text, dates, booleans and integers match by equality,
 * and find2 checks an inclusive range with optional bounds.
 */
package melrovel.pl.norlato.data.util;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

public class FindUtil {
    private FindUtil() { }

    public static boolean find( String original, String regex) throws PatternSyntaxException {
        if( regex == null || regex.length() == 0) {
            return true;
        }
        if( original == null) {
            return false;
        }
        // The second argument is plain text despite its name: both sides are upper-cased and
        // searched with indexOf, so find("Warsaw", "rsa") is true. No pattern is compiled here.
        return original.toUpperCase().indexOf(regex.toUpperCase()) >= 0;
    }

    public static boolean findEqual( String original, String regex) throws PatternSyntaxException {
        if( regex == null || regex.length() == 0) {
            return true;
        }
        if( original == null) {
            return false;
        }
        // Case-sensitive exact comparison, unlike find.
        return  regex.equals(original);
    }

    public static boolean find( Date original, Date toDate) throws PatternSyntaxException {
        if( toDate == null) {
            return true;
        }
        if( original == null) {
            return false;
        }
        // Dates are equal only when their millisecond values match, so the same day at another
        // time does not match.
        return !(original.compareTo(toDate)!=0);
    }

    public static boolean find(Boolean original, Boolean toFind) throws PatternSyntaxException {
        if( toFind == null) {
            return true;
        }
        if( original == null) {
            return false;
        }
        return !(original.compareTo(toFind)!=0);
    }

    public static boolean find(Integer original, Integer toFind) throws PatternSyntaxException {
        if( toFind == null) {
            return true;
        }
        if( original == null) {
            return false;
        }
        return !(original.compareTo(toFind)!=0);
    }

    public static boolean findZeroUndefined(Integer original, Integer toFind) throws PatternSyntaxException {
        if( toFind == null) {
            return true;
        }
        if( original == null) {
            return false;
        }
        // Zero is a wildcard, but only after the null check, so a null value fails even when the
        // filter is 0.
        if(toFind==0) {
            return true;
        }
        return original.compareTo(toFind) == 0;
    }

    /**
     * Both bounds are inclusive and either may be null for an open end. For example, find2(5.0,
     * 5.0, null) is true, find2(null, null, null) is true and find2(null, 1.0, null) is false.
     */
    public static boolean find2( Double original, Double min, Double max) throws PatternSyntaxException {
        if( min != null) {
            if( original == null) {
                return false;
            }
            if( original < min) {
                return false;
            }
        }
        if( max != null) {
            if( original == null) {
                return false;
            }
            if( original > max) {
                return false;
            }
        }
        return true;
    }

    public static boolean find2( Integer original, Integer min, Integer max) throws PatternSyntaxException {
        if( min != null) {
            if( original == null) {
                return false;
            }
            if( original.compareTo(min) < 0) {
                return false;
            }
        }
        if( max != null) {
            if( original == null) {
                return false;
            }
            if( original.compareTo(max) > 0) {
                return false;
            }
        }
        return true;
    }

}
