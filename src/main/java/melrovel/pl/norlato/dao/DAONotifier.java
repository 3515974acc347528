package melrovel.pl.norlato.dao;

/**
 * The DAOs report every committed change here. In client mode the login manager sets the server
 * handler, and each report is passed to the server, which tells all connected clients; without a
 * server handler nothing is sent. A failed report is only printed: the change itself is already
 * committed.
 */
public class DAONotifier implements DAOListener {

	/**
	 * Single instance; the private constructor keeps every DAO reporting to the same handler.
	 */
	public static final DAONotifier sharedInstance = new DAONotifier();

	private DAOListener serverHandler;

	private DAONotifier() {
	}

	/**
	 * Synchronized with the getter, so a handler set on one thread is seen by the reporting
	 * threads.
	 */
	public synchronized void setServerHandler(DAOListener serverHandler) {
		this.serverHandler = serverHandler;
	}

	public synchronized DAOListener getServerHandler() {
		return serverHandler;
	}

	public void entityAdded(String entityName, long entityId) {
		// Read once, so a concurrent setServerHandler(null) cannot make the call below hit null.
		DAOListener handler = getServerHandler();
		if (handler != null) {
			try {
				handler.entityAdded(entityName, entityId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void entityRemoved(String entityName, long entityId) {
		DAOListener handler = getServerHandler();
		if (handler != null) {
			try {
				handler.entityRemoved(entityName, entityId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void entityChanged(String entityName, long entityId) {
		DAOListener handler = getServerHandler();
		if (handler != null) {
			try {
				handler.entityChanged(entityName, entityId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
