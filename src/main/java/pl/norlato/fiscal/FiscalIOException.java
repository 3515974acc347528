/*
 * Wraps an IOException as its cause, so I/O failures surface as a FiscalException.
 */
package pl.norlato.fiscal;

import java.io.IOException;

public class FiscalIOException extends FiscalException {
    public FiscalIOException(IOException cause) {
        super(cause);

    }
}
