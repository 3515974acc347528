/*
 * Declares a data access contract, extending IBaseDAO, for print configuration keyed by a document
 * class plus a context string. It reads and stores the configuration record and lists Jasper names
 * and files for the same key. It also opens an InputStream from a given record and builds a test
 * document for a class.
 */
package pl.norlato.dao;

import java.io.InputStream;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;

public interface IDocumentPrintConfigDAO
        extends IBaseDAO
{
    public IDocumentPrintConfigData getDocumentPrintConfigData(Class documentClass, String context)
            throws Exception;

    public IDocumentPrintConfigData storeDocumentPrintConfigData(IDocumentPrintConfigData p_data)
            throws Exception;

    public String[] getJasperNames(Class documentClass, String context)
            throws Exception;

    public String[] getJasperFiles(Class documentClass, String context)
            throws Exception;

    public InputStream getJasperInputStream(IDocumentPrintConfigData p_data)
            throws Exception;

    public IDocument createTestDocument(Class documentClass)
            throws Exception;
}
