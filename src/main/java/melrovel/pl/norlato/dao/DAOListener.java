package melrovel.pl.norlato.dao;

/**
 * Hears about entities stored, removed or changed; the entity is given by its class name and id.
 */
public interface DAOListener {

	/**
	 * Implementations may throw; DAONotifier catches and prints whatever a server handler throws.
	 */
	public void entityAdded(String entityName, long entityId) throws Exception;

	public void entityRemoved(String entityName, long entityId) throws Exception;

	public void entityChanged(String entityName, long entityId) throws Exception;
}
