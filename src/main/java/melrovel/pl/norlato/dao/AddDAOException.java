package melrovel.pl.norlato.dao;

/**
 * Storing an object failed; the message says what could not be stored.
 */
public class AddDAOException extends DAOException {

	/**
	 * Used when the failure has no underlying exception to carry.
	 */
	public AddDAOException(String message) {
		super(message);
	}

	/**
	 * The cause stays available behind the user-facing message.
	 */
	public AddDAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
