/*
 * Declares document numbering. A number string is generated for a document class and date,
 * optionally with a user, a number can be returned for a document, and the per-class number
 * configuration can be read and stored.
 */
package pl.norlato.dao;

import java.util.Date;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.IDocumentNumberConfig;

public interface INumberDAO
        extends IBaseDAO
{
    public String generateNumber(Class documentClass, Date date)
            throws Exception;

    public String generateNumber(Object user, Class documentClass, Date date)
            throws Exception;

    /**
     * The outcome is reported as a boolean. The user is typed Object, so any value compiles.
     */
    public boolean returnNumber(Object user, Class documentClass, IDocument document)
            throws Exception;

    public IDocumentNumberConfig getDocumentNumberConfig(Class documentClass)
            throws Exception;

    public IDocumentNumberConfig storeDocumentNumberConfig(IDocumentNumberConfig p_numberConfig, boolean p_forceSet, long newNumber)
            throws Exception;
}
