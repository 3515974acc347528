package pl.norlato.application.xml;

import java.io.File;
import java.util.Iterator;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

/**
 * Klasa eksportu artykułów i grup artykułów do XML
 */
public class XMLArticleExport extends XMLBaseExport {
    /**
     * Nazwa pliku XML
     */
    public final static String XML_FILE = "articles.xml";
    /**
     * Identyfikator elementu XML dla zbioru artykułów
     */
    public final static String XML_ARTICLES = "articles";
    /**
     * Identyfikator elementu XML dla grupy artykułów
     */
    public final static String XML_ARTICLE_GROUP = "articleGroup";
    /**
     * Identyfikator elementu XML dla artykułu
     */
    public final static String XML_ARTICLE = "article";
    /**
     * Jedyna instancja klasy <code>XMLArticleExport</code>
     */
    private static XMLArticleExport sharedInstance = null;
    /**
     * Konstruktor klasy
     *
     * @param main główny obiekt aplikacji
     */
    protected XMLArticleExport(AppMain main) {
        // The AppMain passed here is kept by the base class and later used by getAppMain() to
        // reach the DAO layer.
        super(main);
    }
    /**
     * Metoda zwraca jedyną instancję klasy <code>XMLArticleExport</code>
     *
     * @param main główny obiekt aplikacji
     * @return jedyna instancja klasy
     */
    public static XMLArticleExport sharedInstance(AppMain main) {
        // Lazy creation without synchronization: two threads calling this at once may each build
        // an instance. Only the first caller's AppMain is ever used; later arguments are ignored.
        if (sharedInstance == null) {
            sharedInstance = new XMLArticleExport(main);
        }
        return sharedInstance;
    }
    /**
     * Metoda konwertuje obiekt artykułu do XML
     *
     * @param article   artykuł do konwersji do XML
     * @param directory katalog w którym zapisane są pliki z zawartością obrazów
     * @return obiekt <code>Element</code> zawierający artykuł jako XML
     * @throws Exception błąd I/O
     */
    protected Element exportToElement(IArticle article, File directory)
            throws Exception {
        // Each article becomes one "article" element; its fields and image files are written by
        // the shared base method.
        Element element = new Element(XML_ARTICLE);
        exportToElementAbstractArticle(element, article, directory);
        return element;
    }
    /**
     * Metoda konwertuje obiekt grupy artykułów do XML
     *
     * @param articleGroup  grupa artykułów do konwersji do XML
     * @param directory     katalog w którym zapisane są pliki z zawartością obrazów
     * @return obiekt <code>Element</code> zawierający grupę artykułów jako XML
     * @throws Exception błąd I/O
     */
    protected Element exportToElement(IArticleGroup articleGroup, File directory)
            throws Exception {
        // Subgroups are written before articles, recursively, so nesting depth in XML mirrors the
        // group tree. Import reads them in the same order.
        Element element = new Element(XML_ARTICLE_GROUP);
        exportToElementAbstractGroup(element, articleGroup, directory);
        // Podgrupy
        Iterator i = articleGroup.articleGroupsIterator();
        while (i.hasNext()) {
            IArticleGroup childArticleGroup = (IArticleGroup) i.next();
            Element childArticleGroupElement = exportToElement(childArticleGroup, directory);
            element.addContent(childArticleGroupElement);
        }

        // Artykuły
        Iterator j = articleGroup.articlesIterator();
        while (j.hasNext()) {
            IArticle childArticle = (IArticle) j.next();
            // The variable name says group, but this element holds a single article.
            Element childArticleGroupElement = exportToElement(childArticle, directory);
            element.addContent(childArticleGroupElement);
        }
        return element;
    }
    /**
     * Metoda konwertuje drzewo obiektów grup artykułów do XML
     *
     * @param articleRoot   główny element drzewa grup artykułów
     * @param directory     nazwa katalogu do którego ma zostać zapisane drzewo grup artykułów
     * @return obiekt <code>Element</code> zawierający drzewo grup artykułów jako XML
     * @throws Exception błąd I/O
     */
    public Element export(IArticleGroup articleRoot, File directory)
            throws Exception {
        // The directory is created before any image files are written into it by the nested export
        // calls.
        directory.mkdirs();
        Element element = new Element(XML_ARTICLES);
        // Only the top-level "articles" element carries version and time; nested group elements do
        // not.
        setVersionAndTime(element);

        Element articleRootElement = exportToElement(articleRoot, directory);
        element.addContent(articleRootElement);
        return element;
    }
    public String exportAndSave(IArticleGroup articleRoot, File directory) throws Exception {
        Element element = export(articleRoot, directory);
        // The tree is written to articles.xml in the same directory as the images, so a later
        // import can resolve both from one place.
        saveElementToFile(element, directory, XML_FILE);
        // The returned name is stored by the caller as a file attribute, which import2 later uses
        // to find this file.
        return XML_FILE;
    }
    /**
     * Metoda dokonuje eksportu grup artykułów i artykułów
     *
     * @param directory nazwa katalogu do którego ma zostać zapisane drzewo grup artykułów
     * @param inside    czy w pliku XML mają znajdować się zapisane dane
     * (<code>true</code>), czy tylko odwołanie do pliku XML
     * (<code>false</code>)
     * @return obiekt <code>Element</code> zawierający grupy artykułów
     * jako XML
     * @throws Exception błąd I/O
     */
    public Element export(boolean inside, File directory) throws Exception {
        Element articlesElement = new Element(XML_ARTICLES);

        // The whole tree, including articles, is loaded once, and then either embedded or written
        // out.
        IArticleGroup articleRoot = DAOManager.sharedInstance(getAppMain())
                .getArticleDAO().getArticleRootWithArticles();

        // Inline mode puts the group tree inside this element; otherwise it writes a separate file
        // and leaves only a file attribute here, which XMLArticleImport.import2 distinguishes.
        if (inside) {
            Element articleRootElement = exportToElement(articleRoot, directory);
            articlesElement.addContent(articleRootElement);
        } else {
            String fileName = exportAndSave(articleRoot, directory);
            setAttribute(articlesElement, XML_FILE_ATTR, fileName);
        }

        return articlesElement;
    }
}
