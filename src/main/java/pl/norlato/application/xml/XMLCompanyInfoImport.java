package pl.norlato.application.xml;

import java.io.File;

import melrovel.pl.norlato.data.company.ICompanyInfo;

import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

/**
 * Klasa importu informacji o firmie z XML
 */
public class XMLCompanyInfoImport extends XMLBaseImport {
    /**
     * Jedyna instancja klasy <code>XMLCompanyInfoImport</code>
     */
    private static XMLCompanyInfoImport sharedInstance = null;

    /**
     * Konstruktor klasy
     *
     * @param main główny obiekt aplikacji
     */
    protected XMLCompanyInfoImport(AppMain main) {
        // The base class keeps the application object used to reach the DAO layer.
        super(main);
    }

    /**
     * Metoda zwraca jedyną instancję klasy <code>XMLCompanyInfoImport</code>
     *
     * @param main główny obiekt aplikacji
     * @return jedyna instancja klasy
     */
    public static XMLCompanyInfoImport sharedInstance(AppMain main) {
        // Lazy creation is not synchronized, and later calls ignore their AppMain argument.
        if (sharedInstance == null) {
            sharedInstance = new XMLCompanyInfoImport(main);
        }
        return sharedInstance;
    }

    /**
     * Metoda konwertuje element XML do obiektu danych o firmie
     *
     * @param element   element XML zawierający dane o firmie
     * @param directory katalog z którego wczytywane są pliki z zawartością
     *                  obrazów
     * @param idLoad    czy identyfikator zapisany w elemencie XML ma zostać
     *                  wczytany (<code>true</code>), czy nie (<code>false</code>)
     * @return wczytane dane o firmie
     * @throws Exception błąd I/O
     */
    public ICompanyInfo importFromElementCompanyInfo(Element element, File directory, boolean idLoad) throws Exception {
        // A new instance is always created; existing company data is not modified here.
        ICompanyInfo companyInfo = DAOManager.sharedInstance(getAppMain()).getCompanyInfoDAO().createCompanyInfoInstance();

        // Wczytywanie danych firmy
        importFromElementPerson(element, companyInfo, directory, idLoad);

        // The caller decides whether and where to persist the returned object.
        return companyInfo;
    }

    /**
     * Metoda konwertuje element XML do obiektu danych o firmie
     *
     * @param element   element XML zawierający dane o firmie
     * @param directory katalog z którego wczytywane są pliki z zawartością
     *                  obrazów
     * @return wczytane dane o firmie
     * @throws Exception błąd I/O
     */
    public ICompanyInfo importFromElementCompanyInfo(Element element, File directory) throws Exception {
        // This convenience form always loads the stored id, as the article import does.
        return importFromElementCompanyInfo(element, directory, true);
    }
}
