/*
 * Wraps ArticleGroupStdPanel as the single key node of a ListPanel for editing a root article
 * group. Each initFor method runs the ListPanel init, forwards the value object to the standard
 * panel in the same mode and keeps it as articleGroup. The value object must be an IArticleGroup,
 * or the cast fails. Because the standard panel edits that same object in place, getArticleGroup
 * returns the group with the user's changes, which ArticleRootDialog stores on OK.
 */
package pl.norlato.application.gui.article.articleRoot;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.article.articleGroup.ArticleGroupStdPanel;
import pl.norlato.application.gui.base.ListPanel;

public class ArticleRootPanel extends ListPanel {

	private ArticleGroupStdPanel cafeRootStdPanel;
	private IArticleGroup articleGroup;

	public ArticleRootPanel(Component parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain, null);
		// Standard Panel
		cafeRootStdPanel = new ArticleGroupStdPanel(getParentComponent(),
				getAppMain());
		addKeyNode(new KeyNode(getResourceLoader().getText(
				"articleGroupStd.panel.keyNode.title"), cafeRootStdPanel));
	}

	// ///////////////
	// PUBLIC METHODS
	// ///////////////
	public IArticleGroup getArticleGroup() {
		return articleGroup;
	}

	public void setArticleGroup(IArticleGroup articleRoot) {
		this.articleGroup = articleRoot;
	}

	// ////////////////
	// PROTECTED
	// METHODS
	// ////////////////
	@Override
	protected void initForPreview(Object valueObject) {
		super.initForPreview(valueObject);
		cafeRootStdPanel.initForPreview((IArticleGroup) valueObject);
		setArticleGroup((IArticleGroup) valueObject);
	}

	@Override
	protected void initForEdit(Object valueObject) {
		super.initForEdit(valueObject);
		cafeRootStdPanel.initForEdit((IArticleGroup) valueObject);
		setArticleGroup((IArticleGroup) valueObject);

	}

	@Override
	protected void initForNew(Object valueObject) {
		super.initForNew(valueObject);
		cafeRootStdPanel.initForNew((IArticleGroup) valueObject);
		setArticleGroup((IArticleGroup) valueObject);
	}

}
