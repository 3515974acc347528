/*
 * Declares reading an IAttributeConfigDataSet by a String configID and storing one; the store call
 * returns an IAttributeConfigDataSet rather than void.
 */
package pl.norlato.dao;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.attributes.IAttributeConfigDataSet;

public interface IAttributeConfigDAO extends IBaseDAO {

    public IAttributeConfigDataSet getAttributeConfigDataSet(String configID) throws Exception;

    public IAttributeConfigDataSet storeAttributeConfigDataSet(IAttributeConfigDataSet config) throws Exception;
}
