package melrovel.pl.norlato.remote;

/**
 * Error that the client side of the client/server connection reports to the other side; its message
 * is meant for the user.
 */
public class RemoteClientException extends Exception {

	/**
	 * Only a message: no cause is carried to the other side.
	 */
	public RemoteClientException(String message) {
		super(message);
	}
}
