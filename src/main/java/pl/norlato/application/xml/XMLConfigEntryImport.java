package pl.norlato.application.xml;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import melrovel.pl.norlato.data.configEntry.IConfigEntry;

import org.jdom.Document;
import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

/**
 * Klasa importu wpisów konfiguracyjnych z XML
 * @see XMLConfigEntryExport
 */
public class XMLConfigEntryImport extends XMLBaseImport {
    /**
     * Jedyna instancja klasy <code>XMLConfigEntryImport</code>
     */
    private static XMLConfigEntryImport sharedInstance = null;
    /**
     * Konstruktor klasy
     *
     * @param main główny obiekt aplikacji
     */
    protected XMLConfigEntryImport(AppMain main) {
        // The base class keeps the application object used for DAO access.
        super(main);
    }
    /**
     * Metoda zwraca jedyną instancję klasy <code>XMLConfigEntryImport</code>
     *
     * @param main główny obiekt aplikacji
     * @return jedyna instancja klasy
     */
    public static XMLConfigEntryImport sharedInstance(AppMain main) {
        // Lazy creation is not synchronized, and the first caller's AppMain is retained.
        if (sharedInstance == null) {
            sharedInstance = new XMLConfigEntryImport(main);
        }
        return sharedInstance;
    }
    /**
     * Metoda konwertuje element XML do wpisu konfiguracyjnego
     *
     * @param element   element XML zawierający wpis konfiguracyjny
     * @param directory katalog z którego wczytywane są pliki
     * @return wczytany wpis konfiguracyjny
     * @throws Exception błąd I/O
     */
    protected IConfigEntry importFromElementConfigEntry(Element element,
                                                        File directory) throws Exception {
        // The directory is unused because entries hold only attributes. The key is required while
        // the value may be missing, in which case null is passed.
        IConfigEntry configEntry = DAOManager.sharedInstance(getAppMain()).getConfigDAO().createConfigEntryInstance
            (getAttribute(element, XMLConfigEntryExport.XML_CONFIGENTRY_KEY),
                getAttributeOrNull(element, XMLConfigEntryExport.XML_CONFIGENTRY_VALUE));
        return configEntry;
    }
    /**
     * Metoda konwertuje elementy XML do kolekcji wpisów konfiguracyjnych
     *
     * @param configEntriesElement JDomowy element XML wczytanego pliku lub
     *                          element nadrzędny zawierający wpisy konfiguracyjne
     * @param directory         katalog z którego wczytywane są pliki
     * @return kolekcję wpisów konfiguracyjnych
     * @throws Exception błąd I/O
     */
    public Collection<IConfigEntry> importConfigEntries(Element configEntriesElement,
                                                        File directory) throws Exception {
        // A linked list keeps the document order of entries; duplicate keys are all kept.
        List<IConfigEntry> configEntries = new LinkedList<IConfigEntry>();
        // Wpisy konfiguracyjne
        List li = configEntriesElement.getChildren(XMLConfigEntryExport.XML_CONFIGENTRY);

        for (Object o : li) {
            Element configEntryElement = (Element) o;
            IConfigEntry configEntry = importFromElementConfigEntry(configEntryElement, directory);
            configEntries.add(configEntry);
        }
        return configEntries;
    }
    /**
     * Metoda wczytuje plik XML z wpisami konfiguracyjnymi
     *
     * @param directory nazwa katalogu z którego wczytywane są pliki
     * @param fileName  nazwa wczytywanego pliku XML
     * @return kolekcję zaimportowanych wpisów konfiguracyjnych
     * @throws Exception błąd I/O
     */
    public Collection<IConfigEntry> importConfigEntries(File directory,
                                                        String fileName) throws Exception {
        // The name comes from XML, so it is confined to the import directory before loading.
        File fileFullName = new File(directory.getPath() + File.separator + fileName);
        checkInsideDirectory(directory, fileFullName);
        Document document = loadElementFromFile(fileFullName);
        return importConfigEntries(document.getRootElement(), directory);
    }
    /**
     * Metoda sprawdza, czy plik znajduje się w podanym katalogu
     *
     * @param directory katalog z którego wczytywane są pliki
     * @param file      plik do sprawdzenia
     * @throws IOException plik leży poza katalogiem
     */
    private static void checkInsideDirectory(File directory, File file) throws IOException {
        // Canonical paths resolve ".." and links; for example "../c.xml" under "/in" becomes
        // "/c.xml" and is rejected.
        String basePath = new File(directory.getPath() + File.separator).getCanonicalPath();
        // The trailing separator stops a prefix match on a sibling directory such as "/in2".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Plik poza katalogiem importu: " + file.getPath());
        }
    }
    /**
     * Metoda wczytuje wpisy konfiguracyjne w oparciu o sposób zapisu danych
     *
     * @param configEntriesElement element XML do sprawdzenia
     * @param directory nazwa katalogu z którego wczytywane są pliki
     * @return zaimportowana kolekcja wpisów konfiguracyjnych
     * @throws Exception błąd I/O
     * @see #importConfigEntries(Element, File)
     * @see #importConfigEntries(File, String)
     */
    public Collection<IConfigEntry> import2(Element configEntriesElement, File directory) throws Exception {
        // The file attribute marks an export to a separate file; without it the entries are inline
        // children.
        String fileAttr = getAttributeOrNull(configEntriesElement, XMLBaseExport.XML_FILE_ATTR);
        if (fileAttr != null) {
            return importConfigEntries(directory, fileAttr);
        } else {
            return importConfigEntries(configEntriesElement, directory);
        }
    }
}
