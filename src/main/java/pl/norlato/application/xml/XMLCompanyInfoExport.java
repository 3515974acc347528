package pl.norlato.application.xml;

import java.io.File;

import melrovel.pl.norlato.data.company.ICompanyInfo;

import org.jdom.Element;

import pl.norlato.application.base.AppMain;

/**
 * Klasa eksportu informacji o firmie do XML
 */
public class XMLCompanyInfoExport extends XMLBaseExport {
    /**
     * Nazwa tagu zawierającego informacje o firmie
     */
    public static String XML_COMPANYINFO = "companyInfo";
    /**
     * Nazwa atrybutu zawierającego krs firmy
     */
    public static String XML_COMPANYINFO_KRS = "krs";
    /**
     * Nazwa logo firmy
     */
    public static String XML_COMPANYINFO_LOGO = "logo";
    /**
     * Nazwa parametru 1
     */
    public static String XML_COMPANYINFO_PARAM1 = "param1";
    /**
     * Nazwa parametru 2
     */
    public static String XML_COMPANYINFO_PARAM2 = "param2";
    /**
     * Nazwa parametru 3
     */
    public static String XML_COMPANYINFO_PARAM3 = "param3";
    /**
     * Jedyna instancja klasy <code>XMLCompanyInfoExport</code>
     */
    private static XMLCompanyInfoExport sharedInstance = null;
    /**
     * Konstruktor klasy
     *
     * @param main główny obiekt aplikacji
     */
    protected XMLCompanyInfoExport(AppMain main) {
        // Only the application object is kept; no state specific to company info is held.
        super(main);
    }

    /**
     * Metoda zwraca jedyną instancję klasy <code>XMLCompanyInfoExport</code>
     *
     * @param main główny obiekt aplikacji
     * @return jedyna instancja klasy
     */
    public static XMLCompanyInfoExport sharedInstance(AppMain main) {
        // Lazy creation is not synchronized, and the first caller's AppMain is the one retained.
        if (sharedInstance == null) {
            sharedInstance = new XMLCompanyInfoExport(main);
        }
        return sharedInstance;
    }

    /**
     * Metoda konwertuje obiekt informacji o firmie do XML
     *
     * @param companyInfo  obiekt danych o firmie
     * @param directory    katalog w którym zapisane są pliki z zawartością
     *                     obrazów
     * @return obiekt <code>Element</code> zawierający informacje o firmie
     *         jako XML
     * @throws Exception błąd I/O
     */
    public Element exportToElement(ICompanyInfo companyInfo, File directory)
        throws Exception {
        // Company info is stored as a single "companyInfo" element using the shared person layout,
        // so the import side must read it with the matching person method.
        Element element = new Element(XML_COMPANYINFO);
        exportToElementPerson(element, companyInfo, directory);
        return element;
    }
}
