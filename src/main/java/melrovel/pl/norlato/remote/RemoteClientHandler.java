/*
 * Remote callback a client passes to connectToServer. It forwards DAOListener entity events, lets
 * the server disconnect the client with a reason, and offers a ping that returns nothing.
 */
package melrovel.pl.norlato.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrovel.pl.norlato.dao.DAOListener;

public interface RemoteClientHandler extends Remote, DAOListener {
    
    void disconnectByServer(String reason) throws RemoteClientException, RemoteException;
    
    void ping() throws RemoteException;
    
}
