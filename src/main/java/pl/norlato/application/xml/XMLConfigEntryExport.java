package pl.norlato.application.xml;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import melrovel.pl.norlato.data.configEntry.IConfigEntry;

import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

/**
 * Klasa eksportu wpisów konfiguracyjnych do XML
 */
public class XMLConfigEntryExport extends XMLBaseExport {
    /**
     * Nazwa pliku XML
     */
    public static String XML_FILE = "configEntries.xml";
    /**
     * Nazwa tagu zawierającego wpisy konfiguracyjne
     */
    public static String XML_CONFIGENTRIES = "configEntries";
    /**
     * Nazwa tagu zawierającego pojedynczy wpis konfiguracyjny
     */
    public static String XML_CONFIGENTRY = "configEntry";
    /**
     * Nazwa atrybutu zawierającego klucz wpisu konfiguracyjnego
     */
    public static String XML_CONFIGENTRY_KEY = "key";
    /**
     * Nazwa atrybutu zawierającego wartość wpisu konfiguracyjnego
     */
    public static String XML_CONFIGENTRY_VALUE = "value";
    /**
     * Jedyna instancja klasy <code>XMLConfigEntryExport</code>
     */
    private static XMLConfigEntryExport sharedInstance = null;

    /**
     * Konstruktor klasy
     *
     * @param main główny obiekt aplikacji
     */
    protected XMLConfigEntryExport(AppMain main) {
        // Only the application object is kept, for later DAO access.
        super(main);
    }

    /**
     * Metoda zwraca jedyną instancję klasy <code>XMLConfigEntryExport</code>
     *
     * @param main główny obiekt aplikacji
     * @return jedyna instancja klasy
     */
    public static XMLConfigEntryExport sharedInstance(AppMain main) {
        // Lazy creation is not synchronized, and the first AppMain passed in is the one kept.
        if (sharedInstance == null) {
            sharedInstance = new XMLConfigEntryExport(main);
        }
        return sharedInstance;
    }

    /**
     * Metoda konwertuje obiekt wpisu konfiguracyjnego do XML
     *
     * @param configEntry   wpis konfiguracyjny
     * @param directory    katalog w którym zapisane są pliki z zawartością
     *                     obrazów
     * @return obiekt <code>Element</code> zawierający wpis konfiguracyjny jako XML
     * @throws Exception błąd I/O
     */
    public Element exportToElement(IConfigEntry configEntry, File directory)
        throws Exception {
        Element element = new Element(XML_CONFIGENTRY);
        // Null key or value leaves the attribute out entirely. On import a missing value becomes
        // null, while the key is read with getAttribute, not the null-tolerant form.
        setAttributeIfNotNull(element, XML_CONFIGENTRY_KEY, configEntry.getKey());
        setAttributeIfNotNull(element, XML_CONFIGENTRY_VALUE, configEntry.getValue());
        return element;
    }

    /**
     * Metoda konwertuje obiekty wpisów konfiguracyjnych do XML
     *
     * @param configEntries   kolekcja wpisów konfiguracyjnych
     * @param directory    katalog w którym zapisane są pliki z zawartością
     *                     obrazów
     * @return obiekt <code>Element</code> zawierający wpisy konfiguracyjne jako XML
     * @throws Exception błąd I/O
     */
    public Element export(Collection configEntries, File directory)
        throws Exception {
        // The directory is created up front so the following save step can write into it.
        directory.mkdirs();
        Element element = new Element(XML_CONFIGENTRIES);
        // The standalone file root carries version and time; the inline element built in
        // export(boolean, File) does not.
        setVersionAndTime(element);

        Iterator i = configEntries.iterator();
        while (i.hasNext()) {
            // Despite the variable names, each item is a configuration entry.
            IConfigEntry role = (IConfigEntry) i.next();
            Element roleElement = exportToElement(role, directory);
            element.addContent(roleElement);
        }
        return element;
    }
    /**
     * Writes configEntries.xml and returns its name for the caller's file attribute.
     */
    public String exportAndSave(Collection roles, File directory) throws Exception {
        Element element = export(roles, directory);
        saveElementToFile(element, directory, XML_FILE);
        return XML_FILE;
    }

    /**
     * Metoda dokonuje eksportu wszystkich wpisów konfiguracyjnych
     *
     * @return obiekt <code>Element</code> będący grupą eksportowanych wpisów
     * konfiguracyjnych
     * @param inside    czy w pliku XML mają znajdować się zapisane dane
     * (<code>true</code>), czy tylko odwołanie do pliku XML
     * (<code>false</code>)
     * @param directory nazwa katalogu w którym mają być zapisane dane
     * @throws Exception błąd I/O
     */
    public Element export(boolean inside, File directory) throws Exception {
        Element configEntriesElement = new Element(XML_CONFIGENTRIES);

        // All entries are read once; an empty collection yields an element with no children, or a
        // file with none.
        Collection configEntries = DAOManager.sharedInstance(getAppMain()).getConfigDAO().getAllConfigEntries();
        // Inline entries go directly under this element with no version attributes, matching what
        // importConfigEntries(Element, File) expects.
        if (inside) {
            Iterator i = configEntries.iterator();
            while (i.hasNext()) {
                IConfigEntry role = (IConfigEntry) i.next();
                Element roleElement = exportToElement(role, directory);
                configEntriesElement.addContent(roleElement);
            }
        } else {
            String fileName = exportAndSave(configEntries, directory);
            setAttribute(configEntriesElement, XML_FILE_ATTR, fileName);
        }
        return configEntriesElement;
    }
}
