/*
 * Remote entry point. testConnectToServer sends only the client info and gets a String back.
 * connectToServer also passes the client's callback and returns a RemoteServerHandler.
 */
package melrovel.pl.norlato.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteServer extends Remote {
    
    public String testConnectToServer(InfoFromClient infoFromClient) throws RemoteServerException, RemoteException;
    
    public RemoteServerHandler connectToServer(RemoteClientHandler remoteClientHandler, InfoFromClient infoFromClient) 
            throws RemoteServerException, RemoteException;
    
}
