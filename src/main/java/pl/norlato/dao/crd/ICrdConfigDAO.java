/*
 * Declares a presence check, a fetch and a store for the card reader settings, each of which may
 * throw any exception.
 */
package pl.norlato.dao.crd;

import melrovel.pl.norlato.dao.IBaseDAO;

public interface ICrdConfigDAO extends IBaseDAO{
	public boolean isCrdConfigData() throws Exception;
	public CrdConfigData getCrdConfigData() throws Exception;
	public CrdConfigData storeCrdConfigData(CrdConfigData crdConfigData) throws Exception;
}
