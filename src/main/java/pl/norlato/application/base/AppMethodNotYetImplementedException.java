/*
 * Checked exception for operations that are not implemented. The public ResourceLoader constructor
 * takes its message from a localized resource text.
 */
package pl.norlato.application.base;

import com.cylera.swing.ResourceLoader;

public class AppMethodNotYetImplementedException extends Exception {
	/**
	 * The key must match the resource file exactly, spelling included.
	 */
	public AppMethodNotYetImplementedException(ResourceLoader resourceLoader) {
		super(resourceLoader.getText("application.methodNotYetImplmented.exception"));
	}

	protected AppMethodNotYetImplementedException(){
	}
	
	public AppMethodNotYetImplementedException(String message){
		super(message);
	}
	
	protected AppMethodNotYetImplementedException(Throwable cause){
		super(cause);
	}
	
	protected AppMethodNotYetImplementedException(String message, Throwable cause){
		super(message, cause);
	}	
}
