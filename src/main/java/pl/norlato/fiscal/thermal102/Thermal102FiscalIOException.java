/*
 * Wraps an IOException from the serial link as a FiscalIOException.
 */
package pl.norlato.fiscal.thermal102;

import java.io.IOException;

import pl.norlato.fiscal.FiscalIOException;

public class Thermal102FiscalIOException extends FiscalIOException {
    public Thermal102FiscalIOException(IOException e) {
        super(e);
    }
}
