/*
 * Declares reading a parameter configuration set for a context string and storing such a set,
 * which returns the set type.
 */
package pl.norlato.dao;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.parameters.IParameterConfigDataSet;

public interface IParameterConfigDAO
        extends IBaseDAO
{
    public IParameterConfigDataSet getParameterConfigDataSet(String p_context)
            throws Exception;

    public IParameterConfigDataSet storeParameterConfigDataSet(IParameterConfigDataSet dataSet)
            throws Exception;
}
