/*
 * Client-side RMI endpoint that the server calls back on, handing each call to the wrapped
 * IClient. Because it extends UnicastRemoteObject, it is exported as soon as it is constructed,
 * which is why the constructor can throw RemoteException.
 */
package melrovel.pl.norlato.remote.impl;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import melrovel.pl.norlato.remote.IClient;
import melrovel.pl.norlato.remote.RemoteClientException;
import melrovel.pl.norlato.remote.RemoteClientHandler;

public class ClientHandlerServant extends UnicastRemoteObject implements
		RemoteClientHandler {
	private IClient client;

	public ClientHandlerServant(IClient client) throws RemoteException {
		this.client = client;
	}

	public void disconnectByServer(String cause) throws RemoteClientException,
			RemoteException {
		System.out.println("Receive disconnect From Server.");
		client.disconnectByServer(cause);
	}

	/**
	 * There is nothing to do here: a normal return tells the caller the client is reachable, and a
	 * transport failure reaches the caller as RemoteException, which is what
	 * ServerHandlerServant's timer relies on.
	 */
	public void ping() throws RemoteException {
	}

	public void entityAdded(String className, long id) throws RemoteException {
		client.entityAdded(className, id);
	}

	public void entityRemoved(String className, long id) throws RemoteException {
		client.entityRemoved(className, id);
	}

	public void entityChanged(String className, long id) throws RemoteException {
		client.entityChanged(className, id);
	}
}
