/*
 * Exception for a bad parameter that passes name, expected pattern and value straight to its base
 * class.
 */
package pl.norlato.fiscal.thermal102;

import pl.norlato.fiscal.FiscalParameterException;

public class Thermal102FiscalParameterException extends FiscalParameterException {
	public Thermal102FiscalParameterException(String name, String correPattern, String value){
		super(name,correPattern,value);
	}	
}
