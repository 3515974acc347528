package melrovel.pl.norlato.remote;

/**
 * Error that the server side of the client/server connection reports to the other side; its message
 * is meant for the user.
 */
public class RemoteServerException extends Exception {

	/**
	 * Only a message: no cause is carried to the other side.
	 */
	public RemoteServerException(String message) {
		super(message);
	}
}
