package melrovel.pl.norlato.dao;

/**
 * Error of the data layer whose message is meant for the user: screens show it as a plain warning
 * (CommonMain.showException). The cause, if any, stays in the chain for the detail view.
 */
public class DAOException extends Exception {

	/**
	 * No cause: the message is all this exception carries.
	 */
	public DAOException(String message) {
		super(message);
	}

	/**
	 * The cause is kept while screens show only the message.
	 */
	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
