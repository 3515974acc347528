/*
 * Keeps a tree of article groups and articles in a Hibernate-backed database and exposes it
 * through IArticleDAO: it reads the tree, looks up single entries, stores, moves and removes them,
 * and runs bulk jobs on quantities and taxes. Each public operation gets a session from the base
 * class, begins its transaction, works on entities loaded in that session, commits, and passes
 * session and transaction to releaseSession in a finally block. If an exception skips the commit,
 * releaseSession receives the still-open transaction. The tree loaders getArticleRootForTables and
 * getArticleRootWithGroupsOnly build plain objects from native SQL rows rather than loading mapped
 * entities.
 */
package pl.norlato.dao.hibernate;

import com.cylera.common.number.NumberUtil;
import com.cylera.swing.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.dao.DAONotifier;
import melrovel.pl.norlato.dao.RemoveDAOException;
import melrovel.pl.norlato.data.base.IAbstractEntityCM;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityAction;
import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.hibernate.shop.Article;
import melrovel.pl.norlato.data.hibernate.shop.ArticleGroup;
import melrovel.pl.norlato.data.hibernate.shop.InventoryPosition;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IInventoryPosition;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.IArticleDAO;

/**
 * Zarzadzanie drzewem towarow i uslug.
 */
public class ArticleDAO extends BaseMainDAO implements IArticleDAO {

	/**
	 * Upper bound on stored articles when getCMain().isDemo() is true. storeArticle rejects a new
	 * article when the count is already >= 4, and rejects an update of an existing one only when
	 * the count is > 4. So with exactly 4 stored articles, adding a fifth fails but editing one of
	 * the four still passes.
	 */
	public static final int DEMO_ARTICLE_COUNT = 4;

	/**
	 * Keeps the CMain reference in the base class; getCMain() later reads the demo flag from it.
	 */
	public ArticleDAO(CMain cMain) {
		super(cMain);
	}

	/**
	 * Makes sure a root article group exists and creates one if getRootObject finds none under the
	 * "articleGroupHib" key. Returns true only when a root was created in this call, so a second
	 * call on the same database returns false. No login check is made, so this can run before any
	 * user is logged in.
	 */
	@Override
	public boolean updateDataBase() throws Exception {
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			boolean result = false;
			// Sprawdzam, czy istnieje root
			if (getRootObject(session, IArticleGroup.class, "articleGroupHib") == null) {
				// The root comes from createArticleRootInstance, and setCreateByDAOData fills its
				// creation data before save, so the insert carries that data from the start.
				IArticleGroup articleRoot = createArticleRootInstance();
				setCreateByDAOData(session, articleRoot);
				session.save(articleRoot);
				result = true;
			}

			// Transaction commit
			transaction.commit();

			return result;
		} finally {
			// Release session
			releaseSession(session, transaction);
		}
	}

	/**
	 * Works inside the caller's session and neither begins nor commits a transaction, so the
	 * caller decides whether the changes persist. It first keeps only articles whose actual
	 * quantity and default buy netto price are both above zero. It then repeatedly draws one of
	 * them at random; a drawn article priced under 50 gets its quantity raised by one, is saved,
	 * and adds its price to value. This stops once value reaches 128045. The same article can be
	 * drawn and raised many times.
	 */
	public void renTulipan(Session session) throws Exception {
		List articles = getAllObjects(session, IArticle.class);

		// The candidate list is pre-sized to the full article count, since at most every article
		// qualifies.
		ArrayList l2 = new ArrayList(articles.size());

		for (int i = 0; i < articles.size(); i++) {
			IArticle article = (IArticle) articles.get(i);
			// Both conditions must hold. For example, an article with quantity 3 and price 0 is
			// left out, and so is one with quantity 0 and price 10.
			if (article.getActualQuantity() > 0 && article.getDefaultBuyNettoPrice() > 0) {
				l2.add(article);
			}
		}

		Random random = new Random();

		double value = 0;
		int counter = 0;

		// random.nextInt(l2.size()) throws IllegalArgumentException when no article passed the
		// filter, because the bound must be positive.
		while (value < 128045) {
			int index = random.nextInt(l2.size());
			IArticle article = (IArticle) l2.get(index);
			// Draws of articles priced 50 or more are simply retried. They change neither counter
			// nor value.
			if (article.getDefaultBuyNettoPrice() < 50) {
				counter++;
				value += article.getDefaultBuyNettoPrice();
				article.setActualQuantity(article.getActualQuantity() + 1);
				session.save(article);
				System.out.println(counter + ": " + value + " -> " + article.getName());
			}
		}

	}

	/**
	 * Delegates to ArticleGroup.createRootInstance, which updateDataBase also uses, so both paths
	 * build the root the same way.
	 */
	public IArticleGroup createArticleRootInstance() throws Exception {
		return ArticleGroup.createRootInstance();
	}

	/**
	 * Only the ArticleGroup implementation is linked as parent. Any other IArticleGroup
	 * implementation, or null, yields a group created with a null parent.
	 */
	@Override
	public IArticleGroup createArticleGroupInstance(IArticleGroup parentArticleGroup) throws Exception {
		if (parentArticleGroup instanceof ArticleGroup) {
			return ArticleGroup.createInstance((ArticleGroup) parentArticleGroup);
		} else {
			return ArticleGroup.createInstance(null);
		}
	}

	/**
	 * Same rule as for groups: a parent that is not an ArticleGroup, or null, gives an article
	 * with no group, and storeArticle would then reject that article.
	 */
	@Override
	public IArticle createArticleInstance(IArticleGroup parentArticleGroup) throws Exception {
		if (parentArticleGroup instanceof ArticleGroup) {
			return Article.createInstance((ArticleGroup) parentArticleGroup);
		} else {
			return Article.createInstance(null);
		}
	}

	/**
	 * Copies only the Article implementation through Article.createCopyNewInstance. Any other
	 * IArticle, including null, returns null, so callers must check the result.
	 */
	@Override
	public IArticle createArticleNewCopyInstance(IArticle article) throws Exception {
		if (article instanceof Article) {
			return Article.createCopyNewInstance((Article) article);
		}
		return null;
	}

	/**
	 * Unlike the other readers, this uses the getRootObject overload without a session, so it runs
	 * outside this class's transaction handling. The result is null when no root is stored.
	 */
	@Override
	public IArticleGroup getArticleRoot() throws Exception {

		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		// Pobieram root ArticleGroup
		Object result = getRootObject(IArticleGroup.class, "articleGroupHib");
		if (result != null) {
			return (IArticleGroup) result;
		} else {
			return null;
		}
	}

	/**
	 * Delegates, so callers get the same detached tree that getArticleRootForTables builds from
	 * raw SQL.
	 */
	@Override
	public IArticleGroup getArticleRootWithArticles() throws Exception {
		return getArticleRootForTables();
	}

	/**
	 * Loads the root entity in a session and walks every group and node while the session is open.
	 * Touching each id and name forces lazily loaded data in before releaseSession, so the tree
	 * can still be read afterwards. If no root exists, result is null and the call to
	 * actionOnGroupsAndNodes throws NullPointerException.
	 */
	public IArticleGroup getArticleRootWithArticlesOld() throws Exception {

		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		// last and act hold the previous and current timestamps. Each phase prints act minus last,
		// which is its own duration in milliseconds.
		Date last = new Date();
		Date act = last;

		System.out.println("Start        : " + last);
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();

			last = act;
			act = new Date();
			System.out.println("Session      : " + (act.getTime() - last.getTime()));

			transaction = session.getTransaction();
			transaction.begin();

			last = act;
			act = new Date();
			System.out.println("Transaction  : " + (act.getTime() - last.getTime()));

			// Pobieram root ArticleGroup
			Object result = getRootObject(session, convertToClass(IArticleGroup.class), "articleGroupHib", null);

			last = act;
			act = new Date();
			System.out.println("Select       : " + (act.getTime() - last.getTime()));

			// Pobieram dzieci
			IArticleGroup articleGroup = (IArticleGroup) result;
			articleGroup.actionOnGroupsAndNodes(new IEntityAction() {
				@Override
				public void actionOnEntity(IEntity node) throws Exception {
					// Wymuszenie zaladowania danych w ramach sesji
					node.getId();
					((IAbstractEntityCM) node).getName();
				}
			});

			last = act;
			act = new Date();
			System.out.println("Fetch Child  : " + (act.getTime() - last.getTime()));

			// Transaction commit
			transaction.commit();

			last = act;
			act = new Date();
			System.out.println("Commit       : " + (act.getTime() - last.getTime()));

			return (IArticleGroup) result;
		} finally {
			// Release session
			releaseSession(session, transaction);
		}
	}

	/**
	 * Builds the whole tree from five native queries instead of entity loading. Groups are read
	 * and linked into a tree first. Then bare Article objects are created from ARTICLES and hung
	 * on their groups, and three further queries fill their fields from the ABSTRACTENTITYCM,
	 * ABSTRACTPRODUCT and ABSTRACTARTICLE tables, each matched by ID through articleMap. Every
	 * object is built with setters, so the result is not attached to any session.
	 */
	@Override
	public IArticleGroup getArticleRootForTables() throws Exception {

		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			// Grupy
			long time = System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();
			ArticleGroup rootArticleGroup = null;

			// Row values come back as Object[] in addScalar order, so row[0] is ID, row[9] is
			// ARTICLEGROUP_ID and so on. Reordering a scalar means updating every index in the
			// loop below.
			List result = session
			    .createSQLQuery(
			        "SELECT g.ID, NAME, FLAGS, CODE, SECONDCODE, ACTIVE, description, longDescription, removed, ARTICLEGROUP_ID, disableDocumentsData FROM ARTICLE_GROUPS g, ABSTRACTENTITYCM a WHERE g.ID = a.ID ")
			    .addScalar("ID", HibernateUtil.getLongType())
			    .addScalar("NAME", HibernateUtil.getStringType())
			    .addScalar("FLAGS", HibernateUtil.getIntegerType())
			    .addScalar("CODE", HibernateUtil.getStringType())
			    .addScalar("SECONDCODE", HibernateUtil.getStringType())
			    .addScalar("ACTIVE", HibernateUtil.getBooleanType())
			    .addScalar("description", HibernateUtil.getStringType())
			    .addScalar("longDescription", HibernateUtil.getStringType())
			    .addScalar("removed", HibernateUtil.getBooleanType())
			    .addScalar("ARTICLEGROUP_ID", HibernateUtil.getLongType())
			    .addScalar("disableDocumentsData", HibernateUtil.getIntegerType())
			    .list();

			System.out.println("\t Czas szybkiego pobierania grup: " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			int size = result.size();
			// Hashtable is pre-sized to the row count, and it rejects null keys, so each group row
			// needs a non-null ID.
			Map groupMap = new Hashtable(size);

			for (int i = 0; i < size; i++) {
				Object[] row = (Object[]) result.get(i);
				ArticleGroup articleGroup = ArticleGroup.createInstance(null);
				articleGroup.setId((Long) row[0]);
				articleGroup.setName((String) row[1]);
				articleGroup.setFlags((Integer) row[2]);
				articleGroup.setCode((String) row[3]);
				articleGroup.setSecondCode((String) row[4]);
				articleGroup.setActive((Boolean) row[5]);
				articleGroup.setDescription((String) row[6]);
				// A non-null longDescription overwrites the description just set. For description
				// "A" and longDescription "B" the group ends with "B"; with longDescription null
				// it keeps "A".
				if (row[7] != null) {
					articleGroup.setDescription((String) row[7]);
				}
				articleGroup.setRemoved((Boolean) row[8]);
				// The parent's ID is parked in the transient object, because the parent may not be
				// built yet. Linking waits for the second pass, so the order of the rows does not
				// matter.
				articleGroup.setTransientObject((Long) row[9]);
				articleGroup.setDisableDocumentsData((Integer) row[10]);
				groupMap.put(articleGroup.getId(), articleGroup);
			}

			// Hashtable iteration order is unspecified. When several groups have no parent, which
			// one becomes root depends on that order. A group whose parent ID is not in groupMap
			// is attached nowhere and cannot be reached from the returned root.
			Iterator it = groupMap.values().iterator();
			while (it.hasNext()) {
				ArticleGroup articleGroup = (ArticleGroup) it.next();
				Long parentID = (Long) articleGroup.getTransientObject();
				if (parentID != null) {
					ArticleGroup parent = (ArticleGroup) groupMap.get(parentID);
					if (parent != null) {
						parent.addGroup(articleGroup);
					}
				} else {
					// The first parentless group met becomes the root; any later ones are only
					// printed.
					if (rootArticleGroup == null) {
						rootArticleGroup = articleGroup;
					} else {
						System.out.println("Znaleziono drugi root: " + articleGroup.getName() + " ID: "
						    + articleGroup.getId());
					}
				}
			}

			System.out.println("\t Czas szybkiego przetwarzania grup: " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// Uslugi (articles)
			result = session
			    .createSQLQuery("SELECT ID, ARTICLEGROUP_ID FROM ARTICLES")
			    .addScalar("ID", HibernateUtil.getLongType())
			    .addScalar("ARTICLEGROUP_ID", HibernateUtil.getLongType())
			    .list();

			System.out.println("\t Czas szybkiego pobierania uslug (articles): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			size = result.size();
			// Keyed by article ID so that the three later queries can find the same Article object
			// for each of their rows.
			Map articleMap = new Hashtable(size);

			for (int i = 0; i < size; i++) {
				Object[] row = (Object[]) result.get(i);
				Article article = Article.createInstance(null);
				article.setId((Long) row[0]);

				// row[1] is a Long because of addScalar, which matches the Long keys in groupMap.
				// An article whose group is not found stays in articleMap but hangs under no
				// group, so it is filled in yet not reachable from the root.
				ArticleGroup art = (ArticleGroup) groupMap.get(row[1]);
				if (art != null) {
					art.addArticle(article);
				}

				articleMap.put(article.getId(), article);
			}

			System.out.println("\t Czas szybkiego przetwarzania uslug (articles): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// Uslugi (abstractEntityCM)
			result = session
			    .createSQLQuery(
			        "SELECT s.ID, NAME, FLAGS, CODE, SECONDCODE, ACTIVE, description, longDescription, removed, param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, attributes, disableDocumentsData FROM ARTICLES s, ABSTRACTENTITYCM a WHERE s.ID = a.ID")
			    .addScalar("ID", HibernateUtil.getLongType())
			    .addScalar("NAME", HibernateUtil.getStringType())
			    .addScalar("FLAGS", HibernateUtil.getIntegerType())
			    .addScalar("CODE", HibernateUtil.getStringType())
			    .addScalar("SECONDCODE", HibernateUtil.getStringType())
			    .addScalar("ACTIVE", HibernateUtil.getBooleanType())
			    .addScalar("description", HibernateUtil.getStringType())
			    .addScalar("longDescription", HibernateUtil.getStringType())
			    .addScalar("removed", HibernateUtil.getBooleanType())
			    .addScalar("param1", HibernateUtil.getStringType())
			    .addScalar("param2", HibernateUtil.getStringType())
			    .addScalar("param3", HibernateUtil.getStringType())
			    .addScalar("param4", HibernateUtil.getStringType())
			    .addScalar("param5", HibernateUtil.getStringType())
			    .addScalar("param6", HibernateUtil.getStringType())
			    .addScalar("param7", HibernateUtil.getStringType())
			    .addScalar("param8", HibernateUtil.getStringType())
			    .addScalar("param9", HibernateUtil.getStringType())
			    .addScalar("param10", HibernateUtil.getStringType())
			    .addScalar("attributes", HibernateUtil.getIntegerType())
			    .addScalar("disableDocumentsData", HibernateUtil.getIntegerType())
			    .list();

			System.out.println("\t Czas szybkiego pobierania uslug (abstractEntityCM): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			size = result.size();
			// The join limits rows to articles that also have a ABSTRACTENTITYCM row. An ID
			// missing from articleMap is only printed and skipped.
			for (int i = 0; i < size; i++) {
				Object[] row = (Object[]) result.get(i);
				Article article = (Article) articleMap.get(row[0]);
				if (article != null) {
					article.setName((String) row[1]);
					article.setFlags((Integer) row[2]);
					article.setCode((String) row[3]);
					article.setSecondCode((String) row[4]);
					article.setActive((Boolean) row[5]);
					// The same longDescription-over-description rule as for groups applies here.
					article.setDescription((String) row[6]);
					if (row[7] != null) {
						article.setDescription((String) row[7]);
					}
					article.setRemoved((Boolean) row[8]);
					article.setParam1((String) row[9]);
					article.setParam2((String) row[10]);
					article.setParam3((String) row[11]);
					article.setParam4((String) row[12]);
					article.setParam5((String) row[13]);
					article.setParam6((String) row[14]);
					article.setParam7((String) row[15]);
					article.setParam8((String) row[16]);
					article.setParam9((String) row[17]);
					article.setParam10((String) row[18]);
					article.setAttributes((Integer) row[19]);
					article.setDisableDocumentsData((Integer) row[20]);
				} else {
					System.out.println("            Brak Uslugi w abstractentitycm o ID: " + row[0]);
				}
			}

			System.out.println("\t Czas szybkiego przetwarzania uslug (abstractEntityCM): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// ABSTRACTPRODUCT - Produkty
			result = session
			    .createSQLQuery(
			        "SELECT s.ID, pkwiu, unit, storeTax, defaultSaleNettoPrice, defaultSaleVatPrice, defaultSaleBruttoPrice, defaultSaleFromNetto FROM ARTICLES s, ABSTRACTPRODUCT ap WHERE s.ID = ap.ID")
			    .addScalar("ID", HibernateUtil.getLongType())
			    .addScalar("pkwiu", HibernateUtil.getStringType())
			    .addScalar("unit", HibernateUtil.getStringType())
			    .addScalar("storeTax", HibernateUtil.getDoubleType())
			    .addScalar("defaultSaleNettoPrice", HibernateUtil.getDoubleType())
			    .addScalar("defaultSaleVatPrice", HibernateUtil.getDoubleType())
			    .addScalar("defaultSaleBruttoPrice", HibernateUtil.getDoubleType())
			    .addScalar("defaultSaleFromNetto", HibernateUtil.getBooleanType())
			    .list();

			System.out.println("\t Czas szybkiego pobierania uslug (product): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			size = result.size();
			// Articles without an ABSTRACTPRODUCT row keep the defaults set by
			// Article.createInstance for these fields.
			for (int i = 0; i < size; i++) {
				Object[] row = (Object[]) result.get(i);
				Article article = (Article) articleMap.get(row[0]);
				if (article != null) {
					article.setPkwiu((String) row[1]);
					article.setUnit((String) row[2]);
					article.setStoreTax((Double) row[3]);
					article.setDefaultSaleNettoPrice((Double) row[4]);
					article.setDefaultSaleVatPrice((Double) row[5]);
					article.setDefaultSaleBruttoPrice((Double) row[6]);
					article.setDefaultSaleFromNetto((Boolean) row[7]);
				} else {
					System.out.println("            Brak Uslugi w product o ID: " + row[0]);
				}
			}

			System.out.println("\t Czas szybkiego przetwarzania uslug (abstractEntityCM): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// ABSTRACTARTICLE - Uslugi
			result = session
			    .createSQLQuery(
			        "SELECT a.ID, initialLocation, actualLocation, initialQuantity, actualQuantity, defaultBuyNettoPrice, defaultBuyVatPrice, defaultBuyBruttoPrice, defaultBuyFromNetto FROM ARTICLES a, ABSTRACTARTICLE aa WHERE a.ID = aa.ID")
			    .addScalar("ID", HibernateUtil.getLongType())
			    .addScalar("initialLocation", HibernateUtil.getStringType())
			    .addScalar("actualLocation", HibernateUtil.getStringType())
			    .addScalar("initialQuantity", HibernateUtil.getDoubleType())
			    .addScalar("actualQuantity", HibernateUtil.getDoubleType())
			    .addScalar("defaultBuyNettoPrice", HibernateUtil.getDoubleType())
			    .addScalar("defaultBuyVatPrice", HibernateUtil.getDoubleType())
			    .addScalar("defaultBuyBruttoPrice", HibernateUtil.getDoubleType())
			    .addScalar("defaultBuyFromNetto", HibernateUtil.getBooleanType())
			    .list();

			System.out.println("\t Czas szybkiego pobierania uslug (product): " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			size = result.size();
			for (int i = 0; i < size; i++) {
				Object[] row = (Object[]) result.get(i);
				Article article = (Article) articleMap.get(row[0]);
				if (article != null) {
					article.setInitialLocation((String) row[1]);
					article.setActualLocation((String) row[2]);
					article.setInitialQuantity((Double) row[3]);
					article.setActualQuantity((Double) row[4]);
					article.setDefaultBuyNettoPrice((Double) row[5]);
					article.setDefaultBuyVatPrice((Double) row[6]);
					article.setDefaultBuyBruttoPrice((Double) row[7]);
					article.setDefaultBuyFromNetto((Boolean) row[8]);
				} else {
					System.out.println("            Brak Uslugi w product o ID: " + row[0]);
				}
			}

			System.out.println("\t Czas szybkiego przetwarzania uslug (product): " + (System.currentTimeMillis() - time));

			// Transaction commit
			transaction.commit();

			System.out.println("\t Calkowity czas szybkiego pobierania uslug: " + (System.currentTimeMillis() - timeGlobal));

			// Returns null when no group without a parent was found.
			return rootArticleGroup;
		} finally {
			// Release session
			releaseSession(session, transaction);
		}
	}

	/**
	 * Combos get the same fully filled tree as tables, with all article columns loaded.
	 */
	@Override
	public IArticleGroup getArticleRootForCombos() throws Exception {
		return getArticleRootForTables();
	}

	/**
	 * Runs only the first two phases of getArticleRootForTables: groups are built from SQL rows
	 * and linked through the parent ID kept in the transient object. No articles are attached,
	 * which makes this cheaper for views that show the group tree only. The same root and orphan
	 * rules apply.
	 */
	@Override
	public IArticleGroup getArticleRootWithGroupsOnly() throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			transaction = session.getTransaction();
			transaction.begin();

			// Grupy
			long time = System.currentTimeMillis();
			long timeGlobal = System.currentTimeMillis();
			ArticleGroup rootArticleGroup = null;

			List result = session
			    .createSQLQuery(
			        "SELECT g.ID, NAME, FLAGS, CODE, SECONDCODE, ACTIVE, description, longDescription, removed, ARTICLEGROUP_ID, disableDocumentsData FROM ARTICLE_GROUPS g, ABSTRACTENTITYCM a WHERE g.ID = a.ID ")
			    .addScalar("ID", HibernateUtil.getLongType())
			    .addScalar("NAME", HibernateUtil.getStringType())
			    .addScalar("FLAGS", HibernateUtil.getIntegerType())
			    .addScalar("CODE", HibernateUtil.getStringType())
			    .addScalar("SECONDCODE", HibernateUtil.getStringType())
			    .addScalar("ACTIVE", HibernateUtil.getBooleanType())
			    .addScalar("description", HibernateUtil.getStringType())
			    .addScalar("longDescription", HibernateUtil.getStringType())
			    .addScalar("removed", HibernateUtil.getBooleanType())
			    .addScalar("ARTICLEGROUP_ID", HibernateUtil.getLongType())
			    .addScalar("disableDocumentsData", HibernateUtil.getIntegerType())
			    .list();

			System.out.println("\t Czas szybkiego pobierania grup: " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			int size = result.size();
			Map groupMap = new Hashtable(size);

			for (int i = 0; i < size; i++) {
				Object[] row = (Object[]) result.get(i);
				ArticleGroup articleGroup = ArticleGroup.createInstance(null);
				articleGroup.setId((Long) row[0]);
				articleGroup.setName((String) row[1]);
				articleGroup.setFlags((Integer) row[2]);
				articleGroup.setCode((String) row[3]);
				articleGroup.setSecondCode((String) row[4]);
				articleGroup.setActive((Boolean) row[5]);
				articleGroup.setDescription((String) row[6]);
				if (row[7] != null) {
					articleGroup.setDescription((String) row[7]);
				}
				articleGroup.setRemoved((Boolean) row[8]);
				articleGroup.setTransientObject((Long) row[9]);
				articleGroup.setDisableDocumentsData((Integer) row[10]);
				groupMap.put(articleGroup.getId(), articleGroup);
			}

			Iterator it = groupMap.values().iterator();
			while (it.hasNext()) {
				ArticleGroup articleGroup = (ArticleGroup) it.next();
				Long parentID = (Long) articleGroup.getTransientObject();
				if (parentID != null) {
					ArticleGroup parent = (ArticleGroup) groupMap.get(parentID);
					if (parent != null) {
						parent.addGroup(articleGroup);
					}
				} else {
					if (rootArticleGroup == null) {
						rootArticleGroup = articleGroup;
					} else {
						System.out.println("Znaleziono drugi root: " + articleGroup.getName() + " ID: "
						    + articleGroup.getId());
					}
				}
			}

			System.out.println("\t Czas szybkiego przetwarzania grup: " + (System.currentTimeMillis() - time));
			time = System.currentTimeMillis();

			// Transaction commit
			transaction.commit();

			System.out.println("\t Calkowity czas szybkiego pobierania grup: " + (System.currentTimeMillis() - timeGlobal));

			return rootArticleGroup;
		} finally {
			// Release session
			releaseSession(session, transaction);
		}
	}

	@Override
	public IArticle getArticleByID(long articleID) throws Exception {
		// Loading time is printed in milliseconds around findByID.
		long time = System.currentTimeMillis();
		IArticle result = (IArticle) findByID(convertToClass(IArticle.class), articleID);
		System.out.println("Czas pobierania towaru: " + (System.currentTimeMillis() - time));
		return result;
	}

	@Override
	public IArticleGroup getArticleGroupByID(long articleGroupID) throws Exception {
		return (IArticleGroup) findByID(convertToClass(IArticleGroup.class), articleGroupID);
	}

	/**
	 * Tries four lookups and returns the first hit: code as given, code upper-cased, secondCode as
	 * given, secondCode upper-cased. For "ab12" it asks for code "ab12", then code "AB12", then
	 * the same two values on secondCode. It returns null only when all four miss.
	 */
	@Override
	public IArticle getArticleByCode(String code) throws Exception {
		Object result = findByParameter(IArticle.class, "code", code);
		if (result != null) {
			return (IArticle) result;
		} else {
			// Probuje wielkimi literami
			result = findByParameter(IArticle.class, "code", code.toUpperCase());
			if (result != null) {
				return (IArticle) result;
			} else {
				result = findByParameter(IArticle.class, "secondCode", code);
				if (result != null) {
					return (IArticle) result;
				} else {
					result = findByParameter(IArticle.class, "secondCode", code.toUpperCase());
					if (result != null) {
						return (IArticle) result;
					} else {
						return null;
					}
				}
			}
		}
	}

	@Override
	public IArticle getArticleByName(String name) throws Exception {
		Object result = findByParameter(convertToClass(IArticle.class), "name", name);
		if (result != null) {
			return (IArticle) result;
		} else {
			return null;
		}
	}

	/**
	 * The property name is built from the number: parameterID 3 searches "param3", which matches
	 * the param1..param10 columns read in getArticleRootForTables.
	 */
	@Override
	public IArticle getArticleByParameter(int parameterID, String param) throws Exception {
		Object result = findByParameter(convertToClass(IArticle.class), "param" + parameterID, param);
		if (result != null) {
			return (IArticle) result;
		} else {
			return null;
		}
	}

	@Override
	public IArticleGroup getArticleGroupByName(String name) throws Exception {
		Object result = findByParameter(convertToClass(IArticleGroup.class), "name", name);
		if (result != null) {
			return (IArticleGroup) result;
		} else {
			return null;
		}
	}

	/**
	 * Validation happens before any session is opened: login, a group that is set and already has
	 * an ID, and a non-empty name. An existing article is loaded in the session, updated from the
	 * passed object, and moved when its group ID differs. A new article is saved as the passed
	 * object itself after being added to its loaded parent. Creation and modification data,
	 * saveOrUpdate and AutoDataDAO.storeAutoDataArticle all run in one transaction before the
	 * commit.
	 */
	@Override
	public IArticle storeArticle(IArticle article_) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		if (article_.getArticleGroup() == null) {
			throw new Exception("ArticleGroup null");
		}

		if (article_.getArticleGroup().isNullID()) {
			throw new Exception("ArticleGroup not in database");
		}

		if (StringUtil.isEmpty(article_.getName())) {
			throw new AddDAOException(getResourceLoader().getText("articleDAO.add.article.name.empty"));
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();

			// Transaction begin
			transaction = session.getTransaction();
			transaction.begin();

			IArticle article = null;
			// For an existing article, the returned value is the object loaded in the session, not
			// the argument, so callers should use the return value.
			if (!article_.isNullID()) {
				// Usluga jest juz w bazie
				if (getCMain().isDemo() && countObjects(session, IArticle.class) > DEMO_ARTICLE_COUNT) {
					throw new AddDAOException(getResourceLoader().getText("articleDAO.add.article.demo"));
				}

				article = (IArticle) getObject(session, article_);
				article.update(article_);

				// Sprawdzam, czy przeniesiono do innej IArticleGroup
				if (article_.getArticleGroup().getId().longValue() != article.getArticleGroup().getId().longValue()) {
					IArticleGroup articleGroup = (IArticleGroup) getObject(session, article_.getArticleGroup());
					articleGroup.addArticle(article);
				}
			} else {
				// Uslugi nie ma jeszcze w bazie
				if (getCMain().isDemo() && countObjects(session, convertToClass(IArticle.class)) >= DEMO_ARTICLE_COUNT) {
					throw new AddDAOException(getResourceLoader().getText("articleDAO.add.article.demo"));
				}

				article = article_;

				// Pobieram parentArticleGroup
				IArticleGroup parent = (IArticleGroup) getObject(session, article.getArticleGroup());
				// Adding to the parent loaded in this session ties the new article to a persistent
				// group before saveOrUpdate.
				parent.addArticle(article);
			}

			setCreateModifyData(session, article);
			session.saveOrUpdate(article);

			// Storing AutoDataArticle
			AutoDataDAO.storeAutoDataArticle(session, article);

			// Transaction commit
			transaction.commit();

			return article;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText("articleDAO.store.article.exception"), e);
			}
		} finally {
			// Release session
			releaseSession(session, transaction);
		}
	}

	/**
	 * A root group goes to storeArticleRoot, which requires a unique name. Any other group needs a
	 * parent that already has an ID and a non-empty name. The update and re-parent logic mirrors
	 * storeArticle, and AutoDataDAO.storeAutoDataArticleGroup runs in the same transaction.
	 */
	@Override
	public IArticleGroup storeArticleGroup(IArticleGroup articleGroup_) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		if (articleGroup_.isRoot()) {
			// Root
			return storeArticleRoot(articleGroup_);
		}

		if (articleGroup_.getArticleGroup() == null) {
			throw new Exception("parentArticleGroup null");
		}

		if (articleGroup_.getArticleGroup().isNullID()) {
			throw new Exception("parentArticleGroup not in database");
		}

		// Sprawdzam, czy jest nazwa
		if (StringUtil.isEmpty(articleGroup_.getName())) {
			throw new AddDAOException(getResourceLoader().getText("articleDAO.add.articleGroup.empty"));
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();

			// Transaction begin
			transaction = session.getTransaction();
			transaction.begin();

			IArticleGroup articleGroup = null;
			// When the parent changes, containsGroupRecursive rejects a new parent that lies
			// inside the moved group. Otherwise, moving group A under its own child B would create
			// a cycle with no path to the root.
			if (!articleGroup_.isNullID()) {
				// Pobieram ArticleGroup
				articleGroup = (IArticleGroup) getObject(session, articleGroup_);

				// Aktualizacja ArticleGroup
				articleGroup.update(articleGroup_);

				// Sprawdzam, czy przeniesiono ArticleGroup
				if (articleGroup_.getArticleGroup().getId().longValue() != articleGroup.getArticleGroup().getId()
				    .longValue()) {
					// Pobieram nowego rodzica
					IArticleGroup newParent = (IArticleGroup) getObject(session, articleGroup_.getArticleGroup());

					// Sprawdzam, czy czasem newParent nie jest child'em
					// articleGroup
					if (articleGroup.containsGroupRecursive(newParent)) {
						throw new AddDAOException(getResourceLoader().getText("articleDAO.add.articleGroup.contains"));
					}

					// Dodaje articleGroup do nowego rodzica
					newParent.addArticleGroup(articleGroup);
				}
			} else {
				// Nowy ArticleGroup
				articleGroup = articleGroup_;
				// Pobieram parentArticleGroup
				IArticleGroup parent = (IArticleGroup) getObject(session, articleGroup.getArticleGroup());
				// Dodaje do parenta
				parent.addArticleGroup(articleGroup);
			}
			// Save
			setCreateModifyData(session, articleGroup);
			session.saveOrUpdate(articleGroup);
			// Storing AutoDataArticleGroup
			AutoDataDAO.storeAutoDataArticleGroup(session, articleGroup);
			// Transaction commit
			transaction.commit();

			return articleGroup;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText("articleDAO.store.articleGroup.exception"), e);
			}
		} finally {
			// Release session
			releaseSession(session, transaction);
		}
	}

	/**
	 * Also reached from storeArticleGroup after that method's own login check, so the check runs
	 * twice on that path. The name must not be empty and must be unique: a non-empty result from
	 * getAbstractEntityCMByName is accepted only if it holds this root's own ID. An existing root
	 * keeping its name passes, while a new root, whose ID is null, fails on any existing match.
	 * The uniqueness query runs before this method's transaction begins.
	 */
	public IArticleGroup storeArticleRoot(IArticleGroup articleRoot_) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		// Sprawdzam, czy jest nazwa
		if (StringUtil.isEmpty(articleRoot_.getName())) {
			throw new AddDAOException(getResourceLoader().getText("articleDAO.add.articleGroup.empty"));
		}

		// Sprawdzam, czy nazwa jest unikalna
		Collection collection = getAbstractEntityCMByName(articleRoot_.getName());
		if (collection.size() > 0 && !containsAbstractEntityCM(collection, articleRoot_.getId())) {
			throw new AddDAOException(getResourceLoader().getText("baseDAO.add.name.unique"));
		}

		Session session = null;
		Transaction transaction = null;
		try {
			// Pobieram Session
			session = getSession();

			// Transaction begin
			transaction = session.getTransaction();
			transaction.begin();

			IArticleGroup articleRoot = null;
			if (!articleRoot_.isNullID()) {
				// Pobieram ArticleGroup
				articleRoot = (IArticleGroup) getObject(session, articleRoot_);

				// Aktualizacja ArticleGroup
				articleRoot.update(articleRoot_);
			} else {
				// Nowy ArticleGroup
				articleRoot = articleRoot_;
			}

			// Save
			setCreateModifyData(session, articleRoot);
			session.saveOrUpdate(articleRoot);

			// Storing AutoDataArticleGroup
			AutoDataDAO.storeAutoDataArticleGroup(session, articleRoot);

			// Transaction commit
			transaction.commit();

			return articleRoot;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText("articleDAO.store.articleGroup.exception"), e);
			}
		} finally {
			// Release session
			releaseSession(session, transaction);
		}
	}

	/**
	 * Rejects unsaved articles, loads the stored copy in the session and deletes it through the
	 * protected overload inside one transaction.
	 */
	@Override
	public void removeArticle(IArticle article) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		if (article.isNullID()) {
			throw new Exception("Null Article id.");
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();

			// Transaction begin
			transaction = session.getTransaction();
			transaction.begin();

			// Pobieram Article
			IArticle articleHib = (IArticle) getObject(session, article);

			// Usuwam article
			removeArticle(session, articleHib);

			// Transaction commit
			transaction.commit();

		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText("articleDAO.remove.article.exception"), e);
			}
		} finally {
			// Release session
			releaseSession(session, transaction);
		}
	}

	/**
	 * The root is never removed. Any other group is loaded in the session and deleted together
	 * with its whole subtree in one transaction, so a failure part-way leaves nothing committed.
	 */
	@Override
	public void removeArticleGroup(IArticleGroup articleGroup) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		if (articleGroup.isNullID()) {
			throw new Exception("Null ArticleGroup id.");
		}

		if (articleGroup.isRoot()) {
			throw new Exception("ArticleRoot remove not allowed!");
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();

			// Transaction begin
			transaction = session.getTransaction();
			transaction.begin();

			// Pobieram ArticleGroup
			IArticleGroup articleGroupHib = (IArticleGroup) getObject(session, articleGroup);
			// Usuwam ArticleGroup
			removeArticleGroup(session, articleGroupHib);

			// Transaction commit
			transaction.commit();

		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText("articleDAO.remove.articleGroup.exception"), e);
			}
		} finally {
			// Release session
			releaseSession(session, transaction);
		}
	}

	/**
	 * Shared by both public remove paths, so deleting a group's articles uses the same wrapping as
	 * deleting a single article.
	 */
	protected void removeArticle(Session session, IArticle article) throws Exception {
		try {
			session.delete(article);
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText("articleDAO.remove.article.exception"), e);
			}
		}
	}

	/**
	 * Deletes depth-first: child groups recursively, then this group's articles, and the group
	 * itself last, so no row is deleted before the rows below it. Each nested call wraps its own
	 * failures, and the error then travels up through every level.
	 */
	protected void removeArticleGroup(Session session, IArticleGroup articleGroup) throws Exception {
		try {
			// Usuwam child'e
			for (Iterator i = articleGroup.articleGroupsIterator(); i.hasNext();) {
				IArticleGroup childArticleGroup = (IArticleGroup) i.next();
				removeArticleGroup(session, childArticleGroup);
			}

			// Usuwam artykuly
			for (Iterator j = articleGroup.articlesIterator(); j.hasNext();) {
				IArticle childArticle = (IArticle) j.next();
				removeArticle(session, childArticle);
			}

			session.delete(articleGroup);
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new RemoveDAOException(getResourceLoader().getText("articleDAO.remove.articleGroup.exception"), e);
			}
		}
	}

	/**
	 * Both the article and the target group must already have IDs. The article is added to the
	 * target group loaded in the session and saved even if that group is its current one.
	 * DAONotifier is told only after commit, so listeners never hear of a move that was rolled
	 * back.
	 */
	@Override
	public IArticle moveArticle(IArticle articleToMove, IArticleGroup newParent) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		// Test on Article
		if (articleToMove.isNullID()) {
			throw new Exception("Article null id");
		}

		// Test na ArticleGroup
		if (articleToMove.getArticleGroup() == null) {
			throw new Exception("ArticleGroup null");
		}

		// Test na ArticleGroup
		if (articleToMove.getArticleGroup().isNullID()) {
			throw new Exception("ArticleGroup not in database");
		}

		// Test na parent articleGroup
		if (newParent.isNullID()) {
			throw new Exception("toArticleGroup not in database");
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();

			// Transakcja
			transaction = session.getTransaction();
			transaction.begin();

			// Pobieram Article
			IArticle articleHib = (IArticle) getObject(session, articleToMove);

			// Pobieram ArticleGroup
			IArticleGroup parentHib = (IArticleGroup) getObject(session, newParent);

			// Przenosze Article
			parentHib.addArticle(articleHib);
			// Save
			setCreateModifyData(session, articleHib);
			session.saveOrUpdate(articleHib);

			// Commit
			transaction.commit();

			DAONotifier.sharedInstance.entityAdded(articleHib.getClass().getName(), articleHib.getId());

			return articleHib;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText("articleDAO.store.article.exception"), e);
			}
		} finally {
			// Close session
			releaseSession(session, transaction);
		}
	}

	/**
	 * The root can never be moved. The group is re-parented only when the new parent's ID differs
	 * from the current one, and a target inside the group's own subtree is refused. Modification
	 * data, save and the DAONotifier call happen even when the parent is unchanged.
	 */
	@Override
	public IArticleGroup moveArticleGroup(IArticleGroup articleGroupToMove, IArticleGroup newParent) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		// Test on Article
		if (articleGroupToMove.isNullID()) {
			throw new Exception("Article null id");
		}

		// Test na ArticleGroup
		if (articleGroupToMove.isRoot()) {
			throw new Exception("ArticleGroup is root");
		}

		// Test na parent articleGroup
		if (newParent.isNullID()) {
			throw new Exception("toArticleGroup not in database");
		}

		Session session = null;
		Transaction transaction = null;
		try {
			// Pobieram Session
			session = getSession();

			// Transaction begin
			transaction = session.getTransaction();
			transaction.begin();

			// Pobieram ArticleGroup
			IArticleGroup articleGroupHib = (IArticleGroup) getObject(session, articleGroupToMove);

			// Pobieram ArticleGroup parent
			IArticleGroup parent = (IArticleGroup) getObject(session, newParent);

			// Przenosze tylko, gdy zmienia sie rodzic
			if (articleGroupHib.getArticleGroup().getId().longValue() != parent.getId().longValue()) {
				// Sprawdzam, czy czasem newParent nie jest child'em
				// articleGroup
				if (articleGroupHib.containsGroupRecursive(parent)) {
					throw new AddDAOException(getResourceLoader().getText("articleDAO.add.articleGroup.contains"));
				}

				// Dodaje articleGroup do nowego rodzica
				parent.addArticleGroup(articleGroupHib);
			}

			// Save
			setCreateModifyData(session, articleGroupHib);
			session.saveOrUpdate(articleGroupHib);

			// Commit
			transaction.commit();

			DAONotifier.sharedInstance
			    .entityAdded(articleGroupHib.getClass().getName(), articleGroupHib.getId());

			return articleGroupHib;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText("articleDAO.store.articleGroup.exception"), e);
			}
		} finally {
			// Close session
			releaseSession(session, transaction);
		}
	}

	/**
	 * Only the login check runs. Each article is attached to its parent loaded in this session and
	 * saved, and all saves share one transaction, so one failure leaves none of them committed. On
	 * success the return value is simply the list size.
	 */
	@Override
	public int storeManyArticles(List articles) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();

			// Transaction begin
			transaction = session.getTransaction();
			transaction.begin();

			for (int i = 0; i < articles.size(); i++) {
				IArticle article = (IArticle) articles.get(i);

				// Pobieram parentArticleGroup
				IArticleGroup parent = (IArticleGroup) getObject(session, article.getArticleGroup());

				// Dodaje Article do rodzica
				parent.addArticle(article);

				setCreateModifyData(session, article);
				session.saveOrUpdate(article);
			}

			// Commit
			transaction.commit();

			return articles.size();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText("articleDAO.store.article.exception"), e);
			}
		} finally {
			// Close session
			releaseSession(session, transaction);
		}
	}

	/**
	 * Attaches the group under the parent taken from getParentGroup and loaded in this session. It
	 * then walks the group and every node below it, setting creation and modification data and
	 * saving each one. The anonymous IEntityAction can only use a final local, hence finalSession.
	 * The return value is always 1, whatever number of nodes was saved.
	 */
	@Override
	public int storeGroupWithArticles(final IArticleGroup articleGroup) throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();
			final Session finalSession = session;

			// Transaction begin
			transaction = session.getTransaction();
			transaction.begin();

			// Pobieram parentArticleGroup
			IArticleGroup parent = (IArticleGroup) getObject(session, articleGroup.getParentGroup());

			// Dodaje articleGroup do rodzica
			parent.addArticleGroup(articleGroup);

			// Save ArticleGroup
			articleGroup.actionOnGroupsAndNodes(new IEntityAction() {
				@Override
				public void actionOnEntity(IEntity node) throws Exception {
					setCreateModifyData(finalSession, (IEntityCM) node);
					finalSession.saveOrUpdate(node);
				}
			});

			// Commit
			transaction.commit();

			return 1;
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText("articleDAO.store.article.exception"), e);
			}
		} finally {
			// Close session
			releaseSession(session, transaction);
		}
	}

	/**
	 * Scans every InventoryPosition and ignores quantities below 0.001. articleMap holds the first
	 * quantity seen per article; from the second position on, articleMap2 starts from that first
	 * value and adds each further one. Only articles listed in articleMap2, meaning those with two
	 * or more counted positions, get actualQuantity set to the sum passed through
	 * NumberUtil.round3. Articles with a single position are left untouched.
	 */
	@Override
	public void tulipanCheck() throws Exception {
		if (getLoginUser() == null) {
			throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
		}

		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();

			// Transaction begin
			transaction = session.getTransaction();
			transaction.begin();

			List result = getAllObjects(session, InventoryPosition.class);
			Map articleMap = new Hashtable();
			Map articleMap2 = new Hashtable();
			int counterO = 1;
			for (int i = 0; i < result.size(); i++) {
				IInventoryPosition ip = (IInventoryPosition) result.get(i);
				// Example for one article with positions 2.0, 0.0005 and 1.5: 0.0005 is skipped,
				// articleMap gets 2.0, articleMap2 starts at 2.0 and reaches 3.5, so
				// actualQuantity is set to 3.5.
				if (ip.getQuantity() < 0.001) {
					System.out.println("Olewam " + (counterO++));
					continue;
				}
				if (articleMap.get(ip.getAbstractArticle().getId()) != null) {
					if (articleMap2.get(ip.getAbstractArticle().getId()) == null) {
						articleMap2.put(ip.getAbstractArticle().getId(), articleMap.get(ip
						    .getAbstractArticle().getId()));
					}
					articleMap2.put(ip.getAbstractArticle().getId(), ((Double) articleMap2
					    .get(ip.getAbstractArticle().getId())).doubleValue()
					    + ip.getQuantity());
				} else {
					articleMap.put(ip.getAbstractArticle().getId(), ip.getQuantity());
				}
			}

			int counter = 1;
			Iterator it = articleMap2.keySet().iterator();
			while (it.hasNext()) {
				Long id = (Long) it.next();
				Double quantity = (Double) articleMap2.get(id);

				// Each repeated article is loaded by its ID as Article in this session, so the new
				// quantity is written by saveOrUpdate and the commit.
				IAbstractArticle abstractArticle = (IAbstractArticle) getObject(session,
				    Article.class, id, null);
				abstractArticle.setActualQuantity(NumberUtil.round3(quantity.doubleValue()));
				session.saveOrUpdate(abstractArticle);

				System.out.println(" " + (counter++) + " Powtarza sie: "
				    + abstractArticle.getCode() + " : " + abstractArticle.getName());
			}

			// Commit
			transaction.commit();
		} catch (Exception e) {
			if (e instanceof DAOException) {
				throw e;
			} else {
				throw new AddDAOException(getResourceLoader().getText("articleDAO.store.article.exception"), e);
			}
		} finally {
			// Close session
			releaseSession(session, transaction);
		}
	}

	/**
	 * No login check is made here, and exceptions are not wrapped. Equal rates are refused with
	 * DAOException. Every IAbstractProduct whose tax equals fromTax is switched to toTax and saved
	 * with new modification data, all in one transaction, and the return value is the number
	 * changed.
	 */
	@Override
	public int transferTax(ITax fromTax, ITax toTax) throws Exception {
		if (fromTax.equals(toTax)) {
			throw new DAOException("Niepoprawne Stawki!");
		}
		Session session = null;
		Transaction transaction = null;
		try {
			session = getSession();

			// Transaction begin
			transaction = session.getTransaction();
			transaction.begin();

			int counter = 0;

			List list = getAllObjects(session, IAbstractProduct.class);
			for (int i = 0; i < list.size(); i++) {
				IAbstractProduct abstractProduct = (IAbstractProduct) list.get(i);
				if (abstractProduct.getTax().equals(fromTax)) {
					abstractProduct.setTax(toTax);
					System.out.println("Zmieniam stawke: " + abstractProduct.getName());
					setCreateModifyData(session, abstractProduct);
					session.saveOrUpdate(abstractProduct);
					counter++;
				}
			}
			transaction.commit();

			return counter;
		} finally {
			releaseSession(session, transaction);
		}
	}

}
