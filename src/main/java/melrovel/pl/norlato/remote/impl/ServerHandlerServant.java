/*
 * Server-side RMI endpoint for one connected client, holding that client's callback handler and
 * connection info. It forwards session and entity calls to IServer, passing itself as the first
 * argument. Data-file calls go to the data-file DAO that DAOManager.sharedInstance returns for the
 * stored CMain. A repeating one-second Swing timer, started in the constructor, pings the client's
 * handler. On the first RemoteException the timer stops itself and reports this endpoint to
 * IServer.connectionLost.
 */
package melrovel.pl.norlato.remote.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.List;

import javax.swing.Timer;

import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.remote.IServer;
import melrovel.pl.norlato.remote.InfoFromClient;
import melrovel.pl.norlato.remote.RemoteClientHandler;
import melrovel.pl.norlato.remote.RemoteServerException;
import melrovel.pl.norlato.remote.RemoteServerHandler;
import melrovel.pl.norlato.remote.dao.DataFileSer;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.DAOManager;

public class ServerHandlerServant extends UnicastRemoteObject implements
		RemoteServerHandler, ActionListener {

	private CMain main;

	private IServer server;
	private InfoFromClient infoFromClient;
	private RemoteClientHandler remoteClientHandler;

	private Timer timer;

	/**
	 * Export happens in the superclass constructor, before any field is set. The timer starts only
	 * after all fields are assigned, because actionPerformed reads remoteClientHandler.
	 */
	public ServerHandlerServant(CMain main, IServer server,
			InfoFromClient infoFromClient,
			RemoteClientHandler remoteClientHandler) throws RemoteException {
		this.main = main;
		this.server = server;
		this.infoFromClient = infoFromClient;
		this.remoteClientHandler = remoteClientHandler;

		// A Swing Timer fires actionPerformed on the event dispatch thread every 1000 ms until it
		// is stopped.
		timer = new Timer(1000, this);
		timer.setRepeats(true);
		timer.start();

	}

	public CMain getMain() {
		return main;
	}

	public InfoFromClient getInfoFromClient() {
		return infoFromClient;
	}

	public RemoteClientHandler getRemoteClientHandler() {
		return remoteClientHandler;
	}

	public String getConnection() throws RemoteServerException, RemoteException {
		return server.getConnection(this);

	}

	public String getServerVersion() throws RemoteServerException,
			RemoteException {
		return server.getServerVersion(this);
	}

	public Date getServerTime() throws RemoteServerException, RemoteException {
		return server.getServerTime(this);
	}

	public void disconnectByClient(String cause) throws RemoteServerException,
			RemoteException {
		server.disconnectByClient(this, cause);
	}

	public void entityAdded(String className, long id) throws Exception {
		server.entityAdded(this, className, id);
	}

	public void entityRemoved(String className, long id) throws Exception {
		server.entityRemoved(this, className, id);
	}

	public void entityChanged(String className, long id) throws Exception {
		server.entityChanged(this, className, id);
	}

	/**
	 * Only RemoteException is caught. The timer is stopped before connectionLost so that later
	 * ticks do not report the loss again, while a runtime exception leaves the timer running.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			this.getRemoteClientHandler().ping();
		} catch (RemoteException ex) {
			ex.printStackTrace();
			timer.stop();
			server.connectionLost(this);
		}
	}

	public IDataFile createDataFileInstance() throws Exception {
		// Each data-file method looks up the DAO afresh through DAOManager.sharedInstance on every
		// call instead of keeping it in a field.
		return DAOManager.sharedInstance(this.getMain()).getDataFileDAO()
				.createDataFileInstance();
	}

	public DataFileSer getImageDataFile(long abstractObjectID, int index)
			throws Exception {
		return DAOManager.sharedInstance(this.getMain()).getDataFileDAO()
				.getImageDataFile(abstractObjectID, index);
	}

	public int getImageDataFileCount(long abstractObjectID) throws Exception {
		System.out.println("DataFileDAO: "
				+ DAOManager.sharedInstance(this.getMain()).getDataFileDAO());
		return DAOManager.sharedInstance(this.getMain()).getDataFileDAO()
				.getImageDataFileCount(abstractObjectID);
	}

	public void setImageDataFile(long abstractObjectID, int index,
			DataFileSer dataFile) throws Exception {
		DAOManager.sharedInstance(this.getMain()).getDataFileDAO()
				.setImageDataFile(abstractObjectID, index, dataFile);
	}

	public void removeAllImageDataFile(long abstractObjectID) throws Exception {
		DAOManager.sharedInstance(this.getMain()).getDataFileDAO()
				.removeAllImageDataFile(abstractObjectID);
	}

	public void setImageDataFiles(long abstractObjectID, List imageDataFiles)
			throws Exception {
		DAOManager.sharedInstance(this.getMain()).getDataFileDAO()
				.setImageDataFiles(abstractObjectID, imageDataFiles);
	}

	public String saveImageDataFile(DataFileSer dataFile) throws Exception {
		return DAOManager.sharedInstance(this.getMain()).getDataFileDAO()
				.saveImageDataFile(dataFile);
	}

	public boolean removeDataFileFromDisk(String fileName) throws Exception {
		return DAOManager.sharedInstance(this.getMain()).getDataFileDAO()
				.removeDataFileFromDisk(fileName);
	}

	public boolean updateDataBase() throws Exception {
		return false;
	}

	public void evictAll() {
	}

	/**
	 * Delegates to the same DAOManager instance that the data-file methods use.
	 */
	public Class convertToClass(Class aClass) {
		return DAOManager.sharedInstance(this.getMain()).convertToClass(aClass);
	}
}
