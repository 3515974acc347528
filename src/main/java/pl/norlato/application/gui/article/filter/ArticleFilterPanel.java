/*
 * Groups six editors under titled key nodes of a ListPanel and feeds them all one
 * ArticleAcceptFilter. initForEdit stores the filter and makes sure it holds an article. It then
 * hands the same filter object to the three flag panels, and that filter's article to the
 * standard, parent and parameter panels in find mode. Because every sub-panel edits these shared
 * objects, callers read the combined result through getArticleAcceptFilter alone.
 */
package pl.norlato.application.gui.article.filter;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IArticle;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.article.article.ArticleParentPanel;
import pl.norlato.application.gui.article.article.ArticleStdPanel;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.comp.BaseParameterPanel;
import pl.norlato.application.model.article.ArticleAcceptFilter;
import pl.norlato.dao.DAOManager;

public class ArticleFilterPanel extends ListPanel {
    /**
     * The sub-panels are built in field initialisers, so they already exist when the constructor
     * wraps each one in a key node.
     */
    private ArticleActiveFilterPanel articleActiveFilterPanel = new ArticleActiveFilterPanel(getParentComponent(), getAppMain());
    private ArticleGroupActiveFilterPanel articleGroupActiveFilterPanel = new ArticleGroupActiveFilterPanel(getParentComponent(),
            getAppMain());
    private ArticleGroupEmptyFilterPanel articleGroupEmptyFilterPanel = new ArticleGroupEmptyFilterPanel(getParentComponent(), getAppMain());
    private ArticleStdPanel articleStdPanel = new ArticleStdPanel(getParentComponent(), getAppMain());
    private ArticleParentPanel articleParentPanel = new ArticleParentPanel(getParentComponent(), getAppMain());
    private BaseParameterPanel parameterPanel = new BaseParameterPanel(getParentComponent(), getAppMain(), "article");
    private ArticleAcceptFilter articleAcceptFilter;

    public ArticleFilterPanel(Component parentComponent,
            AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);
        addKeyNode(new KeyNode(getResourceLoader().getText("articleActiveFilter.panel.keyNode.title"), articleActiveFilterPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("articleGroupActiveFilter.panel.keyNode.title"), articleGroupActiveFilterPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("articleGroupEmptyFilter.panel.keyNode.title"), articleGroupEmptyFilterPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("articleStd.panel.keyNode.title"), articleStdPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("articleParent.panel.keyNode.title"), articleParentPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("parameters.panel.keyNode.title"), parameterPanel));
    }

    public ArticleAcceptFilter getArticleAcceptFilter() {
        return articleAcceptFilter;
    }

    public void setArticleAcceptFilter(ArticleAcceptFilter articleAcceptFilter) {
        this.articleAcceptFilter = articleAcceptFilter;
    }

    protected void initForEdit(Object o) {
        super.initForEdit(o);
        // The argument must be an ArticleAcceptFilter; any other type makes this cast throw.
        setArticleAcceptFilter((ArticleAcceptFilter) o);
        IArticle article = getArticleAcceptFilter().getArticle();
        // A filter without an article gets a fresh one from the article DAO. If that creation
        // throws, the trace is printed and setArticle receives null, so the find panels below then
        // get null.
        if (article == null) {
            try {
                article = DAOManager.sharedInstance(getAppMain()).getArticleDAO().createArticleInstance(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getArticleAcceptFilter().setArticle(article);
        }
        
        // All three panels receive the same filter object, so their radio choices land in the
        // object that getArticleAcceptFilter returns.
        articleActiveFilterPanel.initForEdit(getArticleAcceptFilter());
        articleGroupActiveFilterPanel.initForEdit(getArticleAcceptFilter());
        articleGroupEmptyFilterPanel.initForEdit(getArticleAcceptFilter());
        // These three panels work on the filter's article rather than the filter itself, using
        // initForFind instead of initForEdit.
        articleStdPanel.initForFind(getArticleAcceptFilter().getArticle());
        articleParentPanel.initForFind(getArticleAcceptFilter().getArticle());
        parameterPanel.initForFind(getArticleAcceptFilter().getArticle());
    }

}
