/*
 * Transaction handle bound to a Thermal102FiscalManager. Construction sets the active flag, and
 * commit and rollback only clear it under the object's lock, without calling the manager.
 */
package pl.norlato.fiscal.thermal102;

import melrovel.pl.norlato.fiscal.FiscalPosition;

import pl.norlato.fiscal.FiscalException;
import pl.norlato.fiscal.FiscalMethodNotYetImplementedException;
import pl.norlato.fiscal.FiscalTransaction;

public class Thermal102FiscalTransaction implements FiscalTransaction {

    protected Thermal102FiscalManager manager;
    protected boolean active=false;

    public Thermal102FiscalTransaction(Thermal102FiscalManager fm) {
        manager=fm;
        active=true;
    }

    public boolean isActive() {
        return (false);
    }

    public synchronized void commit() throws FiscalException {
        active=false;
    }

    public synchronized void rollback() throws FiscalException {
        active=false;
    }

    /**
     * Each call throws FiscalMethodNotYetImplementedException, so positions cannot be added
     * through this class.
     */
    public void append(FiscalPosition fp) throws FiscalException {
        throw new FiscalMethodNotYetImplementedException();
    }
}
