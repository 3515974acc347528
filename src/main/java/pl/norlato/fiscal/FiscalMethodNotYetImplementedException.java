/*
 * A separate FiscalException subtype that callers can catch apart from the others; its four
 * constructors pass the usual message and cause forms straight to the superclass.
 */
package pl.norlato.fiscal;

public class FiscalMethodNotYetImplementedException extends FiscalException {
    public FiscalMethodNotYetImplementedException() {
    }

    public FiscalMethodNotYetImplementedException(String message) {
        super(message);
    }

    public FiscalMethodNotYetImplementedException(String message, Throwable cause) {
        super(message, cause);
    }

    public FiscalMethodNotYetImplementedException(Throwable cause) {
        super(cause);
    }
}
