/*
 * A group of fiscal positions: append adds a position, commit or rollback ends the group, and each
 * can fail with FiscalException.
 */
package pl.norlato.fiscal;

import melrovel.pl.norlato.fiscal.FiscalPosition;

public interface FiscalTransaction {
    boolean isActive();
    void commit() throws FiscalException;
    void rollback() throws FiscalException;

    void append(FiscalPosition fiscalPosition)  throws FiscalException;

}
