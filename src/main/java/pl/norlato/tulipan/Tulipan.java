/*
 * Imports product lists from semicolon-separated files into article and service groups; the files
 * live under a directory named by the tulipan.dir system property. Each per-file builder opens one
 * file, asks the shared DAOManager's article or service DAO for a new group under the given
 * parent, and turns each qualifying line into an article or service. Each name joins one or more
 * cells, and the code comes from a chosen cell. The builders themselves make no store call;
 * buildArticles and buildServices run a fixed set of builders and then hand each finished group to
 * the DAO to store with its members. The article and service methods are parallel overloads
 * reading the same files, and the static type of the parent group passed in decides which one
 * runs. Every per-file builder uses bezCudzyslow to strip surrounding quotes from cells.
 */
package pl.norlato.tulipan;

import com.cylera.common.string.StringUtil;

import java.io.BufferedReader;
import java.io.FileReader;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.dao.IServiceDAO;

/**
 * Holds only static methods and no fields, so calls share no state beyond the DAO obtained from
 * DAOManager and the tulipan.dir property.
 */
public class Tulipan {



	// Strips a leading and/or trailing double quote from a CSV field.
	public static String bezCudzyslow(String str) {
		// A null field is returned as null instead of failing on charAt.
		if (str == null) return null;
		// An empty string has no first or last character to test, so it is returned unchanged
		// before any charAt call.
		if (str.length() == 0) return str;
		// With a leading quote, a trailing one is removed as well when present: "abc" becomes abc,
		// and "abc becomes abc.
		if (str.charAt(0) == '"') {
			if (str.charAt(str.length() - 1) == '"') {
				return str.substring(1, str.length() - 1);
			}
			return str.substring(1);
		}
		// Only a trailing quote: abc" becomes abc. Quotes inside the text are never touched, so
		// a"b stays as it is.
		if (str.charAt(str.length() - 1) == '"') {
			return str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * Entry point for articles: all three groups are built first and only then stored. A failure
	 * while reading any of the three files therefore throws before any group reaches the DAO.
	 */
	public static void buildArticles(AppMain appMain, IArticleGroup parentArticleGroup) throws Exception {

		// Each builder reads its own file and returns a group created under the same parent.
		IArticleGroup abuArticleGroup = buildAbu(appMain, parentArticleGroup);
		IArticleGroup mitchellArticleGroup = buildMitchell(appMain, parentArticleGroup);
		IArticleGroup berkeleyArticleGroup = buildBerkeley(appMain, parentArticleGroup);

		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();
		// Groups are stored one after another; if a later store throws, the earlier groups have
		// already been handed over.
		dao.storeGroupWithArticles(abuArticleGroup);
		dao.storeGroupWithArticles(mitchellArticleGroup);
		dao.storeGroupWithArticles(berkeleyArticleGroup);
	}

	/**
	 * Service counterpart of buildArticles: parentServiceGroup is an IServiceGroup, so each call
	 * below resolves to the IServiceGroup overload, which reads the same file as the article
	 * builder of that name.
	 */
	public static void buildServices(AppMain appMain, IServiceGroup parentServiceGroup) throws Exception {

		IServiceGroup towaryServiceGroup = buildTowary(appMain, parentServiceGroup);
		IServiceGroup meppsServiceGroup = buildMepps(appMain, parentServiceGroup);
		IServiceGroup expertServiceGroup = buildExpert(appMain, parentServiceGroup);
		IServiceGroup dragonServiceGroup = buildDragon(appMain, parentServiceGroup);
		IServiceGroup robinsonServiceGroup = buildRobinson(appMain, parentServiceGroup);

		// Storing starts only after all five groups are built, so an exception from any file, such
		// as a DAOException on an empty required cell, stops the run before anything is stored.
		IServiceDAO dao = DAOManager.sharedInstance(appMain).getServiceDAO();
		dao.storeGroupWithServices(towaryServiceGroup);
		dao.storeGroupWithServices(meppsServiceGroup);
		dao.storeGroupWithServices(expertServiceGroup);
		dao.storeGroupWithServices(dragonServiceGroup);
		dao.storeGroupWithServices(robinsonServiceGroup);
	}

	/**
	 * Builds the ABRAMIS group from one price-list file; lines that do not qualify as article rows
	 * are skipped silently rather than reported.
	 */
	public static IArticleGroup buildAbramis(AppMain appMain, IArticleGroup parentArticleGroup) throws Exception {

		// The base directory comes from the tulipan.dir system property, read on every call, with
		// a fixed fallback when it is unset. FileReader decodes with the default charset, so the
		// file must use it for names to read correctly.
		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/abramis/Abramis-cennik_PLN_2010_01_16.csv"));
		String line = null;

		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();

		// The group is created with its parent through the DAO and then filled in memory; this
		// method writes nothing to storage.
		IArticleGroup articleGroup = dao.createArticleGroupInstance(parentArticleGroup);
		articleGroup.setName("ABRAMIS");

		// Reading stops at end of file; readLine strips the line terminator, so the last cell
		// carries no newline.
		while ((line = r.readLine()) != null) {
			// String.split drops trailing empty cells, so items.length counts only up to the last
			// non-empty cell: a;b;c;; gives 3 items, not 5.
			String[] items = line.split(";");
			// A row qualifies only with more than four cells left after trailing empties are
			// dropped and a non-empty second cell; any other row is dropped without a message.
			if (items.length > 4 && !StringUtil.isEmpty(items[1])) {
				IArticle article = dao.createArticleInstance(articleGroup);
				// The first cell is unquoted twice, so up to two layers of quotes go: ""X""
				// becomes X. The name is the first cell, a space, then the second cell.
				article.setName(bezCudzyslow(bezCudzyslow(items[0])) + " " + bezCudzyslow(items[1]));
				// The code is the eighth cell and is set only when the row reaches that far after
				// trailing empties are dropped; otherwise the article has no code.
				if (items.length >= 8) {
					article.setCode(bezCudzyslow(bezCudzyslow(items[7])));
				} 
				articleGroup.addArticle(article);
			} 
		}

		return articleGroup;
	}

	/**
	 * Builds the YORK group. Lines with a missing symbol or code are reported but still imported,
	 * while an empty second cell aborts the whole import.
	 */
	public static IArticleGroup buildYork(AppMain appMain, IArticleGroup parentArticleGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/york/York - ceny z kodami.csv"));
		String line = null;

		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();

		IArticleGroup articleGroup = dao.createArticleGroupInstance(parentArticleGroup);
		articleGroup.setName("YORK");

		while ((line = r.readLine()) != null) {
			// Cells are not trimmed, so spaces around separators stay in the cells and in the
			// resulting names.
			String[] items = line.split(";");
			// An empty first cell only prints a notice; the article is still created, and its name
			// starts with a space because the empty cell comes first.
			if (StringUtil.isEmpty(items[0])) System.out.println("Brak symbolu: " + items[1]);
			// An empty second cell is fatal: the DAOException leaves the method, so nothing from
			// this file is returned.
			if (StringUtil.isEmpty(items[1])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}
			// A missing or empty third cell is reported but tolerated; the length test comes
			// first, so short lines never read that index.
			if (items.length < 3 || StringUtil.isEmpty(items[2])) System.out.println("Brak kodu: " + items[1]);


			IArticle article = dao.createArticleInstance(articleGroup);
			article.setName(bezCudzyslow(bezCudzyslow(items[0])) + " " + bezCudzyslow(items[1]));
			// The code is taken from the third cell whenever the cell exists, even when it is
			// empty, so an empty code string can be set.
			if (items.length >= 3 &&  items[2] != null) {
				article.setCode(bezCudzyslow(bezCudzyslow(items[2])));
			}
			articleGroup.addArticle(article);

		}

		return articleGroup;
	}

	/**
	 * Builds the ABU group. Only lines whose first cell is a plain integer are imported; the rest
	 * are printed with a BLAD prefix.
	 */
	public static IArticleGroup buildAbu(AppMain appMain, IArticleGroup parentArticleGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/abu/abu.csv"));
		String line = null;

		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();

		IArticleGroup articleGroup = dao.createArticleGroupInstance(parentArticleGroup);
		articleGroup.setName("ABU");

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");
			// A line of nothing but separators, such as ;;;, splits to an empty array, so this
			// guard skips it before items[0] is read.
			if (items.length > 0) {
				try {
					// The parsed value is discarded; the call serves only as a filter. 12345
					// passes, while a header word, a quoted number or a value beyond int range
					// such as 3000000000 throws and lands in the catch.
					Integer.parseInt(items[0]);

					IArticle article = dao.createArticleInstance(articleGroup);
					// The first cell has passed the integer check, so the unquoting matters only
					// for the second cell. The name is the number, a space and the second cell.
					article.setName(bezCudzyslow(bezCudzyslow(items[0])) + " " + bezCudzyslow(items[1]));
					// The code comes from the third cell when the row still has one after trailing
					// empties are dropped.
					if (items.length >= 3 &&  items[2] != null) {
						article.setCode(bezCudzyslow(bezCudzyslow(items[2])));
					}
					articleGroup.addArticle(article);
				} catch (NumberFormatException e) {
					System.out.println("BLAD: " +line);
				}
			}

		}

		return articleGroup;
	}


	/**
	 * Same rules as buildAbu, applied to the mitchell file and a MITCHELL group: an integer first
	 * cell is required, the name comes from the first two cells and an optional code from the
	 * third.
	 */
	public static IArticleGroup buildMitchell(AppMain appMain, IArticleGroup parentArticleGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/mitchell/mitchell.csv"));
		String line = null;

		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();

		IArticleGroup articleGroup = dao.createArticleGroupInstance(parentArticleGroup);
		articleGroup.setName("MITCHELL");

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");
			if (items.length > 0) {
				try {
					// The same integer filter as in buildAbu decides which lines become articles;
					// a failing line is printed and reading continues.
					Integer.parseInt(items[0]);

					IArticle article = dao.createArticleInstance(articleGroup);
					article.setName(bezCudzyslow(bezCudzyslow(items[0])) + " " + bezCudzyslow(items[1]));
					if (items.length >= 3 &&  items[2] != null) {
						article.setCode(bezCudzyslow(bezCudzyslow(items[2])));
					}
					articleGroup.addArticle(article);
				} catch (NumberFormatException e) {
					System.out.println("BLAD: " +line);
				}
			}

		}

		return articleGroup;
	}

	
	/**
	 * Same rules as buildAbu, applied to the berkeley file and a BERKELEY group.
	 */
	public static IArticleGroup buildBerkeley(AppMain appMain, IArticleGroup parentArticleGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/berkeley/berkeley.csv"));
		String line = null;

		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();

		IArticleGroup articleGroup = dao.createArticleGroupInstance(parentArticleGroup);
		articleGroup.setName("BERKELEY");

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");
			if (items.length > 0) {
				try {
					// Lines whose first cell is not an int are printed and skipped, exactly as in
					// buildAbu.
					Integer.parseInt(items[0]);

					IArticle article = dao.createArticleInstance(articleGroup);
					article.setName(bezCudzyslow(bezCudzyslow(items[0])) + " " + bezCudzyslow(items[1]));
					if (items.length >= 3 &&  items[2] != null) {
						article.setCode(bezCudzyslow(bezCudzyslow(items[2])));
					}
					articleGroup.addArticle(article);
				} catch (NumberFormatException e) {
					System.out.println("BLAD: " +line);
				}
			}

		}

		return articleGroup;
	}

	
	/**
	 * Builds the TRAPER group. The second, third and fourth cells are all required, and an empty
	 * one aborts the import with a DAOException; the first cell is never read.
	 */
	public static IArticleGroup buildTraper(AppMain appMain, IArticleGroup parentArticleGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/traper/OFERTA TRAPER 2011 BARKOD.csv"));
		String line = null;

		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();

		IArticleGroup articleGroup = dao.createArticleGroupInstance(parentArticleGroup);
		articleGroup.setName("TRAPER");

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");
			if (StringUtil.isEmpty(items[1])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			if (StringUtil.isEmpty(items[2])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}
			if (StringUtil.isEmpty(items[3])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			IArticle article = dao.createArticleInstance(articleGroup);
			// The name puts the third cell before the second, the reverse of column order, and the
			// fourth cell becomes the code.
			article.setName(bezCudzyslow(bezCudzyslow(items[2])) + " " + bezCudzyslow(items[1]));
			article.setCode(bezCudzyslow(bezCudzyslow(items[3])));
			articleGroup.addArticle(article);

		}

		return articleGroup;
	}

	/**
	 * Builds a TOWARY PLUS KODY article group. Each line must have non-empty first three cells, or
	 * the import stops with a DAOException.
	 */
	public static IArticleGroup buildTowary(AppMain appMain, IArticleGroup parentArticleGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/towary/TOWARY PLUS KODY.csv"));
		String line = null;

		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();

		IArticleGroup articleGroup = dao.createArticleGroupInstance(parentArticleGroup);
		articleGroup.setName("TOWARY PLUS KODY");

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");
			if (StringUtil.isEmpty(items[0])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			if (StringUtil.isEmpty(items[1])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			if (StringUtil.isEmpty(items[2])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			IArticle article = dao.createArticleInstance(articleGroup);
			// Cells here are unquoted only once, so a single layer of quotes is removed: ""X""
			// becomes "X".
			article.setName(bezCudzyslow(items[0]) + " " + bezCudzyslow(items[1]));
			article.setCode(bezCudzyslow(items[2]));
			articleGroup.addArticle(article);

		}

		return articleGroup;
	}


	/**
	 * Builds the MEPPS group from an order-form file; its articles get a name but no code.
	 */
	public static IArticleGroup buildMepps(AppMain appMain, IArticleGroup parentArticleGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/mepps/MEPPS_formularz zam\ufffdwie\ufffd_SKLEP_2010.csv"));
		String line = null;

		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();

		IArticleGroup articleGroup = dao.createArticleGroupInstance(parentArticleGroup);
		articleGroup.setName("MEPPS");

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");

			// The first and second cells must be non-empty on every line, header lines included,
			// or the whole import fails.
			if (StringUtil.isEmpty(items[0])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			if (StringUtil.isEmpty(items[1])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			IArticle article = dao.createArticleInstance(articleGroup);
			// The name is the second cell followed by the first, so a row A;B becomes the name B
			// A.
			article.setName(bezCudzyslow(items[1]) + " " + bezCudzyslow(items[0]));
			articleGroup.addArticle(article);

		}

		return articleGroup;
	}

	/**
	 * Builds the EXPERT group, where each line holds a name in the first cell and a code in the
	 * second; an empty cell in either aborts with a DAOException.
	 */
	public static IArticleGroup buildExpert(AppMain appMain, IArticleGroup parentArticleGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/expert/kody ean expert 2010.csv"));
		String line = null;

		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();

		IArticleGroup articleGroup = dao.createArticleGroupInstance(parentArticleGroup);
		articleGroup.setName("EXPERT");

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");
			if (StringUtil.isEmpty(items[0])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			if (StringUtil.isEmpty(items[1])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			IArticle article = dao.createArticleInstance(articleGroup);
			// No concatenation here: the first cell alone is the name.
			article.setName(bezCudzyslow(items[0]));
			article.setCode(bezCudzyslow(items[1]));
			articleGroup.addArticle(article);

		}

		return articleGroup;
	}

	/**
	 * Builds the DRAGON group, whose names are built from up to four cells and whose code sits in
	 * the fifth.
	 */
	public static IArticleGroup buildDragon(AppMain appMain, IArticleGroup parentArticleGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/dragon/kody_kreskowe.Dragon.csv"));
		String line = null;

		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();

		IArticleGroup articleGroup = dao.createArticleGroupInstance(parentArticleGroup);
		articleGroup.setName("DRAGON");

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");
			if (StringUtil.isEmpty(items[0])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			if (StringUtil.isEmpty(items[1])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			IArticle article = dao.createArticleInstance(articleGroup);
			// The base name is the first and second cell; the third and fourth are appended below,
			// each after a space, once the code has been set.
			article.setName(bezCudzyslow(items[0]) + " " + bezCudzyslow(items[1]));
			// The code is the fifth cell and is present only when the row keeps at least five
			// cells after trailing empties are dropped.
			if (items.length > 4 && items[4] != null) {
				article.setCode(bezCudzyslow(items[4]));
			}
			if (items[2] != null) {
				// The name is read back with getName and extended with the third cell, passed
				// through StringUtil.getNullIfEmpty after a space; the same is then done with the
				// fourth cell.
				article.setName(article.getName() + " " + StringUtil.getNullIfEmpty(bezCudzyslow(items[2])));
			}
			if (items[3] != null) {
				article.setName(article.getName() + " " + StringUtil.getNullIfEmpty(bezCudzyslow(items[3])));
			}

			articleGroup.addArticle(article);

		}

		return articleGroup;
	}


	/**
	 * Builds a ROBINSON group whose members are one subgroup per page file. Each call names the
	 * file, the column holding the item name and the number of cells a full row has.
	 */
	public static IArticleGroup buildRobinson(AppMain appMain, IArticleGroup parentArticleGroup) throws Exception {


		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();

		IArticleGroup robinsonArticleGroup = dao.createArticleGroupInstance(parentArticleGroup);
		robinsonArticleGroup.setName("ROBINSON");

		// Each subgroup is created with the ROBINSON group as its parent and then added to it
		// explicitly, in the order listed. On this page the name starts at column 1 and a full row
		// has 10 cells, so rows need at least 9 cells and a code is cell index 9.
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "01-11 w\ufffddki 2010_01", 1, 10));
		// Here nameFromColumn is 0, so the name comes from the first two cells and a full row has
		// 9 cells.
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "01-11 w\ufffddki 2010_02", 0, 9));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "01-11 w\ufffddki 2010_03", 1, 10));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "01-11 w\ufffddki 2010_04", 1, 10));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "01-11 w\ufffddki 2010_05", 1, 9));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "01-11 w\ufffddki 2010_06", 0, 8));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "01-11 w\ufffddki 2010_07", 1, 9));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "01-11 w\ufffddki 2010_08", 1, 9));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "01-11 w\ufffddki 2010_09", 1, 9));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "01-11 w\ufffddki 2010_10", 1, 9));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "01-11 w\ufffddki 2010_11", 1, 9));

		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "12-13 kolowrotki 2010_12", 1, 10));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "12-13 kolowrotki 2010_13", 1, 10));

		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "13-14 kolowrotki_13", 1, 10));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "13-14 kolowrotki_14", 1, 10));

		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "14-16 \ufffdy\ufffdka 2010_14", 1, 8));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "14-16 \ufffdy\ufffdka 2010_15", 1, 8));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "14-16 \ufffdy\ufffdka 2010_16", 1, 8));

		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "17-22 zaneta_17", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "17-22 zaneta_18", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "17-22 zaneta_19", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "17-22 zaneta_20", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "17-22 zaneta_21", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "17-22 zaneta_22", 1, 7));

		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "23 kosze wedkarskie_23", 1, 6));


		// These four pages pass false for optionalCode, so their articles never get a code, even
		// on full-length rows.
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "24-27 haczyki_24", 1, 8, false));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "24-27 haczyki_25", 1, 8, false));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "24-27 haczyki_26", 1, 8, false));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "24-27 haczyki_27", 1, 8, false));

		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "28-33 blystki obrotowe_28", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "28-33 blystki obrotowe_29", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "28-33 blystki obrotowe_30", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "28-33 blystki obrotowe_31", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "28-33 blystki obrotowe_32", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "28-33 blystki obrotowe_33", 1, 7));


		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "34-38 blystki wahadlowe_34", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "34-38 blystki wahadlowe_35", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "34-38 blystki wahadlowe_36", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "34-38 blystki wahadlowe_37", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "34-38 blystki wahadlowe_38", 1, 7));


		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "39-42 woblery_39", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "39-42 woblery_40", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "39-42 woblery_41", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "39-42 woblery_42", 1, 7));


		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "43-47 miekkie przynety_43", 1, 8));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "43-47 miekkie przynety_44", 1, 8));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "43-47 miekkie przynety_45", 1, 8));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "43-47 miekkie przynety_46", 1, 8));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "43-47 miekkie przynety_47", 1, 8));

		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "48-50 sp\ufffdawiki_48", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "48-50 sp\ufffdawiki_49", 1, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "48-50 sp\ufffdawiki_50", 1, 7));


		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "51 podbieraki i siatki_51", 1, 6));

		// The accessory pages switch between name columns 0 and 1 and full widths from 6 to 9
		// cells, so each entry has to match the layout of its own file.
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_52", 0, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_53", 1, 8));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_54", 1, 8));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_55", 1, 9));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_56", 1, 9));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_57", 1, 6));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_58", 0, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_59", 1, 8));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_60", 0, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_61", 1, 8));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_62", 0, 7));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_63", 1, 6));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_64", 0, 6));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_65", 1, 9));
		robinsonArticleGroup.addArticleGroup(buildRobinson(appMain, robinsonArticleGroup, "52-66 akcesoria_66", 0, 8));

		return robinsonArticleGroup;
	}


	/**
	 * Defaults optionalCode to true, so a row of full width gets a code.
	 */
	public static IArticleGroup buildRobinson(AppMain appMain, IArticleGroup parentArticleGroup, String pageName, int nameFromColumn, int expectedLineColumns) throws Exception {
		return buildRobinson(appMain, parentArticleGroup, pageName, nameFromColumn, expectedLineColumns, true);
	}

	/**
	 * Reads one page file into a group named after the page. Rows that are too short, have an
	 * empty name cell or contain nr in the name cell are printed and skipped instead of failing
	 * the import.
	 */
	public static IArticleGroup buildRobinson(AppMain appMain, IArticleGroup parentArticleGroup, String pageName, int nameFromColumn, int expectedLineColumns, boolean optionalCode) throws Exception {

		// The page name is both the file name under the robinson subdirectory, with .csv appended,
		// and the group name.
		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/robinson/" + pageName +".csv"));
		String line = null;

		IArticleDAO dao = DAOManager.sharedInstance(appMain).getArticleDAO();

		IArticleGroup articleGroup = dao.createArticleGroupInstance(parentArticleGroup);
		articleGroup.setName(pageName);

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");
			// Rows need at least expectedLineColumns-1 cells because split drops an empty trailing
			// code cell. With 10 expected, a 9-cell row is kept and simply gets no code, while an
			// 8-cell row is printed and skipped.
			if (items.length < expectedLineColumns-1) {
				System.out.println(line);
				continue;
			}

			// Every call passes a name column of 0 or 1 and a width of at least 6, so this cell
			// and the next both lie within any row that passed the length check.
			if (StringUtil.isEmpty(items[nameFromColumn])) {
				System.out.println(line);
				continue;
			}
			// indexOf is case-sensitive and matches anywhere, so any cell containing the lowercase
			// letters nr, even inside a word, is skipped, while Nr is not matched.
			if (items[nameFromColumn].indexOf("nr") >= 0) {
				System.out.println(line);
				continue;
			}


			IArticle article = dao.createArticleInstance(articleGroup);
			// The name is the name cell, a space and the cell right after it, each unquoted once.
			article.setName(bezCudzyslow(items[nameFromColumn]) + " " + bezCudzyslow(items[nameFromColumn + 1]));
			// The code is set only when the row has exactly expectedLineColumns cells, taking the
			// last one; with 10 expected that is index 9. A row with extra cells gets no code, and
			// so does every row when optionalCode is false.
			if (optionalCode && items.length == expectedLineColumns) {
				article.setCode(bezCudzyslow(items[expectedLineColumns - 1]));
			}
			articleGroup.addArticle(article);

		}

		return articleGroup;
	}


	/**
	 * Service version of the article buildTowary: same file, same three required cells and the
	 * same name and code, but it builds IService objects through the service DAO.
	 */
	public static IServiceGroup buildTowary(AppMain appMain, IServiceGroup parentServiceGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/towary/TOWARY PLUS KODY.csv"));
		String line = null;

		IServiceDAO dao = DAOManager.sharedInstance(appMain).getServiceDAO();

		IServiceGroup serviceGroup = dao.createServiceGroupInstance(parentServiceGroup);
		serviceGroup.setName("TOWARY PLUS KODY");

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");
			if (StringUtil.isEmpty(items[0])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			if (StringUtil.isEmpty(items[1])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			if (StringUtil.isEmpty(items[2])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			IService service = dao.createServiceInstance(serviceGroup);
			// The name is the first and second cell; the third cell, unquoted once, becomes the
			// code.
			service.setName(bezCudzyslow(items[0]) + " " + bezCudzyslow(items[1]));
			service.setCode(bezCudzyslow(items[2]));
			serviceGroup.addService(service);

		}

		return serviceGroup;
	}


	/**
	 * Service version of buildMepps for the same order-form file: the first two cells are
	 * required, the name uses them in reverse order, and no code is set.
	 */
	public static IServiceGroup buildMepps(AppMain appMain, IServiceGroup parentServiceGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/mepps/MEPPS_formularz zam\ufffdwie\ufffd_SKLEP_2010.csv"));
		String line = null;

		IServiceDAO dao = DAOManager.sharedInstance(appMain).getServiceDAO();

		IServiceGroup serviceGroup = dao.createServiceGroupInstance(parentServiceGroup);
		serviceGroup.setName("MEPPS");

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");

			if (StringUtil.isEmpty(items[0])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			if (StringUtil.isEmpty(items[1])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			IService service = dao.createServiceInstance(serviceGroup);
			// The second cell comes before the first: a row A;B gives the service name B A.
			service.setName(bezCudzyslow(items[1]) + " " + bezCudzyslow(items[0]));
			serviceGroup.addService(service);

		}

		return serviceGroup;
	}

	/**
	 * Service version of buildExpert: the first cell is the name, the second the code, and an
	 * empty one in either aborts with a DAOException.
	 */
	public static IServiceGroup buildExpert(AppMain appMain, IServiceGroup parentServiceGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/expert/kody ean expert 2010.csv"));
		String line = null;

		IServiceDAO dao = DAOManager.sharedInstance(appMain).getServiceDAO();

		IServiceGroup serviceGroup = dao.createServiceGroupInstance(parentServiceGroup);
		serviceGroup.setName("EXPERT");

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");
			if (StringUtil.isEmpty(items[0])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			if (StringUtil.isEmpty(items[1])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			IService service = dao.createServiceInstance(serviceGroup);
			service.setName(bezCudzyslow(items[0]));
			service.setCode(bezCudzyslow(items[1]));
			serviceGroup.addService(service);

		}

		return serviceGroup;
	}

	/**
	 * Service version of buildDragon with the same layout: the name comes from the first two cells
	 * plus the third and fourth, and the code from the fifth when present.
	 */
	public static IServiceGroup buildDragon(AppMain appMain, IServiceGroup parentServiceGroup) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/dragon/kody_kreskowe.Dragon.csv"));
		String line = null;

		IServiceDAO dao = DAOManager.sharedInstance(appMain).getServiceDAO();

		IServiceGroup serviceGroup = dao.createServiceGroupInstance(parentServiceGroup);
		serviceGroup.setName("DRAGON");

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");
			if (StringUtil.isEmpty(items[0])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			if (StringUtil.isEmpty(items[1])) {
				System.out.println("Error : " + line ); 
				throw new DAOException("Error line: " + line);
			}

			IService service = dao.createServiceInstance(serviceGroup);
			service.setName(bezCudzyslow(items[0]) + " " + bezCudzyslow(items[1]));
			if (items.length > 4 && items[4] != null) {
				service.setCode(bezCudzyslow(items[4]));
			}
			if (items[2] != null) {
				// The name is extended by reading it back with getName, first with the third cell
				// and then with the fourth, each after a space.
				service.setName(service.getName() + " " + StringUtil.getNullIfEmpty(bezCudzyslow(items[2])));
			}
			if (items[3] != null) {
				service.setName(service.getName() + " " + StringUtil.getNullIfEmpty(bezCudzyslow(items[3])));
			}

			serviceGroup.addService(service);

		}

		return serviceGroup;
	}


	/**
	 * Service version of the ROBINSON page list: same files, name columns and widths, with each
	 * subgroup created under the ROBINSON service group and added to it.
	 */
	public static IServiceGroup buildRobinson(AppMain appMain, IServiceGroup parentServiceGroup) throws Exception {


		IServiceDAO dao = DAOManager.sharedInstance(appMain).getServiceDAO();

		IServiceGroup robinsonServiceGroup = dao.createServiceGroupInstance(parentServiceGroup);
		robinsonServiceGroup.setName("ROBINSON");

		// Each entry carries the same name column and width as its article counterpart. A value
		// that does not fit the file gets rows skipped or named from the wrong cells.
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "01-11 w\ufffddki 2010_01", 1, 10));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "01-11 w\ufffddki 2010_02", 0, 9));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "01-11 w\ufffddki 2010_03", 1, 10));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "01-11 w\ufffddki 2010_04", 1, 10));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "01-11 w\ufffddki 2010_05", 1, 9));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "01-11 w\ufffddki 2010_06", 0, 8));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "01-11 w\ufffddki 2010_07", 1, 9));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "01-11 w\ufffddki 2010_08", 1, 9));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "01-11 w\ufffddki 2010_09", 1, 9));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "01-11 w\ufffddki 2010_10", 1, 9));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "01-11 w\ufffddki 2010_11", 1, 9));

		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "12-13 kolowrotki 2010_12", 1, 10));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "12-13 kolowrotki 2010_13", 1, 10));

		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "13-14 kolowrotki_13", 1, 10));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "13-14 kolowrotki_14", 1, 10));

		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "14-16 \ufffdy\ufffdka 2010_14", 1, 8));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "14-16 \ufffdy\ufffdka 2010_15", 1, 8));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "14-16 \ufffdy\ufffdka 2010_16", 1, 8));

		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "17-22 zaneta_17", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "17-22 zaneta_18", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "17-22 zaneta_19", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "17-22 zaneta_20", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "17-22 zaneta_21", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "17-22 zaneta_22", 1, 7));

		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "23 kosze wedkarskie_23", 1, 6));


		// optionalCode is false for these pages, so their services get no code.
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "24-27 haczyki_24", 1, 8, false));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "24-27 haczyki_25", 1, 8, false));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "24-27 haczyki_26", 1, 8, false));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "24-27 haczyki_27", 1, 8, false));

		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "28-33 blystki obrotowe_28", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "28-33 blystki obrotowe_29", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "28-33 blystki obrotowe_30", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "28-33 blystki obrotowe_31", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "28-33 blystki obrotowe_32", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "28-33 blystki obrotowe_33", 1, 7));


		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "34-38 blystki wahadlowe_34", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "34-38 blystki wahadlowe_35", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "34-38 blystki wahadlowe_36", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "34-38 blystki wahadlowe_37", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "34-38 blystki wahadlowe_38", 1, 7));


		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "39-42 woblery_39", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "39-42 woblery_40", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "39-42 woblery_41", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "39-42 woblery_42", 1, 7));


		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "43-47 miekkie przynety_43", 1, 8));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "43-47 miekkie przynety_44", 1, 8));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "43-47 miekkie przynety_45", 1, 8));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "43-47 miekkie przynety_46", 1, 8));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "43-47 miekkie przynety_47", 1, 8));

		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "48-50 sp\ufffdawiki_48", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "48-50 sp\ufffdawiki_49", 1, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "48-50 sp\ufffdawiki_50", 1, 7));


		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "51 podbieraki i siatki_51", 1, 6));

		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_52", 0, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_53", 1, 8));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_54", 1, 8));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_55", 1, 9));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_56", 1, 9));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_57", 1, 6));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_58", 0, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_59", 1, 8));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_60", 0, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_61", 1, 8));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_62", 0, 7));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_63", 1, 6));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_64", 0, 6));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_65", 1, 9));
		robinsonServiceGroup.addServiceGroup(buildRobinson(appMain, robinsonServiceGroup, "52-66 akcesoria_66", 0, 8));

		return robinsonServiceGroup;
	}


	/**
	 * Defaults optionalCode to true for the service pages.
	 */
	public static IServiceGroup buildRobinson(AppMain appMain, IServiceGroup parentServiceGroup, String pageName, int nameFromColumn, int expectedLineColumns) throws Exception {
		return buildRobinson(appMain, parentServiceGroup, pageName, nameFromColumn, expectedLineColumns, true);
	}

	/**
	 * Same row rules as the article page reader: short rows, empty name cells and name cells
	 * containing nr are printed and skipped. The code comes from the last cell only on rows of
	 * exactly the expected width.
	 */
	public static IServiceGroup buildRobinson(AppMain appMain, IServiceGroup parentServiceGroup, String pageName, int nameFromColumn, int expectedLineColumns, boolean optionalCode) throws Exception {

		BufferedReader r = new BufferedReader(new FileReader(System.getProperty("tulipan.dir", "F:/tulipan") + "/robinson/" + pageName +".csv"));
		String line = null;

		IServiceDAO dao = DAOManager.sharedInstance(appMain).getServiceDAO();

		IServiceGroup serviceGroup = dao.createServiceGroupInstance(parentServiceGroup);
		serviceGroup.setName(pageName);

		while ((line = r.readLine()) != null) {
			String[] items = line.split(";");
			// The minus one admits a row whose last cell, the code, is empty and so dropped by
			// split; such a row is kept without a code.
			if (items.length < expectedLineColumns-1) {
				System.out.println(line);
				continue;
			}

			if (StringUtil.isEmpty(items[nameFromColumn])) {
				System.out.println(line);
				continue;
			}

			// The test is case-sensitive and matches nr anywhere in the cell, so such lines are
			// printed and left out of the group.
			if (items[nameFromColumn].indexOf("nr") >= 0) {
				System.out.println(line);
				continue;
			}

			IService service = dao.createServiceInstance(serviceGroup);
			service.setName(bezCudzyslow(items[nameFromColumn]) + " " + bezCudzyslow(items[nameFromColumn + 1]));
			// When optionalCode is false or the row is one cell short of full width, the service
			// is added with no code set.
			if (optionalCode && items.length == expectedLineColumns) {
				service.setCode(bezCudzyslow(items[expectedLineColumns - 1]));
			}
			serviceGroup.addService(service);

		}

		return serviceGroup;
	}

}
