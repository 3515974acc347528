/*
 * FiscalException subtype that Thermal102FiscalManager throws for bad parameters, port setup
 * failures and malformed printer replies.
 */
package pl.norlato.fiscal.thermal102;

import pl.norlato.fiscal.FiscalException;

public class Thermal102FiscalException extends FiscalException {
    public Thermal102FiscalException() {
        super();
    }
    public Thermal102FiscalException(String message) {
        super(message);
    }
    public Thermal102FiscalException(String s, Throwable throwable) {
        super(s, throwable);
    }
    public Thermal102FiscalException(Throwable throwable) {
        super(throwable);
    }
}
