/*
 * Declares a single access point that hands out each DAO interface through its own getter. These
 * include the DAOs declared in this package, config DAOs from the collector, crd and label
 * packages, and IDataFileDAO. It also declares updateDatabase and isChecked, both returning
 * boolean, and none of its methods declares Exception.
 */
package pl.norlato.dao;

import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import pl.norlato.dao.collector.ICollectorConfigDAO;
import pl.norlato.dao.crd.ICrdConfigDAO;
import pl.norlato.dao.label.ILabelPrinterConfigDAO;

public interface IDAO {

    /**
     * The public abstract modifiers change nothing here, because every interface method without a
     * body is already public and abstract.
     */
    public abstract boolean updateDatabase();

    public abstract boolean isChecked();

    /**
     * IDataFileDAO comes from a separate remote dao package, unlike the other DAO getters.
     */
    public abstract IDataFileDAO getDataFileDAO();

    public abstract IConfigDAO getConfigDAO();

    public abstract ICompanyInfoDAO getCompanyInfoDAO();

    public abstract IFiscalDAO getFiscalDAO();

    public abstract ITwainDAO getTwainDAO();

    public abstract ICrdConfigDAO getCrdConfigDAO();

    public abstract ILabelPrinterConfigDAO getLabelPrinterConfigDAO();

    public abstract ICollectorConfigDAO getCollectorConfigDAO();

    public abstract IUserDAO getUserDAO();

    public abstract IRaterDAO getRaterDAO();

    public abstract IPriceListDAO getPriceListDAO();

    public abstract ICashDAO getCashDAO();

    public abstract IDocumentDAO getDocumentDAO();

    public abstract ICustomerDAO getCustomerDAO();

    public abstract IServiceDAO getServiceDAO();

    public abstract IArticleDAO getArticleDAO();

    public abstract INumberDAO getNumberDAO();

    public abstract IAutoDataDAO getAutoDataDAO();

    public abstract IReportDAO getReportDAO();

    public abstract IImportDAO getImportDAO();

    public abstract ISmtpConfigDAO getSmtpConfigDAO();

    public abstract ISMSConfigDAO getSMSConfigDAO();

    public abstract IFtpConfigDAO getFtpConfigDAO();

    public abstract ITaxConfigDAO getTaxConfigDAO();

    public abstract IParameterConfigDAO getParameterConfigDAO();

    public abstract IAttributeConfigDAO getAttributeConfigDAO();
}
