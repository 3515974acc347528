/*
 * Previews an article root exactly as an article group is previewed: the constructor only forwards
 * to ArticleGroupPreviewPanel and adds nothing.
 */
package pl.norlato.application.gui.article.articleRoot;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.article.articleGroup.ArticleGroupPreviewPanel;

public class ArticleRootPreviewPanel extends ArticleGroupPreviewPanel {

	public ArticleRootPreviewPanel(Component parentComponent,
			AppMain appMain) throws Exception {
		super(parentComponent, appMain);
	}

}
