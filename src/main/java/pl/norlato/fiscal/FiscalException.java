package pl.norlato.fiscal;

/**
 * Base of the fiscal printer errors: the drivers, the fiscal server and the fiscal cash actions
 * throw and catch this one type.
 */
public class FiscalException extends Exception {
    public FiscalException() {
    }

    public FiscalException(String message) {
        super(message);
    }

    public FiscalException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Throwable takes the message from cause.toString() when the cause is not null.
     */
    public FiscalException(Throwable cause) {
        super(cause);
    }
}
