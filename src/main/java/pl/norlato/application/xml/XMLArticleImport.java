package pl.norlato.application.xml;

import java.io.File;
import java.io.IOException;
import java.util.List;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import org.jdom.Document;
import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

/**
 * Klasa importu artykułów, grup artykułów z XML
 */
public class XMLArticleImport extends XMLBaseImport {
    /**
     * Jedyna instancja klasy <code>XMLArticleImport</code>
     */
    private static XMLArticleImport sharedInstance = null;

    /**
     * Konstruktor klasy
     *
     * @param main główny obiekt aplikacji
     */
    protected XMLArticleImport(AppMain main) {
        super(main);
    }
    /**
     * Metoda zwraca jedyną instancję klasy <code>XMLArticleImport</code>
     *
     * @param main główny obiekt aplikacji
     * @return jedyna instancja klasy
     */
    public static XMLArticleImport sharedInstance(AppMain main) {
        if (sharedInstance == null) {
            sharedInstance = new XMLArticleImport(main);
        }
        return sharedInstance;
    }
    /**
     * Metoda konwertuje artykuł z XML
     *
     * @param element   element XML zawierający artykuł
     * @param directory katalog z którego ma zostać wczytane drzewo grup
     *                  artykułów
     * @param idLoad    czy identyfikator zapisany w elemencie XML ma zostać
     *                  wczytany (<code>true</code>), czy nie (<code>false</code>)
     * @return wczytany artykuł
     * @throws Exception błąd I/O
     */
    protected IArticle importFromElementArticle(Element element,
                                                File directory, boolean idLoad) throws Exception {
        // A fresh article instance is created for each element, so importing never updates an
        // existing object in place.
        IArticle article = DAOManager.sharedInstance(getAppMain())
                .getArticleDAO().createArticleInstance(null);
        importFromElementAbstractArticle(element, article, directory, idLoad);
        return article;
    }
    /**
     * Metoda konwertuje grupę artykułów z XML
     *
     * @param element   element XML zawierający grupę artykułów
     * @param directory katalog z którego ma zostać wczytane drzewo grup
     *                  artykułów
     * @param idLoad    czy identyfikator zapisany w elemencie XML ma zostać
     *                  wczytany (<code>true</code>), czy nie (<code>false</code>)
     * @return wczytana grupa artykułów
     * @throws Exception błąd I/O
     */
    protected IArticleGroup importFromElementArticleGroup(Element element,
                                                          File directory, boolean idLoad) throws Exception {
        IArticleGroup articleGroup = DAOManager.sharedInstance(getAppMain())
                .getArticleDAO().createArticleGroupInstance(null);
        // Unlike articles, the group header is read without the directory, so group-level fields
        // need no files.
        importFromElementAbstractGroup(element, articleGroup, idLoad);

        // Podgrupy
        List li = element.getChildren(XMLArticleExport.XML_ARTICLE_GROUP);
        for (Object o : li) {
            Element groupElement = (Element) o;
            IArticleGroup childArticleGroup = importFromElementArticleGroup(groupElement, directory, idLoad);
            // Children are attached after they are fully built, so a failure deep in the tree
            // aborts the whole import with no partial root returned.
            articleGroup.addArticleGroup(childArticleGroup);
        }

        // Artykuły
        List lj = element.getChildren(XMLArticleExport.XML_ARTICLE);
        for (Object o : lj) {
            Element articleElement = (Element) o;
            IArticle childArticle = importFromElementArticle(articleElement, directory, idLoad);
            articleGroup.addArticle(childArticle);
        }
        return articleGroup;
    }
    /**
     * Metoda konwertuje elementy XML do głównej grupy artykułów
     *
     * @param articlesElement JDomowy element XML wczytanego pliku lub
     *                        element nadrzędny zawierający grupę artykułów
     * @param directory       katalog z którego ma zostać wczytane drzewo grup
     *                        artykułów
     * @return główna grupa artykułów
     * @throws Exception błąd I/O
     */
    public IArticleGroup importArticleRoot(Element articlesElement,
                                           File directory) throws Exception {
        // Ids are always loaded on this path. The first "articleGroup" child is taken as the root;
        // if none exists getChild returns null and the import fails.
        return importFromElementArticleGroup(articlesElement.getChild(XMLArticleExport.XML_ARTICLE_GROUP), directory, true);
    }
    /**
     * Metoda wczytuje drzewo grup artykułów
     *
     * @param directory nazwa katalogu z którego wczytywane są pliki
     * @param fileName  nazwa pliku wczytywanego do drzewa grup artykułów
     * @return zaimportowana grupa artykułów
     * @throws Exception błąd I/O
     */
    public IArticleGroup importArticleRoot(File directory, String fileName) throws Exception {
        // The file name comes from the XML, so it is checked against the directory before anything
        // is read.
        File fileFullName = new File(directory.getPath() + File.separator + fileName);
        checkInsideDirectory(directory, fileFullName);
        Document document = loadElementFromFile(fileFullName);
        // The root of the loaded file is the "articles" element written by exportAndSave, whose
        // first group child is the tree root.
        return importArticleRoot(document.getRootElement(), directory);
    }
    /**
     * Metoda sprawdza, czy plik znajduje się w podanym katalogu
     *
     * @param directory katalog z którego wczytywane są pliki
     * @param file      plik do sprawdzenia
     * @throws IOException plik leży poza katalogiem
     */
    private static void checkInsideDirectory(File directory, File file) throws IOException {
        // Both paths are canonicalised so that ".." segments and symbolic links are resolved
        // before comparing. For example, base "/data/imp" and name "../x.xml" canonicalise to
        // "/data/x.xml", which is rejected.
        String basePath = new File(directory.getPath() + File.separator).getCanonicalPath();
        // A trailing separator is forced so a sibling such as "/data/imp2/a.xml" does not pass as
        // inside "/data/imp".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Plik poza katalogiem importu: " + file.getPath());
        }
    }
    /**
     * Metoda importuje grupy artykułów w oparciu o sposób zapisu danych
     *
     * @param articlesElement element XML z danymi
     * @param directory nazwa katalogu z którego wczytywane są pliki
     * @return zaimportowana grupa artykułów
     * @throws Exception błąd I/O
     */
    public IArticleGroup import2(Element articlesElement, File directory) throws Exception {
        // A present file attribute means the data was exported to a separate file; otherwise it is
        // read inline from this element.
        String fileAttr = getAttributeOrNull(articlesElement, XMLBaseExport.XML_FILE_ATTR);
        if (fileAttr != null) {
            return importArticleRoot(directory, fileAttr);
        } else {
            return importArticleRoot(articlesElement, directory);
        }
    }
}
