/*
 * Shows a preview panel matching the class of the selected service or article object, using the
 * class-to-panel mapping of HashedPreviewPanel. Field initialisers build a blank information panel
 * and one preview panel for each root, group and item level of services and articles. The
 * constructor sets the blank panel for an empty selection and registers the group and item panels
 * under the classes that the service and article DAOs return from convertToClass. setSaveKey gives
 * every child panel its own key under a shared prefix.
 */
package pl.norlato.application.gui.product;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.article.article.ArticlePreviewPanel;
import pl.norlato.application.gui.article.articleGroup.ArticleGroupPreviewPanel;
import pl.norlato.application.gui.article.articleRoot.ArticleRootPreviewPanel;
import pl.norlato.application.gui.base.CenterInformationPanel;
import pl.norlato.application.gui.base.HashedPreviewPanel;
import pl.norlato.application.gui.service.service.ServicePreviewPanel;
import pl.norlato.application.gui.service.serviceGroup.ServiceGroupPreviewPanel;
import pl.norlato.application.gui.service.serviceRoot.ServiceRootPreviewPanel;
import pl.norlato.dao.DAOManager;

public class ProductHashedPreviewPanel extends HashedPreviewPanel {
	// empty panel
	private CenterInformationPanel blankPanel = new CenterInformationPanel(
			getResourceLoader().getText("userPreview.panel.blank.text"));
	// service
	private ServiceRootPreviewPanel serviceRootPreviewPanel = new ServiceRootPreviewPanel(
			getParentComponent(), getAppMain());
	private ServiceGroupPreviewPanel serviceGroupPreviewPanel = new ServiceGroupPreviewPanel(
			getParentComponent(), getAppMain());
	private ServicePreviewPanel servicePreviewPanel = new ServicePreviewPanel(
			getParentComponent(), getAppMain());
	// article
	private ArticleRootPreviewPanel articleRootPreviewPanel = new ArticleRootPreviewPanel(
			getParentComponent(), getAppMain());
	private ArticleGroupPreviewPanel articleGroupPreviewPanel = new ArticleGroupPreviewPanel(
			getParentComponent(), getAppMain());
	private ArticlePreviewPanel articlePreviewPanel = new ArticlePreviewPanel(
			getParentComponent(), getAppMain());

	/**
	 * The field initialisers above run only after the superclass constructor finishes, which is
	 * when their getParentComponent, getAppMain and getResourceLoader calls are made.
	 */
	public ProductHashedPreviewPanel(Component parentComponent,
			AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		setEmptySelectionPanel(blankPanel);

		// Each key is the class convertToClass returns for the interface, so lookups match the
		// objects those DAOs produce.
		try {
			registerPreviewPanel(DAOManager.sharedInstance(getAppMain())
					.getServiceDAO().convertToClass(IServiceGroup.class),
					serviceGroupPreviewPanel);
			registerPreviewPanel(DAOManager.sharedInstance(getAppMain())
					.getServiceDAO().convertToClass(IService.class),
					servicePreviewPanel);

			registerPreviewPanel(DAOManager.sharedInstance(getAppMain())
					.getArticleDAO().convertToClass(IArticleGroup.class),
					articleGroupPreviewPanel);
			registerPreviewPanel(DAOManager.sharedInstance(getAppMain())
					.getArticleDAO().convertToClass(IArticle.class),
					articlePreviewPanel);
		} catch (Exception e) {
			// A failed lookup is only printed; the panel is still built, keeping the registrations
			// made before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * Each child gets the prefix plus its own suffix, e.g. "prod" gives "prod/previewService" and
	 * "prod/previewArticleGroup", so no two keys are the same.
	 */
	public void setSaveKey(String saveKey) {
		serviceRootPreviewPanel
				.setSaveKey(saveKey + "/previewServiceRoot");
		serviceGroupPreviewPanel.setSaveKey(saveKey
				+ "/previewServiceGroup");
		servicePreviewPanel.setSaveKey(saveKey + "/previewService");

		articleRootPreviewPanel
				.setSaveKey(saveKey + "/previewArticleRoot");
		articleGroupPreviewPanel.setSaveKey(saveKey
				+ "/previewArticleGroup");
		articlePreviewPanel
				.setSaveKey(saveKey + "/previewArticle");

	}
}
