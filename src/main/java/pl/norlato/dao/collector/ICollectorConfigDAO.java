/*
 * Declares access to one collector configuration: checking that it exists, reading it, and storing
 * it.
 */
package pl.norlato.dao.collector;

import melrovel.pl.norlato.dao.IBaseDAO;

public interface ICollectorConfigDAO extends IBaseDAO {
	boolean isCollectorConfigData() throws Exception;

	CollectorConfigData getCollectorConfigData() throws Exception;

	CollectorConfigData storeCollectorConfigData(CollectorConfigData collectorConfigData) throws Exception;
}
