package pl.norlato.application.gui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.flush;
import static pl.norlato.application.base.FrameTestSupport.waitFor;
import static pl.norlato.application.gui.document.DocumentJobSupport.closeDialog;
import static pl.norlato.application.gui.document.DocumentJobSupport.field;
import static pl.norlato.application.gui.document.DocumentJobSupport.later;
import static pl.norlato.application.gui.document.DocumentJobSupport.onEdt;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import melrovel.com.solu.swing2.image.ImageDataSer;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListChangeRater;
import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;
import melrovel.pl.norlato.remote.dao.DataFileSer;
import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import org.junit.Test;

import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.article.articleGroup.ArticleGroupDialog;
import pl.norlato.application.gui.dialog.YesNoDialog;
import pl.norlato.application.gui.document.DocumentJobSupport;
import pl.norlato.application.gui.document.DocumentJobSupport.Work;
import pl.norlato.application.gui.priceList.changeRater.PriceListChangeRaterTablePanel;
import pl.norlato.application.gui.priceList.priceListData.PriceListDataDialog;
import pl.norlato.application.model.priceList.PriceListDataTableModel;
import pl.norlato.application.model.priceList.changeRater.PriceListChangeRaterTableModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.dao.IPriceListDAO;
import pl.norlato.dao.IServiceDAO;

/**
 * Articles and services (Konfiguracja › Towary…, Usługi…) and price lists on the suite built behind
 * its licence check, through the DAOs as their panels and dialogs call them.
 */
public class ProductJobsTest extends SuiteJobsTestCase {

	private static IArticle storeArticle(IArticleDAO dao, String groupName, String name, double brutto) throws Exception {
		IArticleGroup group = dao.createArticleGroupInstance(dao.getArticleRoot());
		group.setName(groupName);
		IArticle article = dao.createArticleInstance(dao.storeArticleGroup(group));
		article.setName(name);
		article.setDefaultSalePriceFromBrutto(brutto);
		return dao.storeArticle(article);
	}

	/** The article of the panel's list (getArticleRootForTables) with the given id. */
	private static IArticle inArticleList(IArticleDAO dao, Long id) throws Exception {
		for (Iterator g = dao.getArticleRootForTables().articleGroupsIterator(); g.hasNext();) {
			for (Iterator a = ((IArticleGroup) g.next()).articlesIterator(); a.hasNext();) {
				IArticle article = (IArticle) a.next();
				if (article.getId().equals(id)) {
					return article;
				}
			}
		}
		return null;
	}

	/** The service of the panel's list (getServiceRootForTables) with the given id. */
	private static IService inServiceList(IServiceDAO dao, Long id) throws Exception {
		for (Iterator g = dao.getServiceRootForTables().serviceGroupsIterator(); g.hasNext();) {
			for (Iterator s = ((IServiceGroup) g.next()).servicesIterator(); s.hasNext();) {
				IService service = (IService) s.next();
				if (service.getId().equals(id)) {
					return service;
				}
			}
		}
		return null;
	}

	@Test
	public void articleIsStoredEditedListedAndRemoved() throws Exception {
		IArticleDAO dao = DAOManager.sharedInstance(main).getArticleDAO();
		IArticle article = storeArticle(dao, "Napoje", "Woda mineralna", 2.50);

		// the preview and the edit dialog reload the article by its id
		IArticle edited = (IArticle) dao.getArticleByID(article.getId()).createCopy();
		assertEquals(2.50, edited.getDefaultSaleBruttoPrice(), 0.001);
		edited.setName("Woda mineralna 1,5 l");
		edited.setDefaultSalePriceFromBrutto(3.20);
		dao.storeArticle(edited);

		IArticle listed = inArticleList(dao, article.getId());
		assertEquals("Woda mineralna 1,5 l", listed.getName());
		assertEquals("Napoje", listed.getArticleGroup().getName());
		assertEquals(3.20, listed.getDefaultSaleBruttoPrice(), 0.001);

		dao.removeArticle(listed);
		assertNull(inArticleList(dao, article.getId()));
	}

	@Test
	public void serviceIsStoredEditedListedAndRemoved() throws Exception {
		IServiceDAO dao = DAOManager.sharedInstance(main).getServiceDAO();
		IServiceGroup group = dao.createServiceGroupInstance(dao.getServiceRoot());
		group.setName("Wypożyczalnia");
		IService service = dao.createServiceInstance(dao.storeServiceGroup(group));
		service.setName("Narty na dzień");
		service.setDefaultSalePriceFromBrutto(40.0);
		service = dao.storeService(service);

		IService edited = (IService) dao.getServiceByID(service.getId()).createCopy();
		edited.setDefaultSalePriceFromBrutto(45.0);
		dao.storeService(edited);

		IService listed = inServiceList(dao, service.getId());
		assertEquals("Wypożyczalnia", listed.getServiceGroup().getName());
		assertEquals(45.0, listed.getDefaultSaleBruttoPrice(), 0.001);

		dao.removeService(listed);
		assertNull(inServiceList(dao, service.getId()));
	}

	@Test
	public void articlePriceInAPriceListIsStoredAndReadBack() throws Exception {
		IPriceListDAO dao = DAOManager.sharedInstance(main).getPriceListDAO();
		IPriceList priceList = dao.createPriceListInstance();
		priceList.setName("Cennik hurtowy");
		priceList = dao.storePriceList(priceList);
		IArticle article = storeArticle(DAOManager.sharedInstance(main).getArticleDAO(), "Słodycze", "Baton", 3.00);

		// the article dialog stores the rows of its price list table
		IPriceListData priceListData = dao.createPriceListDataInstance(priceList, article);
		priceListData.setDefaultSaleNettoPrice(2.10);
		PriceListDataTableModel.setCreatePriceListData(priceListData);
		List<IPriceListData> rows = new ArrayList<IPriceListData>();
		rows.add(priceListData);
		assertEquals(1, dao.storePriceListDataList(article, rows));

		IPriceList reloaded = dao.getPriceListByID(priceList.getId());
		assertEquals("Cennik hurtowy", reloaded.getName());
		IPriceListData stored = dao.checkPriceListData(reloaded, article);
		assertEquals(2.10, stored.getDefaultSaleNettoPrice(), 0.001);
		boolean listed = false;
		for (Iterator i = dao.getAllPriceListsForTables().iterator(); i.hasNext();) {
			listed |= ((IPriceList) i.next()).getId().equals(priceList.getId());
		}
		assertTrue(listed);
	}

	@Test
	public void articleGroupEditShowsTheStoredGroup() throws Exception {
		IArticleDAO dao = DAOManager.sharedInstance(main).getArticleDAO();
		IArticleGroup group = dao.createArticleGroupInstance(dao.getArticleRoot());
		group.setName("Owoce");
		final IArticleGroup listed = dao.storeArticleGroup(group);
		// the group renamed and stored elsewhere after the list was read
		IArticleGroup renamed = (IArticleGroup) dao.getArticleGroupByID(listed.getId()).createCopy();
		renamed.setName("Owoce i warzywa");
		dao.storeArticleGroup(renamed);

		later(new Work() {
			public void run() throws Exception {
				ArticleGroupDialog.createDialog(main.getFrame(), main).showDialogForEdit(listed);
			}
		});
		ArticleGroupDialog dialog = (ArticleGroupDialog) waitFor(ArticleGroupDialog.class);
		String shown = dialog.getArticleGroup().getName();
		closeDialog(ArticleGroupDialog.class);
		assertEquals("Owoce i warzywa", shown);
	}

	@Test
	public void aPriceChangedInTheArticleTableIsKeptWhenItsRowIsEditedAgain() throws Exception {
		IPriceListDAO dao = DAOManager.sharedInstance(main).getPriceListDAO();
		IPriceList priceList = dao.createPriceListInstance();
		priceList.setName("Cennik detaliczny");
		priceList = dao.storePriceList(priceList);
		IArticle article = storeArticle(DAOManager.sharedInstance(main).getArticleDAO(), "Napoje", "Woda", 2.00);
		IPriceListData priceListData = dao.createPriceListDataInstance(priceList, article);
		priceListData.setDefaultSaleNettoPrice(1.50);
		PriceListDataTableModel.setCreatePriceListData(priceListData);
		List<IPriceListData> rows = new ArrayList<IPriceListData>();
		rows.add(priceListData);
		assertEquals(1, dao.storePriceListDataList(article, rows));
		// the stored row as the article's price list table holds it after a first edit, which the
		// article dialog stores only on its OK
		final IPriceListData row = dao.checkPriceListData(dao.getPriceListByID(priceList.getId()), article);
		row.setDefaultSaleNettoPrice(1.80);

		later(new Work() {
			public void run() throws Exception {
				PriceListDataDialog.createInstance(main.getFrame(), main).showDialogForEdit(row);
			}
		});
		final PriceListDataDialog dialog = (PriceListDataDialog) waitFor(PriceListDataDialog.class);
		assertEquals(1.80, dialog.getPriceListData().getDefaultSaleNettoPrice(), 0.001);
		onEdt(new Work() {
			public void run() throws Exception {
				dialog.getResetButton().doClick();
			}
		});
		assertEquals(1.80, dialog.getPriceListData().getDefaultSaleNettoPrice(), 0.001);
		closeDialog(PriceListDataDialog.class);
	}

	private static ImageDataSer image(String name) {
		byte[] data = name.getBytes();
		return new ImageDataSer(true, true, data, null, "jpg", 0L, data.length, true, name + ".jpg", name);
	}

	@Test
	public void articleImageReplacedAtItsIndexKeepsTheOrder() throws Exception {
		IArticle article = storeArticle(DAOManager.sharedInstance(main).getArticleDAO(), "Zdjęcia", "Kubek", 12.00);
		IDataFileDAO dataFileDAO = DAOManager.sharedInstance(main).getDataFileDAO();
		List images = new ArrayList();
		images.add(image("przod"));
		images.add(image("bok"));
		images.add(image("tyl"));
		dataFileDAO.setImageDataFiles(article.getId().longValue(), images);
		try {
			// the first of the three images is replaced
			dataFileDAO.setImageDataFile(article.getId().longValue(), 0, DataFileSer.convertToDataFileSer(image("gora")));

			assertEquals(3, dataFileDAO.getImageDataFileCount(article.getId().longValue()));
			assertEquals("gora", dataFileDAO.getImageDataFile(article.getId().longValue(), 0).getShortName());
			assertEquals("bok", dataFileDAO.getImageDataFile(article.getId().longValue(), 1).getShortName());
			assertEquals("tyl", dataFileDAO.getImageDataFile(article.getId().longValue(), 2).getShortName());
		} finally {
			dataFileDAO.removeAllImageDataFile(article.getId().longValue());
		}
	}

	@Test
	public void rateChangeRemovedAfterConfirmLeavesThePriceListAndTheTable() throws Exception {
		IPriceListDAO dao = DAOManager.sharedInstance(main).getPriceListDAO();
		final IPriceList priceList = dao.createPriceListInstance();
		final IPriceListChangeRater kept = dao.createPriceListChangeRaterInstance(priceList);
		final IPriceListChangeRater removed = dao.createPriceListChangeRaterInstance(priceList);
		priceList.addRaterChange(kept);
		priceList.addRaterChange(removed);
		final PriceListChangeRaterTablePanel panel = new PriceListChangeRaterTablePanel(main.getFrame(), main);
		final PriceListChangeRaterTableModel model = (PriceListChangeRaterTableModel) field(panel, "changeRaterTableModel");
		// the user selects the second change and presses Remove
		onEdt(new Work() {
			public void run() throws Exception {
				panel.setPriceList(priceList);
				int row = model.getChangeRaterAt(0) == removed ? 0 : 1;
				((JTable) field(panel, "changeRaterTable")).getSelectionModel().setSelectionInterval(row, row);
			}
		});
		DocumentJobSupport.press((Action) field(panel, "removeAction"));
		// and confirms the question
		YesNoDialog confirm = (YesNoDialog) waitFor(YesNoDialog.class);
		Field yes = YesNoDialog.class.getDeclaredField("yesButton");
		yes.setAccessible(true);
		final AbstractButton yesButton = (AbstractButton) yes.get(confirm);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				yesButton.doClick();
			}
		});
		flush();

		assertEquals(1, priceList.getRaterChangeSize());
		assertTrue(priceList.containsRaterChange(kept));
		assertEquals(1, model.getRowCount());
		assertTrue(model.getChangeRaterAt(0) == kept);
	}
}
