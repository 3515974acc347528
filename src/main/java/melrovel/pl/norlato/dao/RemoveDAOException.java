package melrovel.pl.norlato.dao;

/**
 * Removing an object failed or is not allowed; the message says why.
 */
public class RemoveDAOException extends DAOException {

	/**
	 * Used when no underlying exception caused the failure.
	 */
	public RemoveDAOException(String message) {
		super(message);
	}

	public RemoveDAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
