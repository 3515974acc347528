/*
 * Opens a preview dialog for a selected shop object, choosing the service dialog or the article
 * dialog by the object's type. Callers reach it through one shared instance. A subclass installed
 * with registerPreviewManager can replace that instance and change the dispatch.
 */
package pl.norlato.application.gui.preview;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IShopPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.gui.article.article.ArticleDialog;
import pl.norlato.application.gui.service.service.ServiceDialog;

public class PreviewManager {
	private static PreviewManager sharedInstance;
	
	/**
	 * Creates a default instance on the first call, unless one was registered earlier.
	 */
	public static PreviewManager sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new PreviewManager();
		}
		return sharedInstance;
	}
	
	/**
	 * Replaces the shared instance. Later sharedInstance calls return this one.
	 */
	public static void registerPreviewManager(PreviewManager previewManager) {
		sharedInstance = previewManager;
	}
	
	/**
	 * The constructor is protected, so other code cannot create instances directly, while
	 * subclasses can still be built for registration.
	 */
	protected PreviewManager() {}
	
	public void showPreview(Component parentComponent, AppMain appMain, Object o) throws Exception {
		// A shop position is unwrapped to its product and dispatched again. This check runs first,
		// and IService is tested before IArticle, so an object of both types previews as a
		// service.
		if (o instanceof IShopPosition) {
			IShopPosition shopPosition = (IShopPosition)o;
			this.showPreview(parentComponent, appMain, shopPosition.getAbstractProduct());
		} else if (o instanceof IService) {
			this.showPreview(parentComponent, appMain, (IService)o);
		} else if (o instanceof IArticle) {
			this.showPreview(parentComponent, appMain, (IArticle)o);
		} else {
			// Any other type, including null, throws instead of opening a dialog.
			throw new AppMethodNotYetImplementedException(appMain.getResourceLoader());
		}
	}
	
	public void showPreview(Component parentComponent, AppMain appMain, IService service) throws Exception {
		ServiceDialog.createInstance(parentComponent, appMain).showDialogForPreview(service);
	}
	
	public void showPreview(Component parentComponent, AppMain appMain, IArticle article) throws Exception {
		ArticleDialog.createInstance(parentComponent, appMain).showDialogForPreview(article);
	}	
}
