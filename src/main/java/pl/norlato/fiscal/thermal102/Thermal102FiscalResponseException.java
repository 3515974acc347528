/*
 * Response exception that forwards the method, the value and the expected pattern unchanged to its
 * base class.
 */
package pl.norlato.fiscal.thermal102;

import pl.norlato.fiscal.FiscalResponseException;

public class Thermal102FiscalResponseException extends FiscalResponseException {

    public Thermal102FiscalResponseException(String method, String value, String correctPattern) {
        super(method, value, correctPattern);
    }
}
