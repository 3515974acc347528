/*
 * Declares bulk import operations, each taking a WaitDialog from the GUI package together with the
 * data to import. The data is a raw collection of configuration entries, roles or raters, a whole
 * customer, article, service or instructor group, or the company information. None of them returns
 * a value, so failures reach callers only as thrown exceptions.
 */
package pl.norlato.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.company.ICompanyInfo;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.gui.dialog.WaitDialog;

public interface IImportDAO
        extends IBaseDAO
{
    /**
     * The collection parameters are raw Collection types, so the compiler does not check their
     * element types.
     */
    public void importConfigEntries(WaitDialog p_dialog, Collection objectList)
            throws Exception;

    public void importRoles(WaitDialog p_dialog, Collection rolesList)
            throws Exception;

    public void importRaters(WaitDialog p_dialog, Collection rolesList)
            throws Exception;

    /**
     * Group-based imports take one group object rather than a collection of members.
     */
    public void importCustomers(WaitDialog p_dialog, ICustomerGroup group)
            throws Exception;

    public void importArticles(WaitDialog p_dialog, IArticleGroup group)
            throws Exception;

    public void importServices(WaitDialog p_dialog, IServiceGroup group)
            throws Exception;

    public void importInstructors(WaitDialog p_dialog, IInstructorGroup group)
            throws Exception;

    public void importCompanyInfo(WaitDialog p_dialog, ICompanyInfo company)
            throws Exception;
}
