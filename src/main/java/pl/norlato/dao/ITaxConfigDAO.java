/*
 * Declares reading and storing of one ITaxConfigData record. The store returns a value of the same
 * type.
 */
package pl.norlato.dao;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.dao.tax.ITaxConfigData;

public interface ITaxConfigDAO
        extends IBaseDAO
{
    public ITaxConfigData getTaxConfigData()
            throws Exception;

    public ITaxConfigData storeTaxConfigData(ITaxConfigData taxConfigData)
            throws Exception;
}
