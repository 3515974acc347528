/*
 * Loads and saves print settings for a document type as separate key/value entries through the
 * BaseConfigDAO helpers. Every key starts with a location prefix, built as "documentPrint." plus
 * convertToKey of the document class and optional suffix, which getDocumentPrintConfigData places
 * on a new DocumentPrintConfigData. loadValues and storeDocumentPrintConfigData then read or write
 * the same fixed set of key endings under that prefix. The public methods without a session open
 * one, run the session-taking variant and close it with commit, falling back to a close without
 * commit when that step is not reached.
 */
package pl.norlato.dao.data;

import java.io.InputStream;

import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.IDocumentPrintConfigDAO;
import pl.norlato.dao.common.BaseConfigDAO;

public class DocumentPrintConfigDAO extends BaseConfigDAO implements IDocumentPrintConfigDAO {

    /**
     * Used only to reach the shared DAOManager that turns a document class into its key part.
     */
    protected CMain cMain;

    public DocumentPrintConfigDAO(CMain cMain, IConfigDAO configDAO) {
        super(configDAO);
        this.cMain = cMain;
    }

    public CMain getCMain() {
        return cMain;
    }

    /**
     * The suffix is appended with no separator: with a class key K and suffix "Sum" the result is
     * "KSum", and a null suffix leaves just K.
     */
    public String convertToKey(Class aClass, String suffix) {
        if (suffix != null)
            return DAOManager.sharedInstance(getCMain()).documentConvertToKey(aClass) + suffix;
        else
            return DAOManager.sharedInstance(getCMain()).documentConvertToKey(aClass);
    }


    /**
     * Reads the names and files arrays at the same stored index, so both must have an entry there
     * or an ArrayIndexOutOfBoundsException follows.
     */
    public void setJasperNameAndFile(Class aClass, String suffix, IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        documentPrintConfigData.setJasperReportName(getJasperNames(aClass, suffix)[documentPrintConfigData.getJasperReportIndex()]);
        documentPrintConfigData.setJasperReportFile(getJasperFiles(aClass, suffix)[documentPrintConfigData.getJasperReportIndex()]);
    }

    public void loadValues(Object session, Class aClass, String suffix, IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        // The cast means the argument must be a DocumentPrintConfigData, as built by
        // getDocumentPrintConfigData; any other implementation throws ClassCastException.
        String locationPrefix = ((DocumentPrintConfigData) documentPrintConfigData).getLocationPrefix();
        documentPrintConfigData.setPrinterName(loadString(session, locationPrefix + ".printerName", null));
        // Missing entries fall back to defaults: one copy, report index 0, both customer images on
        // as numbers 1 and 2, and null for the text values.
        documentPrintConfigData.setPrintCopies(loadInteger(session, locationPrefix + ".printCopies", 1));
        documentPrintConfigData.setJasperReportIndex(loadInteger(session, locationPrefix + ".jasperReportIndex", 0));
        documentPrintConfigData.setRegulations(loadString(session, locationPrefix + ".regulations", null));

        // These keys end in Temp, so the store method must write the same names for a saved value
        // to load back.
        documentPrintConfigData.setLanguage(loadString(session, locationPrefix + ".languageTemp", null));
        documentPrintConfigData.setCustomerImage1(loadBoolean(session, locationPrefix + ".customerImage1Temp", true));
        documentPrintConfigData.setCustomerImage2(loadBoolean(session, locationPrefix + ".customerImage2Temp", true));
        documentPrintConfigData.setCustomerImage1Number(loadInteger(session, locationPrefix + ".customerImage1TempNumber", 1));
        documentPrintConfigData.setCustomerImage2Number(loadInteger(session, locationPrefix + ".customerImage2TempNumber", 2));

        ((DocumentPrintConfigData) documentPrintConfigData).setKeyText(loadString(session, locationPrefix + ".keyText", null));

        documentPrintConfigData.setLine1(loadString(session, locationPrefix + ".companyInfoLine" + 1, null));
        documentPrintConfigData.setLine2(loadString(session, locationPrefix + ".companyInfoLine" + 2, null));
        documentPrintConfigData.setLine3(loadString(session, locationPrefix + ".companyInfoLine" + 3, null));
        documentPrintConfigData.setLine4(loadString(session, locationPrefix + ".companyInfoLine" + 4, null));
        documentPrintConfigData.setLine5(loadString(session, locationPrefix + ".companyInfoLine" + 5, null));
        documentPrintConfigData.setLine6(loadString(session, locationPrefix + ".companyInfoLine" + 6, null));
        documentPrintConfigData.setLine7(loadString(session, locationPrefix + ".companyInfoLine" + 7, null));
        documentPrintConfigData.setLine8(loadString(session, locationPrefix + ".companyInfoLine" + 8, null));
        documentPrintConfigData.setLine9(loadString(session, locationPrefix + ".companyInfoLine" + 9, null));
        documentPrintConfigData.setLine10(loadString(session, locationPrefix + ".companyInfoLine" + 10, null));

        // Runs last because it depends on the jasperReportIndex loaded above.
        setJasperNameAndFile(aClass, suffix, documentPrintConfigData);
    }

    public IDocumentPrintConfigData getDocumentPrintConfigData(Object session, Class aClass, String suffix) throws Exception {
        // For a class key K and suffix S the prefix is "documentPrint.KS", so the printer name is
        // read from "documentPrint.KS.printerName".
        DocumentPrintConfigData documentPrintConfigData = new DocumentPrintConfigData("documentPrint." + convertToKey(aClass, suffix));
        loadValues(session, aClass, suffix, documentPrintConfigData);
        return documentPrintConfigData;
    }

    public IDocumentPrintConfigData getDocumentPrintConfigData(Class aClass, String suffix) throws Exception {
        Object session = null;
        boolean commit = false;
        try {
            session = getConfigDAO().openSession();
            IDocumentPrintConfigData documentPrintConfigData = getDocumentPrintConfigData(session, aClass, suffix);
            // commit becomes true only when closing with commit returns true; otherwise, or if
            // anything above throws, the finally block closes the session without commit.
            commit = getConfigDAO().closeSession(session, true);
            return documentPrintConfigData;
        } finally {
            // Also runs when openSession itself throws, with session still null.
            if (!commit) getConfigDAO().closeSession(session, false);
        }
    }

    /**
     * Writes exactly the keys loadValues reads, in the same form; the jasper name and file are not
     * stored, since loadValues derives them from the index.
     */
    protected void storeDocumentPrintConfigData(Object session, IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        String locationPrefix = ((DocumentPrintConfigData) documentPrintConfigData).getLocationPrefix();
        store(session, locationPrefix + ".printerName", documentPrintConfigData.getPrinterName());
        store(session, locationPrefix + ".printCopies", documentPrintConfigData.getPrintCopies());
        store(session, locationPrefix + ".jasperReportIndex", documentPrintConfigData.getJasperReportIndex());
        store(session, locationPrefix + ".regulations", documentPrintConfigData.getRegulations());

        store(session, locationPrefix + ".languageTemp", documentPrintConfigData.getLanguage());
        store(session, locationPrefix + ".customerImage1Temp", documentPrintConfigData.isCustomerImage1());
        store(session, locationPrefix + ".customerImage2Temp", documentPrintConfigData.isCustomerImage2());
        store(session, locationPrefix + ".customerImage1TempNumber", documentPrintConfigData.getCustomerImage1Number());
        store(session, locationPrefix + ".customerImage2TempNumber", documentPrintConfigData.getCustomerImage2Number());

        store(session, locationPrefix + ".keyText", ((DocumentPrintConfigData) documentPrintConfigData).getKeyText());


        store(session, locationPrefix + ".companyInfoLine" + 1, documentPrintConfigData.getLine1());
        store(session, locationPrefix + ".companyInfoLine" + 2, documentPrintConfigData.getLine2());
        store(session, locationPrefix + ".companyInfoLine" + 3, documentPrintConfigData.getLine3());
        store(session, locationPrefix + ".companyInfoLine" + 4, documentPrintConfigData.getLine4());
        store(session, locationPrefix + ".companyInfoLine" + 5, documentPrintConfigData.getLine5());
        store(session, locationPrefix + ".companyInfoLine" + 6, documentPrintConfigData.getLine6());
        store(session, locationPrefix + ".companyInfoLine" + 7, documentPrintConfigData.getLine7());
        store(session, locationPrefix + ".companyInfoLine" + 8, documentPrintConfigData.getLine8());
        store(session, locationPrefix + ".companyInfoLine" + 9, documentPrintConfigData.getLine9());
        store(session, locationPrefix + ".companyInfoLine" + 10, documentPrintConfigData.getLine10());
    }

    public IDocumentPrintConfigData storeDocumentPrintConfigData(IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        Object session = null;
        boolean commit = false;
        try {
            session = getConfigDAO().openSession();
            storeDocumentPrintConfigData(session, documentPrintConfigData);
            // Returns the same object it was given, not a reloaded copy.
            commit = getConfigDAO().closeSession(session, true);
            return documentPrintConfigData;
        } finally {
            if (!commit) getConfigDAO().closeSession(session, false);
        }
    }

    /**
     * Returns an empty array here; an override must list names in the same order as
     * getJasperFiles, so that one index selects both.
     */
    public String[] getJasperNames(Class clazz, String suffix) throws Exception {
        return new String[0];
    }

    public String[] getJasperFiles(Class clazz, String suffix) throws Exception {
        return new String[0];
    }

    public InputStream getJasperInputStream(IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        // Resolves the file name as a resource of the system class loader and returns null when no
        // such resource exists.
        return ClassLoader.getSystemResourceAsStream(documentPrintConfigData.getJasperReportFile());
    }

    public IDocument createTestDocument(Class clazz) throws Exception {
        return null;
    }
}
