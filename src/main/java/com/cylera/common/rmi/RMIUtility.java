package com.cylera.common.rmi;

import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;

/**
 * Rejestrowanie i wyszukiwanie obiektow zdalnych w rejestrze RMI.
 */
public class RMIUtility {

    /** Rejestr, w ktorym zarejestrowano ostatni obiekt (do wyrejestrowania). */
    private static Registry registry;

    private RMIUtility() {
    }

    /**
     * Rejestruje obiekt pod nazwa w rejestrze na danym porcie tego komputera; gdy rejestru jeszcze
     * nie ma, zostaje utworzony.
     */
    public static synchronized void bind(Remote remote, String host, String name, int port) throws RemoteException {
        if (!(remote instanceof RemoteObject)) {
            // Objects that are not a RemoteObject are exported here, on an anonymous port (0).
            UnicastRemoteObject.exportObject(remote, 0);
        }
        Registry reg;
        try {
            reg = LocateRegistry.createRegistry(port);
        } catch (RemoteException exc) {
            // rejestr juz dziala na tym porcie
            reg = LocateRegistry.getRegistry(host, port);
        }
        // rebind replaces any object already bound under this name.
        reg.rebind(name, remote);
        // Only the last registry is kept, so unbind reaches only the registry of the latest bind.
        registry = reg;
    }

    /**
     * Wyszukuje obiekt zdalny o danej nazwie w rejestrze na host:port.
     */
    public static Remote lookup(String host, String name, int port) throws RemoteException, NotBoundException {
        return LocateRegistry.getRegistry(host, port).lookup(name);
    }

    /**
     * Wyrejestrowuje obiekt o danej nazwie z rejestru, w ktorym go zarejestrowano.
     */
    public static synchronized void unbind(String name) throws RemoteException, NotBoundException {
        if (registry == null) {
            // Nothing has been bound through this class yet.
            throw new NotBoundException(name);
        }
        registry.unbind(name);
    }
}
