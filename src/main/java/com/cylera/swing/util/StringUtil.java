/*
 * Null-tolerant string helpers: emptiness tests, null-to-empty conversion, joining two optional
 * strings with a separator, replacing line feeds with carriage returns and capitalising the first
 * letter. Every join goes through the three-argument getConcatString, and the NotNull variants
 * wrap its result with getNotNull.
 */
package com.cylera.swing.util;

public class StringUtil {
	public static final char CR = '\r';
	
	private StringUtil() {
		super();
	}
	
	public static boolean isEmpty(String string) {
		return string == null || string.length() < 1;
	}
	
	public static String getNotNull(final String string) {
		String s = string;
		if(s == null) s = "";
		
		return s;
	}
	
	public static String getConcatString(String newObject, String oldObject, String separator){
		// Empty or null operands are dropped: ("a", "b", "-") gives "a-b", ("a", null) gives "a",
		// and two empty operands give null, so the separator appears only between two non-empty
		// parts.
		if(!StringUtil.isEmpty(newObject)) {
			if(!StringUtil.isEmpty(oldObject)){
				return newObject+separator+oldObject;
			} else {
				return newObject;
			}
		} else {
			if(!StringUtil.isEmpty(oldObject)){
				return oldObject;
			} else {
				return null;
			}
		}
	}

	public static String getConcatStringNotNull(String newObject, String oldObject, String separator){
		return StringUtil.getNotNull(getConcatString(newObject, oldObject, separator));
	}
	
	public static String getConcatString(String newObject, String oldObject) {
		return StringUtil.getConcatString(newObject, oldObject, " ");
	}
	
	public static String getConcatStringNotNull(String newObject, String oldObject) {
		return StringUtil.getNotNull(getConcatString(newObject, oldObject, " "));
	}

	public static String getConcatStringIfNotEmpty2(String newObject, String oldObject) {
		return StringUtil.getConcatStringIfNotEmpty2(newObject, oldObject, " ");
	}
	
	public static String getConcatStringIfNotEmpty2(String newObject, String oldObject, String separator) {
		// Here the second operand is required: ("a", "") gives null, while ("", "b") still gives
		// "b".
		if(StringUtil.isEmpty(oldObject)) {
			return null;
		} else {
			return StringUtil.getConcatString(newObject, oldObject, separator);
		}
	}

	public static String getConcatStringIfNotEmpty2NotNull(String newObject, String oldObject) {
		return StringUtil.getNotNull(getConcatStringIfNotEmpty2(newObject, oldObject) );
	}
	
	public static String getConcatStringIfNotEmpty2NotNull(String newObject, String oldObject, String separator) {
		return StringUtil.getNotNull(getConcatStringIfNotEmpty2(newObject, oldObject, separator) );
	}
	
	
	
	public static String getCRVersion(String text) {
		// split drops trailing empty strings, so "a\nb\n" becomes "a\rb" and the final line break
		// is lost, while "a\n\nb" becomes "a\r\rb". A null text throws NullPointerException.
		String newLineLabels[] = text.split("\n");	
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < newLineLabels.length; i++){
			result.append(newLineLabels[i]);
			if (i!=newLineLabels.length-1){
				result.append(CR);
			}
		}
		return result.toString();
	}
	
	
	public static String capitalize(String text) {
		// Only the first character is upper-cased and the rest is kept: "abc" gives "Abc", "x"
		// gives "X", and "" is returned as is. Null throws NullPointerException.
		if(text.length() > 1) {
			return text.substring(0, 1).toUpperCase() + text.substring(1);
		} else if(text.length() > 0){
			return text.substring(0, 1).toUpperCase();
		} else {
			return text;
		}
	}

}
