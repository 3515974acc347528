/*
 * Printer error whose message is looked up by its code in the 'fiscal' resource bundle of
 * FiscalManagerFactory's package, and the message always starts with that code.
 */
package pl.norlato.fiscal.thermal102;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import pl.norlato.fiscal.FiscalManagerFactory;
import pl.norlato.fiscal.FiscalPrinterException;

public class Thermal102FiscalPrinterException extends FiscalPrinterException{

	private String errorMessage;
	public Thermal102FiscalPrinterException(String errorCode){
		ResourceBundle bundle=ResourceBundle.getBundle(
			FiscalManagerFactory.class.getPackage().getName() + ".fiscal");
		if(bundle==null) throw new NullPointerException("Missing Fiscal ResourceBundle.");
		try{
			errorMessage=bundle.getString("pl.norlato.fiscal.thermal102.error."+errorCode);
		}catch(MissingResourceException e){
			errorMessage=null;
		}
		// A missing key falls back to fixed text, so code 99 with no entry reads '99: Incorrect
		// error code: 99'.
		if(errorMessage==null) errorMessage="Incorrect error code: "+errorCode;
		errorMessage=errorCode+": "+errorMessage;
	}

	public String getMessage(){
		return errorMessage;
	}
}
