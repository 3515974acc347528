package pl.norlato.tulipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.hibernate.shop.ArticleGroup;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.dao.DAOManager;
import pl.norlato.dao.hibernate.ArticleDAO;

/**
 * Supplier price lists (CSV) read into article groups, on files made for the test in the folder
 * of the setting tulipan.dir.
 */
public class TulipanTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Written in the charset named by file.encoding, the same one the JVM uses by default.
	 */
	private static void write(String path, String text) throws Exception {
		File file = new File(temp.getRoot(), path);
		file.getParentFile().mkdirs();
		Writer w = new OutputStreamWriter(new FileOutputStream(file), System.getProperty("file.encoding"));
		w.write(text);
		w.close();
	}

	@BeforeClass
	public static void files() throws Exception {
		// The folder must be set before any build runs. The DAOManager is shared, so an ArticleDAO
		// is registered only when none is there yet.
		System.setProperty("tulipan.dir", temp.getRoot().getPath());
		DAOManager daoManager = DAOManager.sharedInstance(null);
		if (daoManager.getArticleDAO() == null)
			daoManager.registerArticleDAO(new ArticleDAO(null));
	}

	@Test
	public void lenientListSkipsHeadersAndShortRows() throws Exception {
		// The header and the two-field row are skipped. The row with eight fields gives a code
		// with its doubled quotes dropped; the row with five gives none. That makes 2 articles.
		write("abramis/Abramis-cennik_PLN_2010_01_16.csv",
				"Nazwa;;;;\n"
				+ "\"Wedka\";\"Karbon 3m\";1;2;3;4;5;\"\"5901234567890\"\"\n"
				+ "\"Kolowrotek\";\"FD 2000\";1;2;3\n"
				+ "krotki;wiersz\n");
		IArticleGroup group = Tulipan.buildAbramis(null, ArticleGroup.createRootInstance());
		assertEquals("ABRAMIS", group.getName());
		assertEquals(2, group.getArticlesSize());
		for (Iterator i = group.articlesIterator(); i.hasNext();) {
			IArticle article = (IArticle) i.next();
			if (article.getName().equals("Wedka Karbon 3m"))
				assertEquals("5901234567890", article.getCode());
			else if (article.getName().equals("Kolowrotek FD 2000"))
				assertNull(article.getCode());
			else
				fail(article.getName());
		}
	}

	@Test
	public void strictListRefusesARowWithoutName() throws Exception {
		// Unlike the Abramis list, a row with an empty name fails the whole build, and the message
		// quotes the line.
		write("york/York - ceny z kodami.csv", "YK-1;Spinning 2,4m;123\nYK-2;;456\n");
		try {
			Tulipan.buildYork(null, ArticleGroup.createRootInstance());
			fail();
		} catch (DAOException e) {
			assertEquals("Error line: YK-2;;456", e.getMessage());
		}
	}
}
