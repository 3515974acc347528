/*
 * Server-side remote object that clients reach first when they connect. It rejects null arguments,
 * records the caller's host, the connect time and the clock offset on the client's info, and then
 * hands the connection to the wrapped IServer, which supplies the handler returned to the client.
 */
package melrovel.pl.norlato.remote.impl;

import com.cylera.common.date.TM;

import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;

import melrovel.pl.norlato.remote.IServer;
import melrovel.pl.norlato.remote.InfoFromClient;
import melrovel.pl.norlato.remote.RemoteClientHandler;
import melrovel.pl.norlato.remote.RemoteServer;
import melrovel.pl.norlato.remote.RemoteServerException;
import melrovel.pl.norlato.remote.RemoteServerHandler;

public class ServerServant extends UnicastRemoteObject
        implements RemoteServer {
    protected IServer server;

    /**
     * Answers with a fixed string, without consulting server or reading infoFromClient.
     */
    public String testConnectToServer(InfoFromClient infoFromClient)
            throws RemoteServerException, RemoteException {
        return "Server: Test Connection OK";
    }

    /**
     * The implicit UnicastRemoteObject constructor exports this object, which is why this
     * constructor declares RemoteException.
     */
    public ServerServant(IServer server) throws RemoteException {
        this.server = server;
    }

    public RemoteServerHandler connectToServer(RemoteClientHandler remoteClientHandler,
                                               InfoFromClient infoFromClient) throws RemoteServerException, RemoteException {
        if (remoteClientHandler == null) {
            throw new RemoteServerException(
                    "remoteClientHandler - null (no connected)");
        } else if (infoFromClient == null) {
            throw new RemoteServerException("infoFromClient - null");
        } else {
            try {
                // getClientHost throws ServerNotActiveException when not called inside a remote
                // call; that case is swallowed, which leaves host, connect time and offset unset
                // while the connection still goes ahead.
                System.out.println("Connection from host : " + getClientHost());
                infoFromClient.setHost(getClientHost());
                infoFromClient.setConnectTime(TM.sI().newDate());
                // The offset is client time minus server time: a client at 10,500 ms and a server
                // at 10,000 ms gives +500, meaning the client clock runs ahead; a null client date
                // throws NullPointerException, which is not caught.
                infoFromClient.setTimeDifference(infoFromClient.getClientDate().getTime() -
                        TM.sI().currentTimeMillis());
            } catch (ServerNotActiveException e) {
            }

            return this.server.connectToServer(remoteClientHandler, infoFromClient);
        }
    }
}
