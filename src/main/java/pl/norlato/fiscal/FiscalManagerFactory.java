/*
 * Turns FiscalManagerData into a FiscalManager. Inactive settings are rejected. Remote settings
 * are resolved by an RMI lookup. Local settings must name one of three known drivers, then the
 * serial port identifier is resolved and the matching driver is constructed on it. The Map
 * overload always builds a Thermal102 manager from the port name alone. The private constructor
 * prevents instances.
 */
package pl.norlato.fiscal;

import com.cylera.common.rmi.RMIUtility;

import java.util.Map;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;

import melrovel.pl.norlato.fiscal.FiscalManager;

import pl.norlato.fiscal.innova.InnovaFiscalManager;
import pl.norlato.fiscal.thermal102.Thermal102FiscalManager;
import pl.norlato.fiscal.thermal102Old.Thermal102OldFiscalManager;

public class FiscalManagerFactory {

    public static final String FISCAL_DRIVER_NAME = "pl.norlato.fiscal.driver.name";
    /**
     * Key read by the Map overload to find the serial port name.
     */
    public static final String FISCAL_PORT_NAME = "pl.norlato.fiscal.port.name";


    private FiscalManagerFactory() {
    }
//-----------------------------------------------------------------------------------------------------------------------------
    public static FiscalManager getFiscalManager(FiscalManagerData fiscalManagerData) throws FiscalException {
        if (!fiscalManagerData.isActive()) {
            throw new FiscalException("FiscalManagerData not active!");
        }
        if (fiscalManagerData.isRemote()) {
            try {
                // The looked-up object is cast to FiscalManager. Any failure, including a failed
                // cast, prints its stack trace and is rethrown wrapped in a FiscalException.
                return (FiscalManager) RMIUtility.lookup(fiscalManagerData.getRemoteHost(), fiscalManagerData.getRemoteProtocol(), fiscalManagerData.getRemotePort());
            } catch (Exception e) {
                e.printStackTrace();
                throw new FiscalException("FireFiscal Server lookup failed!", e);
            }
        } else {
            // Checking the driver name first makes an unknown driver fail before any port lookup.
            if (!("POSNET Thermal/1.02".equals(fiscalManagerData.getDriverName()) ||
                    "POSNET Thermal/1.02 Old".equals(fiscalManagerData.getDriverName()) ||
                    "Innova (test)".equals(fiscalManagerData.getDriverName()))) {
                throw new FiscalException("FiscalManagerData incorrect DriverName!");

            }
            try {
                String portName = fiscalManagerData.getPortName();
                CommPortIdentifier commPortIdentifier = CommPortIdentifier.getPortIdentifier(portName);
                if ("Innova (test)".equals(fiscalManagerData.getDriverName())) {
                    return new InnovaFiscalManager(commPortIdentifier);
                } else if ("POSNET Thermal/1.02".equals(fiscalManagerData.getDriverName())) {
                    return new Thermal102FiscalManager(commPortIdentifier);
                } else {
                    return new Thermal102OldFiscalManager(commPortIdentifier);
                }
            } catch (NoSuchPortException e) {
                throw new FiscalException("No Such Port!", e);
            }
        }
    }
//-----------------------------------------------------------------------------------------------------------------------------
        public static SimpleFiscalManager getSimpleFiscalManager(FiscalManagerData fiscalManagerData) throws FiscalException {
             // Returns the same object as getFiscalManager, typed as SimpleFiscalManager.
             return getFiscalManager(fiscalManagerData);
        }

//-----------------------------------------------------------------------------------------------------------------------------
    public static FiscalManager getFiscalManager(Map map) throws FiscalException {
        try {
            // A value that is not a String raises ClassCastException, which is reported with the
            // same "No Such Port!" message as an unknown port.
            String portName = (String) map.get(FISCAL_PORT_NAME);
            CommPortIdentifier commPortIdentifier = CommPortIdentifier.getPortIdentifier(portName);
            return new Thermal102FiscalManager(commPortIdentifier);
        } catch (NoSuchPortException e) {
            throw new FiscalException("No Such Port!",e);
        } catch (ClassCastException e) {
            throw new FiscalException("No Such Port!",e);
        }
    }
}
