/*
 * Server-side contract for the remote layer. Each per-client operation takes a
 * ServerHandlerServant that identifies the connection it is serving. connectToServer receives the
 * client's RemoteClientHandler callback and its InfoFromClient and returns the RemoteServerHandler
 * the client works through. The remaining getters expose the registry name, host, port and
 * database connection.
 */
package melrovel.pl.norlato.remote;

import java.rmi.RemoteException;
import java.util.Date;

import melrovel.pl.norlato.remote.impl.ServerHandlerServant;

public interface IServer {
    
    RemoteServerHandler connectToServer(final RemoteClientHandler remoteClientHandler, final InfoFromClient infoFromClient) throws RemoteServerException, RemoteException;

    /**
     * Unlike disconnectByClient, this method declares no checked exceptions and takes no reason.
     */
    void connectionLost(final ServerHandlerServant serverHandlerServant);
    
    void disconnectByClient(ServerHandlerServant serverHandlerServant, final String reason) throws RemoteServerException, RemoteException;
    
    String getConnection(ServerHandlerServant serverHandlerServant) throws RemoteServerException, RemoteException;
    
    String getServerVersion(ServerHandlerServant serverHandlerServant) throws RemoteServerException, RemoteException;
    
    Date getServerTime(ServerHandlerServant serverHandlerServant) throws RemoteServerException, RemoteException;
    
    
    
    
    String getRegistryName();
    
    String getRegistryHost();
    
    int getRegistryPort();
    
    String getDatabaseConnection();

    
    
    
    /**
     * The entity events carry the servant, the entity name and the id, and each declares throws
     * Exception, so callers must deal with any checked failure.
     */
    void entityAdded(final ServerHandlerServant serverHandlerServant, final String entityName, final long entityId) throws Exception;
    
    void entityRemoved(final ServerHandlerServant serverHandlerServant, final String entityName, final long entityId) throws Exception;
    
    void entityChanged(final ServerHandlerServant serverHandlerServant, final String entityName, final long entityId) throws Exception;
    
}
