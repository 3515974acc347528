package melrovel.pl.norlato.dao;

/**
 * Members every DAO shares; the RMI server handler exports them too.
 */
public interface IBaseDAO {

	/**
	 * Brings the database to the current version (adds default rows); true when it changed
	 * anything.
	 */
	public boolean updateDataBase() throws Exception;

	/**
	 * Drops the cached state of the DAO.
	 */
	public void evictAll() throws Exception;

	/**
	 * Maps an interface (e.g. ICustomer) to the class that is persisted for it.
	 */
	public Class convertToClass(Class aClass) throws Exception;
}
