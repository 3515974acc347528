/*
 * Reads and stores the single company-information record, and both operations require a logged-in
 * user. getCompanyInfo treats the first stored row as the record. storeCompanyInfo writes changes,
 * together with the related auto data, inside one transaction.
 */
package pl.norlato.dao.hibernate;

import com.cylera.swing.util.StringUtil;

import java.util.List;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.company.ICompanyInfo;
import melrovel.pl.norlato.data.hibernate.company.CompanyInfo;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.ICompanyInfoDAO;

public class CompanyInfoDAO extends BaseMainDAO implements ICompanyInfoDAO {

    public CompanyInfoDAO(CMain main) {
        super(main);
    }

    @Override
    public ICompanyInfo createCompanyInfoInstance() throws Exception {
        return CompanyInfo.createInstance();
    }

    @Override
    public ICompanyInfo getCompanyInfo() throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("companyInfoDAO.permision.denied"));
        }
        List results = getAllObjects(ICompanyInfo.class);
        // With no stored row, a fresh unsaved instance is returned, so callers always get an
        // object. It becomes persistent only through storeCompanyInfo.
        if (results.size() > 0) {
            return (ICompanyInfo) results.get(0);
        } else {
            return createCompanyInfoInstance();
        }
    }

    @Override
    public ICompanyInfo storeCompanyInfo(ICompanyInfo companyInfo) throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("companyInfoDAO.permision.denied"));
        }
        if (StringUtil.isEmpty(companyInfo.getName())) {
            throw new AddDAOException(getResourceLoader().getText("companyInfoDAO.add.companyInfo.empty"));
        }
        Session session = null;
        Transaction tx = null;
        try {
            session = getSession();
            tx = session.getTransaction();
            tx.begin();

            // For an existing record, the persistent copy is loaded in this session and given the
            // new values. That copy, not the caller's object, is saved and returned.
            if (!companyInfo.isNullID()) {
                ICompanyInfo com = (ICompanyInfo) getObject(session, companyInfo);
                com.update(companyInfo);
                companyInfo = com;
            }
            setCreateModifyData(session, companyInfo);
            session.saveOrUpdate(companyInfo);
            AutoDataDAO.storeAutoDataCompanyInfo(session, companyInfo);
            tx.commit();
            return companyInfo;
        } catch (Exception e) {
            // DAOExceptions pass through unchanged, and any other error is wrapped in
            // AddDAOException with a localized message. releaseSession runs in every case.
            if (e instanceof DAOException) {
                throw e;
            } else {
                throw new AddDAOException(getResourceLoader().getText("companyInfoDAO.store.companyInfo.exception"), e);
            }
        } finally {
            releaseSession(session, tx);
        }

    }
}
