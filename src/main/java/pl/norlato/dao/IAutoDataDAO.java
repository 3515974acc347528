/*
 * Declares creating, reading and storing IAutoData keyed by a String code. getDefaultValues
 * returns an untyped Collection for a given auto data code, and every method declares Exception.
 */
package pl.norlato.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.auto.IAutoData;

public interface IAutoDataDAO extends IBaseDAO {

    public IAutoData createAutoDataInstance(String code) throws Exception;

    public IAutoData getAutoData(String code) throws Exception;

    public void storeAutoData(IAutoData data) throws Exception;

    public Collection getDefaultValues(String autoDataCode) throws Exception;

}
