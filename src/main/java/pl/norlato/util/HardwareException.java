package pl.norlato.util;

/**
 * Failure of a device attached to the machine (a document reader, for example), shown to the user.
 */
public class HardwareException extends Exception {
	/**
	 * The message is shown to the user as it stands, so it should be readable text.
	 */
	public HardwareException(String message) {
		super(message);
	}
}
