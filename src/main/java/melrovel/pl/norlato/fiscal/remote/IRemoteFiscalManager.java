/*
 * Turns FiscalManager into an RMI remote interface without adding methods.
 */
package melrovel.pl.norlato.fiscal.remote;

import java.rmi.Remote;

import melrovel.pl.norlato.fiscal.FiscalManager;

public interface IRemoteFiscalManager extends Remote, FiscalManager
{

}
