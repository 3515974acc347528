/*
 * Remote handle through which a connected client calls the server. It is both an IDataFileDAO and
 * a DAOListener. Its four methods match the IServer methods of the same name, without the
 * ServerHandlerServant argument.
 */
package melrovel.pl.norlato.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;

import melrovel.pl.norlato.dao.DAOListener;
import melrovel.pl.norlato.remote.dao.IDataFileDAO;

public interface RemoteServerHandler extends Remote, IDataFileDAO, DAOListener {
    
    String getConnection() throws RemoteServerException, RemoteException;
    
    String getServerVersion() throws RemoteServerException, RemoteException;
    
    Date getServerTime() throws RemoteServerException, RemoteException;
    
    void disconnectByClient(String reason) throws RemoteServerException, RemoteException;
}
