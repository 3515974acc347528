/*
 * Declares creating, reading and storing a single ICompanyInfo; getCompanyInfo takes no key, and
 * storeCompanyInfo returns an ICompanyInfo.
 */
package pl.norlato.dao;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.company.ICompanyInfo;

public interface ICompanyInfoDAO extends IBaseDAO {

    public ICompanyInfo createCompanyInfoInstance() throws Exception;

    public ICompanyInfo getCompanyInfo() throws Exception;

    public ICompanyInfo storeCompanyInfo(ICompanyInfo info) throws Exception;
}
