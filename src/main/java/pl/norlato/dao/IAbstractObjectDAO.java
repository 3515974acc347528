/*
 * Declares lookups shared by the DAO interfaces that extend it, such as IArticleDAO and
 * ICustomerDAO. They cover membership tests by id over a collection the caller passes in, searches
 * by code or name that return untyped collections, and setFlags on an IAbstractEntityCM. Every
 * method except the two contains methods declares Exception.
 */
package pl.norlato.dao;

import java.util.Collection;
import java.util.Set;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.base.IAbstractEntityCM;

public interface IAbstractObjectDAO extends IBaseDAO {

    public boolean containsAbstractObject(Collection c, Long id);

    public boolean containsAbstractEntityCM(Collection c, Long id);

    public Collection getAllAbstractEntityCM() throws Exception;

    public Collection getAbstractObjectsByCode(String code) throws Exception;

    public Collection getAbstractObjectsByCode(Class c, String code) throws Exception;

    public Collection getAbstractObjectsByName(String name) throws Exception;

    public Collection getAbstractEntityCMByName(String name) throws Exception;

    public String[] getAllNames() throws Exception;

    /**
     * Returns a Set, so a code that turns up more than once appears only once in the result.
     */
    public Set<String> getAllCodes(String hbmBean, String hibClassStr) throws Exception;

    public void setFlags(IAbstractEntityCM entity) throws Exception;
}
