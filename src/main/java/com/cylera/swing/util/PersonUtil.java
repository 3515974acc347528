/*
 * Builds display strings for a name, a street address and a postal line from optional parts. It
 * delegates to StringUtil joining, which drops empty parts, and each NotNull variant turns a null
 * result into an empty string.
 */
package com.cylera.swing.util;

public class PersonUtil {

	private PersonUtil() {
		super();
	}
	
	public static String getName(final String foreName, final String surname){
		return StringUtil.getConcatString(foreName, surname);
	}
	
	public static String getNameNotNull(final String foreName, final String surname){
		return StringUtil.getNotNull(getName(foreName, surname));
	}
	
	public static String getAddress(final String street,final String number1, final String number2){
		// Without a street the numbers are ignored and null is returned. For example, "Main" with
		// "5" and "2" gives "Main 5/2", and "Main" with "5" and null gives "Main 5".
		if(!StringUtil.isEmpty(street)) {
			final String number = StringUtil.getConcatString(number1, number2, "/");
			return StringUtil.getConcatString(street, number);
		} else {
			return null;
		}
	}
	
	public static String getAddressNotNull(final String street,final String number1, final String number2){
		return StringUtil.getNotNull(getAddress(street, number1, number2));
	}
	
	public static String getPostAndCity(final String post, final String city){
		return StringUtil.getConcatString(post, city);
	}
	
	public static String getPostAndCityNotNull(final String post, final String city){
		return StringUtil.getConcatStringNotNull(post, city);
	}
	
}
