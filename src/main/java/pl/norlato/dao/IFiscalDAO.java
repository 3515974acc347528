/*
 * Declares access to one FiscalManagerData record: a boolean check for whether one exists, a
 * getter, and a store that returns the record.
 */
package pl.norlato.dao;

import melrovel.pl.norlato.dao.IBaseDAO;

import pl.norlato.fiscal.FiscalManagerData;

public interface IFiscalDAO
        extends IBaseDAO
{
    public boolean isFiscalManagerData()
            throws Exception;

    public FiscalManagerData getFiscalManagerData()
            throws Exception;

    public FiscalManagerData storeFiscalManagerData(FiscalManagerData managerData)
            throws Exception;
}
