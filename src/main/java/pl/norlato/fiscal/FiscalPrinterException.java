/*
 * FiscalException subtype whose four constructors pass message and cause straight to the
 * superclass.
 */
package pl.norlato.fiscal;

public class FiscalPrinterException extends FiscalException {
    public FiscalPrinterException() {
    }

    public FiscalPrinterException(String message) {
        super(message);
    }

    public FiscalPrinterException(String message, Throwable cause) {
        super(message, cause);
    }

    public FiscalPrinterException(Throwable cause) {
        super(cause);
    }
}
